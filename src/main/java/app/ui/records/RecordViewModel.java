/*
 * Loads parking order records for verification screens and acts on them, reporting each outcome as
 * an ApiResult on a LiveData pair. loadRecords pages through one of two repository lists and keeps
 * the cursor in nextPageToken between calls. The other methods load the two reason lists or submit
 * a single verification or a bulk action, then report completion. Every subscription delivers on
 * the main thread and is held in compositeDisposable.
 */
package app.ui.records;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.parking.data.ListResponse;
import app.parking.data.ParkingDetail;
import app.parking.data.ApiResult;

import java.util.List;

public class RecordViewModel extends BaseViewModel {

    /**
     * The paging cursor starts as null and only loadRecords reads and writes it; a failed load
     * leaves it unchanged, so a retry asks for the same page again.
     */
    public String nextPageToken;

    public final MutableLiveData<ApiResult<ListResponse<ParkingDetail>>> recordsPageResult = new MutableLiveData<>();

    public LiveData<ApiResult<ListResponse<ParkingDetail>>> recordsPageResultLive = recordsPageResult;

    public final MutableLiveData<ApiResult<String>> submitResult = new MutableLiveData<>();

    public LiveData<ApiResult<String>> submitResultLive = submitResult;

    public final MutableLiveData<ApiResult<List<String>>> listResult = new MutableLiveData<>();

    public LiveData<ApiResult<List<String>>> listResultLive = listResult;

    public final MutableLiveData<ApiResult<String>> clearResult = new MutableLiveData<>();

    public LiveData<ApiResult<String>> clearResultLive = clearResult;

    public final MutableLiveData<ApiResult<List<String>>> archiveResult = new MutableLiveData<>();

    public LiveData<ApiResult<List<String>>> archiveResultLive = archiveResult;

    public final OrderRepository recordRepository;

    public RecordViewModel(OrderRepository recordRepository) {
        this.recordRepository = recordRepository;
    }


    public void loadRecords(boolean reset, boolean confirm,
                            Integer radioGroupId, String orderNumber, String clickDate) {
        // reset sends a null token to start from the first page, and otherwise sends the stored
        // cursor; confirm picks fetchNoVerifyList over fetchManualVerifyList, and the page size is
        // fixed at 10. For example, a reset call stores the returned token "t1", and the next
        // non-reset call passes "t1".
        Disposable loadRecords = (reset
                ? confirm
                        ? recordRepository.fetchNoVerifyList(radioGroupId, orderNumber, clickDate, null, 10)
                        : recordRepository.fetchManualVerifyList(radioGroupId, orderNumber, clickDate, null, 10)
                : confirm
                        ? recordRepository.fetchNoVerifyList(radioGroupId, orderNumber, clickDate, nextPageToken, 10)
                        : recordRepository.fetchManualVerifyList(radioGroupId, orderNumber, clickDate, nextPageToken, 10))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    nextPageToken = response.getNextPageToken(); // 拿到下一页
                    List<ParkingDetail> parkingDetails = response.getItems();
                    // The flag handed to ListResponse is taken directly from isMessageEmpty and is
                    // wrapped with this page's items.
                    boolean hasNext = response.isMessageEmpty();
                    recordsPageResult.setValue(new ApiResult(0, "", new ListResponse(hasNext, parkingDetails)));
                }, throwable -> recordsPageResult.setValue(new ApiResult(-1, throwable.getMessage())));
        compositeDisposable.add(loadRecords);
    }

    public void loadRecentItems() {
        // The reason list goes to listResult, while loadArchivedItems sends the no-verify reason
        // list to the separate archiveResult.
        Disposable loadCacheHistory = recordRepository.fetchReasonList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> listResult.setValue(new ApiResult(0, "", list)),
                        throwable -> listResult.setValue(new ApiResult(-1, throwable.getMessage())));
        compositeDisposable.add(loadCacheHistory);
    }

    public void loadArchivedItems() {
        Disposable loadCacheArchive = recordRepository.fetchNoVerifyReasonList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> archiveResult.setValue(new ApiResult(0, "", list)),
                        throwable -> archiveResult.setValue(new ApiResult(-1, throwable.getMessage())));
        compositeDisposable.add(loadCacheArchive);
    }

    public void submitRecord(String orderNumber, String licensePlateNo, String portOrMoveDate,
                             String  radioGroupId, int status, int confirm, String reason) {
        // All seven arguments are passed straight to verifyOperation; completion sends a
        // no-argument ApiResult.
        Disposable uploadVerifyResult = recordRepository.verifyOperation(orderNumber, licensePlateNo, portOrMoveDate, radioGroupId, status, confirm, reason)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> submitResult.setValue(new ApiResult()),
                        throwable -> submitResult.setValue(new ApiResult(-1, throwable.getMessage())));
        compositeDisposable.add(uploadVerifyResult);
    }

    public void removeRecord(String orderNumber) {
        // The order number is sent to submitAllVerify, and completion is reported on clearResult.
        Disposable submitAllVerify = recordRepository.submitAllVerify(orderNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> clearResult.setValue(new ApiResult()),
                        throwable -> clearResult.setValue(new ApiResult(-1, throwable.getMessage())));
        compositeDisposable.add(submitAllVerify);
    }
}
