/*
 * Retrofit service for notifications and popup notices: listing each kind and marking one or all
 * as read. All methods are POSTs returning Observables of ApiResponse or
 * ApiResponseWithoutPayload. listNotifications takes nextId before the page size, the reverse of
 * listPopupNotices, and both are positional.
 */
package app.network.api;

import io.reactivex.Observable;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponseWithoutPayload;
import net.valvoro.parking.pos.network.model.responses.NotificationsItemResponse;
import net.valvoro.parking.pos.network.model.responses.PopupNoticesItemResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NotificationApi {


    /**
     * Has no parameters and is not form-encoded, so the request body is empty.
     */
    @POST("v1/notifications/readAll")
    Observable<ApiResponseWithoutPayload> markAllRead();

    /**
     * 公告
     */
    @POST("v1/notifications/listPopupNotice")
    @FormUrlEncoded
    Observable<ApiResponse<List<PopupNoticesItemResponse>>> listPopupNotices(@Field("pageSize") int size,
                                                                    @Field("nextId") String nextId);

    @POST("v1/notifications/read")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> markNotificationRead(@Field("id") String id);

    /**
     * 推送
     */
    @POST("v1/notifications/list")
    @FormUrlEncoded
    Observable<ApiResponse<List<NotificationsItemResponse>>> listNotifications(@Field("nextId") String nextId,
                                                     @Field("pageSize") int size);


    /**
     * readFlag is sent as a string, and a null one is left out of the form.
     */
    @POST("v1/notifications/noticeReadOne")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> readNoticeOne(@Field("id") String id,
                                               @Field("readFlag") String readFlag);
}
