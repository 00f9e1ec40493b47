package app.duty.viewmodel;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.data.remote.OrderRepository;
import app.data.remote.PosRemoteRepository2;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;
import app.parking.data.ParkingOrder;
import app.BaseViewModel;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.DutyInfoResponse;

/**
 * Loads the order lists for the duty screens. Most loaders publish to pageResult, which is exposed
 * as pageLive. A later response from any of them replaces an earlier one, so observers cannot tell
 * which loader produced it. Failures always carry code -1 and the throwable's message, which may
 * be null.
 */
public class DutyViewModel extends BaseViewModel {

    /**
     * This is the second constructor argument, and only fetchDutyInfo reads it. Order calls go
     * through orderRepository from the base class.
     */
    public final PosRemoteRepository2 repository;
    /**
     * Paging key for loadPageByKey only. It is kept apart from cursor so the two paged lists do
     * not disturb each other.
     */
    public String pagingKey;

    public o<ApiResult<ListResponse<ParkingOrder>>> pageResult = new o<>();
    public LiveData<ApiResult<ListResponse<ParkingOrder>>> pageLive = pageResult;

    public o<ApiResult<String>> stringResult = new o<>();
    public LiveData<ApiResult<String>> stringLive = stringResult;

    public o<ApiResult<Long>> longResult = new o<>();
    public LiveData<ApiResult<Long>> longLive = longResult;

    public o<ApiResult<List<DutyInfoResponse>>> dutyListResult = new o<>();
    public LiveData<ApiResult<List<DutyInfoResponse>>> dutyListLive = dutyListResult;

    /**
     * Paging key for loadPage. Null asks for the first page; after that it holds the message of
     * the last successful response.
     */
    public String cursor;

    public DutyViewModel(OrderRepository repository, PosRemoteRepository2 dutyRepository) {
        super(repository);
        this.repository = dutyRepository;
    }

