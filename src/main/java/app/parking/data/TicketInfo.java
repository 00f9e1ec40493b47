/*
 * Mutable holder for one ticket's title, plate, entry and exit times, amount, remark and status,
 * all as strings, plus a Picture list; every field is set by the single constructor.
 */
package app.parking.data;

import java.util.List;

/**
 * 优惠券信息
 */

public class TicketInfo {
    public String title;
    public String plateNo;
    public String entryTime;
    public String exitTime;
    public String amount;
    public String remark;
    public List<Picture> items;//图片列表
    public String status;

    /**
     * Takes status before the picture list, unlike the field order, so callers must pass arguments
     * in this parameter order.
     */
    public TicketInfo(String title, String plateNo, String entryTime, String exitTime, String amount, String remark, String status, List<Picture> items) {
        this.title = title;
        this.plateNo = plateNo;
        this.entryTime = entryTime;
        this.exitTime = exitTime;
        this.amount = amount;
        this.remark = remark;
        this.items = items;
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public List<Picture> getItems() {
        return items;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getExitTime() {
        return exitTime;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public String getPlateNo() {
        return plateNo;
    }
}
