/*
 * Fills one coupon list, couponListResult, from three sources. Two come from PosRemoteRepository:
 * a paged coupon search and a paged client detail list filtered by plate, status and keyword. The
 * third is a single lot list of distributed coupons from OrderRepository. All three write the same
 * LiveData and share the nextId cursor, so whichever request finishes last decides what observers
 * see. Results arrive on the main thread as code 0 with a ListResponse, or as -1 with the error
 * message.
 */
package app.viewmodel.pass;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;

import app.data.remote.OrderRepository;
import app.data.remote.PosRemoteRepository;
import app.parking.data.ApiResult;
import app.parking.data.Coupon;
import app.parking.data.ListResponse;

import java.util.List;

public class RecordViewModel extends BaseViewModel {

    public final PosRemoteRepository recordRepository;
    public final OrderRepository detailRepository;

    public MutableLiveData<ApiResult<ListResponse<Coupon>>> recordsResultData = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<Coupon>>> couponListResult = recordsResultData;
    public String nextId;

    public RecordViewModel(PosRemoteRepository recordRepository, OrderRepository detailRepository) {
        this.recordRepository = recordRepository;
        this.detailRepository = detailRepository;
    }

    public void loadCoupons(boolean refresh, String keyword) {
        // refresh=true resets the shared cursor to fetch the first page. false continues from
        // whichever loader set nextId last.
        if (refresh) {
            nextId = null;
        }
        Disposable disposable = recordRepository.getCouponList(keyword, nextId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            // Updated only on success, so a failed call leaves the cursor
                            // unchanged and a retry asks for the same page.
                            nextId = result.getNextId();
                            List<Coupon> list = result.getList();
                            boolean hasMore = result.isMessageEmpty();
                            recordsResultData.setValue(new ApiResult<>(0, "", new ListResponse(hasMore, list)));
                        },
                        throwable -> recordsResultData.setValue(new ApiResult<>(-1, throwable.getMessage(), null)));
        compositeDisposable.add(disposable);
    }

    public void loadOrderCoupons(String keyword, String name) {
        Disposable disposable = detailRepository.distributeCoupon(keyword, name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            // This source is not paged. The cursor is cleared, hasMore is set to
                            // true for every result, and the list comes from getLots.
                            nextId = null;
                            List<Coupon> list = result.getLots();
                            boolean hasMore = true;
                            recordsResultData.setValue(new ApiResult<>(0, "", new ListResponse(hasMore, list)));
                        },
                        throwable -> recordsResultData.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    /**
     * Shares nextId with loadCoupons. Pass refresh=true when switching queries or filters so the
     * first page is requested.
     */
    public void loadStreetCoupons(boolean refresh, String carPlate, String status, String keyword) {
        if (refresh) {
            nextId = null;
        }
        // The shared cursor gives the page position. For example, if loadCoupons last stored
        // cursor "c1", calling loadStreetCoupons(false, ...) sends "c1" with the new filters.
        Disposable disposable = recordRepository.getClientListDetail(carPlate, status, keyword, nextId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            nextId = result.getNextId();
                            List<Coupon> list = result.getList();
                            boolean hasMore = result.isMessageEmpty();
                            recordsResultData.setValue(new ApiResult<>(0, "", new ListResponse(hasMore, list)));
                        },
                        throwable -> recordsResultData.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }
}
