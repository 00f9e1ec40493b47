/*
 * Declares an immutable value type for one parking issue. The AutoValue and auto-value-gson
 * annotation processors generate its implementation and its Gson type adapter from these abstract
 * accessors, each bound to the JSON key named in its @SerializedName. Only the four process fields
 * are marked @Nullable. AutoValue null-checks all the others when an instance is built, so a
 * response that lacks any of them fails to deserialize.
 */
package net.valvoro.parking.pos.network.model.responses;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.List;

@AutoValue
@GenerateTypeAdapter
public abstract class ParkingIssueDetailResponse {

    @SerializedName("parkCode")
    public abstract String parkCode();

    @SerializedName("streetName")
    public abstract String streetName();

    @SerializedName("address")
    public abstract String address();

    @SerializedName("userName")
    public abstract String userName();

    @Nullable
    @SerializedName("processUserName")
    public abstract String processUserName();

    @SerializedName("createTime")
    public abstract String createTime();

    @Nullable
    @SerializedName("processTime")
    public abstract String processTime();

    @SerializedName("typeName")
    public abstract String typeName();

    @Nullable
    @SerializedName("processTypeName")
    public abstract String processTypeName();

    @SerializedName("content")
    public abstract String content();

    @Nullable
    @SerializedName("processContent")
    public abstract String processContent();

    @SerializedName("imgs")
    public abstract List<ImageItemResponse> imgs();

    @SerializedName("replyImgs")
    public abstract List<ImageItemResponse> replyImgs();

    @SerializedName("status")
    public abstract String status();

    @SerializedName("resultName")
    public abstract String resultName();
}
