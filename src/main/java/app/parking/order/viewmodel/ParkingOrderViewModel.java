package app.parking.order.viewmodel;

import androidx.lifecycle.LiveData;

import b.m.o;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.OrderBaseViewModel;
import app.data.remote.OrderRepository;
import app.data.remote.PosRemoteRepository;
import app.parking.data.ApiResult;
import app.model.Coupon;
import app.parking.data.LotPage;
import app.parking.data.LotSummary;
import app.parking.data.PriceResult;
import app.parking.data.ResultInfo;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.AccountInfoResponse;

/**
 * Each request posts only into its own source, which is read through the paired LiveData. Success
 * is code 0 with an empty message, and failure is -1 with the throwable's message.
 */
public class ParkingOrderViewModel extends OrderBaseViewModel {

    public o<ApiResult<PriceResult>> orderSource = new o<>();
    public LiveData<ApiResult<PriceResult>> order = orderSource;

    public o<ApiResult<AccountInfoResponse>> accountSource = new o<>();
    public LiveData<ApiResult<AccountInfoResponse>> account = accountSource;

    public o<ApiResult<LotSummary>> checkSource = new o<>();
    public LiveData<ApiResult<LotSummary>> check = checkSource;

    public o<ApiResult<String>> plateSource = new o<>();
    public LiveData<ApiResult<String>> plate = plateSource;

    public o<ApiResult<Coupon>> paySource = new o<>();
    public LiveData<ApiResult<Coupon>> pay = paySource;

    public o<ApiResult<ResultInfo>> exitSource = new o<>();
    public LiveData<ApiResult<ResultInfo>> exit = exitSource;

    public o<ApiResult<String>> refundSource = new o<>();
    public LiveData<ApiResult<String>> refund = refundSource;

    public o<ApiResult<LotPage>> couponSource = new o<>();
    public LiveData<ApiResult<LotPage>> coupon = couponSource;


    /**
     * This is the POS repository. orderRepository is inherited through the OrderBaseViewModel
     * constructor.
     */
    public final PosRemoteRepository repository;

    public ParkingOrderViewModel(OrderRepository orderRepository, PosRemoteRepository posRepository) {
        super(orderRepository);
        repository = posRepository;
    }

    public void submitParkingOrder(String parkId, String lotId, String carNumber, String carportCode, String reason, boolean isVip, Integer currentPrice, String cardId) {
        Disposable disposable = orderRepository.calculatePrice(parkId, lotId, carNumber, carportCode, reason, isVip, currentPrice, cardId)
                .a(AndroidSchedulers.mainThread())
                .a(list -> orderSource.b(new ApiResult<>(0, "", list)),
                        throwable -> orderSource.b(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void loadCheck(String lotId, String code) {
        Disposable disposable = orderRepository.distributeCoupon(lotId, code)
                .a(AndroidSchedulers.mainThread())
                .a(sign -> checkSource.b(new ApiResult<>(0, "", sign)),
                        throwable -> checkSource.b(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void loadAccount() {
        Disposable disposable = repository.getAccountInfo()
                .a(AndroidSchedulers.mainThread())
                .a(account -> accountSource.b(new ApiResult<>(0, "", account)), throwable -> accountSource.b(new ApiResult<>(-1, throwable.getMessage(), null)));
        compositeDisposable.c(disposable);
    }

    public void loadCoupons(List<String> codes) {
        Disposable disposable = orderRepository.fetchMultipleOrderDetails(codes)
                .a(AndroidSchedulers.mainThread())
                .a(account -> couponSource.b(new ApiResult<>(0, "", account)), throwable -> couponSource.b(new ApiResult<>(-1, throwable.getMessage(), null)));
        compositeDisposable.c(disposable);
    }

    public void payOrder(String recordId, String couponId, String carNumber, Integer carport) {
        Disposable disposable = orderRepository.payOrdersByPos(recordId, couponId, carNumber, carport)
                .a(AndroidSchedulers.mainThread())
                .a(pay -> plateSource.b(new ApiResult<>(0, "", pay)),
                        throwable -> plateSource.b(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.c(disposable);
    }

    @SuppressWarnings("ConstantConditions")
    public void loadPlate(String lotId, String code, String plate) {
        // The fourth argument is always null here.
        Disposable disposable = repository.getClientListDetail(lotId, code, plate, null)
                .a(AndroidSchedulers.mainThread())
                .a(list -> {
                    List<Coupon> content = list.getList();
                    // A missing or empty list still counts as success. It posts a new blank Coupon
                    // rather than null, so observers always get a payload.
                    if (content == null || content.size() == 0) {
                        paySource.b(new ApiResult<>(0, "", new Coupon()));
                    }else {
                        // When there are several matches, only the first entry is used and the
                        // rest are dropped.
                        paySource.b(new ApiResult<>(0, "", content.get(0)));
                    }
                }, throwable -> paySource.b(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void exitOrder(String code, String payStatus, String reson, String lotId) {
        Disposable disposable = orderRepository.settleOrder(code, payStatus, reson, lotId)
                .a(AndroidSchedulers.mainThread())
                .a(exit -> exitSource.b(new ApiResult<>(0, "", exit)),
                        throwable -> exitSource.b(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void refundOrder(String serial, Integer code, String remark) {
        Disposable disposable = orderRepository.payOrderByTicket(serial, code, remark)
                .a(AndroidSchedulers.mainThread())
                .a(result -> refundSource.b(new ApiResult<>(0, "", result)),
                        throwable -> refundSource.b(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.c(disposable);
    }

}
