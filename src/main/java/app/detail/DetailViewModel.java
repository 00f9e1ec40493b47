/*
 * Fetches one forensics detail record by id and publishes the outcome through detailResult.
 * loadDetail subscribes to the repository call and wraps a success as ApiResult code 0 with the
 * record, or a failure as -1 with the throwable's message, then adds the subscription to the
 * inherited compositeDisposable.
 */
package app.detail;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;

import app.data.remote.PosRemoteRepository2;
import app.parking.data.ApiResult;
import app.parking.data.ForensicsDetail;

public class DetailViewModel extends BaseViewModel {

    public final PosRemoteRepository2 repository;
    public MutableLiveData<ApiResult<ForensicsDetail>> detailData = new MutableLiveData<>();
    /**
     * Read-only view of detailData: both fields refer to the same object, so observers see every
     * value set on detailData.
     */
    public LiveData<ApiResult<ForensicsDetail>> detailResult = detailData;

    public DetailViewModel(PosRemoteRepository2 repository) {
        this.repository = repository;
    }

    public void loadDetail(String id) {
        // Delivery is moved to the Android main thread because MutableLiveData.setValue must be
        // called there.
        Disposable disposable = repository.fetchForensicsDetail(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            detailData.setValue(new ApiResult<>(0, "", result));
                        },
                        throwable -> detailData.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }
}
