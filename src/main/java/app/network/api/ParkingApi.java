package app.network.api;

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

/**
 * The strings in the annotations are the only names the request sees; Java parameter names are not
 * kept at runtime and can be renamed freely.
 */
public interface ParkingApi {

    /**
     * Takes no fields and so carries no d_2, as does getResultOptions; every method with b_2
     * fields has d_2.
     */
    @k.x.m("v1/tasks/deviceImageCount")
    e.a.o<ApiResponse<Integer>> getDeviceImageCount();

    @k.x.d_2
    @k.x.m("v1/workOrder/assignTaskCount")
    e.a.o<ApiResponse<Integer>> getAssignTaskCount(@k.x.b_2("status") int status);

    @k.x.d_2
    @k.x.m("v1/tasks/details")
    e.a.o<ApiResponse<WorkingTaskDetailsResponse>> getTaskDetails(@k.x.b_2("id") String id);

    @k.x.d_2
    @k.x.m("v1/workOrder/assignTaskUpdateStatus")
    e.a.o<ApiResponseWithoutPayload> updateAssignTaskStatus(@k.x.b_2("id") String id, @k.x.b_2("status") int status);

    @k.x.d_2
    @k.x.m("v1/workOrder/listPlateError")
    e.a.o<ApiResponse<List<MistakeCarNumberResponse>>> listPlateErrors(@k.x.b_2("nextId") String nextId, @k.x.b_2("pageSize") int pageSize, @k.x.b_2("status") int status);

    /**
     * createTimeStart and createTimeEnd go out as plain strings; no date format is checked on this
     * side.
     */
    @k.x.d_2
    @k.x.m("v1/workOrder/assignTaskList")
    e.a.o<ApiResponse<List<AssignTaskResponse>>> listAssignTasks(@k.x.b_2("nextId") String nextId, @k.x.b_2("pageSize") int pageSize, @k.x.b_2("status") int status, @k.x.b_2("parkCode") String parkCode, @k.x.b_2("createTimeStart") String createTimeStart, @k.x.b_2("createTimeEnd") String createTimeEnd);

    @k.x.d_2
    @k.x.m("v1/tasks/forward")
    e.a.o<ApiResponseWithoutPayload> forwardTask(@k.x.b_2("taskId") String taskId, @k.x.b_2("othersId") String othersId);

    /**
     * status is a String here and in listTasks, but an int in the workOrder methods, so values are
     * not passed the same way.
     */
    @k.x.d_2
    @k.x.m("v1/tasks/deviceImageList")
    e.a.o<ApiResponse<List<WorkingTasksItemResponse>>> listDeviceImageTasks(@k.x.b_2("status") String status, @k.x.b_2("nextId") String nextId, @k.x.b_2("pageSize") int pageSize);

    @k.x.d_2
    @k.x.m("v1/tasks/result")
    e.a.o<ApiResponseWithoutPayload> submitTaskResult(@k.x.b_2("id") String id, @k.x.b_2("how") String how, @k.x.b_2("description") String description, @k.x.b_2("picId") String picId);

    @k.x.d_2
    @k.x.m("v1/tasks/list")
    e.a.o<ApiResponse<List<WorkingTasksItemResponse>>> listTasks(@k.x.b_2("status") String status, @k.x.b_2("keyword") String keyword, @k.x.b_2("filterDate") String filterDate, @k.x.b_2("nextId") String nextId, @k.x.b_2("pageSize") int pageSize);

    @k.x.m("v1/tasks/resultOptions")
    e.a.o<ApiResponse<List<OptionsItemResponse>>> getResultOptions();

    @k.x.d_2
    @k.x.m("v1/tasks/others")
    e.a.o<ApiResponse<List<WorkingTaskPeopleItemResponse>>> listOthers(@k.x.b_2("keyword") String keyword);

    @k.x.d_2
    @k.x.m("v1/workOrder/plateErrorDetail")
    e.a.o<ApiResponse<MistakeDetailResponse>> getPlateErrorDetail(@k.x.b_2("workId") String workId);
}
