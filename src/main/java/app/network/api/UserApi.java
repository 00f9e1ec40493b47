package app.network.api;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponseWithoutPayload;
import net.valvoro.parking.pos.network.model.responses.BerthGroupResponse;
import net.valvoro.parking.pos.network.model.responses.CheckInRecordsItemResponse;
import net.valvoro.parking.pos.network.model.responses.CheckInResponse;
import net.valvoro.parking.pos.network.model.responses.DutyCalendarResponse;
import net.valvoro.parking.pos.network.model.responses.DutyInfosResponse;
import net.valvoro.parking.pos.network.model.responses.InputPhoneResponse;
import net.valvoro.parking.pos.network.model.responses.OnDutyResponse;
import net.valvoro.parking.pos.network.model.responses.ShiftDetailResponse;
import net.valvoro.parking.pos.network.model.responses.ShiftRecordResponse;
import net.valvoro.parking.pos.network.model.responses.TempLeaveResponse;
import net.valvoro.parking.pos.network.model.responses.UserProfileResponse;

public interface UserApi {
    /**
     * 获取pos机配置
     *
     * @return ApiResponse<Map < String, String>>
     */
    @POST("v2/user/getPosConfig")
    Observable<ApiResponse<Map<String, String>>> getPosConfig();

    /**
     * 获取班次记录列表
     *
     * @return ApiResponse<List < ShiftRecordResponse>>
     */
    @POST("v1/user/listShiftRecord")
    Observable<ApiResponse<List<ShiftRecordResponse>>> listShiftRecords();

    /**
     * 绑定微信openId
     *
     * @param unionId 用户unionId
     * @param openId  用户openId
     * @return ApiResponseWithoutPayload
     */
    @FormUrlEncoded
    @POST("v1/user/wechat/link")
    Observable<ApiResponseWithoutPayload> linkWechat(
            @Field("unionId") String unionId,
            @Field("openId") String openId);

    /**
     * 解除微信openId绑定
     *
     * @return ApiResponseWithoutPayload
     */
    @POST("v1/user/wechat/unlink")
    Observable<ApiResponseWithoutPayload> unlinkWechat();

    /**
     * 获取操作员详情
     *
     * @return ApiResponse<UserProfileResponse>
     */
    @POST("v1/user/profile")
    Observable<ApiResponse<UserProfileResponse>> getProfile();

    /**
     * 操作员注销
     */
    @POST("v1/user/logout")
    Completable logout();

    /**
     * 更新操作员设备id
     *
     * @param deviceId 设备id
     * @return ApiResponseWithoutPayload
     */
    @FormUrlEncoded
    @POST("v1/user/modifyDeviceid")
    Observable<ApiResponseWithoutPayload> modifyDeviceId(
            @Field("deviceid") String deviceId);

    /**
     * 更新操作员密码
     *
     * @param oldPassword 原密码
     * @param newPassword 新密码
     * @return ApiResponseWithoutPayload
     */
    @FormUrlEncoded
    @POST("v1/user/modifyPwd")
    Observable<ApiResponseWithoutPayload> modifyPassword(
            @Field("oldPwd") String oldPassword,
            @Field("newPwd") String newPassword);

    /**
     * 获取当前值班组名称
     *
     * @return ApiResponse<List < BerthGroupResponse>>
     */
    @POST("v1/user/getCurrentGroupName")
    Observable<ApiResponse<List<BerthGroupResponse>>> getCurrentGroupNames();

    /**
     * 添加临时离开
     *
     * @param reason 原因代码
     * @param minute 分钟
     * @return ApiResponseWithoutPayload
     */
    @FormUrlEncoded
    @POST("v1/user/addTempLeave")
    Observable<ApiResponseWithoutPayload> addTempLeave(
            @Field("reasonCode") String reason,
            @Field("minute") int minute);

    /**
     * 获取当前值班详情
     *
     * @return ApiResponse<OnDutyResponse>
     */
    @POST("v1/user/shiftDetail")
    Observable<ApiResponse<OnDutyResponse>> getCurrentShiftDetail();

    /**
     * 操作记录详情
     *
     * @param plateNumber 车牌号码
     * @param pageSize    行数
     * @param nextId      下一页id
     * @param phone       电话号码
     * @return ApiResponse<List < InputPhoneResponse>>
     */
    @FormUrlEncoded
    @POST("v1/posOperationLog/listDetail")
    Observable<ApiResponse<List<InputPhoneResponse>>> listOperationLogDetails(
            @Field("phone") String phone,
            @Field("plateNumber") String plateNumber,
            @Field("pageSize") int pageSize,
            @Field("nextId") String nextId);

    /**
     * 插入操作记录
     *
     * @param phone       手机号码
     * @param plateColor  车牌颜色
     * @param plateNumber 车牌号码
     * @param picList     图片列表
     * @return ApiResponseWithoutPayload
     */
    @FormUrlEncoded
    @POST("v1/posOperationLog/insert")
    Observable<ApiResponseWithoutPayload> insertOperationLog(
            @Field("phone") String phone,
            @Field("plateColor") Integer plateColor,
            @Field("plateNumber") String plateNumber,
            @Field("picList") String picList);

