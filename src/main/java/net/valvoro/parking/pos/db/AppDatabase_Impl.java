/*
 * Implements AppDatabase on Room for a single table, not_uploaded_payment_records.
 * createOpenHelper hands Room a version-1 delegate. A new database gets the table and identity
 * hash, an existing one is checked by onValidateSchema, and each open stores the connection and
 * starts invalidation tracking before RoomDatabase callbacks run. The DAO is built lazily once per
 * database, and clearAllTables empties the table in a transaction and then compacts the file.
 */
package net.valvoro.parking.pos.db;

import g.a.a.a.converter.dao.NotUploadedPaymentDao;
import g.a.a.a.converter.dao.PaymentRecordDao;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so the unlocked first read in notUploadedPaymentRecordDao sees a DAO fully built by
   * another thread.
   */
  public volatile PaymentRecordDao paymentRecordDao;

  @Override
  public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
    // 1 is the schema version. The first hash passed after the delegate must equal the value
    // inserted into room_master_table in createAllTables, or Room rejects the existing file on
    // open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Creates the tables and stores the schema identity hash.
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `not_uploaded_payment_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `order_id` TEXT NOT NULL, `amount` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `operator_id` TEXT NOT NULL, `trace_number` TEXT NOT NULL, `payId` TEXT NOT NULL, `paymentMethod` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '934378154795481fb45c7dc39396dcd3')");
      }

      // Drops the tables and notifies the registered callbacks.
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `not_uploaded_payment_records`");
        // mCallbacks may be null when no callbacks are registered. Its size is read once before looping.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once the tables exist on a new database and only forwards to the registered
      // callbacks.
      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      // Keeps the opened database and notifies the registered callbacks.
      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.mDatabase = _db;
        // Tracking is set up on this connection before the callbacks run, so it is ready for
        // anything they do.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Removes any Room FTS sync triggers before a migration changes tables.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the existing table with the expected schema.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each Column gives name, type, not-null flag, primary-key position, default and origin,
        // and must mirror the CREATE TABLE statement. For example, `amount` INTEGER NOT NULL
        // becomes ("amount", "INTEGER", true, 0, null, 1). id, at primary-key position 1, and
        // paymentMethod are the only nullable columns.
        final HashMap<String, TableInfo.Column> _columnsNotUploadedPaymentRecords = new HashMap<String, TableInfo.Column>(8);
        _columnsNotUploadedPaymentRecords.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsNotUploadedPaymentRecords.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, 1));
        _columnsNotUploadedPaymentRecords.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
        _columnsNotUploadedPaymentRecords.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsNotUploadedPaymentRecords.put("operator_id", new TableInfo.Column("operator_id", "TEXT", true, 0, null, 1));
        _columnsNotUploadedPaymentRecords.put("trace_number", new TableInfo.Column("trace_number", "TEXT", true, 0, null, 1));
        _columnsNotUploadedPaymentRecords.put("payId", new TableInfo.Column("payId", "TEXT", true, 0, null, 1));
        _columnsNotUploadedPaymentRecords.put("paymentMethod", new TableInfo.Column("paymentMethod", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotUploadedPaymentRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotUploadedPaymentRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotUploadedPaymentRecords = new TableInfo("not_uploaded_payment_records", _columnsNotUploadedPaymentRecords, _foreignKeysNotUploadedPaymentRecords, _indicesNotUploadedPaymentRecords);
        // TableInfo.read describes the table as it exists on disk; any difference in columns,
        // foreign keys or indices fails validation, and the message prints both layouts.
        final TableInfo _existingNotUploadedPaymentRecords = TableInfo.read(_db, "not_uploaded_payment_records");
        if (! _infoNotUploadedPaymentRecords.equals(_existingNotUploadedPaymentRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "not_uploaded_payment_records(net.valvoro.parking.pos.db.entity.NotUploadedPaymentRecordEntity).\n"
                  + " Expected:\n" + _infoNotUploadedPaymentRecords + "\n"
                  + " Found:\n" + _existingNotUploadedPaymentRecords);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "934378154795481fb45c7dc39396dcd3", "4c3490c99e599f9d305d4d737ef09f96");
    // The helper opens the file named in config, with the RoomOpenHelper as callback so the
    // delegate hooks above run on create, upgrade and open; a null name gives an in-memory
    // database.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, since deleting and vacuuming can block.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete is kept only if setTransactionSuccessful is reached; otherwise endTransaction
      // rolls it back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `not_uploaded_payment_records`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even after a failed delete, and writes write-ahead-log pages back into
      // the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views; the tracker watches only not_uploaded_payment_records
    // and notifies its observers of writes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "not_uploaded_payment_records");
  }

  @Override
  public PaymentRecordDao notUploadedPaymentRecordDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the recheck
    // inside the lock stops two threads each building a NotUploadedPaymentDao.
    if (paymentRecordDao != null) {
      return paymentRecordDao;
    } else {
      synchronized(this) {
        if(paymentRecordDao == null) {
          paymentRecordDao = new NotUploadedPaymentDao(this);
        }
        return paymentRecordDao;
      }
    }
  }
}
