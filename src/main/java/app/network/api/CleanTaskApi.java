package app.network.api;

import e.a.o;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponseWithoutPayload;
import net.valvoro.parking.pos.network.model.responses.CheckCarportResponse;
import net.valvoro.parking.pos.network.model.responses.CleanTaskDetailResponse;
import net.valvoro.parking.pos.network.model.responses.CleanTaskResponse;

/**
 * Task calls use the cleanAssignTask path, apart from getParkingInfo.
 */
public interface CleanTaskApi {
    /**
     * Java names differ from sent keys: type is sent as status, size as pageSize, and id as
     * nextId.
     */
    @k.x.m("v1/cleanAssignTask/listTaskDetail")
    @k.x.d_2
    o<ApiResponse<List<CleanTaskResponse>>> listTaskDetails(@k.x.b_2("status") int type,
                                                            @k.x.b_2("pageSize") int size,
                                                            @k.x.b_2("nextId") String id);

    /**
     * Keyed by parkingCode, while insertTask sends parkCode.
     */
    @k.x.m("v1/street/getStreetParkingInfoByCode")
    @k.x.d_2
    o<ApiResponse<CheckCarportResponse>> getParkingInfo(@k.x.b_2("parkingCode") String parkingCode);

    /**
     * Picture lists travel as single Strings, so callers must join several pictures into one
     * value. longitude and latitude are primitive doubles and are always sent.
     */
    @k.x.m("v1/cleanAssignTask/processTask")
    @k.x.d_2
    o<ApiResponseWithoutPayload> processTask(@k.x.b_2("id") String id,
                                             @k.x.b_2("remark") String remark,
                                             @k.x.b_2("beforePicList") String beforePicList,
                                             @k.x.b_2("afterPicList") String afterPicList,
                                             @k.x.b_2("location") String location,
                                             @k.x.b_2("longitude") double longitude,
                                             @k.x.b_2("latitude") double latitude);

    /**
     * Same fields as processTask, except parkCode and streetId take the place of the task id.
     */
    @k.x.m("v1/cleanAssignTask/insertTask")
    @k.x.d_2
    o<ApiResponseWithoutPayload> insertTask(@k.x.b_2("parkCode") String parkCode,
                                            @k.x.b_2("streetId") String streetId,
                                            @k.x.b_2("remark") String remark,
                                            @k.x.b_2("beforePicList") String beforePicList,
                                            @k.x.b_2("afterPicList") String afterPicList,
                                            @k.x.b_2("location") String location,
                                            @k.x.b_2("longitude") double longitude,
                                            @k.x.b_2("latitude") double latitude);

    @k.x.m("v1/cleanAssignTask/detailTask")
    @k.x.d_2
    o<ApiResponse<CleanTaskDetailResponse>> getTaskDetail(@k.x.b_2("id") String id);
}
