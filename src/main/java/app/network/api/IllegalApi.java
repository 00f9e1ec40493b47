package app.network.api;

import e.a.o;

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

/**
 * Endpoints are mixed: VideoIllegal, callEvidence, illegal, irregular, helpInfo, dictionary and
 * config.
 */
public interface IllegalApi {

    /**
     * 获取违章数量
     */
    @k.x.m("v1/VideoIllegal/videoIllegalCount")
    o<ApiResponse<Integer>> countVideoIllegal();

    /**
     * 获取违章列表
     */
    @k.x.m("v1/VideoIllegal/videoIllegalList")
    @k.x.d_2
    o<ApiResponse<List<IllegalListResponse>>> listVideoIllegal(@k.x.b_2("status") int status,
                                                               @k.x.b_2("pageSize") int pageSize,
                                                               @k.x.b_2("nextId")String nextId);

    /**
     * Unlike the other lists, this takes no pageSize; detailId is the only other key.
     */
    @k.x.m("v1/callEvidence/list")
    @k.x.d_2
    o<ApiResponse<List<ArrearNoticeResponse>>> listCallEvidence(
                                                    @k.x.b_2("status") int status,
                                                    @k.x.b_2("detailId")String detailId);

    /**
     * 提交违停取证
     */
    @k.x.m("v1/illegal/insert")
    @k.x.d_2
    o<ApiResponseWithoutPayload> insertIllegal(@k.x.b_2("plateColor") int plateColor,
                                               @k.x.b_2("carType") String carType,
                                               @k.x.b_2("platenumber") String platenumber,
                                               @k.x.b_2("longitude") double longitude,
                                               @k.x.b_2("latitude") double latitude,
                                               @k.x.b_2("address") String address,
                                               @k.x.b_2("detailedAddress") String detailedAddress,
                                               @k.x.b_2("remark") String remark,
                                               @k.x.b_2("fileId") String fileId);

    @k.x.m("v1/callEvidence/getDetail")
    @k.x.d_2
    o<ApiResponse<ArrearNoticeDetailResponse>> getCallEvidenceDetail(@k.x.b_2("detailId") String detailId);

    /**
     * 审核违章
     */
    @k.x.m("v1/VideoIllegal/checkIllegal")
    @k.x.d_2
    o<ApiResponseWithoutPayload> checkIllegal(@k.x.b_2("illegalId") String illegalId,
                                              @k.x.b_2("result") int result,
                                              @k.x.b_2("explain") String explain);

    /**
     * nextId comes first and pageSize second. date is a caller-formatted String.
     */
    @k.x.m("v1/irregular/getIrregularList")
    @k.x.d_2
    o<ApiResponse<List<ParkingIrregularResponse>>> getIrregularList(@k.x.b_2("nextId") String nextId,
                                               @k.x.b_2("pageSize") int pageSize,
                                               @k.x.b_2("date") String date,
                                               @k.x.b_2("parkPlace") String parkPlace);

    /**
     * The helpInfo calls all take operatorId explicitly.
     */
    @k.x.m("v1/helpInfo/detail")
    @k.x.d_2
    o<ApiResponse<HelpDetailResponse>> getHelpDetail(@k.x.b_2("operatorId") String operatorId,
                                                     @k.x.b_2("id") String id);

    /**
     * Java names differ from sent keys: guid is sent as operatorId and versionCode as version. The
     * key is spelled devicesId.
     */
    @k.x.m("v1/app/checkUpdate")
    @k.x.d_2
    o<ApiResponse<CheckUpdateResponse>> checkUpdate(@k.x.b_2("operatorId") String guid,
                                                    @k.x.b_2("devicesId") String devicesId,
                                                    @k.x.b_2("version") int versionCode);


    @k.x.m("v1/helpInfo/listDetail")
    @k.x.d_2
    o<ApiResponse<List<PeopleHelpResponse>>> listHelpDetails(@k.x.b_2("operatorId") String operatorId,
                                                             @k.x.b_2("statusType") String statusType,
                                                             @k.x.b_2("pageSize") int pageSize,
                                                             @k.x.b_2("nextId") String nextId);

