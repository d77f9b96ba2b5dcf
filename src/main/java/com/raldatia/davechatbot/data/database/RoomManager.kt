package com.raldatia.davechatbot.data.database

import android.content.Context
import androidx.room.Room

/**
 * Holds the one RoomDataSource of the process. The chat reads and inserts messages on the main
 * thread (SendMessageUseCase, DisableFormMessageUseCase), so main-thread queries are allowed.
 */
object RoomManager {
    const val DATABASE_NAME = "dave_chat_bot.db"

    @Volatile
    private var INSTANCE: RoomDataSource? = null

    fun getInstance(context: Context): RoomDataSource {
        return INSTANCE ?: synchronized(this) {
            INSTANCE ?: Room.databaseBuilder(
                context.applicationContext,
                RoomDataSource::class.java,
                DATABASE_NAME
            ).allowMainThreadQueries().build().also { INSTANCE = it }
        }
    }
}
