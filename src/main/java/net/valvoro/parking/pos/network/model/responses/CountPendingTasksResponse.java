package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

/**
 * 请求收费任务数量接口返回对象
 */
@GenerateTypeAdapter
public abstract class CountPendingTasksResponse {
    // 收费任务数量
    @SerializedName("count")
    public abstract Integer amount();
}
