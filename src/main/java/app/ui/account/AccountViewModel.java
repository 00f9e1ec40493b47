/*
 * Loads one combined order detail and submits an order continuation, posting each outcome as an
 * ApiResult into LiveData the UI observes. Both calls take a repository stream, switch delivery to
 * the Android main thread, map success to code 0 and failure to code -1 with the throwable's
 * message, and keep the subscription in the inherited compositeDisposable.
 */
package app.ui.account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.EntryExitRecord;

public class AccountViewModel extends BaseViewModel {

    public final OrderRepository repository;

    public final MutableLiveData<ApiResult<EntryExitRecord>> resultData = new MutableLiveData<>();
    public LiveData<ApiResult<EntryExitRecord>> resultLiveData = resultData;

    public final MutableLiveData<ApiResult<String>> errorData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> errorLiveData = errorData;

    public AccountViewModel(OrderRepository repository) {
        this.repository = repository;
    }

    public void loadDetail(String id) {
        // Delivery moves to the main thread because LiveData.setValue must be called there. On
        // failure, getMessage() can be null, so the -1 result may carry no text.
        Disposable disposable = repository.fetchCombineOrders(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> resultData.setValue(
                                new ApiResult<>(0, "", result)
                        ),
                        error -> resultData.setValue(
                                new ApiResult<>(-1, error.getMessage())
                        )
                );
        compositeDisposable.add(disposable);
    }

    public void submitRecord(String id, int type, String content, boolean usable) {
        // continueOrder completes without a value, so success posts an ApiResult from the
        // no-argument constructor. Both success and failure are written to errorData.
        Disposable disposable = repository.continueOrder(id, type, content, usable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> errorData.setValue(
                                new ApiResult<>()
                        ),
                        error -> errorData.setValue(
                                new ApiResult<>(-1, error.getMessage())
                        )
                );
        compositeDisposable.add(disposable);
    }

}
