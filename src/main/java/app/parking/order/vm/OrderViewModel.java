/*
 * Runs the parking-order screen's remote calls and publishes each outcome through its own LiveData
 * pair. Each public method starts one RxJava request on one of four injected repositories (or on
 * PlateRecognizer) and moves the result to the main thread. It then wraps the result in ApiResult:
 * code 0 with data on success (a no-argument ApiResult for calls that return no data), or -1 on
 * failure, usually with the error message. Each subscription joins the inherited disposables
 * container. The methods share no state beyond these holders, so they can be called in any order,
 * and a repeated call simply posts a newer value to the same holder.
 */
package app.parking.order.vm;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.parking.pos.client.base.BaseViewModel;
import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.PosRemoteRepository2;
import app.parking.data.ApiResult;
import app.parking.data.ListResponse;
import app.parking.data.OrderImage;
import app.parking.data.ParkingOrder;
import app.parking.data.ParkingSection;
import app.parking.data.PlateResult;
import app.parking.data.ReasonItem;
import app.util2.PlateRecognizer;

import java.io.File;
import java.util.List;

public class OrderViewModel extends BaseViewModel {

    /**
     * Filled by OrderViewModelFactory; the constructor's orderApi parameter is stored here as
     * parkingApi.
     */
    public final OrderRepository parkingApi;
    public final FileUploadRepository fileStore;
    public final ParkingRepository orderDataSource;
    public final PosRemoteRepository2 paymentApi;

    public OrderViewModel(OrderRepository orderApi, FileUploadRepository fileStore, ParkingRepository orderDataSource, PosRemoteRepository2 paymentApi) {
        this.parkingApi = orderApi;
        this.fileStore = fileStore;
        this.orderDataSource = orderDataSource;
        this.paymentApi = paymentApi;
    }

    /**
     * Each MutableLiveData is paired with a LiveData alias bound to the same object when the
     * instance is built. Observers read the alias and only this class sets the mutable one.
     * Reassigning a non-final mutable field later would leave the alias on the old holder.
     */
    public MutableLiveData<ApiResult<String>> paymentResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> paymentResultData = paymentResult;

    public MutableLiveData<ApiResult<PlateResult>> orderDetailResult = new MutableLiveData<>();
    public LiveData<ApiResult<PlateResult>> orderDetailResultData = orderDetailResult;

    public MutableLiveData<ApiResult<List<OrderImage>>> placeListResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<OrderImage>>> placeListResultData = placeListResult;

    public MutableLiveData<ApiResult<File>> fileResult = new MutableLiveData<>();
    public LiveData<ApiResult<File>> fileResultData = fileResult;

    public final MutableLiveData<ApiResult<List<String>>> oftenCutOrderResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<String>>> oftenCutOrderResultData = oftenCutOrderResult;

    public MutableLiveData<ApiResult<ListResponse<ParkingOrder>>> orderPageResult = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<ParkingOrder>>> orderPageResultData = orderPageResult;

    public MutableLiveData<ApiResult<String>> payResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> payResultData = payResult;

    public MutableLiveData<ApiResult<ParkingSection>> changeResult = new MutableLiveData<>();
    public LiveData<ApiResult<ParkingSection>> changeResultData = changeResult;

    public MutableLiveData<ApiResult<List<String>>> cutResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<String>>> cutResultData = cutResult;

    public MutableLiveData<ApiResult<List<ReasonItem>>> sortedResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<ReasonItem>>> sortedResultData = sortedResult;

    public MutableLiveData<ApiResult<String>> deleteResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> deleteResultData = deleteResult;

    public MutableLiveData<ApiResult<String>> orderResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> orderResultData = orderResult;

