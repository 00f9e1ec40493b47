/*
 * Abstract Room database exposing one PaymentRecordDao accessor, implemented by AppDatabase_Impl.
 */
package net.valvoro.parking.pos.db;

import g.a.a.a.converter.dao.PaymentRecordDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public abstract PaymentRecordDao notUploadedPaymentRecordDao();

}
