/*
 * Models a reply made of one summary object and a list of individual orders, each reached through
 * a public field or its matching getter and setter. Nothing here computes, validates or links
 * values. The summary's count is not derived from the list size, and both nested types store a
 * numeric duration next to its text form without keeping the two in step. Both top-level fields
 * start null and stay null until assigned.
 */
package net.valvoro.parking.pos.network.model.responses;

import java.util.List;

/** 合并缴费返回结果 */
public class CombineOrderResponse {

    /**
     * Summary of the combined charge; no initializer creates it, so callers must handle null
     * before reading count or price.
     */
    public CombineBean combine;
    /**
     * Orders behind the combine; the setter keeps the caller's list reference as is, so later
     * changes to that list show through here.
     */
    public List<OrderListBean> orderList;

    public CombineBean getCombine() {
        return combine;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setCombine(CombineBean combine) {
        this.combine = combine;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * Summary for the whole combine; count is a stored number, so if it and orderList.size()
     * differ, nothing here reconciles them.
     */
    public static class CombineBean {

        public int count;
        /**
         * Numeric duration; durationStr is a separate field, so setting one leaves the other
         * unchanged.
         */
        public int duration;
        public String plate;

        public String durationStr;

        public int plateColor;
        /**
         * Price as a whole int with no rounding or conversion applied in this class.
         */
        public int price;

        public int getCount() {
            return count;
        }

        public int getDuration() {
            return duration;
        }

        public String getDurationStr() {
            return durationStr;
        }

        public String getPlate() {
            return plate;
        }

        public int getPlateColor() {
            return plateColor;
        }

        public int getPrice() {
            return price;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setDurationStr(String durationStr) {
            this.durationStr = durationStr;
        }

        public void setPlate(String plate) {
            this.plate = plate;
        }

        public void setPlateColor(int plateColor) {
            this.plateColor = plateColor;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }

    /**
     * One order in the combine; startTime and endTime are plain strings, so ordering or duration
     * math needs them parsed first.
     */
    public static class OrderListBean {

        public int duration;
        public String durationStr;
        public String endTime;
        public String id;
        /**
         * Plate number; it is named numberPlate here but plate in CombineBean, so code copying
         * between them must map the names.
         */
        public String numberPlate;
        public String parkplaceCode;
        public int plateColor;
        public String startTime;
        public String streetId;
        public String streetName;

        public int getDuration() {
            return duration;
        }

        public String getDurationStr() {
            return durationStr;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getNumberPlate() {
            return numberPlate;
        }

        public String getParkplaceCode() {
            return parkplaceCode;
        }

        public int getPlateColor() {
            return plateColor;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStreetId() {
            return streetId;
        }

        public String getStreetName() {
            return streetName;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setDurationStr(String durationStr) {
            this.durationStr = durationStr;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNumberPlate(String numberPlate) {
            this.numberPlate = numberPlate;
        }

        public void setParkplaceCode(String parkplaceCode) {
            this.parkplaceCode = parkplaceCode;
        }

        public void setPlateColor(int plateColor) {
            this.plateColor = plateColor;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStreetId(String streetId) {
            this.streetId = streetId;
        }

        public void setStreetName(String streetName) {
            this.streetName = streetName;
        }
    }
}
