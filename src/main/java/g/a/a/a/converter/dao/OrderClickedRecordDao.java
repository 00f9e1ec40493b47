/*
 * Room implementation of OrderRecordDao over the order_clicked_records table. insert writes a
 * TimedRecord as id, order id and insert time inside a transaction. countByOrderId runs a pooled
 * COUNT query for one order id, giving how many rows that order has.
 */
package g.a.a.a.converter.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import g.a.a.a.converter.DateConverter;
import app.converter.model.TimedRecord;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderClickedRecordDao extends OrderRecordDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<TimedRecord> insertAdapter;

  public OrderClickedRecordDao(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<TimedRecord>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `order_clicked_records` (`id`,`order_id`,`insert_time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimedRecord value) {
        // value goes into order_id, and time goes into insert_time as epoch milliseconds; null
        // fields bind NULL.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.time);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM order_clicked_records WHERE insert_time <= ?";
      }
    };
  }

  @Override
  public void insert(TimedRecord record) {
    // Same transaction pattern as NotUploadedPaymentDao.insert: marked successful only after the
    // insert and ended in finally, so a failure rolls back.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int countByOrderId(String orderId) {
    final String sql = "SELECT COUNT(*) FROM order_clicked_records WHERE order_id=?";
    // Acquires a pooled query with one argument slot; the release in finally returns it to the
    // pool, so it must not be used afterwards.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    int _argIndex = 1;
    // A null orderId binds NULL, and order_id = NULL is never true in SQL, so the count is then 0
    // whatever is stored.
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    database.assertNotSuspendingTransaction();
    // Runs on the calling thread, which must not be inside a suspending transaction.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even when nothing matches, for example 0; the else branch only
      // covers an empty cursor.
      if (_cursor.moveToFirst()) {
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
}
