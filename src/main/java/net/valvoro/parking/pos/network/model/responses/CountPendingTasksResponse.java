package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import d.m.a.a.a.a_2;

/**
 * 请求收费任务数量接口返回对象
 */
@a_2
public abstract class CountPendingTasksResponse {
    // 收费任务数量
    @SerializedName("count")
    public abstract Integer amount();
}
