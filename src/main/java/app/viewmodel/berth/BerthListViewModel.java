/*
 * Loads berth data for a berth id through the order repository and publishes it on berths as an
 * ApiResult. Success is code 0 with the list, and failure is code -1 with the error message.
 */
package app.viewmodel.berth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.BerthDataResponse;

public class BerthListViewModel extends BaseViewModel {

    public OrderRepository parkingRepository;

    public MutableLiveData<ApiResult<List<BerthDataResponse>>> berthsSource = new MutableLiveData<>();
    public LiveData<ApiResult<List<BerthDataResponse>>> berths = berthsSource;

    public BerthListViewModel(OrderRepository parkingRepository) {
        this.parkingRepository = parkingRepository;
    }

    /**
     * Results move to the main thread because LiveData.setValue must run there. The subscription
     * joins compositeDisposable, and each call starts a new request without cancelling an earlier
     * one.
     */
    public void loadBerths(String berthId) {
        Disposable disposable = parkingRepository.fetchBerthDataList(berthId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> berthsSource.setValue(new ApiResult<>(0, "", result)),
                        error -> berthsSource.setValue(new ApiResult<>(-1, error.getMessage(), null)));

        compositeDisposable.add(disposable);
    }
}
