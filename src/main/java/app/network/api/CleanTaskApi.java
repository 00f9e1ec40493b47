/*
 * Retrofit service for cleaning tasks: listing and reading tasks, looking up a parking spot by
 * code, and submitting work on an existing task or a new one. All methods post form fields and
 * return Observables of ApiResponse or ApiResponseWithoutPayload.
 */
package app.network.api;

import io.reactivex.Observable;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponseWithoutPayload;
import net.valvoro.parking.pos.network.model.responses.CheckCarportResponse;
import net.valvoro.parking.pos.network.model.responses.CleanTaskDetailResponse;
import net.valvoro.parking.pos.network.model.responses.CleanTaskResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CleanTaskApi {
    /**
     * Java parameter names differ from the form keys: type is sent as status and id as nextId, and
     * only the Field names reach the server.
     */
    @POST("v1/cleanAssignTask/listTaskDetail")
    @FormUrlEncoded
    Observable<ApiResponse<List<CleanTaskResponse>>> listTaskDetails(@Field("status") int type,
                                                            @Field("pageSize") int size,
                                                            @Field("nextId") String id);

    @POST("v1/street/getStreetParkingInfoByCode")
    @FormUrlEncoded
    Observable<ApiResponse<CheckCarportResponse>> getParkingInfo(@Field("parkingCode") String parkingCode);

    /**
     * beforePicList and afterPicList each travel as one string field, so several pictures must
     * already be combined into that string; longitude and latitude are primitives and are always
     * sent, 0.0 included.
     */
    @POST("v1/cleanAssignTask/processTask")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> processTask(@Field("id") String id,
                                             @Field("remark") String remark,
                                             @Field("beforePicList") String beforePicList,
                                             @Field("afterPicList") String afterPicList,
                                             @Field("location") String location,
                                             @Field("longitude") double longitude,
                                             @Field("latitude") double latitude);

    /**
     * Takes the same fields as processTask except that a parking code and a street id replace the
     * task id.
     */
    @POST("v1/cleanAssignTask/insertTask")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> insertTask(@Field("parkCode") String parkCode,
                                            @Field("streetId") String streetId,
                                            @Field("remark") String remark,
                                            @Field("beforePicList") String beforePicList,
                                            @Field("afterPicList") String afterPicList,
                                            @Field("location") String location,
                                            @Field("longitude") double longitude,
                                            @Field("latitude") double latitude);

    @POST("v1/cleanAssignTask/detailTask")
    @FormUrlEncoded
    Observable<ApiResponse<CleanTaskDetailResponse>> getTaskDetail(@Field("id") String id);
}
