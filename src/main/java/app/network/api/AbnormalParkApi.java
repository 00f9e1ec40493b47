package app.network.api;

import e.a.o;

import java.util.List;

import app.annotation.b_2;
import app.annotation.d_2;
import app.annotation.m;

import net.valvoro.parking.pos.network.model.responses.AbnormalDetailsResponse;
import net.valvoro.parking.pos.network.model.responses.AbnormalRecordResponse;
import net.valvoro.parking.pos.network.model.responses.AbnormalResponse;
import net.valvoro.parking.pos.network.model.responses.AllStreetResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponseWithoutPayload;
import net.valvoro.parking.pos.network.model.responses.ConstantResponse;
import net.valvoro.parking.pos.network.model.responses.CrossParkFlagResponse;
import net.valvoro.parking.pos.network.model.responses.MaybeErrorBerthResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingSpacesItemOrderResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingSpacesItemPrepaymentResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingSpacesItemResponse;

public interface AbnormalParkApi {
    /**
     * 获取可能错误的车位列表
     *
     * @param pageSize    行数
     * @param nextId      上一页id
     * @param orderColumn 排序字段
     * @return ApiResponse<List < MaybeErrorBerthResponse>>
     */
    @d_2
    @m("v1/parkPlace/listMayBeWrongParkPlace")
    o<ApiResponse<List<MaybeErrorBerthResponse>>> listMaybeWrongParkPlaces(
            @b_2("pageSize") int pageSize,
            @b_2("nextId") String nextId,
            @b_2("orderColumn") String orderColumn);

    /**
     * 标记可能错误的车位
     *
     * @param code 停车位编号
     * @return ApiResponseWithoutPayload
     */
    @d_2
    @m("v1/parkPlace/saveMayBeWrongParkPlace")
    o<ApiResponseWithoutPayload> saveMaybeWrongParkPlace(
            @b_2("parkCode") String code);

    /**
     * 车辆加入黑名单
     *
     * @param plateNumber 车牌号
     * @param plateColor  车牌颜色
     * @return ApiResponseWithoutPayload
     */
    @d_2
    @m("v1/parkPlace/insertBlacklist")
    o<ApiResponseWithoutPayload> insertBlacklist(
            @b_2("platenumber") String plateNumber,
            @b_2("plateColor") int plateColor);

    /**
     * 获取异常列表
     *
     * @param nextId     上一页id
     * @param pageSize   页大小
     * @param parkCode   车位编号
     * @param abnormalNo 状态
     * @return ApiResponse<List < AbnormalResponse>>
     */
    @d_2
    @m("v1/abnormal/getAbnormalList")
    o<ApiResponse<List<AbnormalResponse>>> getAbnormalList(
            @b_2("nextId") String nextId,
            @b_2("pageSize") int pageSize,
            @b_2("parkplaceCode") String parkCode,
            @b_2("status") String abnormalNo);

    /**
     * 获取车位预付列表
     *
     * @param detailId 详情id
     * @param recordId 记录id
     * @return ApiResponse<List < ParkingSpacesItemPrepaymentResponse>>
     */
    @d_2
    @m("v2/parkPlace/prepaymentList")
    o<ApiResponse<List<ParkingSpacesItemPrepaymentResponse>>> listPrepayments(
            @b_2("detailId") String detailId,
            @b_2("recordId") String recordId);

    /**
     * 获取商户预留车位列表
     *
     * @param detailId 详情id
     * @param recordId 记录id
     * @param groupId  组id
     * @return ApiResponse<List < String>>
     */
    @d_2
    @m("v1/parkPlace/shopReserveParkplaceList")
    o<ApiResponse<List<String>>> listShopReservedParkplaces(
            @b_2("detailId") String detailId,
            @b_2("recordId") String recordId,
            @b_2("groupId") String groupId);

    /**
     * 上传车位异常
     *
     * @param fileIds     文件id列表
     * @param type        异常类型
     * @param subTypeCode 子异常类型代码
     * @param streetId    街道id
     * @param parkCodes   车位代码列表
     * @param content     异常描述
     * @return ApiResponseWithoutPayload
     */
    @d_2
    @m("v1/abnormal/submitAbnormal")
    o<ApiResponseWithoutPayload> submitAbnormal(
            @b_2("fileIds") String fileIds,
            @b_2("type") String type,
            @b_2("subTypeCode") String subTypeCode,
            @b_2("streetId") String streetId,
            @b_2("parkCodes") String parkCodes,
            @b_2("content") String content);

    /**
     * 获取异常记录
     *
     * @param id 异常id
     * @return ApiResponse<List < AbnormalRecordResponse>>
     */
    @d_2
    @m("v1/abnormal/getRecord")
    o<ApiResponse<List<AbnormalRecordResponse>>> getAbnormalRecord(
            @b_2("id") String id);

