/*
 * Stores and loads MessageItemEntity rows of the tbl_message_item table through a RoomDatabase.
 * Writes either bind entity fields to an insertion, deletion or update adapter, or bind arguments
 * to a reusable shared statement, and each runs inside a transaction that rolls back unless
 * setTransactionSuccessful is reached. Reads open a cursor, copy each column into a new entity,
 * and close the cursor (and release a statement they acquired) in a finally block. Both directions
 * share the same ResponseConverter and DateConverter instances: response is stored as text,
 * createAt as a long timestamp, and the three booleans as 1 or 0. Every method that runs a query
 * at once first calls assertNotSuspendingTransaction; insertAllMessageItem does no work until its
 * Completable is subscribed.
 */
package com.raldatia.davechatbot.data.database.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raldatia.davechatbot.domain.entity.MessageItemEntity;
import com.raldatia.davechatbot.domain.support_domain.room.DateConverter;
import com.raldatia.davechatbot.domain.support_domain.room.ResponseConverter;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageItemDao_Impl extends MessageItemDao {
  // Database shared by every adapter, shared statement and query in this class; all transactions
  // begin and end on it.
  private final RoomDatabase __db;

  // Binds all seven columns for INSERT OR REPLACE; used by insert, insertAll and
  // insertAllMessageItem.
  private final EntityInsertionAdapter<MessageItemEntity> __insertionAdapterOfMessageItemEntity;

  // Deletes one row, matched on id alone.
  private final EntityDeletionOrUpdateAdapter<MessageItemEntity> __deletionAdapterOfMessageItemEntity;

  // Rewrites every column of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<MessageItemEntity> __updateAdapterOfMessageItemEntity;

  // One converter instance per DAO, used both when binding response for writes and when rebuilding
  // it from the cursor on reads, so the two directions stay consistent.
  private final ResponseConverter __responseConverter = new ResponseConverter();

  private final DateConverter __dateConverter = new DateConverter();

  // Prepared once and handed out with acquire/release, so repeated calls reuse the compiled
  // statement instead of compiling it again.
  private final SharedSQLiteStatement __preparedStmtOfUpdateResponseById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessages;

  public MessageItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageItemEntity = new EntityInsertionAdapter<MessageItemEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order must match the bind indices 1 to 7 below. nullif(?, 0) turns an id of
        // 0 into NULL, so an entity whose id is still 0 is inserted with a NULL id rather than 0,
        // while a nonzero id that already exists has its row replaced.
        return "INSERT OR REPLACE INTO `tbl_message_item` (`id`,`response`,`is_from_me`,`sequence`,`is_active`,`is_deleted`,`create_at`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageItemEntity value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        // The converter may return null, and that case is bound as SQL NULL instead of calling
        // bindString with null.
        _tmp = __responseConverter.toString(value.getResponse());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final int _tmp_1;
        // Booleans are stored as 1 or 0; the readers treat any nonzero value as true.
        _tmp_1 = value.isFromMe() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        stmt.bindLong(4, value.getSequence());
        final int _tmp_2;
        _tmp_2 = value.isActive() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final Long _tmp_4;
        // A null date converts to a null timestamp, which is bound as NULL so create_at can be
        // empty.
        _tmp_4 = __dateConverter.toTimestamp(value.getCreateAt());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_4);
        }
      }
    };
    this.__deletionAdapterOfMessageItemEntity = new EntityDeletionOrUpdateAdapter<MessageItemEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is compared, so an entity whose other fields differ from the stored row is
        // still deleted.
        return "DELETE FROM `tbl_message_item` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageItemEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMessageItemEntity = new EntityDeletionOrUpdateAdapter<MessageItemEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint conflict instead of replacing a row.
        // Parameter 1 sets id and parameter 8 selects the row; both get the same id, so the key
        // itself never changes.
        return "UPDATE OR ABORT `tbl_message_item` SET `id` = ?,`response` = ?,`is_from_me` = ?,`sequence` = ?,`is_active` = ?,`is_deleted` = ?,`create_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageItemEntity value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = __responseConverter.toString(value.getResponse());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isFromMe() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        stmt.bindLong(4, value.getSequence());
        final int _tmp_2;
        _tmp_2 = value.isActive() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isDeleted() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final Long _tmp_4;
        _tmp_4 = __dateConverter.toTimestamp(value.getCreateAt());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_4);
        }
        // The eighth parameter is the WHERE key and must be the same id bound at index 1.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfUpdateResponseById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only response changes. The value is bound as given, without passing through
        // ResponseConverter, so it should already be in the text form that toResponse reads back.
        final String _query = "UPDATE tbl_message_item SET response=? where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "DELETE FROM tbl_message_item";
        return _query;
      }
    };
  }

  @Override
  public Completable insertAllMessageItem(final List<? extends MessageItemEntity> entities) {
    // fromCallable defers the insert until subscription, and it then runs on whatever thread the
    // subscriber uses; no assertNotSuspendingTransaction check is made on this path.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // A single transaction covers the whole list: if any row throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row of the batch.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageItemEntity.insert(entities);
          __db.setTransactionSuccessful();
          // Callable<Void> must return something; null here signals completion to the Completable.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public long insert(final MessageItemEntity entity) {
    // Checked before beginning the transaction so the call fails immediately in a disallowed
    // context rather than partway through.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted row, including an id assigned in place
      // of a bound 0.
      long _result = __insertionAdapterOfMessageItemEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(final List<? extends MessageItemEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the same order as the list, one per entity, all inside one transaction.
      long[] _result = __insertionAdapterOfMessageItemEntity.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MessageItemEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows is not returned; deleting an entity whose id has no row simply
      // changes nothing.
      __deletionAdapterOfMessageItemEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MessageItemEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an entity whose id has no matching row leaves the table unchanged and
      // raises no error.
      __updateAdapterOfMessageItemEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateResponseById(final long id, final String response) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement is shared, so it must be released in the finally block below or later
    // callers would compile a new one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateResponseById.acquire();
    int _argIndex = 1;
    // A null response clears the column by binding NULL.
    if (response == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, response);
    }
    // Index 2 is the id in the WHERE clause.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the statement is not handed to another caller
      // while this update is still running.
      __preparedStmtOfUpdateResponseById.release(_stmt);
    }
  }

  @Override
  public void deleteMessages() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released in finally, as in updateResponseById.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessages.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessages.release(_stmt);
    }
  }

  @Override
  public MessageItemEntity getMessageById(final long id) {
    final String _sql = "SELECT * FROM tbl_message_item where id=?";
    // A pooled query object with one argument slot; it must be released in finally so it returns
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The cursor belongs to this method and is closed in the finally block together with the
    // released query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name once, before any row is read; a missing column throws
      // instead of returning -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final int _cursorIndexOfIsFromMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_me");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
      final MessageItemEntity _result;
      // Only the first row is read; when no row has this id the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new MessageItemEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfResponse)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfResponse);
        }
        // A NULL column is passed to toResponse as null, so whatever the converter returns for
        // null becomes the response.
        _result.setResponse(__responseConverter.toResponse(_tmp));
        final boolean _tmpIsFromMe;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFromMe);
        // Any nonzero stored value maps to true; for example 1 gives true and 0 gives false.
        _tmpIsFromMe = _tmp_1 != 0;
        _result.setFromMe(_tmpIsFromMe);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final boolean _tmpIsActive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_2 != 0;
        _result.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_3 != 0;
        _result.setDeleted(_tmpIsDeleted);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCreateAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreateAt);
        }
        // A NULL create_at is passed to toDate as null rather than as 0.
        _result.setCreateAt(__dateConverter.toDate(_tmp_4));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRowCount() {
    // COUNT(*) always yields one row, so the 0 fallback below is reached only if that row is
    // missing; an empty table gives 0 through the count itself.
    final String _sql = "SELECT COUNT(*) FROM tbl_message_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSystemMessageCount() {
    // Counts only rows stored with is_from_me = 0, that is, those bound from an entity whose
    // isFromMe was false.
    final String _sql = "SELECT COUNT(*) FROM tbl_message_item where is_from_me = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageItemEntity getGetLastMessageFromSystem() {
    // Picks the row with the highest sequence among those with is_from_me = 0; ties in sequence
    // have no defined winner, and null is returned when there are no such rows.
    final String _sql = "SELECT * FROM tbl_message_item where is_from_me = 0 ORDER BY sequence DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final int _cursorIndexOfIsFromMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_me");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
      final MessageItemEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageItemEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfResponse)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfResponse);
        }
        _result.setResponse(__responseConverter.toResponse(_tmp));
        final boolean _tmpIsFromMe;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFromMe);
        _tmpIsFromMe = _tmp_1 != 0;
        _result.setFromMe(_tmpIsFromMe);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final boolean _tmpIsActive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_2 != 0;
        _result.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_3 != 0;
        _result.setDeleted(_tmpIsDeleted);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCreateAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreateAt);
        }
        _result.setCreateAt(__dateConverter.toDate(_tmp_4));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageItemEntity getGetLastMessageFrom() {
    // Same as the previous query without the is_from_me filter: the row with the highest sequence
    // overall, or null when the table is empty.
    final String _sql = "SELECT * FROM tbl_message_item ORDER BY sequence DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
      final int _cursorIndexOfIsFromMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_from_me");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
      final MessageItemEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageItemEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfResponse)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfResponse);
        }
        _result.setResponse(__responseConverter.toResponse(_tmp));
        final boolean _tmpIsFromMe;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFromMe);
        _tmpIsFromMe = _tmp_1 != 0;
        _result.setFromMe(_tmpIsFromMe);
        final int _tmpSequence;
        _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final boolean _tmpIsActive;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_2 != 0;
        _result.setActive(_tmpIsActive);
        final boolean _tmpIsDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_3 != 0;
        _result.setDeleted(_tmpIsDeleted);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCreateAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreateAt);
        }
        _result.setCreateAt(__dateConverter.toDate(_tmp_4));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PagingSource<Integer, MessageItemEntity> getGetMessages() {
    // Newest sequence first; for equal sequence values is_from_me sorts ascending, so with two
    // rows at sequence 5 the one with is_from_me 0 comes before the one with 1.
    final String _sql = "SELECT * FROM tbl_message_item ORDER BY sequence DESC, is_from_me";
    // Created once and shared by every data source the factory below creates; its zero argument
    // slots mean nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The DataSource.Factory is turned into a PagingSource through
    // asPagingSourceFactory().invoke(), and that source pages the query with LIMIT and OFFSET.
    return new DataSource.Factory<Integer, MessageItemEntity>() {
      @Override
      public LimitOffsetDataSource<MessageItemEntity> create() {
        // Passing the table name lets the data source watch tbl_message_item and invalidate itself
        // when the table changes, so paged results are reloaded after writes.
        return new LimitOffsetDataSource<MessageItemEntity>(__db, _statement, false, false, "tbl_message_item") {
          @Override
          protected List<MessageItemEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(cursor, "response");
            final int _cursorIndexOfIsFromMe = CursorUtil.getColumnIndexOrThrow(cursor, "is_from_me");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(cursor, "is_active");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
            final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(cursor, "create_at");
            // Pre-sized to the page's row count, since each row adds exactly one entity.
            final List<MessageItemEntity> _result = new ArrayList<MessageItemEntity>(cursor.getCount());
            // A fresh cursor starts before the first row, so moveToNext visits every row of the
            // page, including the first.
            while(cursor.moveToNext()) {
              final MessageItemEntity _item;
              _item = new MessageItemEntity();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfResponse)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfResponse);
              }
              _item.setResponse(__responseConverter.toResponse(_tmp));
              final boolean _tmpIsFromMe;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsFromMe);
              _tmpIsFromMe = _tmp_1 != 0;
              _item.setFromMe(_tmpIsFromMe);
              final int _tmpSequence;
              _tmpSequence = cursor.getInt(_cursorIndexOfSequence);
              _item.setSequence(_tmpSequence);
              final boolean _tmpIsActive;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_2 != 0;
              _item.setActive(_tmpIsActive);
              final boolean _tmpIsDeleted;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsDeleted);
              _tmpIsDeleted = _tmp_3 != 0;
              _item.setDeleted(_tmpIsDeleted);
              final Long _tmp_4;
              if (cursor.isNull(_cursorIndexOfCreateAt)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getLong(_cursorIndexOfCreateAt);
              }
              _item.setCreateAt(__dateConverter.toDate(_tmp_4));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  protected int doDeleteAll(final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query object belongs to the caller, so only the cursor is closed here and nothing is
    // released.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected MessageItemEntity doFind(final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final MessageItemEntity _result;
      if(_cursor.moveToFirst()) {
        _result = entityFromCursor(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected List<MessageItemEntity> doFindAllValid(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final List<MessageItemEntity> _result = new ArrayList<MessageItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageItemEntity _item;
        _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected MessageItemEntity doFind(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final MessageItemEntity _result;
      if(_cursor.moveToFirst()) {
        _result = entityFromCursor(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int checkpoint(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list, so no converter classes are reported as required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Uses getColumnIndex, which returns -1 for an absent column, so queries selecting only some
  // columns still map: for example SELECT id, sequence sets just those two fields and leaves the
  // others at the values the new entity starts with.
  private MessageItemEntity entityFromCursor(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfResponse = cursor.getColumnIndex("response");
    final int _cursorIndexOfIsFromMe = cursor.getColumnIndex("is_from_me");
    final int _cursorIndexOfSequence = cursor.getColumnIndex("sequence");
    final int _cursorIndexOfIsActive = cursor.getColumnIndex("is_active");
    final int _cursorIndexOfIsDeleted = cursor.getColumnIndex("is_deleted");
    final int _cursorIndexOfCreateAt = cursor.getColumnIndex("create_at");

    final MessageItemEntity _item;
    _item = new MessageItemEntity();
    // Each field is copied only when its column is present in this cursor.
    if (_cursorIndexOfId != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(_cursorIndexOfId);
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfResponse != -1) {
      final String _tmp;
      if (cursor.isNull(_cursorIndexOfResponse)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfResponse);
      }
      // Same null handling as the fixed-column readers: a NULL value reaches toResponse as null.
      _item.setResponse(__responseConverter.toResponse(_tmp));
    }
    if (_cursorIndexOfIsFromMe != -1) {
      final boolean _tmpIsFromMe;
      final int _tmp_1;
      _tmp_1 = cursor.getInt(_cursorIndexOfIsFromMe);
      _tmpIsFromMe = _tmp_1 != 0;
      _item.setFromMe(_tmpIsFromMe);
    }
    if (_cursorIndexOfSequence != -1) {
      final int _tmpSequence;
      _tmpSequence = cursor.getInt(_cursorIndexOfSequence);
      _item.setSequence(_tmpSequence);
    }
    if (_cursorIndexOfIsActive != -1) {
      final boolean _tmpIsActive;
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfIsActive);
      _tmpIsActive = _tmp_2 != 0;
      _item.setActive(_tmpIsActive);
    }
    if (_cursorIndexOfIsDeleted != -1) {
      final boolean _tmpIsDeleted;
      final int _tmp_3;
      _tmp_3 = cursor.getInt(_cursorIndexOfIsDeleted);
      _tmpIsDeleted = _tmp_3 != 0;
      _item.setDeleted(_tmpIsDeleted);
    }
    if (_cursorIndexOfCreateAt != -1) {
      final Long _tmp_4;
      if (cursor.isNull(_cursorIndexOfCreateAt)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getLong(_cursorIndexOfCreateAt);
      }
      // A NULL timestamp reaches toDate as null, matching the other readers.
      _item.setCreateAt(__dateConverter.toDate(_tmp_4));
    }
    return _item;
  }
}
