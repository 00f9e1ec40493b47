/*
 * Loads one notice by id through an OrderRepository and publishes the outcome as an ApiResult in
 * LiveData for observers.
 */
package app.parking.stat.viewmodel;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.parking.data.NoticeDetail;
import app.parking.data.ApiResult;

public class StatViewModel extends BaseViewModel {

    public final OrderRepository repository;

    // 数据源
    public MutableLiveData<ApiResult<NoticeDetail>> dataSource = new MutableLiveData<>();
    /**
     * The same object as dataSource, exposed through the read-only LiveData type.
     */
    public LiveData<ApiResult<NoticeDetail>> data = dataSource;

    public StatViewModel(OrderRepository repository) {
        this.repository = repository;
    }

    /**
     * 加载数据
     */
    public void loadStatistics(String noticeId) {
        // The result is delivered on the main thread, where setValue may be called. Success
        // becomes code 0 with an empty message and the notice; any error becomes code -1 with the
        // throwable's message and no data.
        Disposable d = repository.fetchNotice(noticeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dataSource.setValue(new ApiResult<>(0, "", result));
                }, throwable -> {
                    dataSource.setValue(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.add(d);
    }

}
