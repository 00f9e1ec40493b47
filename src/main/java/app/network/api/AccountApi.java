package app.network.api;

import e.a.o;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.AccountInfoResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponseWithoutPayload;
import net.valvoro.parking.pos.network.model.responses.CouponResponse;
import net.valvoro.parking.pos.network.model.responses.PosPayResponse;

/**
 * The list calls page with a nextId string plus pageSize, not a page number.
 */
public interface AccountApi {

    /**
     * Takes no arguments, so nothing in the request names the user.
     */
    @k.x.m("v1/userBind/unbindUser")
    o<ApiResponseWithoutPayload> unbindUser();

    @k.x.m("v1/userBind/listPosPayLog")
    @k.x.d_2
    o<ApiResponse<List<PosPayResponse>>> loadPosPayLogs(@k.x.b_2("pageSize") int pageSize,
                                                        @k.x.b_2("nextId") String nextId);

    /**
     * nextIdOrPrevId is sent alongside nextId. type is a String here, not an int.
     */
    @k.x.m("v1/userBind/listCouponDetail")
    @k.x.d_2
    o<ApiResponse<List<CouponResponse>>> loadCoupons(@k.x.b_2("id") String id,
                                                     @k.x.b_2("pageSize") int pageSize,
                                                     @k.x.b_2("nextId") String nextId,
                                                     @k.x.b_2("nextIdOrPrevId") String nextIdOrPrevId,
                                                     @k.x.b_2("type") String type);

    @k.x.m("v1/userBind/getPhoneCode")
    @k.x.d_2
    o<ApiResponseWithoutPayload> requestPhoneCode(@k.x.b_2("phone") String phone,
                                                  @k.x.b_2("type") String type);

    /**
     * This one lives under v1/coupon, not v1/userBind, and keys by clientUserId, plateNumber and
     * streetId.
     */
    @k.x.m("v1/coupon/clientListDetail")
    @k.x.d_2
    o<ApiResponse<List<CouponResponse>>> loadClientCoupons(@k.x.b_2("clientUserId") String clientUserId,
                                                           @k.x.b_2("type") String type,
                                                           @k.x.b_2("model") String model,
                                                           @k.x.b_2("plateNumber") String plateNumber,
                                                           @k.x.b_2("streetId") String streetId);

    @k.x.m("v1/userBind/getUserExtendByUserId")
    o<ApiResponse<AccountInfoResponse>> loadUserExtend();

    /**
     * Sends phone together with phoneCode. requestPhoneCode above takes the same phone key.
     */
    @k.x.m("v1/userBind/bindUser")
    @k.x.d_2
    o<ApiResponseWithoutPayload> bindUser(@k.x.b_2("phone") String phone,
                                          @k.x.b_2("phoneCode") String phoneCode);
}
