/*
 * Holds one row of promotion statistics in fifteen public fields set by a single constructor, with
 * a getter for each. The constructor takes every field in declaration order, so each call site
 * must pass them positionally in that exact order. registerCount through successCount are five
 * ints in a row, so swapping two of them still compiles and silently puts a figure in the wrong
 * column.
 */
package app.parking.data;

/**
 * 推广统计行: one row of the promotion statistics, in the order the table shows them.
 */
public class ItemPage {
    public String date;
    public int rank;
    /**
     * integral is text, not an int, so it must be parsed before any arithmetic.
     */
    public String integral;
    public int registerCount;
    public int rechargeCount;
    public int orderCount;
    public int inviteCount;
    public int successCount;
    public String plateNumber;
    public String phone;
    public String createTime;
    /**
     * sortType is an int code that this class only stores; no ordering is applied here.
     */
    public int sortType;
    public String streetName;
    public int days;
    public int times;

    public ItemPage(String date, int rank, String integral, int registerCount, int rechargeCount, int orderCount, int inviteCount, int successCount, String plateNumber, String phone, String createTime, int sortType, String streetName, int days, int times) {
        this.date = date;
        this.rank = rank;
        this.integral = integral;
        this.registerCount = registerCount;
        this.rechargeCount = rechargeCount;
        this.orderCount = orderCount;
        this.inviteCount = inviteCount;
        this.successCount = successCount;
        this.plateNumber = plateNumber;
        this.phone = phone;
        this.createTime = createTime;
        this.sortType = sortType;
        this.streetName = streetName;
        this.days = days;
        this.times = times;
    }

    public String getDate() {
        return date;
    }

    public int getRank() {
        return rank;
    }

    public String getIntegral() {
        return integral;
    }

    public int getRegisterCount() {
        return registerCount;
    }

    public int getRechargeCount() {
        return rechargeCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getSortType() {
        return sortType;
    }

    public String getStreetName() {
        return streetName;
    }

    public int getDays() {
        return days;
    }

    public int getTimes() {
        return times;
    }
}
