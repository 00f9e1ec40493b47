package net.valvoro.parking.pos.network.model.responses;

import com.google.gson.annotations.SerializedName;
import d.m.a.a.a.a_2;

/**
 * 请求服务端获取收费员未读消息数量接口返回对象
 */
@a_2
public abstract class CountUnreadNotificationsResponse {
    // 未读消息数量
    @SerializedName("amount")
    public abstract int amount();
}
