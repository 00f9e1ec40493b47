/*
 * Loads twelve cursor-paged report lists from ReportRepository, each load method publishing its
 * pages on a different LiveData pair as an ApiResult wrapping a ListResponse. Every loader follows
 * one pattern: optionally reset the cursor, call a repository query with the cursor last, then on
 * the main thread store the returned cursor and publish a ListResponse built from the response's
 * success flag and items, with code 0. Failures publish -1, the exception message and a null
 * payload, leaving the cursor as it was. All loaders share one cursor field.
 */
package app.parking.pos.client.ui.statistics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.ReportRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarBindItem;
import app.parking.data.CreateOrderItem;
import app.parking.data.InviteUnpaidItem;
import app.parking.data.InvoiceItem;
import app.parking.data.KeyValue;
import app.parking.data.ListResponse;
import app.parking.data.MonthCardItem;
import app.parking.data.NumCardItem;
import app.parking.data.PaymentInfo;
import app.parking.data.PlanItem;
import app.parking.data.PopularizeItem;
import app.parking.data.RechargeItem;

import java.util.List;

public class StatisticsViewModel extends BaseViewModel {

  public ReportRepository repository;

  /**
   * Each MutableLiveData is paired with a LiveData field referring to the same object; loaders
   * write the Result field, and observers should use the read-only view.
   */
  public MutableLiveData<ApiResult<ListResponse<PlanItem>>> hourlyResult = new MutableLiveData<>();
  public LiveData<ApiResult<ListResponse<PlanItem>>> hourly = hourlyResult;

  public MutableLiveData<ApiResult<ListResponse<MonthCardItem>>> dailyResult = new MutableLiveData<>();
  public LiveData<ApiResult<ListResponse<MonthCardItem>>> daily = dailyResult;

  public MutableLiveData<ApiResult<ListResponse<CarBindItem>>> weeklyResult = new MutableLiveData<>();
  public LiveData<ApiResult<ListResponse<CarBindItem>>> weekly = weeklyResult;

  public MutableLiveData<ApiResult<ListResponse<InviteUnpaidItem>>> monthlyResult = new MutableLiveData<>();
  public LiveData<ApiResult<ListResponse<InviteUnpaidItem>>> monthly = monthlyResult;

  public MutableLiveData<ApiResult<ListResponse<RechargeItem>>> yearlyResult = new MutableLiveData<>();
  public LiveData<ApiResult<ListResponse<RechargeItem>>> yearly = yearlyResult;

  public MutableLiveData<ApiResult<ListResponse<KeyValue>>> categoryResult = new MutableLiveData<>();
  public LiveData<ApiResult<ListResponse<KeyValue>>> category = categoryResult;

  public MutableLiveData<ApiResult<ListResponse<CarBindItem>>> carResult = new MutableLiveData<>();
  public LiveData<ApiResult<ListResponse<CarBindItem>>> car = carResult;

  public MutableLiveData<ApiResult<ListResponse<CreateOrderItem>>> operatorResult = new MutableLiveData<>();
  public LiveData<ApiResult<ListResponse<CreateOrderItem>>> operator = operatorResult;

  public MutableLiveData<ApiResult<ListResponse<NumCardItem>>> laneResult = new MutableLiveData<>();
  public LiveData<ApiResult<ListResponse<NumCardItem>>> lane = laneResult;

  public MutableLiveData<ApiResult<ListResponse<PaymentInfo>>> paymentResult = new MutableLiveData<>();
  public LiveData<ApiResult<ListResponse<PaymentInfo>>> payment = paymentResult;

  public MutableLiveData<ApiResult<ListResponse<InvoiceItem>>> shiftResult = new MutableLiveData<>();
  public LiveData<ApiResult<ListResponse<InvoiceItem>>> shift = shiftResult;

  public MutableLiveData<ApiResult<ListResponse<PopularizeItem>>> plateResult = new MutableLiveData<>();
  public LiveData<ApiResult<ListResponse<PopularizeItem>>> plate = plateResult;

  /**
   * Single cursor shared by every load method. If loadDaily(true, ...) sends null and stores the
   * returned cursor c1, loadDaily(false, ...) then sends c1. If loadWeekly(false, ...) runs in
   * between, it also sends c1 and overwrites the cursor with its own list's value, so the next
   * loadDaily(false, ...) continues from that. A null cursor from the server makes the next call
   * identical to a first-page request.
   */
  public String cursor;

  public StatisticsViewModel(ReportRepository repository) {
    this.repository = repository;
  }

