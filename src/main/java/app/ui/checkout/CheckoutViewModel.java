/*
 * Backs a checkout screen with several independent remote actions: uploading files, changing a
 * plate on a bill, adding cross-park and break records, paging orders, loading reason and place
 * lists, and parsing a plate recognition result. Each public action subscribes to one stream,
 * delivers on the main thread and writes to its own MutableLiveData, with code 0 and data on
 * success or -1 and the error message on failure. The constructor triggers a profile refresh whose
 * data is read through getStatus. Actions need no particular order, and repeated calls post again
 * to the same LiveData.
 */
package app.ui.checkout;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.FileUploadRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.OrderRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.UserRepository;
import app.util2.PlateRecognizer;
import app.parking.data.ParkingOrder;
import app.parking.data.ListResponse;
import app.parking.data.CarportInfo;
import app.parking.data.PlateResult;
import app.parking.data.ApiResult;
import app.parking.data.ReasonItem;

import java.io.File;
import java.util.List;

public class CheckoutViewModel extends BaseViewModel {
    public final UserRepository statusRepository;
    /**
     * Named orderRepository but holds the ParkingRepository, which serves refundOrder and
     * loadCoupons.
     */
    public final ParkingRepository orderRepository;
    /**
     * OrderRepository used by submitCheckout, loadPlans, payOrder and exitParking.
     */
    public final OrderRepository repository;
    public final FileUploadRepository fileRepository;
    /**
     * Used only by loadCutOrders.
     */
    public final PosRemoteRepository2 cutOrderRepository;
    /**
     * Written by uploadPhoto. Each MutableLiveData below is paired with a LiveData field that
     * points at the same object, for observers.
     */
    public MutableLiveData<ApiResult<String>> payData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> payLiveData = payData;

    /**
     * Written by uploadVideo.
     */
    public MutableLiveData<ApiResult<String>> refundData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> refundLiveData = refundData;

    /**
     * Written by submitCheckout.
     */
    public MutableLiveData<ApiResult<String>> exitData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> exitLiveData = exitData;

    /**
     * Written by exportRecord.
     */
    public MutableLiveData<ApiResult<PlateResult>> plateData = new MutableLiveData<>();
    public LiveData<ApiResult<PlateResult>> plateLiveData = plateData;

    /**
     * Written by loadPlans, not by loadCutOrders.
     */
    public final MutableLiveData<ApiResult<List<String>>> cutOrderData = new MutableLiveData<>();
    public LiveData<ApiResult<List<String>>> cutOrderLiveData = cutOrderData;

    /**
     * Written by payOrder.
     */
    public MutableLiveData<ApiResult<ListResponse<ParkingOrder>>> parkingData = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<ParkingOrder>>> parkingLiveData = parkingData;

    /**
     * Written by exitParking.
     */
    public MutableLiveData<ApiResult<String>> couponData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> couponLiveData = couponData;

    /**
     * Written by loadCoupons.
     */
    public MutableLiveData<ApiResult<List<String>>> planData = new MutableLiveData<>();
    public LiveData<ApiResult<List<String>>> planLiveData = planData;

    /**
     * Written by refundOrder.
     */
    public MutableLiveData<ApiResult<String>> noteData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> noteLiveData = noteData;

    /**
     * Written by loadCutOrders.
     */
    public MutableLiveData<ApiResult<List<ReasonItem>>> recordListData = new MutableLiveData<>();
    public LiveData<ApiResult<List<ReasonItem>>> recordListLiveData = recordListData;

    public CheckoutViewModel(OrderRepository repository,
                             FileUploadRepository fileRepository,
                             ParkingRepository orderRepository,
                             UserRepository statusRepository,
                             PosRemoteRepository2 cutOrderRepository) {
        this.repository = repository;
        this.fileRepository = fileRepository;
        this.orderRepository = orderRepository;
        this.statusRepository = statusRepository;
        this.cutOrderRepository = cutOrderRepository;
        // initStatus runs last, after every repository is assigned, because it needs
        // statusRepository. It is final, so no subclass override can run on a partly built object.
        initStatus();
    }

