package app.payment.ui;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.LotPage;
import app.parking.data.OrderImage;
import app.util2.LogUtil;

import app.parking.pos.client.OrderBaseViewModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Payment-screen requests. orderService is inherited through super, and paymentService is held
 * here. Each call posts code 0 with its data or -1 with the error message to its own holder.
 */
public class PaymentViewModel extends OrderBaseViewModel {
    public UserRepository paymentService;

    /********************** 订单查询数据**************************/
    public o<ApiResult<LotPage>> receiptData = new o<>();
    public LiveData<ApiResult<LotPage>> receipt = receiptData;

    public o<ApiResult<String>> refundData = new o<>();
    public LiveData<ApiResult<String>> refund = refundData;

    public final o<ApiResult<Boolean>> checkData = new o<>();
    public LiveData<ApiResult<Boolean>> check = checkData;

    public o<ApiResult<String>> statusData = new o<>();
    public LiveData<ApiResult<String>> status = statusData;

    public o<ApiResult<List<OrderImage>>> listData = new o<>();
    public LiveData<ApiResult<List<OrderImage>>> list = listData;

    public PaymentViewModel(OrderRepository orderService, UserRepository paymentService) {
        super(orderService);
        this.paymentService = paymentService;
    }

    /**
     * One request for all ticketIds. On error the published data is null.
     */
    public void loadReceipts(List<String> ticketIds){
        b_2 d =  orderService.fetchMultipleOrderDetails(ticketIds)
                .a(a_2.a())
                .a(list -> {
                    receiptData.b(new ApiResult<>(0, "", list));
                },
                        throwable -> {
                            receiptData.b(new ApiResult<>(-1, throwable.getMessage(), null));
                        });
        compositeDisposable.c(d);
    }

    public void checkCitizenPayment(){
        // The key is read back from the returned map. Only the exact string "Y" counts as enabled,
        // so a missing key, null or "y" all yield false.
        b_2 d =  paymentService.fetchConfig("inspection_citizen_account_payment")
                        .a(a_2.a())
                        .a(map -> {
                            // 返回结果处理
                            Boolean result = "Y".equals(map.get("inspection_citizen_account_payment"));
                            checkData.b(new ApiResult<>(0, "", result));
                        }, throwable -> {
                            // 错误处理
                            checkData.b(new ApiResult<>(-1, throwable.getMessage()));
                        });

        compositeDisposable.c(d);
    }
    public void loadBills(String ticketId) {
        b_2 d =  orderService.fetchOrderImages(ticketId)
                .a(a_2.a())
                .a(list -> {
                    listData.b( new ApiResult<>(0, "", list));
                }, throwable -> {
                    listData.b( new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }

    /**
     * Sends ticketIds with the trade time and payment type through invokeOrdersPaidCallback. The
     * returned string is published on refundData.
     */
    public void refund(Collection<String> ticketIds, String tradeTime, String paymentType) {
        b_2 d =  orderService.invokeOrdersPaidCallback(ticketIds, tradeTime, paymentType)
                .a(a_2.a())
                .a(response -> {
                        refundData.b(new ApiResult<>(0, "", response));
                }, throwable -> {
                        refundData.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }

    /**
     * Publishes the QR code string returned for the ticket on statusData.
     */
    public void loadStatus(String ticketId) {
        b_2 d =  orderService.fetchOrderQrCode(ticketId)
                .a(a_2.a())
                .a(result -> {
                    statusData.b( new ApiResult<>(0, "", result));
                }, throwable -> {
                    statusData.b( new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }

    /**
     * 保存扫码支付退款失败订单
     */
    public void saveFailedRefund(Collection<String> ticketIds, Date endTime, String tranNo, String parkCode, String terCode, int type){
        // The outcome is only logged, tagged with parkCode. No holder is updated, so observers
        // never learn whether queueing succeeded.
        b_2 d = orderService.queueOrderUpload(ticketIds, endTime, tranNo, parkCode, terCode, type)
                .a(a_2.a())
                .a(()->{
                    LogUtil.logParkingDebug("退款失败存储成功:" + parkCode);
                }, (e)->{
                    LogUtil.logParkingWarning("退款失败存储失败:" + parkCode);
                });
        compositeDisposable.c(d);
    }
}
