package app.launch.stock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.OrderRepository;
import app.parking.data.FoulVerifyRecord;
import app.parking.data.ListResponse;
import app.parking.data.ApiResult;

public class StockViewModel extends BaseViewModel {

    public final PosRemoteRepository2 repository;

    // cursor of the next page, null before the first page
    public String cursor;

    public MutableLiveData<ApiResult<ListResponse<FoulVerifyRecord>>> stockResult = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<FoulVerifyRecord>>> stockResultLive = stockResult;

    public MutableLiveData<ApiResult<String>> saveResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> saveResultLive = saveResult;

    public StockViewModel(OrderRepository cuttingRepository,
                          PosRemoteRepository2 repository) {
        this.repository = repository;
    }

    public void loadStock(boolean first, boolean missing) {
        if (first) {
            // The reset happens before the request, so a failed first load still leaves the cursor
            // null and the next call starts over.
            cursor = null;
        }
        // missing is sent with every page. Changing it without first=true continues the old cursor
        // under the new filter.
        Disposable disposable = repository.fetchStock(missing, cursor).a(AndroidSchedulers.mainThread()).
                a(r -> {
                    // Only a successful page advances the cursor.
                    cursor = r.getCursor();
                    stockResult.b(new ApiResult<>(0, "", new ListResponse<>(r.hasMore(), r.getList())));
                }, (e) -> {
                    stockResult.b(new ApiResult<>(-1, e.getMessage(), null));
                });
        compositeDisposable.c(disposable);
    }

    public void saveStock(String imageId, int status, String remark) {
        Disposable disposable = repository.saveStock(imageId, status, remark).a(AndroidSchedulers.mainThread()).a(() -> {
            // Success publishes a no-argument ApiResult, and failure carries -1 with the message,
            // which may be null.
            saveResult.b(new ApiResult<>());
        }, (e) -> {
            saveResult.b(new ApiResult<>(-1, e.getMessage()));
        });
        compositeDisposable.c(disposable);
    }
}
