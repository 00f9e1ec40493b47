/*
 * Describes one entry of a verification list: mostly strings for times, device, location, plate
 * and flags, two ints for status and price, and two lists of image URLs under the similar keys
 * imgUrlList and imgUrlsList.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.List;

@AutoValue
@GenerateTypeAdapter
public abstract class VerifyImportantListItemResponse {

    @SerializedName("id")
    public abstract String id();

    @SerializedName("beginTime")
    public abstract String beginTime();

    @SerializedName("deviceType")
    public abstract String deviceType();

    @SerializedName("endTime")
    public abstract String endTime();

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

    /**
     * status and price are primitives, so the adapter reports 0 when either key is missing or
     * null.
     */
    @SerializedName("status")
    public abstract int status();

    @SerializedName("price")
    public abstract int price();

    @SerializedName("resultFlag")
    public abstract String resultFlag();

    @SerializedName("imgUrlList")
    public abstract List<String> imgUrlList();

    /**
     * This key is distinct from imgUrlList; the two are read independently, and either may be
     * null.
     */
    @SerializedName("imgUrlsList")
    public abstract List<String> imgUrlsList();

}
