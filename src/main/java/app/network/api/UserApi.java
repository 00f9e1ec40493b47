package app.network.api;

import e.a.o;

import java.util.List;
import java.util.Map;

import app.annotation.b_2;
import app.annotation.d_2;
import app.annotation.m;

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
    @m("v2/user/getPosConfig")
    o<ApiResponse<Map<String, String>>> getPosConfig();

    /**
     * 获取班次记录列表
     *
     * @return ApiResponse<List < ShiftRecordResponse>>
     */
    @m("v1/user/listShiftRecord")
    o<ApiResponse<List<ShiftRecordResponse>>> listShiftRecords();

    /**
     * 绑定微信openId
     *
     * @param unionId 用户unionId
     * @param openId  用户openId
     * @return ApiResponseWithoutPayload
     */
    @d_2
    @m("v1/user/wechat/link")
    o<ApiResponseWithoutPayload> linkWechat(
            @b_2("unionId") String unionId,
            @b_2("openId") String openId);

    /**
     * 解除微信openId绑定
     *
     * @return ApiResponseWithoutPayload
     */
    @m("v1/user/wechat/unlink")
    o<ApiResponseWithoutPayload> unlinkWechat();

    /**
     * 获取操作员详情
     *
     * @return ApiResponse<UserProfileResponse>
     */
    @m("v1/user/profile")
    o<ApiResponse<UserProfileResponse>> getProfile();

    /**
     * 操作员注销
     */
    @m("v1/user/logout")
    e.a.b_2 logout();

    /**
     * 更新操作员设备id
     *
     * @param deviceId 设备id
     * @return ApiResponseWithoutPayload
     */
    @d_2
    @m("v1/user/modifyDeviceid")
    o<ApiResponseWithoutPayload> modifyDeviceId(
            @b_2("deviceid") String deviceId);

    /**
     * 更新操作员密码
     *
     * @param oldPassword 原密码
     * @param newPassword 新密码
     * @return ApiResponseWithoutPayload
     */
    @d_2
    @m("v1/user/modifyPwd")
    o<ApiResponseWithoutPayload> modifyPassword(
            @b_2("oldPwd") String oldPassword,
            @b_2("newPwd") String newPassword);

    /**
     * 获取当前值班组名称
     *
     * @return ApiResponse<List < BerthGroupResponse>>
     */
    @m("v1/user/getCurrentGroupName")
    o<ApiResponse<List<BerthGroupResponse>>> getCurrentGroupNames();

    /**
     * 添加临时离开
     *
     * @param reason 原因代码
     * @param minute 分钟
     * @return ApiResponseWithoutPayload
     */
    @d_2
    @m("v1/user/addTempLeave")
    o<ApiResponseWithoutPayload> addTempLeave(
            @b_2("reasonCode") String reason,
            @b_2("minute") int minute);

    /**
     * 获取当前值班详情
     *
     * @return ApiResponse<OnDutyResponse>
     */
    @m("v1/user/shiftDetail")
    o<ApiResponse<OnDutyResponse>> getCurrentShiftDetail();

    /**
     * 操作记录详情
     *
     * @param plateNumber 车牌号码
     * @param pageSize    行数
     * @param nextId      下一页id
     * @param phone       电话号码
     * @return ApiResponse<List < InputPhoneResponse>>
     */
    @d_2
    @m("v1/posOperationLog/listDetail")
    o<ApiResponse<List<InputPhoneResponse>>> listOperationLogDetails(
            @b_2("phone") String phone,
            @b_2("plateNumber") String plateNumber,
            @b_2("pageSize") int pageSize,
            @b_2("nextId") String nextId);

    /**
     * 插入操作记录
     *
     * @param phone       手机号码
     * @param plateColor  车牌颜色
     * @param plateNumber 车牌号码
     * @param picList     图片列表
     * @return ApiResponseWithoutPayload
     */
    @d_2
    @m("v1/posOperationLog/insert")
    o<ApiResponseWithoutPayload> insertOperationLog(
            @b_2("phone") String phone,
            @b_2("plateColor") Integer plateColor,
            @b_2("plateNumber") String plateNumber,
            @b_2("picList") String picList);

    /**
     * 获取值班明细列表
     *
     * @param areaId 区域id
     * @param date   日期
     * @return ApiResponse<List < ShiftDetailResponse>>
     */
    @d_2
    @m("v1/user/getShiftDetailList")
    o<ApiResponse<List<ShiftDetailResponse>>> listShiftDetails(
            @b_2("areaId") String areaId,
            @b_2("date") String date);

    /**
     * 获取POS二维码配置
     *
     * @return ApiResponse<Map < String, String>>
     */
    @m("v1/user/operator/posQrcodeConfig")
    o<ApiResponse<Map<String, String>>> getPosQrcodeConfig();

    /**
     * 获取操作员配置
     *
     * @param key 配置key
     * @return ApiResponse<Map < String, String>>
     */
    @d_2
    @m("v1/user/operator/setting")
    o<ApiResponse<Map<String, String>>> getOperatorSetting(
            @b_2("key") String key);

    /**
     * 插入位置信息
     *
     * @param longitude  经度
     * @param latitude   纬度
     * @param regionName 区域名称
     * @param positionName   位置名称
     * @return ApiResponseWithoutPayload
     */
    @d_2
    @m("v1/user/insertTrack")
    o<ApiResponseWithoutPayload> insertTrack(
            @b_2("longitude") String longitude,
            @b_2("latitude") String latitude,
            @b_2("positionName") String positionName,
            @b_2("regionName") String regionName);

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
    @d_2
    @m("v2/user/checkIn")
    o<ApiResponse<CheckInResponse>> checkIn(
            @b_2("detailId") String attendanceId,
            @b_2("signinType") String signinType,
            @b_2("pointName") String positionName,
            @b_2("longitude") String longitude,
            @b_2("latitude") String latitude,
            @b_2("notSettlement") int noSettlement,
            @b_2("notVerified") int noVerified,
            @b_2("fileId") String nameTagId,
            @b_2("fileUrl") String backImgUrl,
            @b_2("fileUrls") String frontImgUrl,
            @b_2("shiftDetailId") String shiftDetailId,
            @b_2("groupNames") String errorAreaMessage);

    /**
     * 获取打卡记录
     *
     * @param requestDate 查询日期
     * @return ApiResponse<List < CheckInRecordsItemResponse>>
     */
    @d_2
    @m("v1/user/checkInRecords")
    o<ApiResponse<List<CheckInRecordsItemResponse>>> listDailyCheckInRecords(
            @b_2("requestDate") String requestDate);

    /**
     * 打卡记录列表
     *
     * @param requestDate 查询日期
     * @param pageSize    行数
     * @param nextId      下一页id
     * @return ApiResponse<List < CheckInRecordsItemResponse>>
     */
    @d_2
    @m("v2/user/checkInRecords")
    o<ApiResponse<List<CheckInRecordsItemResponse>>> listCheckInRecords(
            @b_2("requestDate") String requestDate,
            @b_2("pageSize") int pageSize,
            @b_2("nextId") String nextId);

    /**
     * 获取值班日历
     *
     * @param requestYear  日期年
     * @param requestMonth 日期月
     * @return ApiResponse<DutyCalendarResponse>
     */
    @d_2
    @m("v1/user/calendar")
    o<ApiResponse<DutyCalendarResponse>> getDutyCalendar(
            @b_2("year") int requestYear,
            @b_2("month") int requestMonth);

    /**
     * 获取值班信息
     *
     * @param requestDate 查询日期
     * @return ApiResponse<List < DutyInfosResponse>>
     */
    @d_2
    @m("v1/user/dutyInfos")
    o<ApiResponse<List<DutyInfosResponse>>> listDutyInfos(
            @b_2("requestDate") String requestDate);

    /**
     * 获取请假记录列表
     *
     * @param pageSize 行数
     * @param nextId   下一页id
     * @return ApiResponse<List < TempLeaveResponse>>
     */
    @d_2
    @m("v1/user/getTempLeaveList")
    o<ApiResponse<List<TempLeaveResponse>>> listTempLeaves(
            @b_2("pageSize") int pageSize,
            @b_2("nextId") String nextId);
}