    /**
     * 获取值班明细列表
     *
     * @param areaId 区域id
     * @param date   日期
     * @return ApiResponse<List < ShiftDetailResponse>>
     */
    @FormUrlEncoded
    @POST("v1/user/getShiftDetailList")
    Observable<ApiResponse<List<ShiftDetailResponse>>> listShiftDetails(
            @Field("areaId") String areaId,
            @Field("date") String date);

    /**
     * 获取POS二维码配置
     *
     * @return ApiResponse<Map < String, String>>
     */
    @POST("v1/user/operator/posQrcodeConfig")
    Observable<ApiResponse<Map<String, String>>> getPosQrcodeConfig();

    /**
     * 获取操作员配置
     *
     * @param key 配置key
     * @return ApiResponse<Map < String, String>>
     */
    @FormUrlEncoded
    @POST("v1/user/operator/setting")
    Observable<ApiResponse<Map<String, String>>> getOperatorSetting(
            @Field("key") String key);

    /**
     * 插入位置信息
     *
     * @param longitude  经度
     * @param latitude   纬度
     * @param regionName 区域名称
     * @param positionName   位置名称
     * @return ApiResponseWithoutPayload
     */
    @FormUrlEncoded
    @POST("v1/user/insertTrack")
    Observable<ApiResponseWithoutPayload> insertTrack(
            @Field("longitude") String longitude,
            @Field("latitude") String latitude,
            @Field("positionName") String positionName,
            @Field("regionName") String regionName);

    /**
     * 打卡签到
     *
     * @param attendanceId     详情id
     * @param signinType       签到类型
     * @param positionName         位置名称
     * @param longitude        经度
     * @param latitude         纬度
     * @param noSettlement     非结算打卡
     * @param noVerified       非认证打卡
     * @param nameTagId        文件id
     * @param backImgUrl       文件链接
     * @param frontImgUrl      文件链接列表
     * @param shiftDetailId    值班明细id
     * @param errorAreaMessage 组名称
     * @return ApiResponse<CheckInResponse>
     */
    @FormUrlEncoded
    @POST("v2/user/checkIn")
    Observable<ApiResponse<CheckInResponse>> checkIn(
            @Field("detailId") String attendanceId,
            @Field("signinType") String signinType,
            @Field("pointName") String positionName,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude,
            @Field("notSettlement") int noSettlement,
            @Field("notVerified") int noVerified,
            @Field("fileId") String nameTagId,
            @Field("fileUrl") String backImgUrl,
            @Field("fileUrls") String frontImgUrl,
            @Field("shiftDetailId") String shiftDetailId,
            @Field("groupNames") String errorAreaMessage);

    /**
     * 获取打卡记录
     *
     * @param requestDate 查询日期
     * @return ApiResponse<List < CheckInRecordsItemResponse>>
     */
    @FormUrlEncoded
    @POST("v1/user/checkInRecords")
    Observable<ApiResponse<List<CheckInRecordsItemResponse>>> listDailyCheckInRecords(
            @Field("requestDate") String requestDate);

    /**
     * 打卡记录列表
     *
     * @param requestDate 查询日期
     * @param pageSize    行数
     * @param nextId      下一页id
     * @return ApiResponse<List < CheckInRecordsItemResponse>>
     */
    @FormUrlEncoded
    @POST("v2/user/checkInRecords")
    Observable<ApiResponse<List<CheckInRecordsItemResponse>>> listCheckInRecords(
            @Field("requestDate") String requestDate,
            @Field("pageSize") int pageSize,
            @Field("nextId") String nextId);

    /**
     * 获取值班日历
     *
     * @param requestYear  日期年
     * @param requestMonth 日期月
     * @return ApiResponse<DutyCalendarResponse>
     */
    @FormUrlEncoded
    @POST("v1/user/calendar")
    Observable<ApiResponse<DutyCalendarResponse>> getDutyCalendar(
            @Field("year") int requestYear,
            @Field("month") int requestMonth);

    /**
     * 获取值班信息
     *
     * @param requestDate 查询日期
     * @return ApiResponse<List < DutyInfosResponse>>
     */
    @FormUrlEncoded
    @POST("v1/user/dutyInfos")
    Observable<ApiResponse<List<DutyInfosResponse>>> listDutyInfos(
            @Field("requestDate") String requestDate);

    /**
     * 获取请假记录列表
     *
     * @param pageSize 行数
     * @param nextId   下一页id
     * @return ApiResponse<List < TempLeaveResponse>>
     */
    @FormUrlEncoded
    @POST("v1/user/getTempLeaveList")
    Observable<ApiResponse<List<TempLeaveResponse>>> listTempLeaves(
            @Field("pageSize") int pageSize,
            @Field("nextId") String nextId);
}
