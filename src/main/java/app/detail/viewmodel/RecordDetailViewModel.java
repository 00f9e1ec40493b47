/*
 * Fetches the payment detail for one serial number and posts it on the main thread to resultData,
 * or posts code -1 with the error message.
 */
package app.detail.viewmodel;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.PaymentDetail;
import app.base.BaseViewModel;

public class RecordDetailViewModel extends BaseViewModel {


    /**
     * Must stay above resultLive: field initializers run in text order, so resultLive would be
     * null if it were declared first.
     */
    public MutableLiveData<ApiResult<PaymentDetail>> resultData = new MutableLiveData<>();
    public LiveData<ApiResult<PaymentDetail>> resultLive = resultData;

    public RecordDetailViewModel(OrderRepository resourceRepository) {
        // No repository is passed to the superclass here; the detail request uses this class's own
        // resourceRepository field.
        this.resourceRepository = resourceRepository;
    }

    public final OrderRepository resourceRepository;

    public void fetchRecordDetail(String serialNo) {


        Disposable disposable = resourceRepository.fetchPaymentDetails(serialNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        paymentDetail -> {
                            resultData.setValue(new ApiResult<>(0, "", paymentDetail));
                        },
                        throwable -> {
                            resultData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                        }

                );


        // Held by the inherited compositeDisposable together with any other request started from
        // this view model.
        compositeDisposable.add(disposable);

    }


}
