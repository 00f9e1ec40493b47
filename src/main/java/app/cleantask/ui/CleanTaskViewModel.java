/*
 * Fetches pages of cleaning tasks for a tab from the repository, using the lastId cursor to go on
 * from the previous page. The result is posted on the main thread to dataLive, which the screen
 * reads through dataList.
 */
package app.cleantask.ui;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.parking.pos.client.base.BaseViewModel;
import app.data.remote.CleanTaskRepository;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.CleanTaskResponse;

public class CleanTaskViewModel extends BaseViewModel {
    public CleanTaskRepository taskService;

    public CleanTaskViewModel(CleanTaskRepository taskService) {
        this.taskService = taskService;
    }

    public MutableLiveData<ApiResult<ListResponse<CleanTaskResponse>>> dataLive = new MutableLiveData<>();

    public LiveData<ApiResult<ListResponse<CleanTaskResponse>>> dataList = dataLive;

    /**
     * Paging cursor: null asks for the first page, and each successful response replaces it with
     * the id it returns.
     */
    public String lastId;

    public void loadTasks(boolean isRefresh, int currentTab) {
        // A refresh drops the cursor so the request starts from the first page.
        if(isRefresh){
            lastId = null;
        }
        Disposable d =  taskService.getCleanTaskList(currentTab, lastId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    lastId = response.getLastId();
                    List<CleanTaskResponse> list = response.getItems();
                    boolean success = response.isSuccess();
                    // Code 0 with an empty message wraps the response's success flag and item
                    // list.
                    dataLive.setValue( new ApiResult<>(0, "", new ListResponse<>(success, list)));
                }, throwable -> {
                    // Failures carry code -1 and null data; observers check the code before they
                    // read data.
                    dataLive.setValue( new ApiResult<>(-1, throwable.getMessage(), null));
                });
        // Each subscription is kept in the compositeDisposable inherited from BaseViewModel.
        compositeDisposable.add(d);
    }
}
