package app.network.api;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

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
    @FormUrlEncoded
    @POST("v1/parkPlace/listMayBeWrongParkPlace")
    Observable<ApiResponse<List<MaybeErrorBerthResponse>>> listMaybeWrongParkPlaces(
            @Field("pageSize") int pageSize,
            @Field("nextId") String nextId,
            @Field("orderColumn") String orderColumn);

    /**
     * 标记可能错误的车位
     *
     * @param code 停车位编号
     * @return ApiResponseWithoutPayload
     */
    @FormUrlEncoded
    @POST("v1/parkPlace/saveMayBeWrongParkPlace")
    Observable<ApiResponseWithoutPayload> saveMaybeWrongParkPlace(
            @Field("parkCode") String code);

    /**
     * 车辆加入黑名单
     *
     * @param plateNumber 车牌号
     * @param plateColor  车牌颜色
     * @return ApiResponseWithoutPayload
     */
    @FormUrlEncoded
    @POST("v1/parkPlace/insertBlacklist")
    Observable<ApiResponseWithoutPayload> insertBlacklist(
            @Field("platenumber") String plateNumber,
            @Field("plateColor") int plateColor);

    /**
     * 获取异常列表
     *
     * @param nextId     上一页id
     * @param pageSize   页大小
     * @param parkCode   车位编号
     * @param abnormalNo 状态
     * @return ApiResponse<List < AbnormalResponse>>
     */
    @FormUrlEncoded
    @POST("v1/abnormal/getAbnormalList")
    Observable<ApiResponse<List<AbnormalResponse>>> getAbnormalList(
            @Field("nextId") String nextId,
            @Field("pageSize") int pageSize,
            @Field("parkplaceCode") String parkCode,
            @Field("status") String abnormalNo);

    /**
     * 获取车位预付列表
     *
     * @param detailId 详情id
     * @param recordId 记录id
     * @return ApiResponse<List < ParkingSpacesItemPrepaymentResponse>>
     */
    @FormUrlEncoded
    @POST("v2/parkPlace/prepaymentList")
    Observable<ApiResponse<List<ParkingSpacesItemPrepaymentResponse>>> listPrepayments(
            @Field("detailId") String detailId,
            @Field("recordId") String recordId);

    /**
     * 获取商户预留车位列表
     *
     * @param detailId 详情id
     * @param recordId 记录id
     * @param groupId  组id
     * @return ApiResponse<List < String>>
     */
    @FormUrlEncoded
    @POST("v1/parkPlace/shopReserveParkplaceList")
    Observable<ApiResponse<List<String>>> listShopReservedParkplaces(
            @Field("detailId") String detailId,
            @Field("recordId") String recordId,
            @Field("groupId") String groupId);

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
    @FormUrlEncoded
    @POST("v1/abnormal/submitAbnormal")
    Observable<ApiResponseWithoutPayload> submitAbnormal(
            @Field("fileIds") String fileIds,
            @Field("type") String type,
            @Field("subTypeCode") String subTypeCode,
            @Field("streetId") String streetId,
            @Field("parkCodes") String parkCodes,
            @Field("content") String content);

    /**
     * 获取异常记录
     *
     * @param id 异常id
     * @return ApiResponse<List < AbnormalRecordResponse>>
     */
    @FormUrlEncoded
    @POST("v1/abnormal/getRecord")
    Observable<ApiResponse<List<AbnormalRecordResponse>>> getAbnormalRecord(
            @Field("id") String id);

    /**
     * 取消异常
     *
     * @param id   异常id
     * @param info 说明
     * @return ApiResponseWithoutPayload
     */
    @FormUrlEncoded
    @POST("v1/abnormal/cancelAbnormal")
    Observable<ApiResponseWithoutPayload> cancelAbnormal(
            @Field("id") String id,
            @Field("info") String info);

    /**
     * 关闭异常
     *
     * @param id      异常id
     * @param fileIds 文件id列表
     * @param info    说明
     * @return ApiResponseWithoutPayload
     */
    @FormUrlEncoded
    @POST("v1/abnormal/closeAbnormal")
    Observable<ApiResponseWithoutPayload> closeAbnormal(
            @Field("id") String id,
            @Field("fileIds") String fileIds,
            @Field("info") String info);

    /**
     * 获取异常子类型
     *
     * @param code 异常类型
     * @return ApiResponse<List < ConstantResponse>>
     */
    @FormUrlEncoded
    @POST("v1/abnormal/getSubType")
    Observable<ApiResponse<List<ConstantResponse>>> getAbnormalSubTypes(
            @Field("type") String code);

    /**
     * 获取车位订单列表
     *
     * @param detailId 详情id
     * @param recordId 记录id
     * @param groupId  组id
     * @return ApiResponse<List < ParkingSpacesItemOrderResponse>>
     */
    @FormUrlEncoded
    @POST("v3/parkPlace/orderList")
    Observable<ApiResponse<List<ParkingSpacesItemOrderResponse>>> listParkingOrders(
            @Field("detailId") String detailId,
            @Field("recordId") String recordId,
            @Field("groupId") String groupId);

    /**
     * 清除错误车位标记
     *
     * @param id id
     * @return ApiResponseWithoutPayload
     */
    @FormUrlEncoded
    @POST("v1/parkPlace/cleanWrongFlag")
    Observable<ApiResponseWithoutPayload> cleanWrongFlag(
            @Field("id") String id);

    /**
     * 添加跨区停车
     *
     * @param orderId       订单ID
     * @param streetId      目标街道ID
     * @param carportNumber 目标车位编号
     * @return ApiResponseWithoutPayload
     */
    @FormUrlEncoded
    @POST("v1/parkPlace/addCrossPark")
    Observable<ApiResponseWithoutPayload> addCrossPark(
            @Field("orderId") String orderId,
            @Field("streetId") String streetId,
            @Field("carportNumber") String carportNumber);

    /**
     * 获取跨区停车标记
     *
     * @param orderId 订单ID
     * @return ApiResponse<CrossParkFlagResponse>
     */
    @FormUrlEncoded
    @POST("v1/parkPlace/getCrossParkFlag")
    Observable<ApiResponse<CrossParkFlagResponse>> getCrossParkFlag(
            @Field("orderId") String orderId);

    /**
     * 获取车位列表
     *
     * @param detailId 详情id
     * @param recordId 记录id
     * @param groupId  组id
     * @return ApiResponse<List < ParkingSpacesItemResponse>>
     */
    @FormUrlEncoded
    @POST("v2/parkPlace/list")
    Observable<ApiResponse<List<ParkingSpacesItemResponse>>> listParkingSpaces(
            @Field("detailId") String detailId,
            @Field("recordId") String recordId,
            @Field("groupId") String groupId);

    /**
     * 获取街道车位
     *
     * @param code 街道id
     * @return ApiResponse<List < String>>
     */
    @FormUrlEncoded
    @POST("v1/parkPlace/getParkplace")
    Observable<ApiResponse<List<String>>> getParkplaces(
            @Field("streetId") String code);

    /**
     * 拒绝异常
     *
     * @param id      异常id
     * @param fileIds 文件id列表
     * @param info    说明
     * @return ApiResponseWithoutPayload
     */
    @FormUrlEncoded
    @POST("v1/abnormal/rejectAbnormal")
    Observable<ApiResponseWithoutPayload> rejectAbnormal(
            @Field("id") String id,
            @Field("fileIds") String fileIds,
            @Field("info") String info);

    /**
     * 获取全部街道列表
     *
     * @param detailId 详情id
     * @return ApiResponse<List < AllStreetResponse>>
     */
    @FormUrlEncoded
    @POST("v1/parkPlace/getAllStreetList")
    Observable<ApiResponse<List<AllStreetResponse>>> getAllStreetList(
            @Field("detailId") String detailId);

    /**
     * 获取异常详情
     *
     * @param id 异常id
     * @return ApiResponse<AbnormalDetailsResponse>
     */
    @FormUrlEncoded
    @POST("v1/abnormal/getDetail")
    Observable<ApiResponse<AbnormalDetailsResponse>> getAbnormalDetail(
            @Field("id") String id);

    /**
     * 获取车位编号列表
     *
     * @param streetId 街道id
     * @return ApiResponse<List < String>>
     */
    @FormUrlEncoded
    @POST("v1/abnormal/getParkCodes")
    Observable<ApiResponse<List<String>>> getParkCodes(
            @Field("streetId") String streetId);
}
