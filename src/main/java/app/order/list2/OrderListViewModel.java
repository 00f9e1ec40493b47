/*
 * Backs an order list screen with two independent loads. loadPage fetches cursor-paged
 * MotorOrderData filtered by lot, start and end times, status and keyword, and keeps the server's
 * cursor in nextId between calls. loadList fetches every AbnormalType entry from getAllStreetList
 * for use as a filter list. Each load posts an ApiResult to its own LiveData on the main thread,
 * either 0 with data or -1 with the throwable's message, and adds its subscription to
 * compositeDisposable.
 */
package app.order.list2;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;

import app.data.remote.MotorRepository;
import app.data.remote.ParkingRepository;
import app.parking.data.AbnormalType;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;
import app.parking.data.MotorOrderData;

import java.util.List;

public class OrderListViewModel extends BaseViewModel {

    public final MotorRepository repository;
    public final ParkingRepository listRepository;

    public final MutableLiveData<ApiResult<ListResponse<MotorOrderData>>> pageResultData = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<MotorOrderData>>> pageResult = pageResultData;

    public MutableLiveData<ApiResult<List<AbnormalType>>> listResultData = new MutableLiveData<>();
    public LiveData<ApiResult<List<AbnormalType>>> listResult = listResultData;
    public String nextId;

    public OrderListViewModel(MotorRepository repository, ParkingRepository listRepository) {
        this.repository = repository;
        this.listRepository = listRepository;
    }

    public void loadPage(boolean refresh, String lot, String start, String end, Integer status, String keyword) {
        // refresh=true drops the cursor, so getOrderList gets null and returns the first page.
        // false asks for the page after the last successful one.
        if (refresh) {
            nextId = null;
        }
        Disposable disposable = repository.getOrderList(lot, start, end, status, keyword, nextId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            // Set only on success and before publishing. A failed call keeps the
                            // old cursor, and an observer that requests more inside onChanged
                            // already sends the new one.
                            nextId = result.getNextId();
                            List<MotorOrderData> list = result.getList();
                            boolean hasMore = result.isMessageEmpty();
                            pageResultData.setValue(new ApiResult<>(0, "", new ListResponse(hasMore, list)));
                        },
                        throwable -> pageResultData.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void loadList() {
        // Not paged: each call fetches the whole list and never touches nextId.
        Disposable disposable = listRepository.getAllStreetList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                            listResultData.setValue(new ApiResult<>(0, "", list));
                        },
                        throwable -> listResultData.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }
}
