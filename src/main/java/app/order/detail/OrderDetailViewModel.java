/*
 * Loads one order's detail and downloads its POS payment receipt through the OrderRepository held
 * by RepositoryViewModel, posting each result to its own LiveData. Both requests take the order
 * id. Both are observed on the main thread so setValue runs there, and both register their
 * Disposable with compositeDisposable.
 */
package app.order.detail;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.Order;
import app.RepositoryViewModel;

public class OrderDetailViewModel extends RepositoryViewModel {
    public MutableLiveData<ApiResult<Order>> detailResult = new MutableLiveData<>();
    public LiveData<ApiResult<Order>> detailLiveData = detailResult;

    /**
     * The repository goes to the superclass, which exposes it as this.repository.
     */
    public OrderDetailViewModel(OrderRepository repository){
        super(repository);
    }

    public void loadDetail(String orderId) {
        Disposable disposable = this.repository.fetchPayDetail(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(order -> {
                    detailResult.setValue(new ApiResult<>(0, "", order));
                }, throwable -> {
                    // Raw two-argument ApiResult: code -1 and the error message, with no data
                    // argument.
                    detailResult.setValue(new ApiResult(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);
    }

    public final MutableLiveData<ApiResult<String>> ticketResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> ticketLiveData = ticketResult;

    /**
     * The receipt of the POS payment, downloaded as an image; its path goes to ticketLiveData.
     */
    public void requestTicket(String orderId) {
        // Success posts code 0 with the path string. Failure posts code -1 with the message.
        Disposable disposable = this.repository.downloadPosPayInvoice(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> ticketResult.setValue(new ApiResult<>(0, "", path)),
                        throwable -> ticketResult.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }
}
