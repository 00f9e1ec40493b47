package app.network.api;

import e.a.o;

import java.util.List;

import app.annotation.b_2;
import app.annotation.d_2;
import app.annotation.m;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponseWithoutPayload;
import net.valvoro.parking.pos.network.model.responses.ConstantResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingIssueDetailResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingIssuePackingLotResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingIssuesItemResponse;

/**
 * Every path here begins with api/v1/pos/fault/, unlike the v1/ paths in OrderApi. Every call
 * sends operatorId and userId first.
 */
public interface FaultApi {

    /**
     * createTimeStart and createTimeEnd are Strings. Paging uses the nextId cursor with a
     * primitive pageSize.
     */
    @m("api/v1/pos/fault/listFault")
    @d_2
    o<ApiResponse<List<ParkingIssuesItemResponse>>> listFaults(@b_2("operatorId")String operatorId,@b_2("userId")String userId,@b_2("createTimeStart")String createTimeStart,@b_2("createTimeEnd")String createTimeEnd,@b_2("keySearch")String keySearch,@b_2("nextId")String nextId,@b_2("pageSize")int pageSize);

    @m("api/v1/pos/fault/getStreets")
    @d_2
    o<ApiResponse<List<ParkingIssuePackingLotResponse>>> getFaultStreets(@b_2("operatorId")String operatorId,@b_2("userId")String userId);

    /**
     * longitude and latitude are Strings here, not doubles. ids is one String even though it may
     * name several items.
     */
    @m("api/v1/pos/fault/reportFault")
    @d_2
    o<ApiResponseWithoutPayload> reportFault(@b_2("operatorId")String operatorId,@b_2("userId")String userId,@b_2("typeCode")String typeCode,@b_2("streetId")String streetId,@b_2("parkCode")String parkCode,@b_2("content")String content,@b_2("longitude")String longitude,@b_2("latitude")String latitude,@b_2("address")String address,@b_2("ids")String ids);

    @m("api/v1/pos/fault/getFaultById")
    @d_2
    o<ApiResponse<ParkingIssueDetailResponse>> getFaultById(@b_2("operatorId")String operatorId,@b_2("userId")String userId,@b_2("id")String id);


    @m("api/v1/pos/fault/getFaultType")
    @d_2
    o<ApiResponse<List<ConstantResponse>>> getFaultTypes(@b_2("operatorId")String operatorId,@b_2("userId")String userId);

}
