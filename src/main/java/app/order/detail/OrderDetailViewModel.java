package app.order.detail;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.Order;
import app.RepositoryViewModel;

/**
 * repository comes from RepositoryViewModel. This class adds only the detail result.
 */
public class OrderDetailViewModel extends RepositoryViewModel {
    public o<ApiResult<Order>> detailResult = new o<>();
    public LiveData<ApiResult<Order>> detailLiveData = detailResult;

    public OrderDetailViewModel(OrderRepository repository){
        super(repository);
    }

    public void loadDetail(String orderId) {
        b_2 disposable = this.repository.fetchPosPayDetail(orderId)
                .a(a_2.a())
                .a(order -> {
                    detailResult.b(new ApiResult<>(0, "", order));
                }, throwable -> {
                    // On failure the code is -1 and the message comes from throwable.getMessage(),
                    // which Throwable allows to be null.
                    detailResult.b(new ApiResult(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);
    }
}
