/*
 * Loads shift and sign-in data from UserRepository and publishes each result on its own LiveData
 * pair as an ApiResult: a month calendar, a day's shift details, a day's duty list, and
 * cursor-paged sign-in records. Each request observes on the main thread so setValue is legal, and
 * adds its subscription to the inherited compositeDisposable. Success carries code 0 and an empty
 * message; failure carries -1 and the exception message. Only loadPage uses the cursor field.
 */
package app.shift.report;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.pos.client.entity.DutyCalendar;
import app.parking.data.ListResponse;
import app.parking.data.PageInfo;
import app.parking.data.ParkingArea;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.ShiftDetailResponse;

public class ShiftReportViewModel extends BaseViewModel {

  public final UserRepository repository;

  public MutableLiveData<ApiResult<DutyCalendar>> detailResult = new MutableLiveData<>();
  public LiveData<ApiResult<DutyCalendar>> detail = detailResult;

  public MutableLiveData<ApiResult<List<PageInfo>>> recordsResult = new MutableLiveData<>();
  public LiveData<ApiResult<List<PageInfo>>> records = recordsResult;

  public MutableLiveData<ApiResult<ListResponse<ParkingArea>>> pageResult = new MutableLiveData<>();
  public LiveData<ApiResult<ListResponse<ParkingArea>>> page = pageResult;

  public MutableLiveData<ApiResult<List<ShiftDetailResponse>>> shiftDetailsResult = new MutableLiveData<>();
  public LiveData<ApiResult<List<ShiftDetailResponse>>> shiftDetails = shiftDetailsResult;


  /**
   * Cursor for loadPage: isFirst=true clears it, each successful page replaces it, and a failure
   * leaves it, so a repeat with isFirst=false retries that page.
   */
  public String cursor;

  public ShiftReportViewModel(UserRepository repository) {
    this.repository = repository;
  }

  /**
   * Passes year and month unchanged to fetchSignInCalendar, so their numbering is whatever that
   * call expects.
   */
  public void loadDetail(int year, int month) {
    Disposable disposable = repository.fetchSignInCalendar(year, month)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> detailResult.setValue(new ApiResult<>(0, "", response)),
            e -> detailResult.setValue(new ApiResult<>(-1, e.getMessage())));
    compositeDisposable.add(disposable);
  }

  /**
   * The date strings here and in loadRecords and loadPage are passed through without parsing, so
   * callers must format them as the repository expects.
   */
  public void loadShiftDetails(String shiftDate) {
    Disposable disposable = repository.fetchShiftDetails(shiftDate)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    response -> shiftDetailsResult.setValue(new ApiResult<>(0, "", response)),
                    e -> shiftDetailsResult.setValue(new ApiResult<>(-1, e.getMessage())));
    compositeDisposable.add(disposable);
  }

  /**
   * Publishes the fetchDutyList result as is on recordsResult.
   */
  public void loadRecords(String date) {
    Disposable disposable = repository.fetchDutyList(date)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> recordsResult.setValue(new ApiResult<>(0, "", response)),
            e -> recordsResult.setValue(new ApiResult<>(-1, e.getMessage())));
    compositeDisposable.add(disposable);
  }

  public void loadPage(boolean isFirst, String date) {
    if (isFirst) {
      cursor = null;
    }
    Disposable disposable = repository.fetchSignInRecordPage(date, cursor)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              // Updated before setValue, so an observer that requests the next page from onChanged
              // already sends the new cursor.
              cursor = response.getCursor();
              List<ParkingArea> listResult = response.getItems();
              boolean success = response.isSuccess();
              ListResponse<ParkingArea> listResponse = new ListResponse<ParkingArea>(success,listResult);
              ApiResult result = new ApiResult(0,"",listResponse);
              pageResult.setValue(result);
            },
            e -> pageResult.setValue(new ApiResult<>(-1, e.getMessage())));
    compositeDisposable.add(disposable);
  }
}
