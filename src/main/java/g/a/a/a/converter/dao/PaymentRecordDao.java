/*
 * DAO contract with a single insert of a ParkingRecord.
 */
package g.a.a.a.converter.dao;

import app.converter.model.ParkingRecord;

public interface PaymentRecordDao {
    void insert(ParkingRecord record);
}
