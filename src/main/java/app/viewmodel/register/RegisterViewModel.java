/*
 * Loads a paged statistics list from the report repository for a date, level and oper filter, and
 * publishes each page on result.
 */
package app.viewmodel.register;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.ReportRepository;
import app.parking.data.ApiResult;
import app.parking.data.ItemPage;
import app.parking.data.ListResponse;

import java.util.List;

public class RegisterViewModel extends BaseViewModel {
    public ReportRepository userRepository;
    /**
     * Paging token, where null means the first page. It is replaced by the reply message after
     * every success and stays unchanged after a failure.
     */
    public String token;

    public MutableLiveData<ApiResult<ListResponse<ItemPage>>> resultSource = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<ItemPage>>> result = resultSource;

    public RegisterViewModel(ReportRepository userRepository) {
        this.userRepository = userRepository;
    }

    public void register(boolean refresh, String statDate, String level, String oper) {
        // Passing refresh true discards the token, so the request goes out with null and the list
        // restarts.
        if (refresh) {
            token = null;
        }

        Disposable disposable = userRepository.getPopularizeStatList(statDate, level, oper, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    token = result.getMessage();
                    List<ItemPage> reportList = result.getItems();
                    boolean isEmpty = result.isMessageEmpty();
                    // isEmpty, taken from the reply message, goes in as the first ListResponse
                    // argument next to the items. A failure instead emits code -1 with null data.
                    resultSource.setValue(new ApiResult(0, "", new ListResponse(isEmpty, reportList)));
                }, error -> {
                    resultSource.setValue(new ApiResult(-1, error.getMessage(), null));
                });

        compositeDisposable.add(disposable);
    }

}
