/*
 * Declares the Retrofit endpoints for fault reports from the POS: listing and reading faults,
 * fetching the streets and fault types a report can refer to, and submitting a report. Each call
 * is a form-encoded POST that carries operatorId and userId. Its result arrives as an RxJava
 * Observable wrapped in ApiResponse or ApiResponseWithoutPayload.
 */
package app.network.api;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponseWithoutPayload;
import net.valvoro.parking.pos.network.model.responses.ConstantResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingIssueDetailResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingIssuePackingLotResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingIssuesItemResponse;

/**
 * Paths start with api/v1/pos and have no leading slash, so Retrofit appends them to the base
 * URL's path instead of replacing it.
 */
public interface FaultApi {

    /**
     * Only pageSize is a primitive, so it is always sent; any String filter passed as null, such
     * as keySearch, createTimeStart or nextId, is left out of the form.
     */
    @POST("api/v1/pos/fault/listFault")
    @FormUrlEncoded
    Observable<ApiResponse<List<ParkingIssuesItemResponse>>> listFaults(@Field("operatorId")String operatorId,@Field("userId")String userId,@Field("createTimeStart")String createTimeStart,@Field("createTimeEnd")String createTimeEnd,@Field("keySearch")String keySearch,@Field("nextId")String nextId,@Field("pageSize")int pageSize);

    @POST("api/v1/pos/fault/getStreets")
    @FormUrlEncoded
    Observable<ApiResponse<List<ParkingIssuePackingLotResponse>>> getFaultStreets(@Field("operatorId")String operatorId,@Field("userId")String userId);

    /**
     * ids, longitude and latitude are single Strings, so the caller formats coordinates and joins
     * several ids before the call.
     */
    @POST("api/v1/pos/fault/reportFault")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> reportFault(@Field("operatorId")String operatorId,@Field("userId")String userId,@Field("typeCode")String typeCode,@Field("streetId")String streetId,@Field("parkCode")String parkCode,@Field("content")String content,@Field("longitude")String longitude,@Field("latitude")String latitude,@Field("address")String address,@Field("ids")String ids);

    @POST("api/v1/pos/fault/getFaultById")
    @FormUrlEncoded
    Observable<ApiResponse<ParkingIssueDetailResponse>> getFaultById(@Field("operatorId")String operatorId,@Field("userId")String userId,@Field("id")String id);


    @POST("api/v1/pos/fault/getFaultType")
    @FormUrlEncoded
    Observable<ApiResponse<List<ConstantResponse>>> getFaultTypes(@Field("operatorId")String operatorId,@Field("userId")String userId);

}
