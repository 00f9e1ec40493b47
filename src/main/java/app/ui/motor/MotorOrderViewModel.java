package app.ui.motor;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.MotorRepository;
import app.parking.data.ApiResult;

import net.valvoro.parking.pos.network.model.responses.MotorOrderDetailResponse;

public class MotorOrderViewModel extends BaseViewModel {

    public final MotorRepository repository;

    public final o<ApiResult<MotorOrderDetailResponse>> orderDetailResult = new o<>();
    public LiveData<ApiResult<MotorOrderDetailResponse>> orderDetail = orderDetailResult;

    /**
     * Gets both download results and lookup failures, so observers of invoice see one outcome per
     * loadInvoice call.
     */
    public o<ApiResult<String>> invoiceResult = new o<>();
    public LiveData<ApiResult<String>> invoice = invoiceResult;

    public MotorOrderViewModel(MotorRepository repository) {
        this.repository = repository;
    }

    public void loadOrderDetail(String orderId) {
        b_2 disposable = repository.getOrderDetail(orderId)
                .a(a_2.a())
                .a(result -> {
                    orderDetailResult.b(new ApiResult<>(0, "", result));
                }, throwable -> {
                    orderDetailResult.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);
    }

    /**
     * Two steps: fetch the invoice info for orderId, then pass its fields with type to
     * downloadInvoice.
     */
    public void loadInvoice(String orderId, int type) {

        b_2 disposable = repository.getInvoiceInfo(orderId)
                .a(a_2.a())
                .a(result -> {
                    // A null info result posts nothing, so observers of invoice get no answer for
                    // that call.
                    if (result != null) {
                        // Argument order must match the parameters exactly. Most are Strings, so a
                        // swap still compiles. result.getId() goes in as orderNumber.
                        downloadInvoice(type, result.getPayPrice(), result.getOperatorName(),
                                result.getPlateNumber(), result.getPlateColor(), result.getStreetName(), result.getId(),
                                result.getPayTypeStr(), result.getBankAccount(), result.getChargeTime(), result.getPosAccount(), result.getContent(),
                                result.getStreetId(), result.getThirdOrderId());
                    }
                }, throwable -> {
                    // Only lookup errors are posted here. Download errors are posted by
                    // downloadInvoice.
                    invoiceResult.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);

    }

    public void downloadInvoice(int type, String payPrice, String operatorName,
                                String plateNumber, int plateColor, String streetName, String orderNumber, String payTypeStr, String bankAccount,
                                String chargeTime, String posAccount, String content, String streetId, String thirdOrderId) {

        b_2 disposable = repository.downloadInvoice(type, payPrice, operatorName,
                plateNumber, plateColor, streetName, orderNumber, payTypeStr, bankAccount,
                chargeTime, posAccount, content, streetId, thirdOrderId)
                .a(a_2.a())
                .a(result -> {
                    invoiceResult.b(new ApiResult<>(0, "", result));
                }, throwable -> {
                    invoiceResult.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);

    }

}
