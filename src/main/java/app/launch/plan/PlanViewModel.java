/*
 * Pages four report lists from the report repository, each into its own LiveData, switching
 * replies to the main thread and wrapping them as ApiResult with code 0, or -1 and the exception
 * message. All four loaders read and write the one cursor field: first = true clears it before the
 * request, and each successful reply replaces it with the cursor for the next page. Because the
 * cursor is shared, a non-first load continues the right list only when the previous successful
 * load was of that same list. Starting a different list needs first = true.
 */
package app.launch.plan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.ReportRepository;
import app.parking.data.MonthCardItem;
import app.parking.data.PlanItem;
import app.parking.data.ListResponse;
import app.parking.data.DayStatData;
import app.parking.data.DayStatItem;
import app.parking.data.ApiResult;

public class PlanViewModel extends BaseViewModel {
    // cursor of the next page, shared by all lists and reset on a first load
    public String cursor;
    public ReportRepository planRepository;

    public MutableLiveData<ApiResult<ListResponse<PlanItem>>> planItems = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<PlanItem>>> planItemsLive = planItems;

    public MutableLiveData<ApiResult<ListResponse<MonthCardItem>>> planCategories = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<MonthCardItem>>> planCategoriesLive = planCategories;

    public MutableLiveData<ApiResult<ListResponse<DayStatItem>>> planDetails = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<DayStatItem>>> planDetailsLive = planDetails;

    public MutableLiveData<ApiResult<ListResponse<DayStatData>>> planSummaries = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<DayStatData>>> planSummariesLive = planSummaries;

    public PlanViewModel(ReportRepository planRepository) {
        this.planRepository = planRepository;
    }

    /**
     * start and end are passed through unchanged with the cursor. For example, first = true sends
     * a null cursor, and a reply carrying cursor p2 makes the next call with first = false send
     * p2.
     */
    public void loadPlanCategories(boolean first, String start, String end) {
        if (first) {
            cursor = null;
        }
        Disposable disposable = planRepository.getBuyMonthCardList(start, end, cursor).observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    cursor = r.getCursor();
                    planCategories.setValue(new ApiResult<>(0, "", new ListResponse<>(r.isMessageEmpty(), r.getList())));
                }, (e) -> {
                    // A failure leaves cursor as it was, so a retry with first = false asks for
                    // the same page again.
                    planCategories.setValue(new ApiResult<>(-1, e.getMessage(), null));
                });
        compositeDisposable.add(disposable);
    }

    public void loadPlanItems(boolean first, String start, String end) {
        if (first) {
            cursor = null;
        }
        Disposable disposable = planRepository.getInviteRegisterList(start, end, cursor).observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    cursor = r.getCursor();
                    planItems.setValue(new ApiResult<>(0, "", new ListResponse<>(r.isMessageEmpty(), r.getList())));
                }, (e) -> {
                    planItems.setValue(new ApiResult<>(-1, e.getMessage(), null));
                });
        compositeDisposable.add(disposable);
    }

    /**
     * getDayStatList and getMonthStatList take only the cursor, with no date range, unlike the two
     * loaders above.
     */
    public void loadPlanDetails(boolean first) {
        if (first) {
            cursor = null;
        }
        Disposable disposable = planRepository.getDayStatList(cursor).observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    cursor = r.getCursor();
                    planDetails.setValue(new ApiResult<>(0, "", new ListResponse<>(r.isMessageEmpty(), r.getList())));
                }, (e) -> {
                    planDetails.setValue(new ApiResult<>(-1, e.getMessage(), null));
                });
        compositeDisposable.add(disposable);
    }

    public void loadPlanSummaries(boolean first) {
        if (first) {
            cursor = null;
        }
        Disposable disposable = planRepository.getMonthStatList(cursor).observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    // Any reply that arrives overwrites the shared cursor, even if another list
                    // was requested after this one.
                    cursor = r.getCursor();
                    planSummaries.setValue(new ApiResult<>(0, "", new ListResponse<>(r.isMessageEmpty(), r.getList())));
                }, (e) -> {
                    planSummaries.setValue(new ApiResult<>(-1, e.getMessage(), null));
                });
        compositeDisposable.add(disposable);
    }
}
