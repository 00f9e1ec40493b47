/*
 * Declares one check-in record as abstract accessors, each bound through SerializedName to a JSON
 * key; the checkPoint accessor uses the key pointName. GenerateTypeAdapter drives the Gson adapter
 * in this package, which builds AutoValue_CheckInRecordsItemResponse instances.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.Date;

/**
 * 巡查员签到记录
 */
@GenerateTypeAdapter
public abstract class CheckInRecordsItemResponse {

    /**
     * 唯一ID
     */
    @SerializedName("recordId")
    public abstract String recordId();
    /**
     * 签到方式
     */
    @SerializedName("signinType")
    public abstract String signinType();
    /**
     * 签到时间
     */
    @SerializedName("signinTime")
    public abstract Date signinTime();
    /**
     * 检查点名称
     */
    @SerializedName("pointName")
    public abstract String checkPoint();
    /**
     * Integer rather than int, so a missing or null JSON value stays null instead of becoming 0.
     */
    @SerializedName("notSettlement")
    public abstract Integer notSettlement();
    @SerializedName("notVerified")
    public abstract Integer notVerified();
    @SerializedName("fileUrl")
    public abstract String fileUrl();
    @SerializedName("fileUrls")
    public abstract String fileUrls();
    @SerializedName("psId")
    public abstract String psId();
}
