/*
 * Mutable payment entry holding id, title, plate, type, detail, sort and quantity, all set by the
 * constructor and read back through getters, with no range checks on the integer fields.
 */
package app.parking.data;

/**
 * 支付信息
 */

public class PaymentInfo {
    public String id;
    public String title;
    public String plate;
    public int type;
    public String detail;
    public int sort;
    public int quantity;

    public PaymentInfo(String id, String title, String plate, int type, String detail, int sort, int quantity) {
        this.id = id;
        this.title = title;
        this.plate = plate;
        this.type = type;
        this.detail = detail;
        this.sort = sort;
        this.quantity = quantity;
    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Returns the plate field; the class has no separate code field.
     */
    public String getCode() {
        return plate;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }
}
