package net.valvoro.parking.pos.db;

import g.a.a.a.converter.dao.OrderClickedRecordDao;
import g.a.a.a.converter.dao.OrderRecordDao;

import b.q.g_2;
import b.q.j_2;
import b.q.l_2;
import b.q.s.e_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class UserDatabase_Impl extends UserDatabase {
  public volatile OrderRecordDao orderClickedRecordsDao;

  @Override
  public b.s.a.c_2 a(b.q.a_2 config) {
    final l_2 _openCallback = new l_2(config, new l_2.a_2(1) {
      // Creates the tables and stores the schema identity hash.
      @Override
      public void a(b.s.a.b_2 _db) {
        // id autoincrements. order_id and insert_time are both NOT NULL.
        _db.b("CREATE TABLE IF NOT EXISTS `order_clicked_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `order_id` TEXT NOT NULL, `insert_time` INTEGER NOT NULL)");
        _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash is kept under row id 42. It must equal the first hash string passed
        // after this callback.
        _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e98428478f32bf6000ba6cdbb76dacef')");
      }

      // Drops the tables and notifies the registered callbacks.
      @Override
      public void b(b.s.a.b_2 _db) {
        _db.b("DROP TABLE IF EXISTS `order_clicked_records`");
        // g may be null when no callbacks are registered. Its size is read once before looping.
        if (UserDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = UserDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ((j_2.b_2) UserDatabase_Impl.this.g.get(_i)).b(_db);
          }
        }
      }

      @Override
      public void c(b.s.a.b_2 _db) {
        if (UserDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = UserDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ((j_2.b_2) UserDatabase_Impl.this.g.get(_i)).a(_db);
          }
        }
      }

      // Keeps the opened database and notifies the registered callbacks.
      @Override
      public void d(b.s.a.b_2 _db) {
        UserDatabase_Impl.this.a = _db;
        UserDatabase_Impl.this.a(_db);
        if (UserDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = UserDatabase_Impl.this.g.size(); _i < _size; _i++) {
            ((j_2.b_2) UserDatabase_Impl.this.g.get(_i)).c(_db);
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
        // The capacity of 3 matches the three columns. Each entry must mirror the CREATE TABLE
        // above, and only id carries false for NOT NULL.
        final HashMap<String, e_2.a_2> _columnsOrderClickedRecords = new HashMap<String, e_2.a_2>(3);
        _columnsOrderClickedRecords.put("id", new e_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsOrderClickedRecords.put("order_id", new e_2.a_2("order_id", "TEXT", true, 0, null, 1));
        _columnsOrderClickedRecords.put("insert_time", new e_2.a_2("insert_time", "INTEGER", true, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysOrderClickedRecords = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesOrderClickedRecords = new HashSet<e_2.d_2>(0);
        final e_2 _infoOrderClickedRecords = new e_2("order_clicked_records", _columnsOrderClickedRecords, _foreignKeysOrderClickedRecords, _indicesOrderClickedRecords);
        final e_2 _existingOrderClickedRecords = e_2.a(_db, "order_clicked_records");
        // On a mismatch the result is false, and the message holds both the expected and the found
        // table as text.
        if (! _infoOrderClickedRecords.equals(_existingOrderClickedRecords)) {
          return new l_2.b_2(false, "order_clicked_records(net.valvoro.parking.pos.db.entity.OrderClickedRecordsEntity).\n"
                  + " Expected:\n" + _infoOrderClickedRecords + "\n"
                  + " Found:\n" + _existingOrderClickedRecords);
        }
        return new l_2.b_2(true, null);
      }
    }, "e98428478f32bf6000ba6cdbb76dacef", "1643d4c20032edd55cabfe5c1d0f925f");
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
    return new g_2(this, _shadowTablesMap, _viewTables, "order_clicked_records");
  }

  @Override
  public OrderRecordDao orderClickedRecordsDao() {
    // The field is volatile, so the unlocked read sees a fully built DAO. The second check under
    // the lock keeps two threads from each creating one.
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