    /**
     * 取消异常
     *
     * @param id   异常id
     * @param info 说明
     * @return ApiResponseWithoutPayload
     */
    @d_2
    @m("v1/abnormal/cancelAbnormal")
    o<ApiResponseWithoutPayload> cancelAbnormal(
            @b_2("id") String id,
            @b_2("info") String info);

    /**
     * 关闭异常
     *
     * @param id      异常id
     * @param fileIds 文件id列表
     * @param info    说明
     * @return ApiResponseWithoutPayload
     */
    @d_2
    @m("v1/abnormal/closeAbnormal")
    o<ApiResponseWithoutPayload> closeAbnormal(
            @b_2("id") String id,
            @b_2("fileIds") String fileIds,
            @b_2("info") String info);

    /**
     * 获取异常子类型
     *
     * @param code 异常类型
     * @return ApiResponse<List < ConstantResponse>>
     */
    @d_2
    @m("v1/abnormal/getSubType")
    o<ApiResponse<List<ConstantResponse>>> getAbnormalSubTypes(
            @b_2("type") String code);

    /**
     * 获取车位订单列表
     *
     * @param detailId 详情id
     * @param recordId 记录id
     * @param groupId  组id
     * @return ApiResponse<List < ParkingSpacesItemOrderResponse>>
     */
    @d_2
    @m("v3/parkPlace/orderList")
    o<ApiResponse<List<ParkingSpacesItemOrderResponse>>> listParkingOrders(
            @b_2("detailId") String detailId,
            @b_2("recordId") String recordId,
            @b_2("groupId") String groupId);

    /**
     * 清除错误车位标记
     *
     * @param id id
     * @return ApiResponseWithoutPayload
     */
    @d_2
    @m("v1/parkPlace/cleanWrongFlag")
    o<ApiResponseWithoutPayload> cleanWrongFlag(
            @b_2("id") String id);

    /**
     * 添加跨区停车
     *
     * @param orderId       订单ID
     * @param streetId      目标街道ID
     * @param carportNumber 目标车位编号
     * @return ApiResponseWithoutPayload
     */
    @d_2
    @m("v1/parkPlace/addCrossPark")
    o<ApiResponseWithoutPayload> addCrossPark(
            @b_2("orderId") String orderId,
            @b_2("streetId") String streetId,
            @b_2("carportNumber") String carportNumber);

    /**
     * 获取跨区停车标记
     *
     * @param orderId 订单ID
     * @return ApiResponse<CrossParkFlagResponse>
     */
    @d_2
    @m("v1/parkPlace/getCrossParkFlag")
    o<ApiResponse<CrossParkFlagResponse>> getCrossParkFlag(
            @b_2("orderId") String orderId);

    /**
     * 获取车位列表
     *
     * @param detailId 详情id
     * @param recordId 记录id
     * @param groupId  组id
     * @return ApiResponse<List < ParkingSpacesItemResponse>>
     */
    @d_2
    @m("v2/parkPlace/list")
    o<ApiResponse<List<ParkingSpacesItemResponse>>> listParkingSpaces(
            @b_2("detailId") String detailId,
            @b_2("recordId") String recordId,
            @b_2("groupId") String groupId);

    /**
     * 获取街道车位
     *
     * @param code 街道id
     * @return ApiResponse<List < String>>
     */
    @d_2
    @m("v1/parkPlace/getParkplace")
    o<ApiResponse<List<String>>> getParkplaces(
            @b_2("streetId") String code);

    /**
     * 拒绝异常
     *
     * @param id      异常id
     * @param fileIds 文件id列表
     * @param info    说明
     * @return ApiResponseWithoutPayload
     */
    @d_2
    @m("v1/abnormal/rejectAbnormal")
    o<ApiResponseWithoutPayload> rejectAbnormal(
            @b_2("id") String id,
            @b_2("fileIds") String fileIds,
            @b_2("info") String info);

    /**
     * 获取全部街道列表
     *
     * @param detailId 详情id
     * @return ApiResponse<List < AllStreetResponse>>
     */
    @d_2
    @m("v1/parkPlace/getAllStreetList")
    o<ApiResponse<List<AllStreetResponse>>> getAllStreetList(
            @b_2("detailId") String detailId);

    /**
     * 获取异常详情
     *
     * @param id 异常id
     * @return ApiResponse<AbnormalDetailsResponse>
     */
    @d_2
    @m("v1/abnormal/getDetail")
    o<ApiResponse<AbnormalDetailsResponse>> getAbnormalDetail(
            @b_2("id") String id);

    /**
     * 获取车位编号列表
     *
     * @param streetId 街道id
     * @return ApiResponse<List < String>>
     */
    @d_2
    @m("v1/abnormal/getParkCodes")
    o<ApiResponse<List<String>>> getParkCodes(
            @b_2("streetId") String streetId);
}
