/*
 * Pages help records, loads the help-type list and submits the solution for one help record,
 * posting each result as ApiResult LiveData on the main thread. loadPlatePage keeps pagingKey
 * between calls. A refresh clears it, and each successful page stores the response message as the
 * next key, with an empty message marking the last page. The other two calls are one-shot and
 * write to their own LiveData. All subscriptions are added to the inherited compositeDisposable.
 */
package app.plate.viewmodel;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.data.remote.PosRemoteRepository2;
import app.parking.data.ApiResult;
import app.parking.data.HelpRecord;
import app.parking.data.ListResponse;
import app.parking.data.ReasonItem;
import app.base.BaseViewModel;

import java.util.List;

public class PlateViewModel extends BaseViewModel {

    public MutableLiveData<ApiResult<ListResponse<HelpRecord>>> pageData = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<HelpRecord>>> pageLive = pageData;

    public MutableLiveData<ApiResult<String>> actionData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> actionLive = actionData;

    public MutableLiveData<ApiResult<List<ReasonItem>>> listData = new MutableLiveData<>();
    /**
     * Receives the list from fetchHelpTypes; it is the same object as listData.
     */
    public LiveData<ApiResult<List<ReasonItem>>> vehicleTypesLive = listData;

    /**
     * Read and written only by loadPlatePage.
     */
    public String pagingKey;

    public PlateViewModel(PosRemoteRepository2 plateRepository) {
        // No repository is passed to the superclass; every request here uses plateRepository.
        this.plateRepository = plateRepository;
    }

    public final PosRemoteRepository2 plateRepository;

    public void loadPlatePage(boolean isRefresh,boolean status) {

        if (isRefresh) {
            pagingKey = null;
        }

        // status and the current key are passed as given. A call without refresh sends whatever
        // pagingKey holds, which is null only after construction or a refresh.
        Disposable disposable = plateRepository.fetchHelpList(status,pagingKey)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            pagingKey = result.getMessage();
                            List<HelpRecord> list = result.getItems();
                            boolean isLastPage = result.isMessageEmpty();
                            ListResponse<HelpRecord> listResponse = new ListResponse<>(isLastPage, list);
                            pageData.setValue(new ApiResult<>(0, "", listResponse));

                        },
                        throwable -> {
                            // pagingKey is not touched on failure, so the next non-refresh call
                            // retries the same page.
                            pageData.setValue(new ApiResult<>(-1, throwable.getMessage(), null));
                        }

                );

        compositeDisposable.add(disposable);

    }

    public void fetchHelpTypes() {

        // Uses the fixed key helpType. Nothing is cached, so each call repeats the request.
        Disposable disposable = plateRepository.fetchConstantList("helpType")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            listData.setValue(new ApiResult<>(0, "", list));
                        },
                        throwable -> {
                            listData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                        }
                );

        compositeDisposable.add(disposable);

    }

    public void submitPlate(String helpId, String carNo, String remark) {

        Disposable disposable = plateRepository.solveHelp(helpId, carNo, remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {

                            // Success posts code 0 with an empty message and no payload, since
                            // solveHelp completes without a value.
                            actionData.setValue(new ApiResult<>(0, ""));
                        },
                        throwable -> {
                            actionData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                        }

                );

        compositeDisposable.add(disposable);

    }
}
