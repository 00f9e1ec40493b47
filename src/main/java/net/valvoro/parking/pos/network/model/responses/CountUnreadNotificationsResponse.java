package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

/**
 * 请求服务端获取收费员未读消息数量接口返回对象
 */
@GenerateTypeAdapter
public abstract class CountUnreadNotificationsResponse {
    // 未读消息数量
    @SerializedName("amount")
    public abstract int amount();
}
