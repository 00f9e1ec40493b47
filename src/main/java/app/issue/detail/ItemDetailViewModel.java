/*
 * Loads one parking issue's detail through the repository and publishes the outcome as an
 * ApiResult on resultData, which observers read through result.
 */
package app.issue.detail;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.ParkingRepository;
import app.parking.data.ApiResult;
import app.parking.data.ItemDetail;

public class ItemDetailViewModel extends BaseViewModel {

    public final ParkingRepository repository;

    public final MutableLiveData<ApiResult<ItemDetail>> resultData = new MutableLiveData<>();
    public LiveData<ApiResult<ItemDetail>> result = resultData;

    public ItemDetailViewModel(ParkingRepository repository) {
        this.repository = repository;
    }

    /**
     * Results arrive on the main thread. Success sets code 0, an empty message and the detail;
     * failure sets code -1, the error message and null data. Each call adds its own subscription
     * to compositeDisposable.
     */
    public void loadItem(String issueId) {
        final Disposable d = repository
                .fetchParkingIssueDetail(issueId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> resultData.setValue(new ApiResult<>(0, "", data)),
                        throwable -> resultData.setValue(new ApiResult<>(-1, throwable.getMessage(), null)));
        compositeDisposable.add(d);
    }
}
