package net.valvoro.parking.pos.db;

import g.a.a.a.converter.dao.NotUploadedPaymentDao;
import g.a.a.a.converter.dao.PaymentRecordDao;

import b.q.g_2;
import b.q.j_2;
import b.q.l_2;
import b.q.s.e_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile PaymentRecordDao paymentRecordDao;

  @Override
  public b.s.a.c_2 a(b.q.a_2 config) {
    final l_2 _openCallback = new l_2(config, new l_2.a_2(1) {
      // Creates the tables and stores the schema identity hash.
      @Override
      public void a(b.s.a.b_2 _db) {
        // id autoincrements. paymentMethod is the only nullable data column, and every other
        // column is NOT NULL.
        _db.b("CREATE TABLE IF NOT EXISTS `not_uploaded_payment_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `order_id` TEXT NOT NULL, `amount` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `operator_id` TEXT NOT NULL, `trace_number` TEXT NOT NULL, `payId` TEXT NOT NULL, `paymentMethod` TEXT)");
        _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash is kept under row id 42. It must equal the first hash string passed
        // after this callback.
        _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '934378154795481fb45c7dc39396dcd3')");
      }

      // Drops the tables and notifies the registered callbacks.
      @Override
      public void b(b.s.a.b_2 _db) {
        _db.b("DROP TABLE IF EXISTS `not_uploaded_payment_records`");
        // g may be null when no callbacks are registered. Its size is read once before looping.
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ((j_2.b_2) AppDatabase_Impl.this.g.get(_i)).b(_db);
          }
        }
      }

      @Override
      public void c(b.s.a.b_2 _db) {
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ((j_2.b_2) AppDatabase_Impl.this.g.get(_i)).a(_db);
          }
        }
      }

      // Keeps the opened database and notifies the registered callbacks.
      @Override
      public void d(b.s.a.b_2 _db) {
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ((j_2.b_2) AppDatabase_Impl.this.g.get(_i)).c(_db);
          }
        }
      }

      @Override
      public void e(b.s.a.b_2 _db) {
      }

      @Override
      public void f(b.s.a.b_2 _db) {
        b.q.s.c_2.a(_db);
      }

      // Compares the existing table with the expected schema.
      @Override
      public l_2.b_2 g(b.s.a.b_2 _db) {
        // The capacity of 8 matches the eight columns. Each entry must mirror the CREATE TABLE
        // above: the boolean follows NOT NULL, so only id and paymentMethod carry false.
        final HashMap<String, e_2.a_2> _columnsNotUploadedPaymentRecords = new HashMap<String, e_2.a_2>(8);
        _columnsNotUploadedPaymentRecords.put("id", new e_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsNotUploadedPaymentRecords.put("order_id", new e_2.a_2("order_id", "TEXT", true, 0, null, 1));
        _columnsNotUploadedPaymentRecords.put("amount", new e_2.a_2("amount", "INTEGER", true, 0, null, 1));
        _columnsNotUploadedPaymentRecords.put("create_time", new e_2.a_2("create_time", "INTEGER", true, 0, null, 1));
        _columnsNotUploadedPaymentRecords.put("operator_id", new e_2.a_2("operator_id", "TEXT", true, 0, null, 1));
        _columnsNotUploadedPaymentRecords.put("trace_number", new e_2.a_2("trace_number", "TEXT", true, 0, null, 1));
        _columnsNotUploadedPaymentRecords.put("payId", new e_2.a_2("payId", "TEXT", true, 0, null, 1));
        _columnsNotUploadedPaymentRecords.put("paymentMethod", new e_2.a_2("paymentMethod", "TEXT", false, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysNotUploadedPaymentRecords = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesNotUploadedPaymentRecords = new HashSet<e_2.d_2>(0);
        final e_2 _infoNotUploadedPaymentRecords = new e_2("not_uploaded_payment_records", _columnsNotUploadedPaymentRecords, _foreignKeysNotUploadedPaymentRecords, _indicesNotUploadedPaymentRecords);
        final e_2 _existingNotUploadedPaymentRecords = e_2.a(_db, "not_uploaded_payment_records");
        // On a mismatch the result is false, and the message holds both the expected and the found
        // table as text.
        if (! _infoNotUploadedPaymentRecords.equals(_existingNotUploadedPaymentRecords)) {
          return new l_2.b_2(false, "not_uploaded_payment_records(net.valvoro.parking.pos.db.entity.NotUploadedPaymentRecordEntity).\n"
                  + " Expected:\n" + _infoNotUploadedPaymentRecords + "\n"
                  + " Found:\n" + _existingNotUploadedPaymentRecords);
        }
        return new l_2.b_2(true, null);
      }
    }, "934378154795481fb45c7dc39396dcd3", "4c3490c99e599f9d305d4d737ef09f96");
    final b.s.a.c_2.b_2.a_2 _sqliteConfigBuilder = b.s.a.c_2.b_2.a(config.b);
    _sqliteConfigBuilder.a(config.c);
    _sqliteConfigBuilder.a(_openCallback);
    final b.s.a.c_2 _helper = config.a.a(_sqliteConfigBuilder.a());
    return _helper;
  }

  @Override
  public g_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views. The listed table name must match the one created above.
    return new g_2(this, _shadowTablesMap, _viewTables, "not_uploaded_payment_records");
  }

  @Override
  public PaymentRecordDao notUploadedPaymentRecordDao() {
    // The field is volatile, so the unlocked read sees a fully built DAO. The second check under
    // the lock keeps two threads from each creating one.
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
