package app.cleantask.ui;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.parking.pos.client.base.BaseViewModel;
import app.data.remote.CleanTaskRepository;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.CleanTaskResponse;

public class CleanTaskViewModel extends BaseViewModel {
    public CleanTaskRepository taskService;

    public CleanTaskViewModel(CleanTaskRepository taskService) {
        this.taskService = taskService;
    }

    public o<ApiResult<ListResponse<CleanTaskResponse>>> dataLive = new o<>();

    public LiveData<ApiResult<ListResponse<CleanTaskResponse>>> dataList = dataLive;

    /**
     * Paging cursor from the last response. It is reset to null at the start of every refresh so
     * the first page is requested.
     */
    public String lastId;

    /**
     * On error lastId keeps its old value, so the next load-more repeats the same cursor. A
     * response's success flag is passed through inside ListResponse with code 0.
     */
    public void loadTasks(boolean isRefresh, int currentTab) {
        if(isRefresh){
            lastId = null;
        }
        b_2 d =  taskService.getCleanTaskList(currentTab, lastId)
                .a(a_2.a())
                .a(response -> {
                    lastId = response.getLastId();
                    List<CleanTaskResponse> list = response.getItems();
                    boolean success = response.isSuccess();
                    dataLive.b( new ApiResult<>(0, "", new ListResponse<>(success, list)));
                }, throwable -> {
                    dataLive.b( new ApiResult<>(-1, throwable.getMessage(), null));
                });
        compositeDisposable.c(d);
    }
}