    /**
     * modifyPlateNumber is always called with the fixed flag false, and the resulting string goes to
     * paymentResult.
     */
    public void submitOrder(String parkplaceId, String plateNum, String imgId, String carportNum, String orderId, int unpayConfirmFlag, String changeSource) {
        // observeOn(mainThread) must precede subscribe because LiveData.setValue throws when
        // called off the main thread. No subscribeOn is set, so the upstream work runs on whatever
        // thread the repository chooses.
        Disposable disposable = parkingApi.modifyPlateNumber( parkplaceId, plateNum, imgId, carportNum, orderId,false, unpayConfirmFlag, changeSource)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> paymentResult.setValue(new ApiResult<>(0, "",it)),
                        e -> paymentResult.setValue(new ApiResult<>(-1, e.getMessage())));
        // Kept in the inherited disposables container together with every other subscription this
        // class makes.
        disposables.add(disposable);
    }

    public void loadOrders() {
        // Fills oftenCutOrderResult from fetchReasonList, not from an order list.
        Disposable disposable = parkingApi.fetchReasonList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> oftenCutOrderResult.setValue(new ApiResult<>(0,"", it)),
                        e -> oftenCutOrderResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);
    }

    public void loadOrderDetail(String orderId, String orderStatus) {
        // findLastOrder's result, looked up by order id and status, goes to changeResult as a
        // ParkingSection.
        Disposable disposable = parkingApi.findLastOrder(orderId, orderStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> changeResult.setValue(new ApiResult<>(0,"", it)),
                        e -> changeResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);
    }

    public void loadOftenCutOrders() {
        // Asks the payment repository for the operator constant list named "oftenCutOrder"; the
        // ReasonItem list lands in sortedResult.
        Disposable disposable = paymentApi.fetchOperatorConstantList("oftenCutOrder")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> sortedResult.setValue(new ApiResult<>(0,"", it)),
                        e -> sortedResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);
    }

    public void pay(Activity act, String file1Path) {
        // Runs plate recognition on the image at file1Path and posts the PlateResult to
        // orderDetailResult; no payment request is made. This is the only method here with an
        // explicit subscribeOn, so recognition runs on the IO scheduler rather than the calling
        // thread.
        Disposable disposable = PlateRecognizer.recognizePlateImage(act, file1Path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> orderDetailResult.setValue(new ApiResult<>(0,"", it)),
                        e -> orderDetailResult.setValue(new ApiResult<>(-1, e.getMessage()))
                );
        disposables.add(disposable);
    }


    public void loadPlaceList(String id) {
        // The parkplace list for id is posted to cutResult.
        Disposable disposable = orderDataSource.getParkplaceList(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> cutResult.setValue(new ApiResult<>(0,"", it)),
                        e -> cutResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);
    }

    public void registerCrossCarport(String orderId, String streetId, String carportNumber) {
        // addCrossPark yields no data, so success posts a no-argument ApiResult to deleteResult.
        // Observers must tell success from failure by the code, not by a payload.
        Disposable disposable = orderDataSource.addCrossPark(orderId, streetId, carportNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> deleteResult.setValue(new ApiResult<>()),
                        e -> deleteResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);
    }

    /**
     * Order images for orderId go to placeListResult.
     */
    public void loadOrderList(String orderId) {
        Disposable disposable = parkingApi.fetchOrderImages(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> placeListResult.setValue(new ApiResult<>(0,"", it)),
                        e -> placeListResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);
    }

    public void downloadFile(String downloadUrl, String extStorageDir) {
        // Downloads downloadUrl into extStorageDir and posts the resulting File. On failure the
        // message is discarded and -1 comes with an empty string, so observers can only report a
        // generic error.
        Disposable disposable = fileStore.downloadToFile(downloadUrl, extStorageDir)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> fileResult.setValue(new ApiResult<>(0,"", it)),
                        e -> fileResult.setValue(new ApiResult<>(-1, ""))
                );
        disposables.add(disposable);
    }

    public void loadOrderPage(String status, int page) {
        // The page is rebuilt as a ListResponse from its items and isSuccess() flag. A false
        // server flag still arrives under code 0, so observers must check the ListResponse flag as
        // well.
        Disposable disposable = parkingApi.fetchOrdersByPage(status,page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    List<ParkingOrder> result = it.getItems();
                    boolean success = it.isSuccess();
                    orderPageResult.setValue(new ApiResult<>(0,"", new ListResponse<>(success, result)));
                },
                e -> orderPageResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);
    }

    public void endOrder(String orderId, String imageUrl, Integer endType, String remark, Integer forwardMinutes) {
        // The final endOrder argument is always null here; the other values pass through
        // unchanged, nulls included. Completion posts a no-argument ApiResult to payResult.
        Disposable disposable = parkingApi.endOrder( orderId, imageUrl, endType, remark, forwardMinutes, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> payResult.setValue(new ApiResult<>()),
                        e -> payResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);
    }

    public void cancelOrder(String streetId, String orderId, String reasonId) {
        // Records a break order for the street, order and reason ids; completion posts a
        // no-argument ApiResult to orderResult.
        Disposable disposable = parkingApi.addBreakOrder(streetId, orderId, reasonId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> orderResult.setValue(new ApiResult<>()),
                        e -> orderResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);
    }
}
