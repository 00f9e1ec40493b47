package app.converter.entity;

import app.converter.model.ParkingRecord;

import java.util.Date;

/**
 * A payment that could not be reported to the server yet, as stored in not_uploaded_payment_records:
 * the paid order ids, the amount, the payment time, the parking lot, the payment method, the trace
 * number and the payment id (the arguments' order; the columns hold the method last).
 */
public class NotUploadedPaymentRecord extends ParkingRecord {

    public NotUploadedPaymentRecord(Long id, String orderIds, int amount, Date createdAt, String operatorId,
                                    String paymentMethod, String traceNumber, String payId) {
        super(id, orderIds, amount, createdAt, operatorId, traceNumber, payId, paymentMethod);
    }
}
