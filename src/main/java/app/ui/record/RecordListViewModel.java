/*
 * Pages through two server lists: forensics records, and irregular records matched by a search key
 * and text. Each list keeps its own page token, which the next request sends. The message field of
 * a response carries the token for the following page, and an empty message marks the last page.
 * Pages arrive on the main thread as an ApiResult holding a ListResponse of the page items and a
 * no-more flag, or as code -1 with the error message.
 */
package app.ui.record;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.PosRemoteRepository2;
import app.parking.data.ApiResult;
import app.parking.data.ForensicsRecord;
import app.parking.data.IrregularRecord;
import app.parking.data.ListResponse;

import java.util.List;

public class RecordListViewModel extends BaseViewModel {

    public final PosRemoteRepository2 repository;

    public MutableLiveData<ApiResult<ListResponse<ForensicsRecord>>> recordsResult = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<ForensicsRecord>>> records = recordsResult;
    /**
     * Null requests the first page.
     */
    public String nextPageToken;

    public MutableLiveData<ApiResult<ListResponse<IrregularRecord>>> cardsResult = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<IrregularRecord>>> cards = cardsResult;
    public String searchToken;

    public RecordListViewModel(PosRemoteRepository2 repository) {
        this.repository = repository;
    }

    public void loadRecords(boolean refresh) {
        // Refreshing clears the token so the request starts again from the first page.
        if (refresh) {
            nextPageToken = null;
        }

        Disposable disposable = repository.fetchForensicsList(nextPageToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Saved before posting, so the next loadRecords(false) sends this token and
                    // continues from where this page ended.
                    nextPageToken = result.getMessage();
                    List<ForensicsRecord> receipts = result.getItems();
                    boolean noMore = result.isMessageEmpty();
                    ListResponse<ForensicsRecord> response = new ListResponse<>(noMore, receipts);
                    recordsResult.setValue(new ApiResult<>(0, "", response));
                }, throwable -> {
                    // The token is left unchanged on failure, so a retry requests the same page
                    // again.
                    recordsResult.setValue(new ApiResult<>(-1, throwable.getMessage(), null));
                });
        compositeDisposable.add(disposable);
    }


    /**
     * Key and text are sent with every page; changing them without refresh keeps the old token and
     * continues that search's paging.
     */
    public void searchRecords(boolean refresh, String searchKey, String searchString) {
        if (refresh) {
            searchToken = null;
        }

        Disposable disposable = repository.fetchIrregularList(searchToken,searchKey,searchString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Saved for the next searchRecords(false); an empty message also sets the
                    // no-more flag below.
                    searchToken = result.getMessage();
                    List<IrregularRecord> receipts = result.getItems();
                    boolean noMore = result.isMessageEmpty();
                    ListResponse<IrregularRecord> response = new ListResponse<>(noMore, receipts);
                    cardsResult.setValue(new ApiResult<>(0, "", response));
                }, throwable -> {
                    cardsResult.setValue(new ApiResult<>(-1, throwable.getMessage(), null));
                });
        compositeDisposable.add(disposable);
    }


}
