/*
 * Pages a list of FoulVerifyRecord entries and saves a check on one record, publishing each
 * outcome as an ApiResult on the main thread. The cursor field links the pages: first = true
 * clears it, each successful reply replaces it, and later calls with first = false send it back.
 * Saving changes neither the cursor nor the list.
 */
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
            cursor = null;
        }
        // missing is forwarded along with the cursor. With first = false and no earlier successful
        // page, the cursor is still null, so the first page is requested.
        Disposable disposable = repository.fetchIllegalList(missing, cursor).observeOn(AndroidSchedulers.mainThread()).
                subscribe(r -> {
                    cursor = r.getCursor();
                    stockResult.setValue(new ApiResult<>(0, "", new ListResponse<>(r.isMessageEmpty(), r.getList())));
                }, (e) -> {
                    stockResult.setValue(new ApiResult<>(-1, e.getMessage(), null));
                });
        compositeDisposable.add(disposable);
    }

    public void saveStock(String imageId, int status, String remark) {
        // imageId, status and remark go to checkIllegal as given; it completes without a value, so
        // success is a no-argument ApiResult.
        Disposable disposable = repository.checkIllegal(imageId, status, remark).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            saveResult.setValue(new ApiResult<>());
        }, (e) -> {
            saveResult.setValue(new ApiResult<>(-1, e.getMessage()));
        });
        compositeDisposable.add(disposable);
    }
}
