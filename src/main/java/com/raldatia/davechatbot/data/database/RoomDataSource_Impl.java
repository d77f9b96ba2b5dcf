/*
 * Describes to Room its single table, tbl_message_item, and supplies the hooks Room calls while
 * opening the file. These hooks create or drop the table, check the table on disk against the
 * expected column list, and start invalidation tracking on open. The schema is version 1, and no
 * auto-migrations or migration specs are declared. The DAO is created on first request and kept
 * for the life of this database object.
 */
package com.raldatia.davechatbot.data.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.raldatia.davechatbot.data.database.dao.MessageItemDao;
import com.raldatia.davechatbot.data.database.dao.MessageItemDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of RoomDataSource, written by hand in the shape room-compiler gives it
 * (no annotation processing in this build); Room.databaseBuilder finds it by name. The schema is
 * the one MessageItemDao_Impl reads and writes: table tbl_message_item.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class RoomDataSource_Impl extends RoomDataSource {
  // The same value is written into room_master_table when the tables are created, and Room
  // compares the stored value with this one on open to detect a schema change.
  private static final String IDENTITY_HASH = "3f1c6d0b9a7e4b2c8d5e6f708192a3b4";

  // volatile lets the unlocked first read in getMessageItemDao see a DAO that another thread built
  // completely.
  private volatile MessageItemDao _messageItemDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Arguments are the schema version, then the identity hash, then the legacy hash slot, which
    // here receives the same value.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Types and nullability must match the column map in onValidateSchema and what
        // MessageItemDao_Impl reads. Only response and create_at may be null, and id grows by
        // AUTOINCREMENT.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `tbl_message_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `response` TEXT, `is_from_me` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `is_active` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `create_at` INTEGER)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so running this again overwrites the
        // hash instead of adding one.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the message table is dropped here; room_master_table is not touched.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `tbl_message_item`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts invalidation tracking on this connection, so writes to the table invalidate
        // observers such as the message paging source and make it reload.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes FTS sync triggers before a migration; this schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each entry gives the SQL type, the NOT NULL flag and the primary key position, which is
        // 1 for id and 0 for every other column. TableInfo.read then loads the same details from
        // the file on disk.
        final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(7);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("is_from_me", new TableInfo.Column("is_from_me", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("create_at", new TableInfo.Column("create_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("tbl_message_item", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(connection, "tbl_message_item");
        // Example: if the file holds response as NOT NULL, the columns differ and opening reports
        // both the Expected and the Found shapes.
        if (!_info.equals(_existing)) {
          return new RoomOpenDelegate.ValidationResult(false, "tbl_message_item(com.raldatia.davechatbot.domain.entity.MessageItemEntity).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks tbl_message_item alone, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tbl_message_item");
  }

  @Override
  public void clearAllTables() {
    // Passes false for foreign key handling, since the table declares no foreign keys.
    super.performClear(false, "tbl_message_item");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters MessageItemDao_Impl reports as required, keyed by the DAO interface, so
    // Room can check them against those registered on the builder.
    _typeConvertersMap.put(MessageItemDao.class, MessageItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public MessageItemDao getMessageItemDao() {
    // Double-checked locking: the unlocked read avoids the lock once the DAO exists, and the
    // second check inside the lock stops two threads that both saw null from building two DAOs.
    if (_messageItemDao != null) {
      return _messageItemDao;
    } else {
      synchronized (this) {
        if (_messageItemDao == null) {
          _messageItemDao = new MessageItemDao_Impl(this);
        }
        return _messageItemDao;
      }
    }
  }
}
