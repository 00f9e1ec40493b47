/*
 * Describes a generic response envelope through abstract accessors whose @SerializedName keys map
 * JSON names to them, for example "msg" to message() and "fid" to fileId(). T is the payload type
 * returned by data(), and @GenerateTypeAdapter has auto-value-gson generate its Gson adapter.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.Map;

@GenerateTypeAdapter
public abstract class ApiResponse<T> {
    @SerializedName("time")
    public abstract String time();

    @SerializedName("code")
    public abstract String code();

    @SerializedName("msg")
    public abstract String message();

    @SerializedName("data")
    public abstract T data();

    @SerializedName("fid")
    public abstract String fileId();

    @SerializedName("nextId")
    public abstract String nextId();
    @SerializedName("finalPriceInfo")
    public abstract FinalPriceInfo finalPriceInfo();
    @SerializedName("userCoupon")
    public abstract CouponResponse userCoupon();
    @SerializedName("config")
    public abstract Map<String,String> config();

}
