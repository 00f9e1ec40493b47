/*
 * Describes one verification record: order and verify ids, times, location and plate strings,
 * status and price as ints, result and fault text, place-change details, and whether the parking
 * place may be changed.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.List;

/**
 * AutoValue supplies the concrete subclass, with value-based equals, hashCode and toString over
 * all the accessors below.
 */
@AutoValue
@GenerateTypeAdapter
public abstract class VerifyListResponse {

    @SerializedName("orderId")
    public abstract String orderId();

    @SerializedName("beginTime")
    public abstract String beginTime();

    @SerializedName("verifyCreateTime")
    public abstract String verifyCreateTime();

    @SerializedName("verifyFlag")
    public abstract String verifyFlag();

    @SerializedName("streetId")
    public abstract String streetId();

    @SerializedName("streetName")
    public abstract String streetName();

    @SerializedName("parkplaceCode")
    public abstract String parkplaceCode();

    @SerializedName("platenumberSystem")
    public abstract String platenumberSystem();

    @SerializedName("plateColor")
    public abstract String plateColor();

    @SerializedName("status")
    public abstract int status();

    @SerializedName("price")
    public abstract int price();

    @SerializedName("resultFlag")
    public abstract String resultFlag();

    @SerializedName("resultFlagText")
    public abstract String resultFlagText();

    /**
     * Unlike VerifyImportantListItemResponse, this record carries its images as single strings
     * under imgUrl and imgUrls, not as lists.
     */
    @SerializedName("imgUrl")
    public abstract String imgUrl();

    @SerializedName("imgUrls")
    public abstract String imgUrls();

    @SerializedName("faultReason")
    public abstract String faultReason();

    @SerializedName("placeResult")
    public abstract String placeResult();

    @SerializedName("placeResultFlag")
    public abstract String placeResultFlag();

    @SerializedName("beforeNumber")
    public abstract String beforeNumber();

    @SerializedName("afterNumber")
    public abstract String afterNumber();

    /**
     * This is the only list-valued field in the record; each element is a string.
     */
    @SerializedName("parkPlaceList")
    public abstract List<String> parkPlaceList();

    @SerializedName("verifyId")
    public abstract String verifyId();

    /**
     * A primitive boolean, so it holds only true or false and cannot signal that the key was
     * absent.
     */
    @SerializedName("canChangeParkPlace")
    public abstract boolean canChangeParkPlace();

}
