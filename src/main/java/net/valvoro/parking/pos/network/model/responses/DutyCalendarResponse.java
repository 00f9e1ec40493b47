package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

/**
 * 获取可配置值班日历信息接口返回对象
 */
@GenerateTypeAdapter
public abstract class DutyCalendarResponse {
    // 日历第一天的星期
    @SerializedName("startWeekday")
    public abstract Integer startWeekday();

    // 日历总天数
    @SerializedName("days")
    public abstract Integer days();
}
