/*
 * Loads a motor order's detail and its invoice, publishing each outcome as an ApiResult on
 * LiveData: code 0 with the data on success, or -1 with the error message on failure. Each request
 * is observed on the main thread, where setValue must be called, and its subscription is added to
 * compositeDisposable from BaseViewModel. Getting an invoice takes two chained requests:
 * loadInvoice fetches the invoice info and then passes its fields to downloadInvoice, whose result
 * fills invoice.
 */
package app.ui.motor;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.MotorRepository;
import app.parking.data.ApiResult;

import net.valvoro.parking.pos.network.model.responses.MotorOrderDetailResponse;

public class MotorOrderViewModel extends BaseViewModel {

    public final MotorRepository repository;

    /**
     * orderDetail is this same object typed as LiveData, so observers read it without being able
     * to set values.
     */
    public final MutableLiveData<ApiResult<MotorOrderDetailResponse>> orderDetailResult = new MutableLiveData<>();
    public LiveData<ApiResult<MotorOrderDetailResponse>> orderDetail = orderDetailResult;

    public MutableLiveData<ApiResult<String>> invoiceResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> invoice = invoiceResult;

    public MotorOrderViewModel(MotorRepository repository) {
        this.repository = repository;
    }

    public void loadOrderDetail(String orderId) {
        Disposable disposable = repository.getOrderDetail(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    orderDetailResult.setValue(new ApiResult<>(0, "", result));
                }, throwable -> {
                    orderDetailResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);
    }

    /**
     * type is not used here; it is passed unchanged to downloadInvoice.
     */
    public void loadInvoice(String orderId, int type) {

        Disposable disposable = repository.getInvoiceInfo(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A null info result stops here and posts nothing, so observers of invoice get
                    // no result for that request.
                    if (result != null) {
                        // The id of the fetched invoice info is passed in the order number
                        // position.
                        downloadInvoice(type, result.getPayPrice(), result.getOperatorName(),
                                result.getPlateNumber(), result.getPlateColor(), result.getStreetName(), result.getId(),
                                result.getPayTypeStr(), result.getBankAccount(), result.getChargeTime(), result.getPosAccount(), result.getContent(),
                                result.getStreetId(), result.getThirdOrderId());
                    }
                }, throwable -> {
                    invoiceResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);

    }

    /**
     * Can also be called directly with the fields; a failure in either step posts -1 to invoice.
     */
    public void downloadInvoice(int type, String payPrice, String operatorName,
                                String plateNumber, int plateColor, String streetName, String orderNumber, String payTypeStr, String bankAccount,
                                String chargeTime, String posAccount, String content, String streetId, String thirdOrderId) {

        Disposable disposable = repository.downloadOrderInvoice(type, payPrice, operatorName,
                plateNumber, plateColor, streetName, orderNumber, payTypeStr, bankAccount,
                chargeTime, posAccount, content, streetId, thirdOrderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    invoiceResult.setValue(new ApiResult<>(0, "", result));
                }, throwable -> {
                    invoiceResult.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);

    }

}
