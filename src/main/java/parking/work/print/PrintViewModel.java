/*
 * Fetches an order's irregular-detail record by order number from the POS remote repository and
 * publishes it as an ApiResult on LiveData: code 0 with the data on success, -1 with the error
 * message on failure. Each subscription is added to the base class's composite disposable.
 */
package parking.work.print;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.PosRemoteRepository2;
import app.parking.data.OrderDetail;
import app.parking.data.ApiResult;

public class PrintViewModel extends BaseViewModel {
    public final PosRemoteRepository2 printRepo;
    public final MutableLiveData<ApiResult<OrderDetail>> printResult = new MutableLiveData<>();
    /**
     * Read-only view of printResult for observers.
     */
    public LiveData<ApiResult<OrderDetail>> result = printResult;

    public PrintViewModel(PosRemoteRepository2 printRepo) {
        this.printRepo = printRepo;
    }

    /**
     * Each call starts its own request; when calls overlap, the one that finishes last sets the
     * value.
     */
    public void print(String orderNo) {
        Disposable disposable = printRepo.fetchIrregularDetail(orderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    this.printResult.postValue(new ApiResult<>(0, "", data));
                }, throwable -> {
                    this.printResult.postValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);
    }
}
