/*
 * Loads a cursor-paged stats list filtered by card type, status and keyword. nextId holds the
 * cursor from the last successful response and is sent with the next request, so repeated
 * loadStats(false, ...) calls walk forward page by page. Results reach statsResult on the main
 * thread, either as code 0 with a ListResponse or as -1 with the error message.
 */
package app.fendavo;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;

import app.data.remote.MotorRepository;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.FendaVoResponse;

public class FendaVoViewModel extends BaseViewModel {

    public final MotorRepository repository;
    public final MutableLiveData<ApiResult<ListResponse<FendaVoResponse>>> statsData = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<FendaVoResponse>>> statsResult = statsData;
    public String nextId;

    public FendaVoViewModel(MotorRepository repository) {
        this.repository = repository;
    }

    public void loadStats(boolean refresh, String cardType, String status, String keyword) {
        // Passing refresh=true clears the cursor, so getStatsList receives null and returns the
        // first page; the same filters should be used while paging.
        if (refresh) {
            nextId = null;
        }
        Disposable disposable = repository.getStatsList(cardType, status, keyword, nextId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            // The cursor changes only on success, so after a failed load the same
                            // page is requested again. It is stored before setValue, so an
                            // observer that asks for more inside onChanged already sends the new
                            // cursor.
                            nextId = result.getNextId();
                            List<FendaVoResponse> list = result.getList();
                            // hasMore comes from result.isMessageEmpty(), not from the size of the
                            // returned list.
                            boolean hasMore = result.isMessageEmpty();
                            statsData.setValue(new ApiResult<>(0, "", new ListResponse(hasMore, list)));
                        },
                        throwable -> statsData.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }
}
