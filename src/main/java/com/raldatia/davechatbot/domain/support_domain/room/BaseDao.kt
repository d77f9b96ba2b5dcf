/*
 * Declares the DAO operations Room generates for each entity type: single and batch inserts that
 * return row ids, delete, and update. Subclasses wrap the protected raw-query hooks in typed
 * finders.
 */
package com.raldatia.davechatbot.domain.support_domain.room

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Writes shared by every DAO, and the raw-query hooks their Room implementations provide.
 */
abstract class BaseDao<T> {
    abstract fun insert(entity: T): Long

    /**
     * Returns one row id for each entity, in the order the entities are given.
     */
    abstract fun insertAll(entities: List<T>): LongArray

    abstract fun delete(entity: T)

    abstract fun update(entity: T)

    protected abstract fun doDeleteAll(query: SimpleSQLiteQuery): Int

    protected abstract fun doFind(query: SimpleSQLiteQuery): T?

    protected abstract fun doFind(query: SupportSQLiteQuery): T?

    protected abstract fun doFindAllValid(query: SupportSQLiteQuery): List<T>

    protected abstract fun checkpoint(supportSQLiteQuery: SupportSQLiteQuery): Int
}
