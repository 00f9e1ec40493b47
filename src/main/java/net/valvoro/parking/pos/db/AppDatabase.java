package net.valvoro.parking.pos.db;

import g.a.a.a.converter.dao.PaymentRecordDao;

import b.q.j_2;

public abstract class AppDatabase extends j_2 {

    /**
     * Returns one shared DAO instance, which the subclass creates on first use.
     */
    public abstract PaymentRecordDao notUploadedPaymentRecordDao();

}
