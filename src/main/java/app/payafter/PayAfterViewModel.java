/*
 * Loads pay-after orders ten at a time for PayAfterFragment, keeping the server's paging cursor
 * between calls and publishing each page or error to pageResult.
 */
package app.payafter;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;

import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;
import app.parking.data.ParkingOrder;
import app.parking.data.ListResult;

import java.util.List;

public class PayAfterViewModel extends BaseViewModel {
    public MutableLiveData<ApiResult<ListResponse<ParkingOrder>>> pageResult =
            new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<ParkingOrder>>> pageLiveData = pageResult;
    public final OrderRepository recordRepo;
    public String cursor;

    public PayAfterViewModel(OrderRepository recordRepo) {
        this.recordRepo = recordRepo;
    }

    /**
     * A refresh ignores cursor and starts from null; otherwise the request continues from the
     * cursor stored by the previous success. The new cursor is saved before setValue, so a
     * load-more started by the observer already uses it.
     */
    public void loadPage(boolean refresh, Integer fee) {
        io.reactivex.Observable<ListResult<ParkingOrder>> observable =
                refresh ? recordRepo.fetchOrderPage(null, null, 10, fee)
                        : recordRepo.fetchOrderPage(null, cursor, 10, fee);
        Disposable disposable = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    cursor = data.getMessage();
                    pageResult.setValue(new ApiResult<>(0, "",
                            new ListResponse<>(data.isMessageEmpty(), data.getItems())));
                }, err -> {
                    // A failure carries null data, and cursor is left unchanged, so a retry
                    // requests the same page.
                    pageResult.setValue(new ApiResult<>(-1, err.getMessage(), null));
                });
        compositeDisposable.add(disposable);
    }
}
