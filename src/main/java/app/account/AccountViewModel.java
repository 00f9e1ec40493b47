/*
 * Fetches account info and unbinds the user through PosRemoteRepository. Each RxJava result
 * becomes an ApiResult posted on its own LiveData: code 0 on success, or code -1 with the
 * throwable's message on failure. Each request is observed on the main thread, where
 * MutableLiveData.setValue must be called, and its Disposable joins the inherited
 * compositeDisposable.
 */
package app.account;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;
import app.data.remote.PosRemoteRepository;
import app.parking.data.ListResponse;
import app.parking.data.AccountInfo;
import app.parking.data.ApiResult;

import net.valvoro.parking.pos.network.model.responses.AccountInfoResponse;

public class AccountViewModel extends BaseViewModel {
    public final PosRemoteRepository repository;

    public MutableLiveData<ApiResult<AccountInfoResponse>> accountInfo = new MutableLiveData<>();
    /**
     * Same object as accountInfo, typed as read-only LiveData, so observers of either see the same
     * values.
     */
    public LiveData<ApiResult<AccountInfoResponse>> accountInfoLiveData = accountInfo;

    public MutableLiveData<ApiResult<ListResponse<AccountInfo>>> clearResult = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<AccountInfo>>> clearLiveData = clearResult;

    public AccountViewModel(PosRemoteRepository repository) {
        this.repository = repository;
    }

    public void loadAccountInfo() {
        Disposable disposable = repository.getAccountInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    accountInfo.setValue(new ApiResult<>(0, "", r));
                }, throwable -> {
                    accountInfo.setValue(new ApiResult<>(-1, throwable.getMessage(), null));
                });
        // Kept in the composite so that disposing it can cancel a request still in flight.
        compositeDisposable.add(disposable);
    }

    public void logout() {
        Disposable disposable = repository.unbindUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // unbindUser completes with no value, so success posts a no-argument ApiResult
                    // instead of code 0 with data.
                    clearResult.setValue(new ApiResult<>());
                }, throwable -> {
                    clearResult.setValue(new ApiResult<>(-1, throwable.getMessage(), null));
                });
        compositeDisposable.add(disposable);
    }
}
