/*
 * Wraps four OrderRepository calls, each publishing an ApiResult to its own LiveData on the main
 * thread. verify posts the PromotionGroup for a plate, coupon and isCsi flag. requestTicket posts
 * the path of the downloaded receipt image. updateOrderStatus and onPrinted post an empty
 * ApiResult when they complete. Failures post code -1 with the throwable's message. The repository
 * comes from the RepositoryViewModel constructor, and every subscription is added to
 * compositeDisposable.
 */
package app.verify;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.RepositoryViewModel;

import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.PromotionGroup;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

public class VerifyViewModel extends RepositoryViewModel {

    /**
     * Holds verify's latest outcome; each call overwrites the previous value.
     */
    public final MutableLiveData<ApiResult<PromotionGroup>> resultData = new MutableLiveData<>();
    public LiveData<ApiResult<PromotionGroup>> result = resultData;

    public VerifyViewModel(OrderRepository repository) {
        super(repository);
    }

    public void verify(String carPlate, String coupon, String isCsi) {
        Disposable disposable = this.repository.fetchPromotionList(carPlate, coupon, isCsi)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            resultData.setValue(new ApiResult<>(0, "", result));
                        },
                        throwable -> resultData.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    /**
     * Declared after verify, but like every field initializer it runs during construction, so all
     * these LiveData fields exist before any request starts.
     */
    public final MutableLiveData<ApiResult<String>> ticketData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> ticketLiveData = ticketData;
    public final MutableLiveData<ApiResult<List<InvoiceTextResponse>>> ticketListData = new MutableLiveData<>();
    public LiveData<ApiResult<List<InvoiceTextResponse>>> ticketListLiveData = ticketListData;
    public final MutableLiveData<ApiResult<Object>> printStatusData = new MutableLiveData<>();
    public LiveData<ApiResult<Object>> printStatusLiveData = printStatusData;
    public final MutableLiveData<ApiResult<Object>> orderStatusData = new MutableLiveData<>();
    public LiveData<ApiResult<Object>> orderStatusLiveData = orderStatusData;

    /**
     * The order's receipt, downloaded as an image; its path goes to ticketLiveData.
     */
    public void requestTicket(String orderId, String plateNumber, int sourceType, int plateColor, String parkplaceCode, String streetId) {
        Disposable disposable = this.repository.downloadOrderInvoice(orderId, plateNumber, sourceType, plateColor, parkplaceCode, streetId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> ticketData.setValue(new ApiResult<>(0, "", path)),
                        throwable -> ticketData.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    /**
     * The success callback takes no value, so success posts new ApiResult() and failure posts -1
     * with the message.
     */
    public void updateOrderStatus(String orderId, String status) {
        Disposable disposable = this.repository.updateOrderStatus(orderId, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> orderStatusData.setValue(new ApiResult<>()),
                        throwable -> orderStatusData.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    /**
     * Called by the screen once an order's receipt has printed: marks it printed on the server.
     */
    public void onPrinted(String orderNo) {
        // Has the same success and failure shape as updateOrderStatus but reports on
        // printStatusLiveData, so the two can be observed separately.
        Disposable disposable = this.repository.printOrder(orderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> printStatusData.setValue(new ApiResult<>()),
                        throwable -> printStatusData.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }
}
