/*
 * Retrofit service for video violations, violation evidence, call evidence, irregular orders, help
 * requests, data dictionaries, operator configuration, app updates and a server time check. Every
 * method is a POST; those marked FormUrlEncoded send their arguments as form fields and the rest
 * send an empty body. Results arrive as Observables of ApiResponse with a payload type or of
 * ApiResponseWithoutPayload. Form keys are sent exactly as written, including the lowercase
 * platenumber key of insertIllegal, so changing a spelling changes what the server receives.
 */
package app.network.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponseWithoutPayload;
import net.valvoro.parking.pos.network.model.responses.ArrearNoticeDetailResponse;
import net.valvoro.parking.pos.network.model.responses.ArrearNoticeResponse;
import net.valvoro.parking.pos.network.model.responses.ArrearUploadResponse;
import net.valvoro.parking.pos.network.model.responses.CheckUpdateResponse;
import net.valvoro.parking.pos.network.model.responses.ConstantResponse;
import net.valvoro.parking.pos.network.model.responses.ForensicsDetailResponse;
import net.valvoro.parking.pos.network.model.responses.ForensicsRecordResponse;
import net.valvoro.parking.pos.network.model.responses.GroupGoalListResponse;
import net.valvoro.parking.pos.network.model.responses.HelpDetailResponse;
import net.valvoro.parking.pos.network.model.responses.IllegalListResponse;
import net.valvoro.parking.pos.network.model.responses.IrregularDetailResponse;
import net.valvoro.parking.pos.network.model.responses.NoticeConfigResponse;
import net.valvoro.parking.pos.network.model.responses.ParkingIrregularResponse;
import net.valvoro.parking.pos.network.model.responses.PeopleHelpResponse;
import net.valvoro.parking.pos.network.model.responses.RecoverAchieveResponse;
import net.valvoro.parking.pos.network.model.responses.WorkbenchConfigResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IllegalApi {

    /**
     * 获取违章数量
     */
    @POST("v1/VideoIllegal/videoIllegalCount")
    Observable<ApiResponse<Integer>> countVideoIllegal();

    /**
     * 获取违章列表
     */
    @POST("v1/VideoIllegal/videoIllegalList")
    @FormUrlEncoded
    Observable<ApiResponse<List<IllegalListResponse>>> listVideoIllegal(@Field("status") int status,
                                                               @Field("pageSize") int pageSize,
                                                               @Field("nextId")String nextId);

    /**
     * Filters by an int status that is always sent and a detailId; no page size or cursor is sent.
     */
    @POST("v1/callEvidence/list")
    @FormUrlEncoded
    Observable<ApiResponse<List<ArrearNoticeResponse>>> listCallEvidence(
                                                    @Field("status") int status,
                                                    @Field("detailId")String detailId);

    /**
     * 提交违停取证
     */
    @POST("v1/illegal/insert")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> insertIllegal(@Field("plateColor") int plateColor,
                                               @Field("carType") String carType,
                                               @Field("platenumber") String platenumber,
                                               @Field("longitude") double longitude,
                                               @Field("latitude") double latitude,
                                               @Field("address") String address,
                                               @Field("detailedAddress") String detailedAddress,
                                               @Field("remark") String remark,
                                               @Field("fileId") String fileId);

    @POST("v1/callEvidence/getDetail")
    @FormUrlEncoded
    Observable<ApiResponse<ArrearNoticeDetailResponse>> getCallEvidenceDetail(@Field("detailId") String detailId);

    /**
     * 审核违章
     */
    @POST("v1/VideoIllegal/checkIllegal")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> checkIllegal(@Field("illegalId") String illegalId,
                                              @Field("result") int result,
                                              @Field("explain") String explain);

    /**
     * date goes out as a string formatted by the caller; this method fixes no format.
     */
    @POST("v1/irregular/getIrregularList")
    @FormUrlEncoded
    Observable<ApiResponse<List<ParkingIrregularResponse>>> getIrregularList(@Field("nextId") String nextId,
                                               @Field("pageSize") int pageSize,
                                               @Field("date") String date,
                                               @Field("parkPlace") String parkPlace);

    @POST("v1/helpInfo/detail")
    @FormUrlEncoded
    Observable<ApiResponse<HelpDetailResponse>> getHelpDetail(@Field("operatorId") String operatorId,
                                                     @Field("id") String id);

    /**
     * guid is sent under the key operatorId and versionCode under version, with the device id
     * under devicesId as spelled.
     */
    @POST("v1/app/checkUpdate")
    @FormUrlEncoded
    Observable<ApiResponse<CheckUpdateResponse>> checkUpdate(@Field("operatorId") String guid,
                                                    @Field("devicesId") String devicesId,
                                                    @Field("version") int versionCode);


    /**
     * statusType is a string filter, unlike the int status used by listVideoIllegal.
     */
    @POST("v1/helpInfo/listDetail")
    @FormUrlEncoded
    Observable<ApiResponse<List<PeopleHelpResponse>>> listHelpDetails(@Field("operatorId") String operatorId,
                                                             @Field("statusType") String statusType,
                                                             @Field("pageSize") int pageSize,
                                                             @Field("nextId") String nextId);

    /**
     * Sends detailId, type and fileId as three string fields; any that is null is left out of the
     * form.
     */
    @POST("v1/callEvidence/updateFileId")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> updateCallEvidenceFileId(@Field("detailId") String detailId,
                                                          @Field("type") String type,
                                                          @Field("fileId") String fileId);


    /**
     * All four values are strings, so a null one is simply dropped from the form.
     */
    @POST("v1/helpInfo/solve")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> solveHelp( @Field("operatorId") String operatorId,
                                            @Field("id") String id,
                                            @Field("type") String type,
                                            @Field("remark") String remark);

    /**
     * The path starts with v2 while its neighbours use v1; both resolve against the same base URL,
     * so only that path segment differs.
     */
    @POST("v2/operatorConfig/posWorkbenchConfig")
    Observable<ApiResponse<WorkbenchConfigResponse>> getWorkbenchConfig();

    /**
     * The int size is always sent under the key pageSize, and a null nextId is omitted.
     */
    @POST("v1/illegal/list")
    @FormUrlEncoded
    Observable<ApiResponse<List<ForensicsRecordResponse>>> listIllegalRecords(@Field("pageSize") int size,
                                                                     @Field("nextId") String nextId);
    /**
     * Form-encoded with only operatorId, returning the count as an Integer payload.
     */
    @POST("v1/helpInfo/countWaitingSolveHelp")
    @FormUrlEncoded
    Observable<ApiResponse<Integer>> countWaitingHelp(@Field("operatorId") String operatorId);


    /**
     * picList is one string field, so several pictures must already be combined into it.
     */
    @POST("v1/irregular/addIrregular")
    @FormUrlEncoded
    Observable<ApiResponseWithoutPayload> addIrregular(@Field("orderId") String orderId,
                                              @Field("picList") String picList);

    /**
     * The payload is parsed into nested maps keyed by string.
     */
    @POST("v1/operatorConfig/getPosMsgConfig")
    Observable<ApiResponse<Map<String,Map<String,String>>>> getPosMsgConfig();

    @POST("v1/dictionary/listDataDictionary")
    @FormUrlEncoded
    Observable<ApiResponse<List<ConstantResponse>>> listDataDictionary(@Field("dictType") String dictType);

    @POST("v1/callEvidence/listLog")
    Observable<ApiResponse<List<ArrearUploadResponse>>> listCallEvidenceLog();

    /**
     * Same request shape and payload type as listDataDictionary, posted to a different path.
     */
    @POST("v1/dictionary/listOperatorDataDictionary")
    @FormUrlEncoded
    Observable<ApiResponse<List<ConstantResponse>>> listOperatorDataDictionary(@Field("dictType") String dictType);

    @POST("v1/operatorConfig/posOrderConfig")
    Observable<ApiResponse<NoticeConfigResponse>> getPosOrderConfig();

    /**
     * outTradeNo is sent under the key orderId.
     */
    @POST("v1/irregular/isIrregular")
    @FormUrlEncoded
    Observable<ApiResponse<Boolean>> isIrregular(@Field("orderId") String outTradeNo);

    @POST("v1/workMotivation/recoverAchieve")
    Observable<ApiResponse<RecoverAchieveResponse>> recoverAchieve();

    @POST("v1/illegal/detail")
    @FormUrlEncoded
    Observable<ApiResponse<ForensicsDetailResponse>> getIllegalDetail(@Field("id") String id);

    @POST("v1/operatorConfig/getCorpseCarConfig")
    Observable<ApiResponse<Long>> getCorpseCarConfig();

    /**
     * id is sent under the key detailId.
     */
    @POST("v1/workMotivation/groupGoalList")
    @FormUrlEncoded
    Observable<ApiResponse<List<GroupGoalListResponse>>> listGroupGoal(@Field("detailId") String id);

    @POST("v1/irregular/getIrregularDetail")
    @FormUrlEncoded
    Observable<ApiResponse<IrregularDetailResponse>> getIrregularDetail(@Field("id") String id);

    /**
     * Sends the caller's current time string under the key date and receives a Boolean; the
     * string's format is chosen by the caller.
     */
    @POST("v1/user/system/time")
    @FormUrlEncoded
    Observable<ApiResponse<Boolean>> checkSystemTime(@Field("date") String now);
}
