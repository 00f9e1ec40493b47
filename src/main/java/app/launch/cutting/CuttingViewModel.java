package app.launch.cutting;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.FileUploadRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;
import app.parking.data.CarportInfo;
import app.parking.data.ApiResult;
import app.parking.data.ReasonItem;

import java.io.File;
import java.util.List;

/**
 * Each operation publishes to its own LiveData. Success carries code 0, and failure carries -1
 * with the throwable's message, which may be null.
 */
public class CuttingViewModel extends BaseViewModel {
    public final OrderRepository cuttingRepository;
    public final FileUploadRepository uploadRepository;
    public final UserRepository progressRepository;
    public final PosRemoteRepository2 materialRepository;

    public MutableLiveData<ApiResult<String>> uploadResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> uploadResultLive = uploadResult;

    public MutableLiveData<ApiResult<String>> attachResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> attachResultLive = attachResult;

    public MutableLiveData<ApiResult<String>> createResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> createResultLive = createResult;

    public MutableLiveData<ApiResult<String>> confirmResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> confirmResultLive = confirmResult;

    public MutableLiveData<ApiResult<Boolean>> progressResult = new MutableLiveData<>();
    public LiveData<ApiResult<Boolean>> progressResultLive = progressResult;

    public MutableLiveData<ApiResult<List<ReasonItem>>> oftenCutResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<ReasonItem>>> oftenCutResultLive = oftenCutResult;


    public CuttingViewModel(OrderRepository cuttingRepository,
                            FileUploadRepository uploadRepository,
                            UserRepository progressRepository,
                            PosRemoteRepository2 materialRepository) {
        this.cuttingRepository = cuttingRepository;
        this.uploadRepository = uploadRepository;
        this.progressRepository = progressRepository;
        this.materialRepository = materialRepository;
    }

    /**
     * This makes the same repository call as uploadAttachment and differs only in which LiveData
     * receives the result, so observers of one never see the other's uploads.
     */
    public void uploadCutFile(String orderNo, String fileName, String filePath) {
        Disposable disposable = uploadRepository.uploadOrder(new File(filePath), fileName, orderNo).a(AndroidSchedulers.mainThread()).
                a(result -> {
                    uploadResult.b(new ApiResult(0, "", result.getResult()));
                }, (e) -> {
                    uploadResult.b(new ApiResult(-1, e.getMessage()));
                });
        compositeDisposable.c(disposable);
    }

    /**
     * This LiveData is returned straight from the repository, so its lifetime and updates belong
     * to the repository, not to this model.
     */
    public LiveData<CarportInfo> getProgress() {
        return progressRepository.getUserProfileLiveData();
    }

    /**
     * The plate values and type are passed on as given, and the repository's result becomes the
     * createResult payload.
     */
    public void createCutOrder(String plateNO, String plateType, String plateColor, String type) {
        Disposable disposable = cuttingRepository.setOrderNoPlate(plateNO, plateType, plateColor, type).a(AndroidSchedulers.mainThread()).
                a(result -> {
                    createResult.b(new ApiResult(0, "", result));
                }, (e) -> {
                    createResult.b(new ApiResult(-1, e.getMessage()));
                });
        compositeDisposable.c(disposable);
    }

    public void uploadAttachment(String orderNo, String fileName, String filePath) {
        Disposable disposable = uploadRepository.uploadOrder(new File(filePath), fileName, orderNo).a(AndroidSchedulers.mainThread()).
                a(result -> {
                    attachResult.b(new ApiResult(0, "", result.getResult()));
                }, (e) -> {
                    attachResult.b(new ApiResult(-1, e.getMessage()));
                });
        compositeDisposable.c(disposable);
    }

    /**
     * The list is published as returned, so an empty list still arrives with code 0.
     */
    public void loadOftenCutOrders() {
        Disposable disposable = materialRepository.fetchOperatorConstantList("oftenCutOrder").
                a(AndroidSchedulers.mainThread()).a(result -> {
            oftenCutResult.b(new ApiResult(0, "", result));
        }, (e) -> {
            oftenCutResult.b(new ApiResult(-1, e.getMessage()));
        });
        compositeDisposable.c(disposable);
    }

    public void confirmCutOrder(String orderNo, String diffFlag, String diffRemark) {
        Disposable disposable = cuttingRepository.addBreakOrder(orderNo, diffFlag, diffRemark).a(AndroidSchedulers.mainThread()).
                a(() -> {
                    confirmResult.b(new ApiResult());
                }, (e) -> {
                    confirmResult.b(new ApiResult(-1, e.getMessage()));
                });
        compositeDisposable.c(disposable);
    }

    public void loadOrderDetail(String orderNo) {
        // The status goes to progressResult as its Boolean payload, and nothing else in this model
        // writes there.
        Disposable disposable = cuttingRepository.fetchBreakOrderStatus(orderNo).a(AndroidSchedulers.mainThread()).a(status -> {
            progressResult.b(new ApiResult(0, "", status));
        }, (e) -> {
            progressResult.b(new ApiResult(-1, e.getMessage()));
        });
        compositeDisposable.c(disposable);
    }
}