    /**
     * type is sent as a String here, while checkIllegal's result is an int.
     */
    @k.x.m("v1/callEvidence/updateFileId")
    @k.x.d_2
    o<ApiResponseWithoutPayload> updateCallEvidenceFileId(@k.x.b_2("detailId") String detailId,
                                                          @k.x.b_2("type") String type,
                                                          @k.x.b_2("fileId") String fileId);


    @k.x.m("v1/helpInfo/solve")
    @k.x.d_2
    o<ApiResponseWithoutPayload> solveHelp( @k.x.b_2("operatorId") String operatorId,
                                            @k.x.b_2("id") String id,
                                            @k.x.b_2("type") String type,
                                            @k.x.b_2("remark") String remark);

    /**
     * The only v2 path in this interface.
     */
    @k.x.m("v2/operatorConfig/posWorkbenchConfig")
    o<ApiResponse<WorkbenchConfigResponse>> getWorkbenchConfig();

    /**
     * size is sent as pageSize.
     */
    @k.x.m("v1/illegal/list")
    @k.x.d_2
    o<ApiResponse<List<ForensicsRecordResponse>>> listIllegalRecords(@k.x.b_2("pageSize") int size,
                                                                     @k.x.b_2("nextId") String nextId);
    @k.x.m("v1/helpInfo/countWaitingSolveHelp")
    @k.x.d_2
    o<ApiResponse<Integer>> countWaitingHelp(@k.x.b_2("operatorId") String operatorId);


    @k.x.m("v1/irregular/addIrregular")
    @k.x.d_2
    o<ApiResponseWithoutPayload> addIrregular(@k.x.b_2("orderId") String orderId,
                                              @k.x.b_2("picList") String picList);

    /**
     * Returns a map of maps keyed by String at both levels.
     */
    @k.x.m("v1/operatorConfig/getPosMsgConfig")
    o<ApiResponse<Map<String,Map<String,String>>>> getPosMsgConfig();

    /**
     * Same dictType argument as listOperatorDataDictionary; only the path differs.
     */
    @k.x.m("v1/dictionary/listDataDictionary")
    @k.x.d_2
    o<ApiResponse<List<ConstantResponse>>> listDataDictionary(@k.x.b_2("dictType") String dictType);

    @k.x.m("v1/callEvidence/listLog")
    o<ApiResponse<List<ArrearUploadResponse>>> listCallEvidenceLog();

    @k.x.m("v1/dictionary/listOperatorDataDictionary")
    @k.x.d_2
    o<ApiResponse<List<ConstantResponse>>> listOperatorDataDictionary(@k.x.b_2("dictType") String dictType);

    @k.x.m("v1/operatorConfig/posOrderConfig")
    o<ApiResponse<NoticeConfigResponse>> getPosOrderConfig();

    /**
     * outTradeNo is sent under the key orderId, matching addIrregular.
     */
    @k.x.m("v1/irregular/isIrregular")
    @k.x.d_2
    o<ApiResponse<Boolean>> isIrregular(@k.x.b_2("orderId") String outTradeNo);

    @k.x.m("v1/workMotivation/recoverAchieve")
    o<ApiResponse<RecoverAchieveResponse>> recoverAchieve();

    @k.x.m("v1/illegal/detail")
    @k.x.d_2
    o<ApiResponse<ForensicsDetailResponse>> getIllegalDetail(@k.x.b_2("id") String id);

    /**
     * Payload is a Long with no arguments sent.
     */
    @k.x.m("v1/operatorConfig/getCorpseCarConfig")
    o<ApiResponse<Long>> getCorpseCarConfig();

    /**
     * id is sent as detailId.
     */
    @k.x.m("v1/workMotivation/groupGoalList")
    @k.x.d_2
    o<ApiResponse<List<GroupGoalListResponse>>> listGroupGoal(@k.x.b_2("detailId") String id);

    @k.x.m("v1/irregular/getIrregularDetail")
    @k.x.d_2
    o<ApiResponse<IrregularDetailResponse>> getIrregularDetail(@k.x.b_2("id") String id);

    /**
     * now is sent under the key date as a caller-formatted String. The reply is a Boolean.
     */
    @k.x.m("v1/user/system/time")
    @k.x.d_2
    o<ApiResponse<Boolean>> checkSystemTime(@k.x.b_2("date") String now);
}
