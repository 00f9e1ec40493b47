/*
 * Declares a check-in result as abstract accessors for the point name, the date and two file
 * fields, each bound to its JSON key, with GenerateTypeAdapter requesting a Gson adapter for it.
 */
package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.Date;

@GenerateTypeAdapter
public abstract class CheckInResponse {

    /**
     * 检查点名称
     */
    @SerializedName("pointName")
    public abstract String pointName();
    /**
     * 签到时间
     */
    @SerializedName("date")
    public abstract Date date();
    @SerializedName("fileUrl")
    public abstract String fileUrl();
    @SerializedName("fileUrls")
    public abstract String fileUrls();
}
