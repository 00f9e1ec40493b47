/*
 * Loads a combined order and its image list for one order number, and publishes each outcome as an
 * ApiResult through LiveData. Each request goes through the inherited orderRepository and switches
 * to the main thread. It then writes code 0 with the payload, or code -1 with the error message,
 * into its own MutableLiveData. The subscription is added to the inherited compositeDisposable.
 * The two loads are independent, may run in any order, and never write to each other's LiveData.
 */
package app.combine.viewmodel;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.OrderImage;
import app.BaseViewModel;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.CombineOrderResponse;

public class CombineOrderViewModel extends BaseViewModel {

    public MutableLiveData<ApiResult<CombineOrderResponse>> combineOrderData = new MutableLiveData<>();
    /**
     * Read-only view of the same instance as combineOrderData. Both fields are public and not
     * final, so reassigning combineOrderData would leave observers of this field on the old
     * object.
     */
    public LiveData<ApiResult<CombineOrderResponse>> combineOrderLive = combineOrderData;

    public MutableLiveData<ApiResult<List<OrderImage>>> itemListData = new MutableLiveData<>();
    public LiveData<ApiResult<List<OrderImage>>> itemListLive = itemListData;


    public CombineOrderViewModel(OrderRepository repository) {
        super(repository);
    }

    public void fetchCombineOrder(String orderNo) {

        // observeOn has to come before subscribe because LiveData.setValue may only be called on
        // the main thread, and both callbacks below call it.
        Disposable disposable = orderRepository.fetchCombineOrder(orderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        combineOrderResponse -> {

                            combineOrderData.setValue(new ApiResult<>(0, "", combineOrderResponse));

                        },
                        throwable -> {
                            // The two-argument form carries no payload, so observers must check
                            // the code before reading one.
                            combineOrderData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                        }

                );

        compositeDisposable.add(disposable);



    }

    /**
     * Reloads the combined order (the screen's refresh); the result goes to combineOrderData.
     */
    public void processCombineOrder(String orderNo) {
        fetchCombineOrder(orderNo);
    }

    public void fetchItemList(String orderNo) {

        // Same pattern as fetchCombineOrder, but it writes to itemListData, so the image list and
        // the order can be observed separately.
        Disposable disposable = orderRepository.fetchOrderImages(orderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            itemListData.setValue(new ApiResult<>(0, "", list));
                        },
                        throwable -> {
                            itemListData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                        }

                );

        compositeDisposable.add(disposable);
    }

}
