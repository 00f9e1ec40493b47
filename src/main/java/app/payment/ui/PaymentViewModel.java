/*
 * Backs the payment screen. It loads receipts for several orders, reads whether citizen-account
 * payment is enabled, and fetches an order's images and QR code. It also reports paid orders,
 * stores failed refunds, and fetches and confirms receipt printing. Each request subscribes on the
 * repositories, switches to the main thread, and posts an ApiResult to its own LiveData: code 0
 * with data on success, -1 with the error message on failure. Order calls go through the
 * orderService held by OrderBaseViewModel; the configuration call uses paymentService.
 */
package app.payment.ui;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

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

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

public class PaymentViewModel extends OrderBaseViewModel {
    public UserRepository paymentService;

    /********************** 订单查询数据**************************/
    public MutableLiveData<ApiResult<LotPage>> receiptData = new MutableLiveData<>();
    public LiveData<ApiResult<LotPage>> receipt = receiptData;

    public MutableLiveData<ApiResult<String>> refundData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> refund = refundData;

    public final MutableLiveData<ApiResult<Boolean>> checkData = new MutableLiveData<>();
    public LiveData<ApiResult<Boolean>> check = checkData;

    public MutableLiveData<ApiResult<String>> statusData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> status = statusData;

    public MutableLiveData<ApiResult<List<OrderImage>>> listData = new MutableLiveData<>();
    public LiveData<ApiResult<List<OrderImage>>> list = listData;

    /**
     * orderService is handed to the superclass, which provides the orderService field used by the
     * order methods below.
     */
    public PaymentViewModel(OrderRepository orderService, UserRepository paymentService) {
        super(orderService);
        this.paymentService = paymentService;
    }

    /**
     * All ticket ids go in one request, and one LotPage is posted on receipt.
     */
    public void loadReceipts(List<String> ticketIds){
        Disposable d =  orderService.fetchMultipleOrderDetails(ticketIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    receiptData.setValue(new ApiResult<>(0, "", list));
                },
                        throwable -> {
                            receiptData.setValue(new ApiResult<>(-1, throwable.getMessage(), null));
                        });
        compositeDisposable.add(d);
    }

    /**
     * The posted value is true only when the returned map maps the key to exactly "Y". A missing
     * key or any other value gives false.
     */
    public void checkCitizenPayment(){
        Disposable d =  paymentService.fetchConfig("inspection_citizen_account_payment")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(map -> {
                            // 返回结果处理
                            Boolean result = "Y".equals(map.get("inspection_citizen_account_payment"));
                            checkData.setValue(new ApiResult<>(0, "", result));
                        }, throwable -> {
                            // 错误处理
                            checkData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                        });

        compositeDisposable.add(d);
    }
    /**
     * Posts the list of images for one ticket to list.
     */
    public void loadBills(String ticketId) {
        Disposable d =  orderService.fetchOrderImages(ticketId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    listData.setValue( new ApiResult<>(0, "", list));
                }, throwable -> {
                    listData.setValue( new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

    /**
     * Sends the tickets, trade time and payment type to the repository's orders-paid callback, and
     * posts the returned string on refund.
     */
    public void refund(Collection<String> ticketIds, String tradeTime, String paymentType) {
        Disposable d =  orderService.invokeOrdersPaidCallback(ticketIds, tradeTime, paymentType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                        refundData.setValue(new ApiResult<>(0, "", response));
                }, throwable -> {
                        refundData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

    /**
     * Posts the QR code string fetched for the ticket on status.
     */
    public void loadStatus(String ticketId) {
        Disposable d =  orderService.fetchOrderQrCode(ticketId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    statusData.setValue( new ApiResult<>(0, "", result));
                }, throwable -> {
                    statusData.setValue( new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

    /**
     * 保存扫码支付退款失败订单
     */
    public void saveFailedRefund(Collection<String> ticketIds, Date endTime, String tranNo, String parkCode, String terCode, int type){
        // The outcome is only logged, with the park code in the message. No LiveData is set, so
        // the screen gets no feedback either way.
        Disposable d = orderService.saveNotUploadedPaymentRecord(ticketIds, endTime, tranNo, parkCode, terCode, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(()->{
                    LogUtil.logParkingDebug("退款失败存储成功:" + parkCode);
                }, (e)->{
                    LogUtil.logParkingWarning("退款失败存储失败:" + parkCode);
                });
        compositeDisposable.add(d);
    }

    public final MutableLiveData<ApiResult<String>> printTextData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> printText = printTextData;
    public final MutableLiveData<ApiResult<List<InvoiceTextResponse>>> printListData = new MutableLiveData<>();
    public LiveData<ApiResult<List<InvoiceTextResponse>>> printList = printListData;
    public final MutableLiveData<ApiResult<Object>> printStatusData = new MutableLiveData<>();
    public LiveData<ApiResult<Object>> printStatus = printStatusData;

    /**
     * Receipt text of the comma-joined orders, for printList.
     */
    public void requestPrintReceipt(String orderIds, String plateNumber, int printCount, int plateColor, String carportNumber, String streetId, int printType) {
        // The arguments go to the repository unchanged, and the returned list is posted as-is.
        Disposable d = orderService.fetchInvoiceText(orderIds, plateNumber, printCount, plateColor, carportNumber, streetId, printType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> printListData.setValue(new ApiResult<>(0, "", list)),
                        throwable -> printListData.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(d);
    }

    /**
     * Called by the screen once an order's receipt has printed: marks it printed on the server.
     */
    public void onPrinted(String orderNo) {
        // On completion an ApiResult from the no-argument constructor is posted to printStatus; a
        // failure posts -1 with the message, so the screen can tell whether the server recorded
        // the print.
        Disposable d = orderService.printOrder(orderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> printStatusData.setValue(new ApiResult<>()),
                        throwable -> printStatusData.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(d);
    }
}
