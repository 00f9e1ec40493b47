/*
 * Describes a response record as thirteen abstract accessors, each tied by @SerializedName to a
 * JSON key; @GenerateTypeAdapter links it to IllegalListResponse_GsonTypeAdapter, which reads
 * those keys and builds AutoValue_IllegalListResponse instances.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.List;

/**
 * 违停信息返回
 */
@GenerateTypeAdapter
public abstract class IllegalListResponse {

    @SerializedName("illegalId")
    public abstract String illegalId();

    @SerializedName("illegalType")
    public abstract Integer illegalType();

    @SerializedName("illegalExplain")
    public abstract String illegalExplain();

    @SerializedName("illegalResult")
    public abstract String illegalResult();

    /**
     * Coordinates arrive as Strings, so callers must parse them before doing any arithmetic.
     */
    @SerializedName("illegalLatitude")
    public abstract String illegalLatitude();

    @SerializedName("illegalLongitude")
    public abstract String illegalLongitude();

    @SerializedName("illegalParkplaceCode")
    public abstract String illegalParkplaceCode();

    @SerializedName("illegalStreetId")
    public abstract String illegalStreetId();

    @SerializedName("illegalTime")
    public abstract String illegalTime();

    @SerializedName("illegalPlateColor")
    public abstract Integer illegalPlateColor();

    @SerializedName("illegalPlatenumber")
    public abstract String illegalPlatenumber();

    @SerializedName("url")
    public abstract String url();

    /**
     * The JSON key urlList feeds the accessor oriImgList; the key, not the method name, must match
     * the payload.
     */
    @SerializedName("urlList")
    public abstract List<String> oriImgList();

}
