package app.plate.viewmodel;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.data.remote.PosRemoteRepository2;
import app.parking.data.ApiResult;
import app.parking.data.HelpRecord;
import app.parking.data.ListResponse;
import app.parking.data.ReasonItem;
import app.base.BaseViewModel;

import java.util.List;

/**
 * Handles help records paged by pagingKey, the help-type constants and the solve action. Each is
 * published to its own holder.
 */
public class PlateViewModel extends BaseViewModel {

    public o<ApiResult<ListResponse<HelpRecord>>> pageData = new o<>();
    public LiveData<ApiResult<ListResponse<HelpRecord>>> pageLive = pageData;

    public o<ApiResult<String>> actionData = new o<>();
    public LiveData<ApiResult<String>> actionLive = actionData;

    public o<ApiResult<List<ReasonItem>>> listData = new o<>();
    public LiveData<ApiResult<List<ReasonItem>>> listLive = listData;

    public String pagingKey;

    public PlateViewModel(PosRemoteRepository2 plateRepository) {
        this.plateRepository = plateRepository;
    }

    public final PosRemoteRepository2 plateRepository;

    /**
     * status is sent with every page, but pagingKey does not depend on it. Switch status only with
     * isRefresh true, so that the first page of the new list is fetched.
     */
    public void loadPlatePage(boolean isRefresh,boolean status) {

        if (isRefresh) {
            pagingKey = null;
        }

        b_2 disposable = plateRepository.fetchHelpList(status,pagingKey)
                .a(a_2.a())
                .a(
                        result -> {
                            // The message is the next key. An empty one marks the last page.
                            pagingKey = result.getMessage();
                            List<HelpRecord> list = result.getItems();
                            boolean isLastPage = result.isMessageEmpty();
                            ListResponse<HelpRecord> listResponse = new ListResponse<>(isLastPage, list);
                            pageData.b(new ApiResult<>(0, "", listResponse));

                        },
                        throwable -> {
                            // pagingKey is untouched on failure, so the same page is requested
                            // again.
                            pageData.b(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<HelpRecord>) null));
                        }

                );

        compositeDisposable.c(disposable);

    }

    public void fetchHelpTypes() {

        // "helpType" selects which constant list is fetched. The result goes to listData.
        b_2 disposable = plateRepository.fetchConstantList("helpType")
                .a(a_2.a())
                .a(
                        list -> {
                            listData.b(new ApiResult<>(0, "", list));
                        },
                        throwable -> {
                            listData.b(new ApiResult<>(-1, throwable.getMessage()));
                        }
                );

        compositeDisposable.c(disposable);

    }

    public void submitPlate(String helpId, String carNo, String remark) {

        b_2 disposable = plateRepository.solveHelp(helpId, carNo, remark)
                .a(a_2.a())
                .a(
                        () -> {

                            // Success carries code 0 and an empty message but no payload.
                            actionData.b(new ApiResult<>(0, ""));
                        },
                        throwable -> {
                            actionData.b(new ApiResult<>(-1, throwable.getMessage()));
                        }

                );

        compositeDisposable.c(disposable);

    }
}
