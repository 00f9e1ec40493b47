/*
 * Fetches two invite resources from the report repository, a QR code response and a string code,
 * and posts each on its own LiveData as an ApiResult. Both loaders follow the same path: they
 * observe on the main thread, wrap success as code 0 with an empty message, wrap failure as code
 * -1 with the error message, and register the subscription with compositeDisposable.
 */
package app.viewmodel.invite;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.ReportRepository;
import app.parking.data.ApiResult;

import net.valvoro.parking.pos.network.model.responses.InviteQrcodeResponse;

public class InviteViewModel extends BaseViewModel {
    public ReportRepository inviteRepository;

    public MutableLiveData<ApiResult<InviteQrcodeResponse>> qrcodeSource = new MutableLiveData<>();
    public LiveData<ApiResult<InviteQrcodeResponse>> qrcode = qrcodeSource;

    public MutableLiveData<ApiResult<String>> codeSource = new MutableLiveData<>();
    public LiveData<ApiResult<String>> code = codeSource;

    public InviteViewModel(ReportRepository inviteRepository) {
        this.inviteRepository = inviteRepository;
    }

    public void loadInviteQrcode() {
        Disposable disposable = inviteRepository.getInviteQrcode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> qrcodeSource.setValue(new ApiResult<>(0, "", result)),
                        error -> qrcodeSource.setValue(new ApiResult<>(-1, error.getMessage(), null)));

        compositeDisposable.add(disposable);
    }

    /**
     * Data comes from downloadMonthCardBuyInvoice. The failure result uses the two-argument
     * ApiResult constructor, whereas loadInviteQrcode passes an explicit null.
     */
    public void loadInviteCode() {
        Disposable disposable = inviteRepository.downloadMonthCardBuyInvoice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> codeSource.setValue(new ApiResult<>(0, "", result)),
                        error -> codeSource.setValue(new ApiResult<>(-1, error.getMessage())));

        compositeDisposable.add(disposable);
    }
}
