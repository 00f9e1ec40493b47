/*
 * Loads many lists of parking orders, a duty list, one Long config value and receipt data, and
 * publishes each result as ApiResult LiveData. Every method builds a repository request and moves
 * to the main thread so setValue is allowed. It then posts either a success result or code -1 with
 * the error message, and adds the subscription to the inherited compositeDisposable. Most list
 * loaders share pageResult and wrap their items in a ListResponse flagged as the last page.
 * loadZombieCars and loadNonLocalCars instead page with a key taken from each response's message,
 * and start from the first page only after a refresh call.
 */
package app.duty.viewmodel;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.data.remote.OrderRepository;
import app.data.remote.PosRemoteRepository2;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;
import app.parking.data.ParkingOrder;
import app.BaseViewModel;

import java.util.List;

import net.valvoro.parking.pos.network.model.responses.DutyInfoResponse;
import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

public class DutyViewModel extends BaseViewModel {

    /**
     * Second repository, used only by loadConfig; every other request goes through the inherited
     * orderRepository set by super(repository).
     */
    public final PosRemoteRepository2 repository;
    /**
     * Paging key for loadNonLocalCars only. It is null before the first page and after a refresh;
     * after each successful page it holds that response's message.
     */
    public String pagingKey;

    /**
     * Written by both paged loaders and by every single-response list loader. A value does not
     * show which method produced it, and whichever request finishes last overwrites the others.
     */
    public MutableLiveData<ApiResult<ListResponse<ParkingOrder>>> pageResult = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<ParkingOrder>>> pageLive = pageResult;

    public MutableLiveData<ApiResult<String>> stringResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> stringLive = stringResult;

    /**
     * Receives only the config value from loadConfig.
     */
    public MutableLiveData<ApiResult<Long>> longResult = new MutableLiveData<>();
    public LiveData<ApiResult<Long>> longLive = longResult;

    /**
     * Fed only by loadDutyInfo, so the duty list never mixes with the order lists in pageResult.
     */
    public MutableLiveData<ApiResult<List<DutyInfoResponse>>> dutyListResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<DutyInfoResponse>>> dutyListLive = dutyListResult;

    /**
     * Paging key for loadZombieCars, kept apart from pagingKey so the two paged lists do not share
     * a position.
     */
    public String cursor;

    /**
     * Handle of the latest loadZombieCars request, kept so that a refresh can cancel it.
     */
    private Disposable zombieRequest;

    public DutyViewModel(OrderRepository repository, PosRemoteRepository2 dutyRepository) {
        super(repository);
        // The constructor's second argument, not the first, is stored in the field named
        // repository.
        this.repository = dutyRepository;
    }

    public void loadZombieCars(boolean isRefresh, Integer page) {


        // On refresh, the earlier request is disposed before the cursor is cleared. This stops a
        // late page from the old run from arriving after the reset and writing its cursor back.
        // Without a refresh, an earlier request keeps running and only the handle moves on.
        if (isRefresh) {
            if (zombieRequest != null) {
                zombieRequest.dispose();
            }
            cursor = null;
        }

        // Sends the current cursor, a fixed 10 and the caller's page. For example, a refresh sends
        // a null cursor; a reply with a non-empty message stores that message and is flagged not
        // last. The next non-refresh call sends that message, and a reply with an empty message
        // sets isLastPage to true.
        Disposable disposable = orderRepository.fetchSortedOrders(cursor, 10, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // The cursor is stored before the page is posted, so an observer that
                            // asks for the next page from inside its callback already sends the
                            // new key.
                            cursor = result.getMessage();
                            List<ParkingOrder> list = result.getItems();
                            boolean isLastPage = result.isMessageEmpty();
                            ListResponse<ParkingOrder> listResponse = new ListResponse<>(isLastPage, list);
                            pageResult.setValue(new ApiResult<>(0, "", listResponse));
                        },
                        throwable -> {
                            // The cursor is left unchanged on failure, so retrying with isRefresh
                            // false asks for the same page again. The cast gives the null payload
                            // its type for the three-argument constructor.
                            pageResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                        }

                );

