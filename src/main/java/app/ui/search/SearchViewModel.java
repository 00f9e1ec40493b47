/*
 * Searches parking issues by park, plate and plate colour, page by page. It keeps the paging
 * cursor in a field and posts each page or failure to one LiveData pair.
 */
package app.ui.search;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.ParkingRepository;
import app.parking.data.ListResponse;
import app.parking.data.ParkingIssue;
import app.parking.data.ApiResult;

import java.util.List;

public class SearchViewModel extends BaseViewModel {

    public final ParkingRepository repository;

    public String cursor;

    public SearchViewModel(ParkingRepository repository) {
        this.repository = repository;
    }

    public final MutableLiveData<ApiResult<ListResponse<ParkingIssue>>> resultData = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<ParkingIssue>>> result = resultData;


    public void searchRecords(boolean isRefresh, String parkCode, String plateNo, String plateColor) {

        // A refresh clears the stored cursor so the request starts from the first page. Otherwise
        // the cursor from the previous page is sent.
        if (isRefresh) {
            cursor = null;
        }
        Disposable d = repository.fetchParkingIssuesList(parkCode, plateNo, plateColor, cursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The message of each page becomes the next cursor, and an empty message marks
                    // the end of the results.
                    this.cursor = result.getMessage();
                    List<ParkingIssue> items = result.getItems();
                    boolean isEnd = result.isMessageEmpty();

                    resultData.setValue(new ApiResult<>(0, "", new ListResponse<>(isEnd, items)));

                }, throwable -> {
                    // A failure posts code -1 with null data and leaves cursor as it was.
                    resultData.setValue(new ApiResult<>(-1, throwable.getMessage(), null));
                });
        compositeDisposable.add(d);
    }

}
