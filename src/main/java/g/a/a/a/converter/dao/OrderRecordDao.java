/*
 * Abstract DAO contract for inserting timed order records and counting them per order id.
 */
package g.a.a.a.converter.dao;

import app.converter.model.TimedRecord;

/**
 * 订单记录Dao
 */
public abstract class OrderRecordDao {

    public abstract void insert(TimedRecord record);

    public abstract int countByOrderId(String orderId);
}
