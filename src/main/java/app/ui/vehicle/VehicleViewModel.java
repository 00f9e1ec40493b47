/*
 * Loads a single help detail for a bill number and posts it to detailData, with code 0 and the
 * detail or -1 and the error message.
 */
package app.ui.vehicle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.PosRemoteRepository2;
import app.parking.data.ApiResult;
import app.parking.data.HelpDetail;

public class VehicleViewModel extends BaseViewModel {
    public final PosRemoteRepository2 repository;

    public MutableLiveData<ApiResult<HelpDetail>> detailData = new MutableLiveData<>();
    public LiveData<ApiResult<HelpDetail>> detailLiveData = detailData;

    public VehicleViewModel(PosRemoteRepository2 repository) {
        this.repository = repository;
    }

    public void loadVehicle(String billNo) {
        // Main-thread delivery lets setValue be used. Each call adds another subscription and
        // nothing here orders them, so detailData ends up holding whichever response arrives last.
        Disposable disposable = repository.fetchHelpDetail(billNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> detailData.setValue(new ApiResult<>(0, "", list)),
                        t -> detailData.setValue(new ApiResult<>(-1, t.getMessage()))
                );
        compositeDisposable.add(disposable);
    }
}
