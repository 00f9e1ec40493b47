package app.parking.stat.viewmodel;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.parking.data.NoticeDetail;
import app.parking.data.ApiResult;

/**
 * Fetches one notice by id through the order repository. It posts the notice under code 0, or -1
 * with the error message.
 */
public class StatViewModel extends BaseViewModel {

    public final OrderRepository repository;

    // 数据源
    public o<ApiResult<NoticeDetail>> dataSource = new o<>();
    public LiveData<ApiResult<NoticeDetail>> data = dataSource;

    public StatViewModel(OrderRepository repository) {
        this.repository = repository;
    }

    /**
     * 加载数据
     */
    public void loadStatistics(String noticeId) {
        b_2 d = repository.fetchNotice(noticeId)
                .a(a_2.a())
                .a(result -> {
                    dataSource.b(new ApiResult<>(0, "", result));
                }, throwable -> {
                    dataSource.b(new ApiResult<>(-1, throwable.getMessage()));
                });
        compositeDisposable.c(d);
    }

}
