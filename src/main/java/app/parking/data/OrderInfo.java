/*
 * Mutable holder for one order row: id, plate, integer status, start and end time, amount and
 * remark as text, an optional note and a selected flag that starts false and is set or flipped by
 * callers.
 */
package app.parking.data;

public class OrderInfo {
    public String orderId;
    public String plateNo;
    public int status;
    public String startTime;
    public String endTime;
    public String payAmount;
    public String remark;
    public boolean selected;//是否是选中状态
    public String note;

    /**
     * Delegates to the eight-argument constructor with a null note, so getNote returns null for
     * orders built this way.
     */
    public OrderInfo(String orderId, String plateNo, int status, String startTime, String endTime, String payAmount, String remark) {
        this(orderId, plateNo, status, startTime, endTime, payAmount, remark, null);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getRemark() {
        return remark;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Flips selected, so calling it twice restores the previous state.
     */
    public void toggleSelected() {
        this.selected = !this.selected;
    }

    /**
     * Assigns every field except selected, which keeps its default of false.
     */
    public OrderInfo(String orderId, String plateNo, int status, String startTime, String endTime, String payAmount, String remark, String note) {
        this.orderId = orderId;
        this.plateNo = plateNo;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.payAmount = payAmount;
        this.remark = remark;
        this.note = note;
    }

    public String getNote() {
        return note;
    }
}
