package app;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.pos.core.BaseViewModel;

/**
 * Order view-model base. A screen that printed an order reports it through onPrinted, which marks
 * the order as printed on the server; the outcome goes to printStatus (code 0, or -1 with the
 * error's message).
 */
public class OrderViewModel extends BaseViewModel {

    public final OrderRepository orderRepository;
    public final MutableLiveData<ApiResult<Object>> printStatus = new MutableLiveData<>();

    public OrderViewModel(OrderRepository orderRepository) {
        this.orderRepository = orderRepository;
    }

    @Override
    public void onPrinted(String orderNo) {
        compositeDisposable.add(orderRepository.printOrder(orderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> printStatus.postValue(new ApiResult<>()),
                        e -> printStatus.postValue(new ApiResult<>(-1, e.getMessage()))));
    }
}
