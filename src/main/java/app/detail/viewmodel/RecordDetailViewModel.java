package app.detail.viewmodel;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.PaymentDetail;
import app.base.BaseViewModel;

/**
 * Loads the payment detail of one record into resultData, which is read through resultLive.
 */
public class RecordDetailViewModel extends BaseViewModel {


    public o<ApiResult<PaymentDetail>> resultData = new o<>();
    public LiveData<ApiResult<PaymentDetail>> resultLive = resultData;

    public RecordDetailViewModel(OrderRepository resourceRepository) {
        this.resourceRepository = resourceRepository;
    }

    public final OrderRepository resourceRepository;

    public void fetchRecordDetail(String serialNo) {


        b_2 disposable = resourceRepository.fetchPaymentDetails(serialNo)
                .a(a_2.a())
                .a(
                        paymentDetail -> {
                            resultData.b(new ApiResult<>(0, "", paymentDetail));
                        },
                        throwable -> {
                            // Uses the two-argument form: code -1 and the throwable's message,
                            // which may be null, with no payload.
                            resultData.b(new ApiResult<>(-1, throwable.getMessage()));
                        }

                );


        compositeDisposable.c(disposable);

    }


}
