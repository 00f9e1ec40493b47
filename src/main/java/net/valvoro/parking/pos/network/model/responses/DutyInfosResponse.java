package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import java.util.Date;

/**
 * 获取所有值班信息接口返回对象
 */
@GenerateTypeAdapter
public abstract class DutyInfosResponse {
    // 值班班次id
    @SerializedName("id")
    public abstract String id();

    // 值班班次名
    @SerializedName("shiftName")
    public abstract String name();

    // 班次明细id
    @SerializedName("detailId")
    public abstract String psid();

    // 值班开始时间
    @SerializedName("startTime")
    public abstract Date startTime();

    // 值班结束时间
    @SerializedName("endTime")
    public abstract Date endTime();
}
