/*
 * Fetches one promotion log entry from ReportRepository and publishes the outcome as an ApiResult
 * on LiveData; each loadDetail call subscribes anew and keeps its subscription in the base class's
 * compositeDisposable.
 */
package app.popularize.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.ReportRepository;
import app.parking.data.ApiResult;

import net.valvoro.parking.pos.network.model.responses.PopularizeDetailResponse;

/**
 * One entry of the promotion (integral) log: code 0 with the detail, or -1 with the error's message.
 */
public class PopularizeDetailViewModel extends BaseViewModel {

    public final ReportRepository repository;

    public final MutableLiveData<ApiResult<PopularizeDetailResponse>> detailData = new MutableLiveData<>();
    /**
     * Observers read this view; only the view model writes, through detailData.
     */
    public LiveData<ApiResult<PopularizeDetailResponse>> detailLiveData = detailData;

    public PopularizeDetailViewModel(ReportRepository repository) {
        this.repository = repository;
    }

    public void loadDetail(String id) {
        // observeOn puts both handlers on the main thread, which setValue needs; overlapping calls
        // each set a value, so the last to finish wins.
        Disposable disposable = repository.getPosIntegralLogDetail(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> detailData.setValue(new ApiResult<>(0, "", detail)),
                        error -> detailData.setValue(new ApiResult<>(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }
}
