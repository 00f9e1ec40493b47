/*
 * Submits a phone number and vin to the user repository and pages through the returned list using
 * a token kept between calls.
 */
package app.viewmodel.phone;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.InputPhoneResponse;

public class PhoneViewModel extends BaseViewModel {

    public final UserRepository phoneRepository;
    /**
     * Null requests the first page. Each success overwrites the token with the response message,
     * which the next call sends back.
     */
    public String token;

    public final MutableLiveData<ApiResult<ListResponse<InputPhoneResponse>>> resultSource = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<InputPhoneResponse>>> result = resultSource;

    public PhoneViewModel(UserRepository phoneRepository) {
        this.phoneRepository = phoneRepository;
    }

    public void submitPhone(boolean refresh, String phone, String vin) {
        // On failure the token is left unchanged, so calling again with refresh false repeats the
        // same request.
        if (refresh) {
            token = null;
        }

        Disposable disposable = phoneRepository.fetchInputPhoneList(phone, vin, token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    token = result.getMessage();
                    List<InputPhoneResponse> items = result.getItems();
                    boolean isEmpty = result.isMessageEmpty();
                    // For example, refresh true sends token null; a reply message of t1 is stored,
                    // so the next non-refresh call sends t1.
                    resultSource.setValue(new ApiResult(0, "", new ListResponse(isEmpty, items)));
                }, error -> resultSource.setValue(new ApiResult(-1, error.getMessage())));

        compositeDisposable.add(disposable);
    }
}
