/*
 * Declares the Room database, which holds only the message table at schema version 1 with schema
 * export off, and exposes its DAO for Room to implement.
 */
package com.raldatia.davechatbot.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.raldatia.davechatbot.data.database.dao.MessageItemDao
import com.raldatia.davechatbot.domain.entity.MessageItemEntity

@Database(entities = [MessageItemEntity::class], version = 1, exportSchema = false)
abstract class RoomDataSource : RoomDatabase() {

    abstract val messageItemDao: MessageItemDao
}
