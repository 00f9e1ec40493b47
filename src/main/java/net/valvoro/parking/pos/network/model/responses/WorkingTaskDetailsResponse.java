/*
 * Describes one working task reply: identifiers and status strings, plate and parking-space
 * details, timestamps, two image lists, a nested result and a nested prepaid block. Every value is
 * mapped by @SerializedName for a Gson TypeAdapter.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.List;

@GenerateTypeAdapter
public abstract class WorkingTaskDetailsResponse {

    @SerializedName("orderId") public abstract String orderId();
    @SerializedName("type") public abstract String type();
    @SerializedName("status") public abstract String status();
    @SerializedName("orderStatus") public abstract String orderStatus();
    @SerializedName("plateNumber") public abstract String plateNumber();           //车牌号
    /**
     * Plate colour is an Integer here, while the nested prepaidInfo carries plateColor as a
     * String.
     */
    @SerializedName("plateColor") public abstract Integer plateColor();                    //车牌颜色
    @SerializedName("parkingNumber") public abstract String parkingNumber();        //车位号码
    @SerializedName("parkingStreet") public abstract String parkingStreet();
    /**
     * eventTime is a Long, whereas time and beginTime stay as strings.
     */
    @SerializedName("eventTime") public abstract Long eventTime();          //事件时间
    @SerializedName("title") public abstract String title();

    @SerializedName("time") public abstract String time();
    @SerializedName("beginTime") public abstract String beginTime();                  // 开始时间
    @SerializedName("workPic") public abstract List<OrderImagesItemResponse> workPic();
    @SerializedName("orderPic") public abstract List<OrderImagesItemResponse> orderPic();
    @SerializedName("result") public abstract WorkingTaskDetailsResultResponse result();

    @SerializedName("abnormalType") public abstract String abnormalType();

    /**
     * Read with WorkingTaskDetailsPrepaidResponse's own mapping, where numberPlate becomes
     * encryptedNumber.
     */
    @SerializedName("prepaidInfo") public abstract WorkingTaskDetailsPrepaidResponse prepaidInfo();

    @SerializedName("imageFromDevice") public abstract String imageFromDevice();

}
