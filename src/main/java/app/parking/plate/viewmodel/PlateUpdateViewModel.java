/*
 * Sends a single update request through UserRepository.changePassword and publishes the outcome on
 * result. Success gives code 0 with an empty message; failure gives -1 with the error message.
 */
package app.parking.plate.viewmodel;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;

public class PlateUpdateViewModel extends BaseViewModel {

    public final UserRepository repository;

    public MutableLiveData<ApiResult<String>> resultSource = new MutableLiveData<>();
    public LiveData<ApiResult<String>> result = resultSource;


    public PlateUpdateViewModel(UserRepository repository) {
        super();
        this.repository = repository;
    }

    public void updatePlate(String currentNumber, String processName) {
        // Both arguments go to changePassword in order. The main-thread hop lets the callbacks
        // call setValue.
        Disposable disposable = repository.changePassword(currentNumber, processName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> resultSource.setValue(new ApiResult<>(0, "")),
                        throwable -> resultSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

}
