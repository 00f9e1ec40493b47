/*
 * Loads the parking pay list, filters and orders it for display, and runs the receipt-printing
 * requests for a selected order. loadSortedOrders first posts code 1, then fetches the list and
 * splits it into an unbindable group and the rest. It sorts each group by the chosen key and posts
 * the groups joined. Each print call posts to its own holder.
 */
package app.parking.paylist.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.parking.pos.client.RepositoryViewModel;
import app.data.remote.OrderRepository;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;
import app.parking.data.ParkingOrder2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.valvoro.parking.pos.network.model.responses.InvoiceTextResponse;

public class OrderSortViewModel extends RepositoryViewModel {
    public final MutableLiveData<ApiResult<ListResponse<ParkingOrder2>>> sortResult = new MutableLiveData<>();
    public final LiveData<ApiResult<ListResponse<ParkingOrder2>>> sortResultData = sortResult;

    public OrderSortViewModel(OrderRepository crossCarportApi) {
        super(crossCarportApi);
    }

    public void loadSortedOrders(app.parking.pos.core.ui.parkingpay.OrderType sortItem, boolean hasOnlyUnpay, boolean hasUnbindFirst) {
        // Code 1 is posted synchronously before the request so observers can show loading; because
        // setValue requires it, callers must be on the main thread.
        sortResult.setValue(new ApiResult<>(1, ""));
        Disposable disposable = orderRepository.fetchParkingPayList()
                .map(it -> {
                    List<ParkingOrder2> result = new ArrayList<>();
                    List<ParkingOrder2> intermediate = new ArrayList<>();
                    List<ParkingOrder2> intermediateUnbindable = new ArrayList<>();
                    for (ParkingOrder2 order : it) {
                        // With hasOnlyUnpay, orders whose currentUnpay is not above zero are
                        // dropped. With hasUnbindFirst, unbindable orders go to a separate list.
                        // Example with both flags: A (0, unbindable), B (200), C (50, unbindable)
                        // give [C] and [B]; A is dropped.
                        if (hasOnlyUnpay) {
                            if (order.currentUnpay > 0) {
                                if (hasUnbindFirst && order.unbindable) {
                                    intermediateUnbindable.add(order);
                                } else {
                                    intermediate.add(order);
                                }
                            }
                        } else {
                            if (hasUnbindFirst && order.unbindable) {
                                intermediateUnbindable.add(order);
                            } else {
                                intermediate.add(order);
                            }
                        }
                    }
                    // Each group is sorted on its own, so the unbindable group stays ahead
                    // whatever the key. Collections.sort is stable, so ties keep server order, and
                    // the default branch leaves both groups in server order.
                    switch (sortItem) {
                        case PLACE:
                            /*
                             * 1. 先安placeNumber 排序
                             * 2. 将 unbindable == true 的排前面
                             */
                            Collections.sort(intermediateUnbindable, (o1, o2) -> o1.carportNumber.compareTo(o2.carportNumber));
                            Collections.sort(intermediate, (o1, o2) -> o1.carportNumber.compareTo(o2.carportNumber));
                            break;
                        case CURRENT:
                            // o2 - o1 gives descending order: currentUnpay values 300, 120, 500
                            // sort to 500, 300, 120.
                            Collections.sort(intermediateUnbindable, (o1, o2) -> o2.currentUnpay - o1.currentUnpay);
                            Collections.sort(intermediate, (o1, o2) -> o2.currentUnpay - o1.currentUnpay);
                            break;
                        case HISTORY:
                            Collections.sort(intermediateUnbindable, (o1, o2) -> o2.historyUnpay - o1.historyUnpay);
                            Collections.sort(intermediate, (o1, o2) -> o2.historyUnpay - o1.historyUnpay);
                            break;
                        default:
                            break;
                    }
                    // Unbindable orders come first; with hasUnbindFirst false that list is empty
                    // and the result equals intermediate.
                    result.addAll(intermediateUnbindable);
                    result.addAll(intermediate);

                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> sortResult.setValue(new ApiResult<>(0,"", new ListResponse<>(true, it))),
                        e -> sortResult.setValue(new ApiResult<>(-1, e.getMessage(), null)));
        disposables.add(disposable);
    }

    public final MutableLiveData<ApiResult<String>> orderPrintResult = new MutableLiveData<>();
    public final LiveData<ApiResult<String>> orderPrintData = orderPrintResult;
    public final MutableLiveData<ApiResult<List<InvoiceTextResponse>>> arrearsPrintResult = new MutableLiveData<>();
    public final LiveData<ApiResult<List<InvoiceTextResponse>>> arrearsPrintData = arrearsPrintResult;
    public final MutableLiveData<ApiResult<Object>> printStatusResult = new MutableLiveData<>();
    public final LiveData<ApiResult<Object>> printStatusData = printStatusResult;

    /**
     * Receipt of the chosen order, downloaded as an image; its path goes to orderPrintData.
     */
    public void requestCurrentOrderPrint(String orderId, String arrearsIds, int columns, int plateColor, String carNumber, String berthNumber) {
        // The repository takes carNumber before columns and plateColor, unlike this method's
        // parameter order, and receives null as its last argument.
        Disposable disposable = orderRepository.downloadOrderInvoice(orderId, carNumber, columns, plateColor, berthNumber, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> orderPrintResult.setValue(new ApiResult<>(0, "", it)),
                        e -> orderPrintResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);
    }

    /**
     * Receipt text of the order's arrears, for arrearsPrintData.
     */
    public void requestArrearsPrint(String arrearsIds, int plateColor, int columns, String carNumber, String berthNumber) {
        // Uses the same argument order as the current-order print, with both trailing arguments
        // null; the invoice text list is posted unchanged.
        Disposable disposable = orderRepository.fetchInvoiceText(arrearsIds, carNumber, columns, plateColor, berthNumber, null, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> arrearsPrintResult.setValue(new ApiResult<>(0, "", it)),
                        e -> arrearsPrintResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);
    }

    /**
     * Called by the screen once an order's receipt has printed: marks it printed on the server.
     */
    public void onPrinted(String orderNo) {
        // Completion posts a no-argument ApiResult; the Object type carries no payload.
        Disposable disposable = orderRepository.printOrder(orderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> printStatusResult.setValue(new ApiResult<>()),
                        e -> printStatusResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);
    }
}
