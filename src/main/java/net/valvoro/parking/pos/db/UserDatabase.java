/*
 * Abstract Room database exposing one OrderRecordDao accessor, implemented by UserDatabase_Impl.
 */
package net.valvoro.parking.pos.db;

import g.a.a.a.converter.dao.OrderRecordDao;

import androidx.room.RoomDatabase;

public abstract class UserDatabase extends RoomDatabase {

    public abstract OrderRecordDao orderClickedRecordsDao();

}
