package app.combine.viewmodel;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.OrderImage;
import app.BaseViewModel;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.CombineOrderResponse;

/**
 * Two independent loads for one order. Each writes only its own holder, so one result never
 * replaces the other.
 */
public class CombineOrderViewModel extends BaseViewModel {

    public o<ApiResult<CombineOrderResponse>> combineOrderData = new o<>();
    public LiveData<ApiResult<CombineOrderResponse>> combineOrderLive = combineOrderData;

    public o<ApiResult<List<OrderImage>>> itemListData = new o<>();
    public LiveData<ApiResult<List<OrderImage>>> itemListLive = itemListData;


    public CombineOrderViewModel(OrderRepository repository) {
        super(repository);
    }

    /**
     * The response, or code -1 with the throwable's message, goes to combineOrderData.
     */
    public void fetchCombineOrder(String orderNo) {

        b_2 disposable = orderRepository.fetchCombineOrder(orderNo)
                .a(a_2.a())
                .a(
                        combineOrderResponse -> {

                            combineOrderData.b(new ApiResult<>(0, "", combineOrderResponse));

                        },
                        throwable -> {
                            combineOrderData.b(new ApiResult<>(-1, throwable.getMessage()));
                        }

                );

        compositeDisposable.c(disposable);



    }

    /**
     * The image list for orderNo goes to itemListData. A failure carries code -1 and no list.
     */
    public void fetchItemList(String orderNo) {

        b_2 disposable = orderRepository.fetchOrderImages(orderNo)
                .a(a_2.a())
                .a(
                        list -> {
                            itemListData.b(new ApiResult<>(0, "", list));
                        },
                        throwable -> {
                            itemListData.b(new ApiResult<>(-1, throwable.getMessage()));
                        }

                );

        compositeDisposable.c(disposable);
    }

}
