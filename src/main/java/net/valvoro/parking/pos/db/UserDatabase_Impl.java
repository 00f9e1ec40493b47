/*
 * Implements UserDatabase on Room for one table, order_clicked_records, holding an order id and
 * insert time per row. Room opens it through the version-1 delegate in createOpenHelper. New files
 * get the table and identity hash, existing ones are compared with the expected schema, and each
 * open keeps the connection and starts invalidation tracking. orderClickedRecordsDao builds one
 * OrderClickedRecordDao lazily, and clearAllTables deletes every row before checkpointing and
 * vacuuming.
 */
package net.valvoro.parking.pos.db;

import g.a.a.a.converter.dao.OrderClickedRecordDao;
import g.a.a.a.converter.dao.OrderRecordDao;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class UserDatabase_Impl extends UserDatabase {
  /**
   * Volatile for the lock-free first check in orderClickedRecordsDao.
   */
  public volatile OrderRecordDao orderClickedRecordsDao;

  @Override
  public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // The first hash after the delegate must match the value written to room_master_table in
    // createAllTables, or Room rejects the existing file on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Creates the tables and stores the schema identity hash.
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_clicked_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `order_id` TEXT NOT NULL, `insert_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e98428478f32bf6000ba6cdbb76dacef')");
      }

      // Drops the tables and notifies the registered callbacks.
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `order_clicked_records`");
        // mCallbacks may be null when no callbacks are registered. Its size is read once before looping.
        if (UserDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) UserDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      // Only forwards to the callbacks; the table was already made in createAllTables.
      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (UserDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) UserDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      // Keeps the opened database and notifies the registered callbacks.
      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        UserDatabase_Impl.this.mDatabase = _db;
        // Tracking starts before the callbacks see the connection.
        UserDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (UserDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = UserDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) UserDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the existing table with the expected schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Must mirror the CREATE TABLE statement column for column. For example, `insert_time`
        // INTEGER NOT NULL becomes ("insert_time", "INTEGER", true, 0, null, 1). id is the only
        // nullable column, at primary-key position 1, and the map is sized for its three entries.
        final HashMap<String, TableInfo.Column> _columnsOrderClickedRecords = new HashMap<String, TableInfo.Column>(3);
        _columnsOrderClickedRecords.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsOrderClickedRecords.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, 1));
        _columnsOrderClickedRecords.put("insert_time", new TableInfo.Column("insert_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderClickedRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderClickedRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderClickedRecords = new TableInfo("order_clicked_records", _columnsOrderClickedRecords, _foreignKeysOrderClickedRecords, _indicesOrderClickedRecords);
        final TableInfo _existingOrderClickedRecords = TableInfo.read(_db, "order_clicked_records");
        // A mismatch in any column, foreign key or index fails the open, with the expected and
        // found layouts in the message.
        if (! _infoOrderClickedRecords.equals(_existingOrderClickedRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "order_clicked_records(net.valvoro.parking.pos.db.entity.OrderClickedRecordsEntity).\n"
                  + " Expected:\n" + _infoOrderClickedRecords + "\n"
                  + " Found:\n" + _existingOrderClickedRecords);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e98428478f32bf6000ba6cdbb76dacef", "1643d4c20032edd55cabfe5c1d0f925f");
    // Builds the SQLite helper from config's context, name and factory, with the RoomOpenHelper as
    // callback so the delegate hooks run.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deletion commits only if setTransactionSuccessful is reached; otherwise endTransaction
      // rolls it back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `order_clicked_records`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete: the full checkpoint writes the log back into the database
      // file, then VACUUM reclaims space only when no outer transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tells the tracker about the single table, order_clicked_records, so its observers are
    // notified of writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "order_clicked_records");
  }

  @Override
  public OrderRecordDao orderClickedRecordsDao() {
    // Returns the cached DAO without locking; only the first callers synchronize, and the inner
    // recheck keeps one instance.
    if (orderClickedRecordsDao != null) {
      return orderClickedRecordsDao;
    } else {
      synchronized(this) {
        if(orderClickedRecordsDao == null) {
          orderClickedRecordsDao = new OrderClickedRecordDao(this);
        }
        return orderClickedRecordsDao;
      }
    }
  }
}
