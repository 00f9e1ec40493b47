package app.ticket.viewmodel;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.data.remote.ParkingRepository;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;
import app.parking.data.ParkingRecord3;
import app.base.BaseViewModel;

import java.util.List;

/**
 * Pages through parking records and clears their flag. The page and the action results go to
 * separate holders.
 */
public class TicketViewModel extends BaseViewModel {


    public String cursor;

    public final ParkingRepository ticketRepository;
    public final o<ApiResult<ListResponse<ParkingRecord3>>> pageData = new o<>();
    public LiveData<ApiResult<ListResponse<ParkingRecord3>>> pageLive = pageData;

    public final o<ApiResult<String>> actionData = new o<>();
    public LiveData<ApiResult<String>> actionLive = actionData;

    public TicketViewModel(ParkingRepository ticketRepository) {
        this.ticketRepository = ticketRepository;
    }

    /**
     * shiftId is sent with every page, but cursor is not tied to it. Change shiftId only together
     * with isRefresh true, or the old cursor continues the new query.
     */
    public void loadTicketPage(boolean isRefresh, Integer shiftId) {

        if (isRefresh) {
            cursor = null;
        }


        b_2 disposable = ticketRepository.getMayBeWrongParkPlaceList(cursor, shiftId)
                .a(a_2.a())
                .a(
                        result -> {
                            // The message becomes the next cursor. An empty message means the last
                            // page.
                            cursor = result.getMessage();
                            List<ParkingRecord3> list = result.getItems();
                            boolean isLastPage = result.isMessageEmpty();
                            ListResponse<ParkingRecord3> listResponse = new ListResponse<>(isLastPage, list);
                            pageData.b(new ApiResult<>(0, "", listResponse));
                        },
                        throwable -> {
                            // cursor is kept on failure, so a retry asks for the same page.
                            pageData.b(new ApiResult<>(-1, throwable.getMessage()));
                        }

                );

        compositeDisposable.c(disposable);
    }

    public void submitTicket(String recordId) {

        b_2 disposable = ticketRepository.cleanWrongFlag(recordId)
                .a(a_2.a())
                .a(
                        () -> {
                            // Success uses the no-argument ApiResult, so nothing from the call is
                            // passed on.
                            actionData.b(new ApiResult<>());
                        },
                        throwable -> {
                            actionData.b(new ApiResult<>(-1, throwable.getMessage()));
                        }

                );

        compositeDisposable.c(disposable);

    }
}
