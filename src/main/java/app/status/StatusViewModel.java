/*
 * Loads parking records from UserRepository.fetchBerthGroups and exposes them through listResult.
 * Each loadItems call starts a new request, and its outcome arrives on the main thread as
 * ApiResult 0 with the list or -1 with the error message. The subscription is added to
 * compositeDisposable.
 */
package app.status;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;

import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.ParkingRecord2;

import java.util.List;

public class StatusViewModel extends BaseViewModel {

    public final UserRepository repository;
    public final MutableLiveData<ApiResult<List<ParkingRecord2>>> listData = new MutableLiveData<>();
    public LiveData<ApiResult<List<ParkingRecord2>>> listResult = listData;

    public StatusViewModel(UserRepository repository) {
        this.repository = repository;
    }

    public void loadItems() {
        Disposable disposable = this.repository.fetchBerthGroups()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> listData.setValue(new ApiResult<>(0, "", list)),
                        throwable -> listData.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }
}
