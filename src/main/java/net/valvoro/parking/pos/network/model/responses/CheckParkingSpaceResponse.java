/*
 * Declares the read-only shape of a parking-space check reply, and SerializedName fixes each JSON
 * key. Two accessors are named differently from their keys: streetId fills parkingStreetId and
 * plateNumber fills encryptedPlateNumber.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

/**
 * The annotation ties this type to CheckParkingSpaceResponse_GsonTypeAdapter. status is a
 * primitive int, so a missing or null status comes out as 0.
 */
@GenerateTypeAdapter
public abstract class CheckParkingSpaceResponse {
    /**
     * 工单标识
     */
    @SerializedName("orderNumber")
    public abstract String orderNumber();

    /**
     * 车位所属街道ID
     */
    @SerializedName("streetId")
    public abstract String parkingStreetId();

    /**
     * 车位所属街道
     *
     */
    @SerializedName("parkingStreet")
    public abstract String parkingStreet();

    /**
     * 车位编号
     */
    @SerializedName("parkingNumber")
    public abstract String parkingNumber();

    /**
     * 车牌号:为加密车牌
     */
    @SerializedName("plateNumber")
    public abstract String encryptedPlateNumber();

    /**
     * 车位状态
     */
    @SerializedName("status")
    public abstract int status();

    /**
     * 到位时间
     */
    @SerializedName("startTime")
    public abstract String startTime();

    /**
     * 占位状态
     */
    @SerializedName("parkplaceStatus")
    public abstract String parkplaceStatus();

    /**
     * 有无停车缴费记录
     */
    @SerializedName("verifyFlag")
    public abstract String verifyFlag();
}
