/*
 * Fetches assigned-task data through a TaskService and publishes each outcome as an ApiResult on
 * one of three LiveData pairs: a page of plates, a message after cancelling, and a count. Each
 * request switches back to the Android main thread before calling setValue, which LiveData
 * requires there, and its subscription joins the inherited compositeDisposable. Paged loading
 * keeps the server cursor in nextToken between calls, so callers pass isFirst=true to restart from
 * the first page. Success results carry code 0 and an empty message; failures carry -1 and the
 * exception message.
 */
package app.parking.pos.client.ui.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.TaskService;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;
import app.parking.data.PlateInfo;

import java.util.List;

public class OrderViewModel extends BaseViewModel {

  public final TaskService repository;

  public MutableLiveData<ApiResult<ListResponse<PlateInfo>>> orderPageResult = new MutableLiveData<>();
  public LiveData<ApiResult<ListResponse<PlateInfo>>> orderPage = orderPageResult;

  public MutableLiveData<ApiResult<String>> messageResult = new MutableLiveData<>();
  public LiveData<ApiResult<String>> message = messageResult;

  public MutableLiveData<ApiResult<Integer>> countResult = new MutableLiveData<>();
  public LiveData<ApiResult<Integer>> count = countResult;

  /**
   * Cursor returned by the last successful page; null asks for the first page. A failed load
   * leaves it unchanged, so repeating the call with isFirst=false asks for the same page again.
   */
  public String nextToken;

  public OrderViewModel(TaskService repository) {
    this.repository = repository;
  }

  public void loadOrders(boolean isFirst, int pageSize, String orderId, String begin) {
    if (isFirst) {
      nextToken = null;
    }
    // The same value is sent as both range bounds
    Disposable disposable = repository.getAssignTaskList(nextToken, pageSize, orderId, begin, begin)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              nextToken = response.getCursor();
              List<PlateInfo> plateInfo = response.getItems();
              boolean success = response.isSuccess();
              ListResponse<PlateInfo> plateInfoListResponse = new ListResponse<PlateInfo>(success,plateInfo);
              ApiResult result = new ApiResult(0,"",plateInfoListResponse);
              orderPageResult.setValue(result);
            },
            e -> orderPageResult.setValue(new ApiResult<>(-1, e.getMessage())));
    compositeDisposable.add(disposable);
  }

  public void cancelOrder(String orderId) {
    Disposable disposable = repository.handleAssignTask(orderId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            () -> messageResult.setValue(new ApiResult<>()),
            e -> messageResult.setValue(new ApiResult<>(-1, e.getMessage())));
    compositeDisposable.add(disposable);
  }

  /**
   * Forwards pageSize to getAssignTaskCount and publishes the returned Integer on countResult.
   */
  public void loadOrderCount(int pageSize) {
    Disposable disposable = repository.getAssignTaskCount(pageSize)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> countResult.setValue(new ApiResult<>(0, "", response)),
            e -> countResult.setValue(new ApiResult<>(-1, e.getMessage())));
    compositeDisposable.add(disposable);
  }

}
