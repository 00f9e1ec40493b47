/*
 * Pages parking records for a shift and clears a flag on a single record, publishing both results
 * as ApiResult LiveData on the main thread. loadTicketPage keeps cursor between calls. A refresh
 * resets it to null, and each successful response's message becomes the next cursor, with an empty
 * one marking the last page. submitTicket is independent and reports only success or the error
 * message. Both subscriptions are added to the inherited compositeDisposable.
 */
package app.ticket.viewmodel;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.data.remote.ParkingRepository;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;
import app.parking.data.ParkingRecord3;
import app.base.BaseViewModel;

import java.util.List;

public class TicketViewModel extends BaseViewModel {


    public String cursor;

    public final ParkingRepository ticketRepository;
    public final MutableLiveData<ApiResult<ListResponse<ParkingRecord3>>> pageData = new MutableLiveData<>();
    /**
     * pageData is final, so this view always points at the same instance.
     */
    public LiveData<ApiResult<ListResponse<ParkingRecord3>>> listLiveData = pageData;

    public final MutableLiveData<ApiResult<String>> actionData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> actionLiveData = actionData;

    public TicketViewModel(ParkingRepository ticketRepository) {
        this.ticketRepository = ticketRepository;
    }

    public void loadTicketPage(boolean isRefresh, Integer shiftId) {

        if (isRefresh) {
            cursor = null;
        }


        // shiftId is forwarded unchanged on every page. Changing it without isRefresh true would
        // continue from the cursor left by the previous shift.
        Disposable disposable = ticketRepository.getMayBeWrongParkPlaceList(cursor, shiftId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            cursor = result.getMessage();
                            List<ParkingRecord3> list = result.getItems();
                            boolean isLastPage = result.isMessageEmpty();
                            ListResponse<ParkingRecord3> listResponse = new ListResponse<>(isLastPage, list);
                            pageData.setValue(new ApiResult<>(0, "", listResponse));
                        },
                        throwable -> {
                            // Failure leaves cursor as it was, so a later non-refresh call retries
                            // that page.
                            pageData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                        }

                );

        compositeDisposable.add(disposable);
    }

    public void submitTicket(String recordId) {

        Disposable disposable = ticketRepository.cleanWrongFlag(recordId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            // Here the no-argument ApiResult marks success, while a failure
                            // carries -1 and the message.
                            actionData.setValue(new ApiResult<>());
                        },
                        throwable -> {
                            actionData.setValue(new ApiResult<>(-1, throwable.getMessage()));
                        }

                );

        compositeDisposable.add(disposable);

    }
}
