/*
 * Sends a blacklist operation for an order through the parking repository and reports the outcome
 * through a LiveData pair. The mutable field is written here, and the read-only field is the same
 * object exposed for observing.
 */
package app.parking.operation;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.ParkingRepository;
import app.parking.data.ApiResult;

public class OperationViewModel extends BaseViewModel {

    public final ParkingRepository repository;

    public OperationViewModel(ParkingRepository repository) {
        this.repository = repository;
    }

    public MutableLiveData<ApiResult<String>> operationData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> operationResult = operationData;

    /**
     * Each call starts an independent request. Success posts a no-argument ApiResult, and failure
     * posts code -1 with the error message.
     */
    public void startOperation(String orderNo, int operation) {
        //黑名单操作
        Disposable d = repository.insertBlackList(orderNo, operation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    operationData.setValue(new ApiResult<>());
                }, e -> {
                    operationData.setValue(new ApiResult<>(-1, e.getMessage()));
                });
        compositeDisposable.add(d);
    }
}
