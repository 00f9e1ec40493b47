/*
 * Carries one work order's details: the order and space it concerns, its pictures, and the
 * optional prepayment and handling results. The constructor takes all sixteen values by position
 * and stores them unchanged, with lists kept by reference. The getters return the fields exactly
 * as stored, so any null the server left out reaches the caller.
 */
package app.parking.data;

import java.util.List;

/**
 * 工单详情: status is the work order state, orderImageUrls the comma separated device pictures
 * (deviceImages holds them one by one), deviceImageDesc the abnormality type, carInInfo the
 * order start; prepaidInfo and taskResult are null when the server sends none.
 */
public class WorkingTaskDetails {
    public String createTime;
    /**
     * The work order's state as a number, separate from orderStatus, which is text and belongs to
     * the linked order.
     */
    public int status;
    public String description;
    public String parkName;
    public String carportNumber;
    /**
     * One comma separated string. Splitting an empty value with String.split gives a single empty
     * entry, so filter out blanks before loading the urls.
     */
    public String orderImageUrls;
    public String orderId;
    public String orderStatus;
    public String deviceImageDesc;
    public String carInInfo;
    public String plateNumber;
    /**
     * Boxed, so null means no colour was sent; unboxing it into an int would throw.
     */
    public Integer plateColor;
    public List<OrderImage> deviceImages;
    /**
     * A second picture list beside deviceImages. The class keeps the two apart and fills neither
     * of them from orderImageUrls.
     */
    public List<OrderImage> deviceOrderImages;
    public PrepaidInfo prepaidInfo;
    public TaskResult taskResult;

    /**
     * Six neighbouring arguments are strings (orderImageUrls through plateNumber), so swapping two
     * of them still compiles and goes unnoticed.
     */
    public WorkingTaskDetails(String createTime, int status, String description, String parkName, String carportNumber, String orderImageUrls, String orderId, String orderStatus, String deviceImageDesc, String carInInfo, String plateNumber, Integer plateColor, List<OrderImage> deviceImages, List<OrderImage> deviceOrderImages, PrepaidInfo prepaidInfo, TaskResult taskResult) {
        this.createTime = createTime;
        this.status = status;
        this.description = description;
        this.parkName = parkName;
        this.carportNumber = carportNumber;
        this.orderImageUrls = orderImageUrls;
        this.orderId = orderId;
        this.orderStatus = orderStatus;
        this.deviceImageDesc = deviceImageDesc;
        this.carInInfo = carInInfo;
        this.plateNumber = plateNumber;
        this.plateColor = plateColor;
        this.deviceImages = deviceImages;
        this.deviceOrderImages = deviceOrderImages;
        this.prepaidInfo = prepaidInfo;
        this.taskResult = taskResult;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getParkName() {
        return parkName;
    }

    public String getCarportNumber() {
        return carportNumber;
    }

    public String getOrderImageUrls() {
        return orderImageUrls;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getDeviceImageDesc() {
        return deviceImageDesc;
    }

    public String getCarInInfo() {
        return carInInfo;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    /**
     * May return null; read it as an Integer, not an int.
     */
    public Integer getPlateColor() {
        return plateColor;
    }

    public List<OrderImage> getDeviceImages() {
        return deviceImages;
    }

    public List<OrderImage> getDeviceOrderImages() {
        return deviceOrderImages;
    }

    public PrepaidInfo getPrepaidInfo() {
        return prepaidInfo;
    }

    public TaskResult getTaskResult() {
        return taskResult;
    }
}
