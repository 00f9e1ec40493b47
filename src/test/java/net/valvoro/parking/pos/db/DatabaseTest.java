/*
 * Each test builds an in-memory Room database that allows main-thread queries, writes through a
 * DAO, reads the data back and closes the database. The first counts clicked-order records per
 * order id. The second reads a stored payment back with raw SQL, so the column names themselves
 * are checked.
 */
package net.valvoro.parking.pos.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.room.Room;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.converter.entity.NotUploadedPaymentRecord;
import app.converter.model.TimedRecord;
import g.a.a.a.converter.dao.OrderRecordDao;

/**
 * The two Room databases through their generated _Impl classes: the per-user clicked-order records
 * and the payments not yet reported to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {

    @Test
    public void clickedOrdersAreCountedPerOrder() {
        UserDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UserDatabase.class)
                .allowMainThreadQueries().build();
        OrderRecordDao dao = db.orderClickedRecordsDao();
        // The null first argument leaves the key to Room; both records for "A" are kept, as the
        // count of 2 shows.
        dao.insert(new TimedRecord(null, "A", new Date()));
        dao.insert(new TimedRecord(null, "A", new Date()));
        assertEquals(2, dao.countByOrderId("A"));
        // An order with no records counts 0.
        assertEquals(0, dao.countByOrderId("B"));
        db.close();
    }

    @Test
    public void unreportedPaymentIsKeptInItsColumns() {
        AppDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
        // Date(1000L) is 1000 ms after the epoch, stored as the long 1000 in create_time.
        db.notUploadedPaymentRecordDao().insert(new NotUploadedPaymentRecord(null, "o1,o2", 500, new Date(1000L),
                "lot1", "W", "trace1", "pay1"));
        // Columns are named in SQL, so a renamed column makes this query fail.
        Cursor c = db.query("SELECT order_id, amount, create_time, trace_number, paymentMethod FROM not_uploaded_payment_records", null);
        assertTrue(c.moveToFirst());
        // Several order numbers are kept together in one comma-separated string.
        assertEquals("o1,o2", c.getString(0));
        assertEquals(500, c.getInt(1));
        assertEquals(1000L, c.getLong(2));
        assertEquals("trace1", c.getString(3));
        // Only these five columns are checked; "lot1" and "pay1" are not read back.
        assertEquals("W", c.getString(4));
        c.close();
        db.close();
    }
}
