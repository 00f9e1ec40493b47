/*
 * Runs two account requests, a code check and a password change, through the shared account
 * repository and reports each outcome on its own LiveData. Each request is observed on the main
 * thread and turned into an ApiResult: an empty one on success, or code -1 with the error message
 * on failure. Its subscription is then added to the inherited compositeDisposable.
 */
package app.viewmodel.account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.PosRemoteRepository;
import app.parking.data.AccountInfo;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;

public class AccountViewModel extends BaseViewModel {
    public final PosRemoteRepository accountRepository;

    // 通过手机验证码校验手机号
    public MutableLiveData<ApiResult<ListResponse<AccountInfo>>> verifySource = new MutableLiveData<>();
    /**
     * Same object as verifySource, exposed with a read-only type; observers see whatever is set on
     * the source.
     */
    public LiveData<ApiResult<ListResponse<AccountInfo>>> verifyResult = verifySource;
    // 修改账号的登录密码
    public MutableLiveData<ApiResult<ListResponse<AccountInfo>>> passwordSource = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<AccountInfo>>> passwordResult = passwordSource;


    public AccountViewModel(PosRemoteRepository accountRepository) {
        this.accountRepository = accountRepository;
    }

    /**
     * Passes code straight to getPhoneCode. The success callback takes no value, so success is
     * reported as a bare ApiResult.
     */
    public void verifyAccount(String code) {
        Disposable disposable = accountRepository.getPhoneCode(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> verifySource.setValue(new ApiResult<>()),
                        error -> verifySource.setValue(new ApiResult<>(-1, error.getMessage(), null)));

        compositeDisposable.add(disposable);
    }

    public void changePassword(String code, String password) {
        Disposable disposable = accountRepository.bindUser(code, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> passwordSource.setValue(new ApiResult<>()),
                        error -> passwordSource.setValue(new ApiResult<>(-1, error.getMessage(), null)));

        compositeDisposable.add(disposable);
    }


}
