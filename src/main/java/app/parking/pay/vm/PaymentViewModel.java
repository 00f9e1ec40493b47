/*
 * Backs the carport-change screen. It changes an order's carport code, loads change reasons,
 * checks a carport, uploads a file and exposes the user's carport info. Each request is observed
 * on the main thread and reported through a MutableLiveData/LiveData pair: ApiResult code 0 with
 * data on success, or -1 with the error message on failure. Each subscription is kept in the
 * inherited disposables container. The order repository sits in RepositoryViewModel and is reached
 * as orderRepository; the other four repositories are fields here.
 */
package app.parking.pay.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.parking.pos.client.RepositoryViewModel;
import app.data.remote.CleanTaskRepository;
import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;
import app.parking.data.ReasonItem;
import app.parking.pos.common.model.ChangeReason;

import java.io.File;
import java.util.List;

import net.valvoro.parking.pos.network.model.responses.CheckCarportResponse;

public class PaymentViewModel extends RepositoryViewModel {
    public final UserRepository carportRepo;
    public final FileUploadRepository fileRepo;
    public final CleanTaskRepository tireRepo;
    public final PosRemoteRepository2 paymentRepo;

    /**
     * Parameters are stored under different names: carportInfoRepo becomes carportRepo, the
     * CleanTaskRepository parameter carportRepo becomes tireRepo, and crossCarportApi goes to the
     * superclass.
     */
    public PaymentViewModel(OrderRepository crossCarportApi, PosRemoteRepository2 paymentRepo, FileUploadRepository fileRepo, UserRepository carportInfoRepo, CleanTaskRepository carportRepo) {
        super(crossCarportApi);
        this.paymentRepo = paymentRepo;
        this.fileRepo = fileRepo;
        this.carportRepo = carportInfoRepo;
        this.tireRepo = carportRepo;
    }

    public MutableLiveData<ApiResult<String>> paymentResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> paymentResultData = paymentResult;

    public MutableLiveData<ApiResult<List<? extends ChangeReason>>> reasonResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<? extends ChangeReason>>> reasonResultData = reasonResult;

    public MutableLiveData<ApiResult<String>> uploadResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> uploadResultData = uploadResult;

    public MutableLiveData<ApiResult<CheckCarportResponse>> carportResult = new MutableLiveData<>();
    public LiveData<ApiResult<CheckCarportResponse>> carportResultData = carportResult;

    public void submitPayment(String orderId, String carportNumber, String tireType, String carportStatus) {
        // Calls changeCarportCode with the order id, new carport number, tire type and carport
        // status; completion posts a no-argument ApiResult.
        Disposable disposable = orderRepository.changeCarportCode(orderId, carportNumber, tireType, carportStatus)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> paymentResult.setValue(new ApiResult<>()),
                        e -> paymentResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);
    }

    public void loadChangeReasons() {
        Disposable disposable  = paymentRepo.fetchOperatorConstantList("changePlaceReason")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> reasonResult.setValue(new ApiResult<>(0,"", it)),
                        e -> reasonResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);

    }

    public LiveData<CarportInfo> getCarportInfo() {
        // Returns the repository's LiveData directly; no request is started and nothing is added
        // to disposables.
        return carportRepo.getUserProfileLiveData();
    }

    public void checkCarport(String dhgwId) {
        Disposable disposable = tireRepo.getCheckCarport(dhgwId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    // The queried carport id is written into the response before posting, so
                    // observers can tell which carport the reply belongs to.
                    it.setCarportNumber(dhgwId);
                    carportResult.setValue(new ApiResult<>(0,"", it));
                },
                        e -> carportResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);
    }

    public void uploadFile(String orderId, String file, String extStr) {
        // extStr is turned into the File to upload, while file goes through as a plain string with
        // orderId; only the response's getData() value is posted.
        Disposable disposable = fileRepo.uploadOrder(new File(extStr), file, orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> uploadResult.setValue(new ApiResult<>(0, "", it.getData())),
                        e -> uploadResult.setValue(new ApiResult<>(-1, e.getMessage())));
        disposables.add(disposable);
    }
}
