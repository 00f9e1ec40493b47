package app.account;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.base.BaseViewModel;
import app.data.remote.PosRemoteRepository;
import app.parking.data.ListResponse;
import app.parking.data.AccountInfo;
import app.parking.data.ApiResult;

import net.valvoro.parking.pos.network.model.responses.AccountInfoResponse;

/**
 * Holds two independent results: account details go to accountInfo, and the outcome of logout goes
 * to clearResult.
 */
public class AccountViewModel extends BaseViewModel {
    public final PosRemoteRepository repository;

    public o<ApiResult<AccountInfoResponse>> accountInfo = new o<>();
    public LiveData<ApiResult<AccountInfoResponse>> accountInfoLiveData = accountInfo;

    public o<ApiResult<ListResponse<AccountInfo>>> clearResult = new o<>();
    public LiveData<ApiResult<ListResponse<AccountInfo>>> clearLiveData = clearResult;

    public AccountViewModel(PosRemoteRepository repository) {
        this.repository = repository;
    }

    public void loadAccountInfo() {
        b_2 disposable = repository.getAccountInfo()
                .a(a_2.a())
                .a(r -> {
                    accountInfo.b(new ApiResult<>(0, "", r));
                }, throwable -> {
                    accountInfo.b(new ApiResult<>(-1, throwable.getMessage(), null));
                });
        compositeDisposable.c(disposable);
    }

    public void logout() {
        b_2 disposable = repository.unbindUser()
                .a(a_2.a())
                .a(() -> {
                    // unbindUser completes with no value, so success publishes a no-argument
                    // ApiResult. Despite its declared type, no list is passed here, and failure
                    // passes null.
                    clearResult.b(new ApiResult<>());
                }, throwable -> {
                    clearResult.b(new ApiResult<>(-1, throwable.getMessage(), null));
                });
        compositeDisposable.c(disposable);
    }
}
