/*
 * Mutable holder for a payment's order id, plate number, amount as text and a list of Picture
 * items, all set by the constructor and returned as stored by the getters.
 */
package app.parking.data;

import java.util.List;

public class PayDetail {
    public String orderId;
    public String plateNo;
    public String amount;
    public List<Picture> items;

    public PayDetail(String orderId, String plateNo, String amount, List<Picture> items) {
        this.orderId = orderId;
        this.plateNo = plateNo;
        this.amount = amount;
        this.items = items;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<Picture> getItems() {
        return items;
    }

    public String getPlateNo() {
        return plateNo;
    }
}
