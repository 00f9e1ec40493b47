/*
 * Loads a paged, searchable record list and submits a per-record request, each published as
 * ApiResult LiveData. Paging state lives in nextPageToken: loadRecords(true, ...) restarts from
 * the first page, and each successful response stores the token for the next call.
 */
package app.parking.record;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;
import app.data.remote.TaskService;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;
import app.parking.data.OrderInfo;
import app.parking.data.TaskResult;

public class ParkRecordViewModel extends BaseViewModel {

    public final TaskService repository;

    public MutableLiveData<ApiResult<ListResponse<OrderInfo>>> recordsSource = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<OrderInfo>>> records = recordsSource;

    public MutableLiveData<ApiResult<TaskResult>> submitSource = new MutableLiveData<>();
    public LiveData<ApiResult<TaskResult>> submitResult = submitSource;

    /**
     * null asks for the first page. After a success it holds the response's token; for example, a
     * first page that answers with token T makes the next loadRecords(false, ...) send T.
     */
    public String nextPageToken;


    public ParkRecordViewModel(TaskService repository) {
        super();
        this.repository = repository;
    }

    public void loadRecords(boolean init, String search) {
        // The search string is not stored, so callers must pass the same one on each follow-up
        // page.
        if (init) {
            nextPageToken = null;
        }
        Disposable disposable = repository.getDeviceImageList(search, nextPageToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The token advances only on success. A failed page leaves it unchanged, so a
                    // retry asks for the same page.
                    nextPageToken = list.getNextPageToken();
                    ListResponse<OrderInfo> response = new ListResponse<>(list.isMessageEmpty(), list.getList());
                    recordsSource.setValue(new ApiResult<>(0, "", response));
                }, throwable -> recordsSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void cancelRecord(String requestId) {
        // Calls forwardTask and reports through submitSource with the no-data success result.
        Disposable disposable = repository.forwardTask(requestId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> submitSource.setValue(new ApiResult<>()),
                        throwable -> submitSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

}
