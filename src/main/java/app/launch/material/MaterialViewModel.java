/*
 * Loads two kinds of UserInfo lists from the POS repository and publishes both into the single
 * materials LiveData on the main thread, as code 0 with the list or -1 with the exception message.
 */
package app.launch.material;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.PosRemoteRepository2;
import app.parking.data.UserInfo;
import app.parking.data.ListResponse;
import app.parking.data.ApiResult;

public class MaterialViewModel extends BaseViewModel {

    public final PosRemoteRepository2 repository;

    public final MutableLiveData<ApiResult<ListResponse<UserInfo>>> materials = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<UserInfo>>> noticeListResult = materials;

    public MaterialViewModel(PosRemoteRepository2 repository) {
        this.repository = repository;
    }

    public void loadNotices(Integer type) {
        Disposable disposable = repository.fetchArrearNoticeList(type).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // Here the first ListResponse argument is the constant true, where the paged loaders
            // pass the response's isMessageEmpty(). type is forwarded as given, including null.
            materials.setValue(new ApiResult<>(0, "", new ListResponse<>(true, result)));
        }, (e) -> {
            materials.setValue(new ApiResult<>(-1, e.getMessage()));
        });
        compositeDisposable.add(disposable);
    }

    public void loadMyNotices() {
        // Writes the same LiveData as loadNotices, so an observer sees whichever reply arrives
        // last and cannot tell the two apart.
        Disposable disposable = repository.fetchMyUpload().observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            materials.setValue(new ApiResult<>(0, "", new ListResponse<>(true, result)));
        }, (e) -> {
            materials.setValue(new ApiResult<>(-1, e.getMessage()));
        });
        compositeDisposable.add(disposable);
    }
}