        zombieRequest = disposable;

        // Added to the container as well as kept in zombieRequest, so it is also disposed along
        // with the rest.
        compositeDisposable.add(disposable);

    }

    public void loadUnverifiedCars(boolean value, boolean next) {

        // Both booleans go to the repository unchanged, and no paging key is kept for this list.
        Disposable disposable = orderRepository.fetchNoauthList(value, next)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {

                            List<ParkingOrder> list = result.getItems();
                            // Always flagged as the last page, because this list arrives in one
                            // response with nothing to continue from.
                            ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                            pageResult.setValue(new ApiResult<>(0, "", listResponse));

                        },
                        throwable -> {
                            pageResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                        }

                );


        compositeDisposable.add(disposable);
    }

    public void loadNewUsers() {
        // Takes no arguments and posts into pageResult like the other list loaders, so observers
        // of pageLive receive this list too.
        Disposable disposable =
                orderRepository.fetchNewUserList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.setValue(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.add(disposable);
    }

    public void loadNeverPaidCars() {

        // Another single-response list into pageResult. Calling it while a paged load is running
        // lets whichever finishes last replace what pageLive shows.
        Disposable disposable =
                orderRepository.fetchNopayList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.setValue(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.add(disposable);
    }

    public void loadUnboundCars(boolean status, boolean page) {

        // status and page are passed through as given; no cursor is stored, and the result is
        // marked as the final page.
        Disposable disposable =
                orderRepository.fetchUnbindList(status, page)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.setValue(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.add(disposable);

    }

    public void loadArrearsOrUnboundCars() {

        // Single-response list with no arguments, posted into the shared pageResult.
        Disposable disposable =
                orderRepository.fetchUnpaidOrUnbindList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.setValue(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.add(disposable);
    }

    public void loadUnnamedCars() {

        // Same single-response pattern; the repository call takes no arguments.
        Disposable disposable =
                orderRepository.fetchNoAuthNameList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.setValue(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.add(disposable);
    }

    public void loadBlacklistedCars() {

        // Single response posted to pageResult; a failure posts -1 with a null ListResponse, like
        // the other loaders.
        Disposable disposable =
                orderRepository.fetchBlackList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.setValue(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.add(disposable);
    }

    public void loadDutyInfo() {


        // The result goes to dutyListResult, not pageResult, so it never replaces a list shown
        // from pageLive.
        Disposable disposable =
                orderRepository.fetchDutyList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                list -> {
                                    dutyListResult.setValue(new ApiResult<>(0, "", list));
                                },
                                throwable -> {
                                    dutyListResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (List<DutyInfoResponse>) null));
                                }

                        );

        compositeDisposable.add(disposable);

    }

    public void loadConfig() {

        Disposable disposable =
                repository.fetchLongParkingConfig()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                value -> {
                                    longResult.setValue(new ApiResult<>(0, "", value));
                                },
                                throwable -> {
                                    longResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (Long) null));
                                }

                        );

        compositeDisposable.add(disposable);


    }

    public void loadHighArrears() {

        // Single-page list with no arguments, posted into the shared pageResult.
        Disposable disposable =
                orderRepository.fetchArrearsOrderList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.setValue(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.add(disposable);
    }

    public void loadForbiddenParking() {
        // Same single-response pattern, also writing to pageResult.
        Disposable disposable =
                orderRepository.fetchForbidList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.setValue(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.add(disposable);
    }

    public void loadNonLocalCars(boolean isRefresh) {

        // Unlike loadZombieCars, nothing is disposed on refresh; only the key is cleared.
        if (isRefresh) {
            pagingKey = null;
        }

        Disposable disposable = orderRepository.fetchNoLocalCarList(pagingKey)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // Same scheme as loadZombieCars: the response message becomes the next
                            // key, and an empty message marks the last page.
                            pagingKey = result.getMessage();
                            List<ParkingOrder> list = result.getItems();
                            boolean isLastPage = result.isMessageEmpty();
                            ListResponse<ParkingOrder> listResponse = new ListResponse<>(isLastPage, list);
                            pageResult.setValue(new ApiResult<>(0, "", listResponse));
                        },
                        throwable -> {
                            // pagingKey is kept on failure, so a non-refresh retry asks for the
                            // same page.
                            pageResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                        }

                );

        compositeDisposable.add(disposable);

    }

    public void requestForbidPrint(String carNo) {


        // Posts to stringResult, which is separate from the print results of requestPrintCurrent
        // and requestPrintAll.
        Disposable disposable = orderRepository.downloadForbidParkingInvoice(carNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        s -> {
                            stringResult.setValue(new ApiResult<>(0, "", s));
                        },
                        throwable -> {
                            stringResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (String) null));
                        }

                );

        compositeDisposable.add(disposable);

    }

    public void loadMerchantReservedBerths(boolean cancelAppointment, boolean contract) {

        // Both flags go to the repository unchanged; the list is treated as a single page like the
        // others.
        Disposable disposable =
                orderRepository.fetchBusinessAppointmentList(cancelAppointment, contract)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {

                                    List<ParkingOrder> list = result.getItems();
                                    ListResponse<ParkingOrder> listResponse = new ListResponse<>(true, list);
                                    pageResult.setValue(new ApiResult<>(0, "", listResponse));

                                },
                                throwable -> {
                                    pageResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (ListResponse<ParkingOrder>) null));
                                }

                        );

        compositeDisposable.add(disposable);


    }

    /**
     * Three print channels, each with its own LiveData, so a receipt path, a list of receipt texts
     * and a print-status update can be observed separately.
     */
    public final MutableLiveData<ApiResult<String>> printTextResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> printTextLive = printTextResult;
    public final MutableLiveData<ApiResult<List<InvoiceTextResponse>>> printInvoicesResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<InvoiceTextResponse>>> printInvoicesLive = printInvoicesResult;
    public final MutableLiveData<ApiResult<Object>> updatePrintStatusResult = new MutableLiveData<>();
    public LiveData<ApiResult<Object>> updatePrintStatusLive = updatePrintStatusResult;

    /**
     * Receipt of the chosen order, downloaded as an image; its path goes to printTextLive.
     */
    public void requestPrintCurrent(String orderId, String carNo, int printType, int pageSize, String exitTime, String note) {
        // Arguments are forwarded in the order they are received.
        Disposable disposable = orderRepository.downloadOrderInvoice(orderId, carNo, printType, pageSize, exitTime, note)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        s -> printTextResult.setValue(new ApiResult<>(0, "", s)),
                        throwable -> printTextResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (String) null))
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Receipt text of every order of the plate, for printInvoicesLive.
     */
    public void requestPrintAll(String carNo, int pageSize, int printType, String exitTime, String note) {
        // This method takes pageSize before printType but passes them to fetchInvoiceText as
        // printType, then pageSize. It passes null for the first and last arguments.
        Disposable disposable = orderRepository.fetchInvoiceText(null, carNo, printType, pageSize, exitTime, note, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> printInvoicesResult.setValue(new ApiResult<>(0, "", list)),
                        throwable -> printInvoicesResult.setValue(new ApiResult<>(-1, throwable.getMessage(), (List<InvoiceTextResponse>) null))
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Called by the screen once an order's receipt has printed: marks it printed on the server.
     */
    public void onPrinted(String orderNo) {
        // The success callback takes no value, so the no-argument ApiResult is posted; only a
        // failure carries a code and a message.
        Disposable disposable = orderRepository.printOrder(orderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> updatePrintStatusResult.setValue(new ApiResult<>()),
                        throwable -> updatePrintStatusResult.setValue(new ApiResult<>(-1, throwable.getMessage()))
                );
        compositeDisposable.add(disposable);
    }
}