    public void uploadPhoto(String id, String type, String filePath) {
        // uploadPhoto and uploadVideo make the same uploadOrder call and differ only in the
        // LiveData they fill. new File throws NullPointerException at once if filePath is null,
        // before any subscription exists.
        Disposable disposable = fileRepository.uploadOrder(new File(filePath), type, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> payData.setValue(new ApiResult<>(0, "", response.getData())),
                        error -> payData.setValue(new ApiResult<>(-1, error.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void uploadVideo(String id, String type, String filePath) {
        Disposable disposable = fileRepository.uploadOrder(new File(filePath), type, id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> refundData.setValue(new ApiResult<>(0, "", response.getData())),
                        error -> refundData.setValue(new ApiResult<>(-1, error.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public LiveData<CarportInfo> getStatus() {
        // Passes through the repository's LiveData. This view model keeps no profile state of its
        // own.
        return statusRepository.getUserProfileLiveData();
    }

    /**
     * Called from the constructor. Empty handlers are still supplied so a failed refresh does not
     * reach RxJava's global error handler. There is no observeOn because nothing here touches
     * LiveData.
     */
    public final void initStatus() {
        // Refresh only; the outcome is not reported
        Disposable disposable = statusRepository.refreshUserProfile()
                .subscribe(() -> {

                }, t -> {

                });
        compositeDisposable.add(disposable);
    }

    public void submitCheckout(String billNo, String originPlate, String plate, String direction,
                               String remark, int roadId, String exemptReasons) {
        // The boolean argument is always true here. Both plates, direction, remark, roadId and
        // exemptReasons are forwarded unchanged.
        Disposable disposable = repository.modifyPlateNumber(billNo, originPlate, plate, direction, remark, true, roadId, exemptReasons)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> exitData.setValue(new ApiResult<>(0, "", result)),
                        error -> exitData.setValue(new ApiResult<>(-1, error.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void refundOrder(String id, String reason, String remark) {
        // addCrossPark completes without a value, so success posts an ApiResult from the
        // no-argument constructor.
        Disposable disposable = orderRepository.addCrossPark(id, reason, remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> noteData.setValue(new ApiResult<>()),
                        error -> noteData.setValue(new ApiResult<>(-1, error.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void loadPlans() {
        // The reason list from the OrderRepository goes to cutOrderData.
        Disposable disposable = repository.fetchReasonList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> cutOrderData.setValue(new ApiResult<>(0, "", list)),
                        error -> cutOrderData.setValue(new ApiResult<>(-1, error.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void exportRecord(Intent data, String orgId, String deployId, String ocrTag, String bindBillNo) {
        // parsePlateResult runs inside fromCallable on the io scheduler, so parsing the Intent
        // does not block the main thread. An exception it throws, or a null return, which RxJava 2
        // rejects, arrives as the -1 result.
        Disposable disposable = Observable.fromCallable(() -> PlateRecognizer.parsePlateResult(data, orgId, deployId, ocrTag, bindBillNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> plateData.setValue(new ApiResult<>(0, "", result)),
                        error -> plateData.setValue(new ApiResult<>(-1, error.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void loadCutOrders() {
        // The constant key is fixed. The resulting reason list goes to recordListData.
        Disposable disposable = cutOrderRepository.fetchOperatorConstantList("oftenCutOrder")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> recordListData.setValue(new ApiResult<>(0, "", result)),
                        error -> recordListData.setValue(new ApiResult<>(-1, error.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void payOrder(String keyword, int page) {
        // page is passed straight through and no cursor is kept, so the caller tracks which page
        // comes next.
        Disposable disposable = repository.fetchOrdersByPage(keyword, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            List<ParkingOrder> list = result.getItems();
                            // An empty message marks the last page. For example, a response with
                            // three items and an empty message becomes ListResponse(true, those
                            // three items), so the caller can stop paging.
                            boolean isLast = result.isMessageEmpty();
                            parkingData.setValue(new ApiResult<>(0, "", new ListResponse<>(isLast, list)));
                        },
                        error -> parkingData.setValue(new ApiResult<>(-1, error.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void exitParking(String id, String startTime, String endTime) {
        // startTime and endTime are forwarded as strings, with no parsing or checking here.
        // Completion posts a no-argument ApiResult to couponData.
        Disposable disposable = repository.addBreakOrder(id, startTime, endTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> couponData.setValue(new ApiResult<>()),
                        error -> couponData.setValue(new ApiResult<>(-1, error.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void loadCoupons(String idKey) {
        // idKey goes to the ParkingRepository place-list call, and the list is posted to planData.
        Disposable disposable = orderRepository.getParkplaceList(idKey)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> planData.setValue(new ApiResult<>(0, "", list)),
                        error -> planData.setValue(new ApiResult<>(-1, error.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

}
