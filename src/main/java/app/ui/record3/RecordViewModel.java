/*
 * Fetches one detail record by id from the TaskService and posts it to recordData. Success posts
 * code 0 and failure posts -1 with the error message, delivered on the main thread so
 * LiveData.setValue can be used. Nothing is cached: each loadRecord call sends a new request and
 * overwrites the previous value.
 */
package app.ui.record3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.TaskService;
import app.parking.data.ApiResult;
import app.parking.data.CarRecord;

public class RecordViewModel extends BaseViewModel {

    public final TaskService repository;

    public final MutableLiveData<ApiResult<CarRecord>> recordData = new MutableLiveData<>();
    public LiveData<ApiResult<CarRecord>> recordLiveData = recordData;

    public RecordViewModel(TaskService repository) {
        this.repository = repository;
    }

    public void loadRecord(String id) {
        Disposable disposable = repository.getMistakeDetail(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> recordData.setValue(new ApiResult<>(0,"", result)),
                        t -> recordData.setValue(new ApiResult<>(-1, t.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

}