    /**
     * Loads one page of sorted orders, 10 per request. Pass isRefresh true to start over.
     * Otherwise the stored cursor continues from the last success.
     */
    public void loadPage(boolean isRefresh, Integer page) {


        if (isRefresh) {
            cursor = null;
        }

        b_2 disposable = orderRepository.fetchSortedOrders(cursor, 10, page)
                .a(a_2.a())
                .a(
                        result -> {
                            // The response message doubles as the next-page key. An empty message
                            // marks the last page, and it is stored as the cursor too.
                            cursor = result.getMessage();
                            List<ParkingOrder> list = result.getItems();
                            boolean isLastPage = result.isMessageEmpty();
                            ListResponse<ParkingOrder> listResponse = new ListResponse<>(isLastPage, list);
                            pageResult.b(new ApiResult<>(0, "", listResponse));
                        },
                        throwable -> {
                            // On failure cursor is left unchanged, so calling again without
                            // refresh retries the same page.
                            pageResult.b(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                        }

                );


        compositeDisposable.c(disposable);

    }

    /**
     * Single-shot list: no cursor is kept, and both flags go straight to the request.
     */
    public void fetchRecords(boolean value, boolean next) {

        b_2 disposable = orderRepository.fetchNoAuthList(value, next)
                .a(a_2.a())
                .a(
                        result -> {

                            List<ParkingOrder> list = result.getItems();
                            // Hard-coded true because these lists arrive in one response. Every
                            // unpaged loader in this class does the same.
                            ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                            pageResult.b(new ApiResult<>(0, "", listResponse));

                        },
                        throwable -> {
                            pageResult.b(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                        }

                );


        compositeDisposable.c(disposable);
    }

    public void fetchAllRecords() {
        b_2 disposable =
                orderRepository.fetchNewUserList()
                        .a(a_2.a())
                        .a(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.b(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.b(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.c(disposable);
    }

    public void fetchOpenItems() {

        b_2 disposable =
                orderRepository.fetchNopayList()
                        .a(a_2.a())
                        .a(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.b(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.b(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.c(disposable);
    }

    public void fetchByStatus(boolean status, boolean page) {

        b_2 disposable =
                orderRepository.fetchUnbindList(status, page)
                        .a(a_2.a())
                        .a(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.b(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.b(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.c(disposable);

    }

    public void fetchSummary() {

        b_2 disposable =
                orderRepository.fetchUnpaidOrUnbindList()
                        .a(a_2.a())
                        .a(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.b(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.b(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.c(disposable);
    }

    public void fetchHistory() {

        b_2 disposable =
                orderRepository.fetchNoAuthNameList()
                        .a(a_2.a())
                        .a(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.b(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.b(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.c(disposable);
    }

    public void fetchTodayItems() {

        b_2 disposable =
                orderRepository.fetchBlackList()
                        .a(a_2.a())
                        .a(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.b(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.b(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.c(disposable);
    }

    /**
     * Publishes to dutyListResult, not pageResult, so it never replaces a shown order page.
     */
    public void fetchDutyList() {


        b_2 disposable =
                orderRepository.fetchDutyList()
                        .a(a_2.a())
                        .a(
                                list -> {
                                    dutyListResult.b(new ApiResult<>(0, "", list));
                                },
                                throwable -> {
                                    dutyListResult.b(new ApiResult<>(-1, throwable.getMessage(), (List<DutyInfoResponse>) null));
                                }

                        );

        compositeDisposable.c(disposable);

    }

    /**
     * The only call on the second repository. The Long result goes to longResult.
     */
    public void fetchDutyInfo() {

        b_2 disposable =
                repository.fetchLongParkingConfig()
                        .a(a_2.a())
                        .a(
                                value -> {
                                    longResult.b(new ApiResult<>(0, "", value));
                                },
                                throwable -> {
                                    longResult.b(new ApiResult<>(-1, throwable.getMessage(), (Long) null));
                                }

                        );

        compositeDisposable.c(disposable);


    }

    public void fetchCurrentDuty() {

        b_2 disposable =
                orderRepository.fetchArrearsOrderList()
                        .a(a_2.a())
                        .a(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.b(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.b(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.c(disposable);
    }

    public void fetchLatestDuty() {
        b_2 disposable =
                orderRepository.fetchForbidList()
                        .a(a_2.a())
                        .a(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.b(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.b(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.c(disposable);
    }

    /**
     * Same scheme as loadPage, but keyed by pagingKey and with no page size or page number.
     * isRefresh true clears the key.
     */
    public void loadPageByKey(boolean isRefresh) {

        if (isRefresh) {
            pagingKey = null;
        }

        b_2 disposable = orderRepository.fetchNoLocalCarList(pagingKey)
                .a(a_2.a())
                .a(
                        result -> {
                            // Stored before isLastPage is derived. An empty message ends paging.
                            pagingKey = result.getMessage();
                            List<ParkingOrder> list = result.getItems();
                            boolean isLastPage = result.isMessageEmpty();
                            ListResponse<ParkingOrder> listResponse = new ListResponse<>(isLastPage, list);
                            pageResult.b(new ApiResult<>(0, "", listResponse));
                        },
                        throwable -> {
                            pageResult.b(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                        }

                );

        compositeDisposable.c(disposable);

    }

    /**
     * carNo is passed through as is. The string result goes to stringResult, apart from the list
     * holders.
     */
    public void fetchByCode(String carNo) {


        b_2 disposable = orderRepository.downloadForbidParkingInvoice(carNo)
                .a(a_2.a())
                .a(
                        s -> {
                            stringResult.b(new ApiResult<>(0, "", s));
                        },
                        throwable -> {
                            stringResult.b(new ApiResult<>(-1, throwable.getMessage(), (String) null));
                        }

                );

        compositeDisposable.c(disposable);

    }

    /**
     * Both flags go straight to the request, and the result replaces whatever pageResult held.
     */
    public void loadFiltered(boolean cancelAppointment, boolean contract) {

        b_2 disposable =
                orderRepository.fetchBusinessAppointmentList(cancelAppointment, contract)
                        .a(a_2.a())
                        .a(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.b(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.b(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.c(disposable);


    }
}
