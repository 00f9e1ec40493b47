/*
 * Drives the parking-order flow: price calculation, coupon distribution and lookup, payment by POS
 * or ticket, exit settlement, account info and invoice download. Each method subscribes to a
 * repository stream and moves to the main thread so LiveData.setValue is legal. It then posts code
 * 0 with the data or -1 with the error message, and adds the subscription to compositeDisposable.
 * Most calls use orderRepository from OrderBaseViewModel; loadAccount and loadPlate use the
 * PosRemoteRepository given at construction. Observers must choose each public LiveData by the
 * source it aliases, since the names differ.
 */
package app.parking.order.viewmodel;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.OrderBaseViewModel;
import app.data.remote.OrderRepository;
import app.data.remote.PosRemoteRepository;
import app.parking.data.ApiResult;
import app.parking.data.Coupon;
import app.parking.data.LotPage;
import app.parking.data.LotSummary;
import app.parking.data.PriceResult;
import app.parking.data.ResultInfo;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.AccountInfoResponse;

public class ParkingOrderViewModel extends OrderBaseViewModel {

    public MutableLiveData<ApiResult<PriceResult>> orderSource = new MutableLiveData<>();
    public LiveData<ApiResult<PriceResult>> order = orderSource;

    public MutableLiveData<ApiResult<AccountInfoResponse>> accountSource = new MutableLiveData<>();
    public LiveData<ApiResult<AccountInfoResponse>> account = accountSource;

    public MutableLiveData<ApiResult<LotSummary>> checkSource = new MutableLiveData<>();
    public LiveData<ApiResult<LotSummary>> check = checkSource;

    public MutableLiveData<ApiResult<String>> plateSource = new MutableLiveData<>();
    /**
     * pay aliases plateSource, which payOrder fills.
     */
    public LiveData<ApiResult<String>> pay = plateSource;

    public MutableLiveData<ApiResult<Coupon>> paySource = new MutableLiveData<>();
    /**
     * refund aliases paySource, which loadPlate fills.
     */
    public LiveData<ApiResult<Coupon>> refund = paySource;

    public MutableLiveData<ApiResult<ResultInfo>> exitSource = new MutableLiveData<>();
    public LiveData<ApiResult<ResultInfo>> exit = exitSource;

    public MutableLiveData<ApiResult<String>> refundSource = new MutableLiveData<>();
    /**
     * parkingPay aliases refundSource, which loadPayment fills.
     */
    public LiveData<ApiResult<String>> parkingPay = refundSource;

    public MutableLiveData<ApiResult<LotPage>> couponSource = new MutableLiveData<>();
    /**
     * coupon aliases couponSource, which loadCoupons fills with a LotPage.
     */
    public LiveData<ApiResult<LotPage>> coupon = couponSource;


    public final PosRemoteRepository repository;

    public ParkingOrderViewModel(OrderRepository orderRepository, PosRemoteRepository posRepository) {
        super(orderRepository);
        repository = posRepository;
    }

    public void submitParkingOrder(String parkId, String lotId, String carNumber, String carportCode, String reason, boolean isVip, Integer currentPrice, String cardId) {
        // All eight arguments are passed in order to calculatePrice, and the PriceResult goes to
        // orderSource.
        Disposable disposable = orderRepository.calculatePrice(parkId, lotId, carNumber, carportCode, reason, isVip, currentPrice, cardId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> orderSource.setValue(new ApiResult<>(0, "", list)),
                        throwable -> orderSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void loadCheck(String lotId, String code) {
        // distributeCoupon's LotSummary is posted to checkSource.
        Disposable disposable = orderRepository.distributeCoupon(lotId, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sign -> checkSource.setValue(new ApiResult<>(0, "", sign)),
                        throwable -> checkSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void loadAccount() {
        // The failure result passes null data explicitly, unlike the two-argument form used
        // elsewhere.
        Disposable disposable = repository.getAccountInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(account -> accountSource.setValue(new ApiResult<>(0, "", account)), throwable -> accountSource.setValue(new ApiResult<>(-1, throwable.getMessage(), null)));
        compositeDisposable.add(disposable);
    }

    public void loadCoupons(List<String> codes) {
        Disposable disposable = orderRepository.fetchMultipleOrderDetails(codes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(account -> couponSource.setValue(new ApiResult<>(0, "", account)), throwable -> couponSource.setValue(new ApiResult<>(-1, throwable.getMessage(), null)));
        compositeDisposable.add(disposable);
    }

    public void payOrder(String recordId, String couponId, String carNumber, Integer carport) {
        Disposable disposable = orderRepository.payOrdersByPos(recordId, couponId, carNumber, carport)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pay -> plateSource.setValue(new ApiResult<>(0, "", pay)),
                        throwable -> plateSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    @SuppressWarnings("ConstantConditions")
    public void loadPlate(String lotId, String code, String plate) {
        // The fourth argument is always null here.
        Disposable disposable = repository.getClientListDetail(lotId, code, plate, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    List<Coupon> content = list.getList();
                    // A null or empty list still posts success with a new empty Coupon, so
                    // observers get non-null data whenever code is 0. Otherwise only the first
                    // entry is used.
                    if (content == null || content.size() == 0) {
                        paySource.setValue(new ApiResult<>(0, "", new Coupon()));
                    }else {
                        paySource.setValue(new ApiResult<>(0, "", content.get(0)));
                    }
                }, throwable -> paySource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void exitOrder(String code, String payStatus, String reson, String lotId) {
        // Arguments are forwarded in order, and the ResultInfo goes to exitSource.
        Disposable disposable = orderRepository.settleOrder(code, payStatus, reson, lotId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exit -> exitSource.setValue(new ApiResult<>(0, "", exit)),
                        throwable -> exitSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void loadPayment(String serial, Integer code, String remark) {
        // Pays through payOrderByTicket and posts its string result to refundSource.
        Disposable disposable = orderRepository.payOrderByTicket(serial, code, remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> refundSource.setValue(new ApiResult<>(0, "", result)),
                        throwable -> refundSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    /**
     * These fields are declared after the methods but are initialized with the other fields at
     * construction, so printInvoice can always post to ticketSource.
     */
    public final MutableLiveData<ApiResult<String>> ticketSource = new MutableLiveData<>();
    public LiveData<ApiResult<String>> ticket = ticketSource;

    /**
     * The receipt of a finished POS payment, downloaded as an image; its path goes to ticket.
     */
    public void printInvoice(String payTradeNo) {
        Disposable disposable = orderRepository.downloadPosPayInvoice(payTradeNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> ticketSource.setValue(new ApiResult<>(0, "", path)),
                        throwable -> ticketSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }
}
