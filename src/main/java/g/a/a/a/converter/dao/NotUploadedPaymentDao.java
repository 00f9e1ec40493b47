/*
 * Room DAO that writes ParkingRecord rows into the not_uploaded_payment_records table. The
 * constructor builds an insertion adapter whose bind step maps record fields onto the eight SQL
 * columns by position. insert runs that adapter inside its own transaction.
 */
package g.a.a.a.converter.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import g.a.a.a.converter.DateConverter;
import app.converter.model.ParkingRecord;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotUploadedPaymentDao implements PaymentRecordDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ParkingRecord> insertAdapter;

  public NotUploadedPaymentDao(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ParkingRecord>(database) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict, such as a repeated key, throw and undo that
        // statement instead of replacing the row.
        return "INSERT OR ABORT INTO `not_uploaded_payment_records` (`id`,`order_id`,`amount`,`create_time`,`operator_id`,`trace_number`,`payId`,`paymentMethod`) VALUES (?,?,?,?,?,?,?,?)";
      }
      @Override
      public void bind(SupportSQLiteStatement stmt, ParkingRecord value) {
        // Indices follow the column list: id, then name into order_id, type into amount, createdAt
        // into create_time, code into operator_id, remark into trace_number, imageUrl into payId
        // and address into paymentMethod. Reordering either side misplaces data, and null fields
        // bind SQL NULL.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        // type is bound directly, with no null branch.
        stmt.bindLong(3, value.type);
        final Long _tmp;
        // Dates are stored as epoch milliseconds, and a null createdAt stores NULL.
        _tmp = DateConverter.toTimestamp(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.code == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.code);
        }
        if (value.remark == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.remark);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.imageUrl);
        }
        if (value.address == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.address);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<ParkingRecord>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `not_uploaded_payment_records` WHERE `id` = ?";
      }
      @Override
      public void bind(SupportSQLiteStatement stmt, ParkingRecord value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
  }

  @Override
  public void insert(ParkingRecord record) {
    // Rejects calls from inside a suspending transaction. The transaction is ended in finally and
    // marked successful only after the insert, so if the insert throws it rolls back and the
    // exception propagates.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(record);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
