/*
 * Declares the Retrofit endpoints for tasks, device image tasks, assigned work orders and plate
 * errors. Each endpoint is a POST, and its @Field parameters become form-encoded body fields.
 * Every call returns an RxJava Observable, so the request is made only when it is subscribed. The
 * reply is typed as an ApiResponse wrapper around the payload type, or as
 * ApiResponseWithoutPayload for the status-update, forward and submit calls. The list endpoints
 * page with a nextId plus a pageSize, and Retrofit leaves a null @Field value out of the body.
 */
package app.network.api;

import io.reactivex.Observable;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponseWithoutPayload;
import net.valvoro.parking.pos.network.model.responses.AssignTaskResponse;
import net.valvoro.parking.pos.network.model.responses.MistakeCarNumberResponse;
import net.valvoro.parking.pos.network.model.responses.MistakeDetailResponse;
import net.valvoro.parking.pos.network.model.responses.OptionsItemResponse;
import net.valvoro.parking.pos.network.model.responses.WorkingTaskDetailsResponse;
import net.valvoro.parking.pos.network.model.responses.WorkingTaskPeopleItemResponse;
import net.valvoro.parking.pos.network.model.responses.WorkingTasksItemResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ParkingApi {

    /**
     * Takes no fields and so carries no @FormUrlEncoded, as does getResultOptions; every method with
     * @Field parameters has @FormUrlEncoded.
     */
    @POST("v1/tasks/deviceImageCount")
    Observable<ApiResponse<Integer>> getDeviceImageCount();

    /**
     * The count arrives as the Integer payload of the wrapper. Here status is sent as an int,
     * whereas the device-image and task list calls take status as a String.
     */
    @FormUrlEncoded
    @POST("v1/workOrder/assignTaskCount")
    Observable<ApiResponse<Integer>> getAssignTaskCount(@Field("status") int status);

    @FormUrlEncoded
    @POST("v1/tasks/details")
    Observable<ApiResponse<WorkingTaskDetailsResponse>> getTaskDetails(@Field("id") String id);

    @FormUrlEncoded
    @POST("v1/workOrder/assignTaskUpdateStatus")
    Observable<ApiResponseWithoutPayload> updateAssignTaskStatus(@Field("id") String id, @Field("status") int status);

    @FormUrlEncoded
    @POST("v1/workOrder/listPlateError")
    Observable<ApiResponse<List<MistakeCarNumberResponse>>> listPlateErrors(@Field("nextId") String nextId, @Field("pageSize") int pageSize, @Field("status") int status);

    /**
     * Six form fields are sent here. Since parkCode and both createTime bounds are Strings, a
     * caller can pass null for any of them to omit it from the body.
     */
    @FormUrlEncoded
    @POST("v1/workOrder/assignTaskList")
    Observable<ApiResponse<List<AssignTaskResponse>>> listAssignTasks(@Field("nextId") String nextId, @Field("pageSize") int pageSize, @Field("status") int status, @Field("parkCode") String parkCode, @Field("createTimeStart") String createTimeStart, @Field("createTimeEnd") String createTimeEnd);

    @FormUrlEncoded
    @POST("v1/tasks/forward")
    Observable<ApiResponseWithoutPayload> forwardTask(@Field("taskId") String taskId, @Field("othersId") String othersId);

    @FormUrlEncoded
    @POST("v1/tasks/deviceImageList")
    Observable<ApiResponse<List<WorkingTasksItemResponse>>> listDeviceImageTasks(@Field("status") String status, @Field("nextId") String nextId, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("v1/tasks/result")
    Observable<ApiResponseWithoutPayload> submitTaskResult(@Field("id") String id, @Field("how") String how, @Field("description") String description, @Field("picId") String picId);

    /**
     * status is a String here. keyword, filterDate and nextId may each be null, and a null value
     * is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("v1/tasks/list")
    Observable<ApiResponse<List<WorkingTasksItemResponse>>> listTasks(@Field("status") String status, @Field("keyword") String keyword, @Field("filterDate") String filterDate, @Field("nextId") String nextId, @Field("pageSize") int pageSize);

    @POST("v1/tasks/resultOptions")
    Observable<ApiResponse<List<OptionsItemResponse>>> getResultOptions();

    @FormUrlEncoded
    @POST("v1/tasks/others")
    Observable<ApiResponse<List<WorkingTaskPeopleItemResponse>>> listOthers(@Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("v1/workOrder/plateErrorDetail")
    Observable<ApiResponse<MistakeDetailResponse>> getPlateErrorDetail(@Field("workId") String workId);
}
