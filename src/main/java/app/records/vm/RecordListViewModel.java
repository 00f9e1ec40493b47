/*
 * Loads pages of records through fetchBreakOrderList using a cursor kept between calls. Each
 * success publishes only that page's list with a more-flag, and each failure publishes code -1
 * with the error message.
 */
package app.records.vm;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.data.remote.OrderRepository;
import app.parking.data.ListResponse;
import app.parking.data.ApiResult;
import app.parking.data.VehicleInfo2;
import g.a.a.a.base.BaseViewModel;

import java.util.List;

public class RecordListViewModel extends BaseViewModel {
    public final OrderRepository repository;
    public String cursor;

    public final MutableLiveData<ApiResult<ListResponse<VehicleInfo2>>> results = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<VehicleInfo2>>> liveResults = results;

    public RecordListViewModel(OrderRepository repository) {
        this.repository = repository;
    }

    public void loadPage(boolean restart, String userId) {
        if (restart) {
            // A null cursor requests the first page. Otherwise the cursor saved by the last
            // success is sent.
            cursor = null;
        }
        Disposable disposable = repository.fetchBreakOrderList(cursor, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cur -> {
                    // The cursor is stored before publishing so that the next loadPage(false)
                    // continues after this page. On error the cursor is left unchanged, so the
                    // same page can be requested again.
                    cursor = cur.getCursor();
                    List<VehicleInfo2> vehicles = cur.getList();
                    // The more-flag is taken from isMessageEmpty as returned.
                    boolean hasmore = cur.isMessageEmpty();
                    results.setValue(new ApiResult<>(0, "", new ListResponse<>(hasmore, vehicles)));
                }, err -> {
                    results.setValue(new ApiResult<>(-1, err.getMessage()));
                });
        compositeDisposable.add(disposable);
    }
}
