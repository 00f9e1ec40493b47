package app.wait.history;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.OrderRepository;
import app.parking.data.ListResponse;
import app.parking.data.ApiResult;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.WaitHistoryResponse;

public class WaitHistoryViewModel extends BaseViewModel {

    public final OrderRepository repository;
    public String cursor;

    public WaitHistoryViewModel(OrderRepository repository) {
        this.repository = repository;
    }

    //数据
    public o<ApiResult<ListResponse<WaitHistoryResponse>>> recordsData = new o<>();
    public LiveData<ApiResult<ListResponse<WaitHistoryResponse>>> records = recordsData;

    //查询待申报记录
    public void loadRecords(boolean isRefresh, int operationType) {
        if (isRefresh) {
            // Cleared before loading, so a refresh starts from the first page. If that load fails,
            // the next load also starts from the first page.
            cursor = null;
        }

        b_2 d = repository.fetchWaitHistoryList(operationType, cursor).a(a_2.a()).a(result -> {
            this.cursor = result.getMessage();
            List<WaitHistoryResponse> items = result.getItems();
            boolean isEnd = result.isMessageEmpty();

            recordsData.b(new ApiResult<>(0, "", new ListResponse<>(isEnd, items)));
        }, throwable -> {
            recordsData.b(new ApiResult<>(-1, throwable.getMessage()));
        });
        compositeDisposable.c(d);
    }

}
