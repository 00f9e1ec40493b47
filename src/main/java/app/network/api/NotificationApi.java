package app.network.api;

import e.a.o;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponseWithoutPayload;
import net.valvoro.parking.pos.network.model.responses.NotificationsItemResponse;
import net.valvoro.parking.pos.network.model.responses.PopupNoticesItemResponse;

/**
 * Notices and pushes page with a nextId string plus a size sent as pageSize.
 */
public interface NotificationApi {


    /**
     * Takes no arguments, so nothing narrows which notifications are affected.
     */
    @k.x.m("v1/notifications/readAll")
    o<ApiResponseWithoutPayload> markAllRead();

    /**
     * 公告
     */
    @k.x.m("v1/notifications/listPopupNotice")
    @k.x.d_2
    o<ApiResponse<List<PopupNoticesItemResponse>>> listPopupNotices(@k.x.b_2("pageSize") int size,
                                                                    @k.x.b_2("nextId") String nextId);

    @k.x.m("v1/notifications/read")
    @k.x.d_2
    o<ApiResponseWithoutPayload> markNotificationRead(@k.x.b_2("id") String id);

    /**
     * 推送
     */
    @k.x.m("v1/notifications/list")
    @k.x.d_2
    o<ApiResponse<List<NotificationsItemResponse>>> listNotifications(@k.x.b_2("nextId") String nextId,
                                                     @k.x.b_2("pageSize") int size);


    /**
     * readFlag is a String, not a boolean.
     */
    @k.x.m("v1/notifications/noticeReadOne")
    @k.x.d_2
    o<ApiResponseWithoutPayload> readNoticeOne(@k.x.b_2("id") String id,
                                               @k.x.b_2("readFlag") String readFlag);
}
