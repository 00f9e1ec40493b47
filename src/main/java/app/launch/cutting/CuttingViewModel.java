/*
 * Wraps four session repositories for the cutting screens. Each public method starts one RxJava
 * request, switches the reply to the Android main thread and publishes it as an ApiResult into its
 * own MutableLiveData: code 0 on success, or -1 with the exception message on failure. Each
 * MutableLiveData has a LiveData twin that is the same object, so views observe the read-only name
 * while the callbacks write through the mutable one. Every subscription is added to the inherited
 * compositeDisposable, and no call reads state that another call wrote.
 */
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

public class CuttingViewModel extends BaseViewModel {
    public final OrderRepository cuttingRepository;
    public final FileUploadRepository uploadRepository;
    public final UserRepository progressRepository;
    public final PosRemoteRepository2 materialRepository;

    public MutableLiveData<ApiResult<String>> uploadResult = new MutableLiveData<>();
    /**
     * Assigned, not copied: cardPicUploadResult and uploadResult are one instance, and the same
     * holds for each pair below.
     */
    public LiveData<ApiResult<String>> cardPicUploadResult = uploadResult;

    public MutableLiveData<ApiResult<String>> attachResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> environmentPicUploadResult = attachResult;

    public MutableLiveData<ApiResult<String>> createResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> noNumberCarResult = createResult;

    public MutableLiveData<ApiResult<String>> confirmResult = new MutableLiveData<>();
    public LiveData<ApiResult<String>> breakOrderResult = confirmResult;

    public MutableLiveData<ApiResult<Boolean>> progressResult = new MutableLiveData<>();
    public LiveData<ApiResult<Boolean>> breakOrderStatusResult = progressResult;

    public MutableLiveData<ApiResult<List<ReasonItem>>> oftenCutResult = new MutableLiveData<>();
    public LiveData<ApiResult<List<ReasonItem>>> breakReasonsResult = oftenCutResult;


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
     * This makes the same repository call as uploadEnvironmentPicture and differs only in which LiveData
     * receives the result, so observers of one never see the other's uploads.
     */
    public void uploadCardPicture(String orderNo, String fileName, String filePath) {
        // LiveData.setValue must run on the main thread, so the switch to
        // AndroidSchedulers.mainThread() has to come before subscribe.
        Disposable disposable = uploadRepository.uploadOrder(new File(filePath), fileName, orderNo).observeOn(AndroidSchedulers.mainThread()).
                subscribe(result -> {
                    // Only result.getResult() is kept as the payload, not the whole emitted
                    // response.
                    uploadResult.setValue(new ApiResult(0, "", result.getResult()));
                }, (e) -> {
                    uploadResult.setValue(new ApiResult(-1, e.getMessage()));
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Hands back the user repository's profile LiveData directly; nothing is fetched or stored
     * here, so no subscription is added for it.
     */
    public LiveData<CarportInfo> getCarportInfo() {
        return progressRepository.getUserProfileLiveData();
    }

    public void submitNoNumberCar(String plateNO, String plateType, String plateColor, String type) {
        Disposable disposable = cuttingRepository.setOrderNoPlate(plateNO, plateType, plateColor, type).observeOn(AndroidSchedulers.mainThread()).
                subscribe(result -> {
                    // Unlike the uploads, the whole value emitted by setOrderNoPlate becomes the
                    // payload.
                    createResult.setValue(new ApiResult(0, "", result));
                }, (e) -> {
                    createResult.setValue(new ApiResult(-1, e.getMessage()));
                });
        compositeDisposable.add(disposable);
    }

    public void uploadEnvironmentPicture(String orderNo, String fileName, String filePath) {
        Disposable disposable = uploadRepository.uploadOrder(new File(filePath), fileName, orderNo).observeOn(AndroidSchedulers.mainThread()).
                subscribe(result -> {
                    attachResult.setValue(new ApiResult(0, "", result.getResult()));
                }, (e) -> {
                    attachResult.setValue(new ApiResult(-1, e.getMessage()));
                });
        compositeDisposable.add(disposable);
    }

    public void fetchBreakOrderData() {
        // The list key is the fixed string oftenCutOrder; the emitted ReasonItem list is published
        // unchanged.
        Disposable disposable = materialRepository.fetchOperatorConstantList("oftenCutOrder").
                observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            oftenCutResult.setValue(new ApiResult(0, "", result));
        }, (e) -> {
            oftenCutResult.setValue(new ApiResult(-1, e.getMessage()));
        });
        compositeDisposable.add(disposable);
    }

    public void registerBreakOrder(String orderNo, String diffFlag, String diffRemark) {
        // addBreakOrder completes without a value, so success is signalled by a no-argument
        // ApiResult that carries no payload.
        Disposable disposable = cuttingRepository.addBreakOrder(orderNo, diffFlag, diffRemark).observeOn(AndroidSchedulers.mainThread()).
                subscribe(() -> {
                    confirmResult.setValue(new ApiResult());
                }, (e) -> {
                    confirmResult.setValue(new ApiResult(-1, e.getMessage()));
                });
        compositeDisposable.add(disposable);
    }

    public void fetchOrderData(String orderNo) {
        // The emitted status becomes the Boolean payload; a failure uses the two-argument
        // ApiResult with only -1 and the message.
        Disposable disposable = cuttingRepository.fetchBreakOrderStatus(orderNo).observeOn(AndroidSchedulers.mainThread()).subscribe(status -> {
            progressResult.setValue(new ApiResult(0, "", status));
        }, (e) -> {
            progressResult.setValue(new ApiResult(-1, e.getMessage()));
        });
        compositeDisposable.add(disposable);
    }
}