  /**
   * Queries getInviteCarBindList and publishes on weeklyResult. Unlike the other loaders it also
   * forwards pageSize and pageNumber as strings ahead of the cursor, and endTime is an Integer
   * here.
   */
  public void loadSummary(boolean isFirst, String pageSize, String pageNumber, String startTime, Integer endTime) {
    // isFirst=true clears the cursor so the query starts at the first page; with false the stored
    // cursor is sent, whichever loader set it.
    if (isFirst) {
      cursor = null;
    }
    Disposable disposable = repository.getInviteCarBindList(pageSize, pageNumber, startTime, endTime, cursor)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              // Stored before publishing, so an observer that requests the next page from inside
              // onChanged already sends the new cursor.
              cursor = response.getCursor();
              List<CarBindItem> carBindItems= response.getItems();
              boolean success = response.isSuccess();
              ListResponse<CarBindItem> messageListResponse = new ListResponse<CarBindItem>(success,carBindItems);
              // Code 0 with an empty message marks only that the call returned; the server's own
              // success flag travels inside the ListResponse, so a page can carry code 0 and still
              // be unsuccessful.
              ApiResult result = new ApiResult(0,"",messageListResponse);
              weeklyResult.setValue(result);
            },
            e -> weeklyResult.setValue(new ApiResult<>(-1, e.getMessage(), null)));
    compositeDisposable.add(disposable);
  }

  /**
   * Queries getBuyMonthCardList for the start/end range and publishes MonthCardItem pages on
   * dailyResult.
   */
  public void loadDaily(boolean isFirst, String startTime, String endTime) {
    if (isFirst) {
      cursor = null;
    }
    Disposable disposable = repository.getBuyMonthCardList(startTime, endTime, cursor)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              cursor = response.getCursor();
              List<MonthCardItem> monthCardItems= response.getItems();
              boolean success = response.isSuccess();
              ListResponse<MonthCardItem> messageListResponse = new ListResponse<MonthCardItem>(success,monthCardItems);
              ApiResult result = new ApiResult(0,"",messageListResponse);
              dailyResult.setValue(result);
            },
            e -> dailyResult.setValue(new ApiResult<>(-1, e.getMessage(), null)));
    compositeDisposable.add(disposable);
  }

  /**
   * Queries getBuyNumCardList and publishes NumCardItem pages on laneResult, not on weeklyResult,
   * which loadSummary fills.
   */
  public void loadWeekly(boolean isFirst, String startTime, String endTime) {
    if (isFirst) {
      cursor = null;
    }
    Disposable disposable = repository.getBuyNumCardList(startTime, endTime, cursor)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              cursor = response.getCursor();
              List<NumCardItem> numCardItems= response.getItems();
              boolean success = response.isSuccess();
              ListResponse<NumCardItem> messageListResponse = new ListResponse<NumCardItem>(success,numCardItems);
              ApiResult result = new ApiResult(0,"",messageListResponse);
              laneResult.setValue(result);
            },
            e -> laneResult.setValue(new ApiResult<>(-1, e.getMessage(), null)));
    compositeDisposable.add(disposable);
  }

  /**
   * Queries getIdentityList and publishes KeyValue pages on categoryResult.
   */
  public void loadMonthly(boolean isFirst, String startTime, String endTime) {
    if (isFirst) {
      cursor = null;
    }
    Disposable disposable = repository.getIdentityList(startTime, endTime, cursor)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              cursor = response.getCursor();
              List<KeyValue> keyValues= response.getItems();
              boolean success = response.isSuccess();
              ListResponse<KeyValue> messageListResponse = new ListResponse<KeyValue>(success,keyValues);
              ApiResult result = new ApiResult(0,"",messageListResponse);
              categoryResult.setValue(result);
            },
            e -> categoryResult.setValue(new ApiResult<>(-1, e.getMessage(), null)));
    compositeDisposable.add(disposable);
  }

  /**
   * Queries getInviteRechargeList and publishes RechargeItem pages on yearlyResult.
   */
  public void loadYearly(boolean isFirst, String startTime, String endTime) {
    if (isFirst) {
      cursor = null;
    }
    Disposable disposable = repository.getInviteRechargeList(startTime, endTime, cursor)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              cursor = response.getCursor();
              List<RechargeItem> rechargeItems = response.getItems();
              boolean success = response.isSuccess();
              ListResponse<RechargeItem> messageListResponse = new ListResponse<RechargeItem>(success,rechargeItems);
              ApiResult result = new ApiResult(0,"",messageListResponse);
              yearlyResult.setValue(result);
            },
            e -> yearlyResult.setValue(new ApiResult<>(-1, e.getMessage(), null)));
    compositeDisposable.add(disposable);
  }

  /**
   * Queries getInviteRegisterList and publishes PlanItem pages on hourlyResult.
   */
  public void loadHourly(boolean isFirst, String startTime, String endTime) {
    if (isFirst) {
      cursor = null;
    }
    Disposable disposable = repository.getInviteRegisterList(startTime, endTime, cursor)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              cursor = response.getCursor();
              List<PlanItem> planItems= response.getItems();
              boolean success = response.isSuccess();
              ListResponse<PlanItem> messageListResponse = new ListResponse<PlanItem>(success,planItems);
              ApiResult result = new ApiResult(0,"",messageListResponse);
              hourlyResult.setValue(result);
            },
            e -> hourlyResult.setValue(new ApiResult<>(-1, e.getMessage(), null)));
    compositeDisposable.add(disposable);
  }

  /**
   * Forwards type before the time range to getInviteUnpaidList and publishes InviteUnpaidItem
   * pages on monthlyResult.
   */
  public void loadByCategory(boolean isFirst, String type, String startTime, String endTime) {
    if (isFirst) {
      cursor = null;
    }
    Disposable disposable = repository.getInviteUnpaidList(type, startTime, endTime, cursor)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              cursor = response.getCursor();
              List<InviteUnpaidItem> inviteUnpaidItems= response.getItems();
              boolean success = response.isSuccess();
              ListResponse<InviteUnpaidItem> messageListResponse = new ListResponse<InviteUnpaidItem>(success,inviteUnpaidItems);
              ApiResult result = new ApiResult(0,"",messageListResponse);
              monthlyResult.setValue(result);
            },
            e -> monthlyResult.setValue(new ApiResult<>(-1, e.getMessage(), null)));
    compositeDisposable.add(disposable);
  }

  /**
   * Forwards type, startTime and an Integer endTime to getCreateOrderList and publishes
   * CreateOrderItem pages on operatorResult.
   */
  public void loadByCar(boolean isFirst, String type, String startTime, Integer endTime) {
    if (isFirst) {
      cursor = null;
    }
    Disposable disposable = repository.getCreateOrderList(type, startTime, endTime, cursor)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              cursor = response.getCursor();
              List<CreateOrderItem> createOrderItems= response.getItems();
              boolean success = response.isSuccess();
              ListResponse<CreateOrderItem> messageListResponse = new ListResponse<CreateOrderItem>(success,createOrderItems);
              ApiResult result = new ApiResult(0,"",messageListResponse);
              operatorResult.setValue(result);
            },
            e -> operatorResult.setValue(new ApiResult<>(-1, e.getMessage(), null)));
    compositeDisposable.add(disposable);
  }

  /**
   * Passes key, the time range, then the Integer type to getPlateIdentityList; CarBindItem pages
   * go to carResult, separate from weeklyResult although both hold the same item type.
   */
  public void loadByLane(boolean isFirst, String key, String startTime, String endTime, Integer type) {
    if (isFirst) {
      cursor = null;
    }
    Disposable disposable = repository.getPlateIdentityList(key, startTime, endTime, type, cursor)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              cursor = response.getCursor();
              List<CarBindItem> carBindItems= response.getItems();
              boolean success = response.isSuccess();
              ListResponse<CarBindItem> messageListResponse = new ListResponse<CarBindItem>(success,carBindItems);
              ApiResult result = new ApiResult(0,"",messageListResponse);
              carResult.setValue(result);
            },
            e -> carResult.setValue(new ApiResult<>(-1, e.getMessage(), null)));
    compositeDisposable.add(disposable);
  }

  /**
   * Queries getAutoPayList and publishes PaymentInfo pages on paymentResult.
   */
  public void loadByOperator(boolean isFirst, String startTime, String endTime) {
    if (isFirst) {
      cursor = null;
    }
    Disposable disposable = repository.getAutoPayList(startTime, endTime, cursor)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              cursor = response.getCursor();
              List<PaymentInfo> paymentInfos = response.getItems();
              boolean success = response.isSuccess();
              ListResponse<PaymentInfo> messageListResponse = new ListResponse<PaymentInfo>(success,paymentInfos);
              ApiResult result = new ApiResult(0,"",messageListResponse);
              paymentResult.setValue(result);
            },
            e -> paymentResult.setValue(new ApiResult<>(-1, e.getMessage(), null)));
    compositeDisposable.add(disposable);
  }

  /**
   * Forwards key and the time range to getPopularizeList and publishes PopularizeItem pages on
   * plateResult.
   */
  public void loadByPayment(boolean isFirst, String key, String startTime, String endTime) {
    if (isFirst) {
      cursor = null;
    }
    Disposable disposable = repository.getPopularizeList(key, startTime, endTime, cursor)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              cursor = response.getCursor();
              List<PopularizeItem> popularizeItems= response.getItems();
              boolean success = response.isSuccess();
              ListResponse<PopularizeItem> messageListResponse = new ListResponse<PopularizeItem>(success,popularizeItems);
              ApiResult result = new ApiResult(0,"",messageListResponse);
              plateResult.setValue(result);
            },
            e -> plateResult.setValue(new ApiResult<>(-1, e.getMessage(), null)));
    compositeDisposable.add(disposable);
  }

  /**
   * Takes only a start time plus key and channelId, passed to getPrintList as key, channelId,
   * startTime, cursor; InvoiceItem pages go to shiftResult.
   */
  public void loadByShift(boolean isFirst, String key, Integer channelId, String startTime) {
    if (isFirst) {
      cursor = null;
    }
    Disposable disposable = repository.getPrintList(key, channelId, startTime, cursor)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              cursor = response.getCursor();
              List<InvoiceItem> invoiceItems= response.getItems();
              boolean success = response.isSuccess();
              ListResponse<InvoiceItem> messageListResponse = new ListResponse<InvoiceItem>(success,invoiceItems);
              ApiResult result = new ApiResult(0,"",messageListResponse);
              shiftResult.setValue(result);
            },
            e -> shiftResult.setValue(new ApiResult<>(-1, e.getMessage(), null)));
    compositeDisposable.add(disposable);
  }
}
