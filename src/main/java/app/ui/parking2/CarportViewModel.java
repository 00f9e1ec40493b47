/*
 * Handles one carport flow: check a carport by number, upload a file, and submit a task with
 * plate, contact and original parking position. Each action subscribes to a repository stream,
 * delivers on the main thread and posts code 0 with data, or -1 with the error message, to its own
 * LiveData. getStatus passes through the user profile LiveData without requesting a refresh.
 */
package app.ui.parking2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.CleanTaskRepository;
import app.data.remote.FileUploadRepository;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;

import java.io.File;

import net.valvoro.parking.pos.network.model.responses.CheckCarportResponse;

public class CarportViewModel extends BaseViewModel {

    public final UserRepository statusRepository;
    public final FileUploadRepository fileRepository;
    public final CleanTaskRepository carportRepository;

    public MutableLiveData<ApiResult<String>> uploadResultData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> uploadResultLiveData = uploadResultData;

    public MutableLiveData<ApiResult<CheckCarportResponse>> carportData = new MutableLiveData<>();
    /**
     * carportData is exposed as mustParkResultLiveData, and submitData below as
     * submitMustParkLiveData. Observers use those names.
     */
    public LiveData<ApiResult<CheckCarportResponse>> mustParkResultLiveData = carportData;

    public MutableLiveData<ApiResult<String>> submitData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> submitMustParkLiveData = submitData;

    public CarportViewModel(CleanTaskRepository carportRepository,
                            FileUploadRepository fileRepository,
                            UserRepository statusRepository) {
        this.carportRepository = carportRepository;
        this.fileRepository = fileRepository;
        this.statusRepository = statusRepository;
    }

    public void uploadFile(String type, String filePath) {
        // uploadClean takes only the file and the type, with no order id. A null filePath throws
        // NullPointerException from new File before subscribing.
        Disposable disposable = fileRepository.uploadClean(new File(filePath), type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> uploadResultData.setValue(
                                new ApiResult<>(0, "", response.getData())
                        ),
                        error -> uploadResultData.setValue(
                                new ApiResult<>(-1, error.getMessage())
                        )
                );
        compositeDisposable.add(disposable);
    }

    public LiveData<CarportInfo> getStatus() {
       return statusRepository.getUserProfileLiveData();
    }

    public void checkCarport(String number) {
        Disposable disposable = carportRepository.getCheckCarport(number)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // The response is stamped with the number that was queried before it
                            // is posted, so observers know which carport it belongs to even if
                            // several checks overlap.
                            response.setCarportNumber(number);
                            carportData.setValue(new ApiResult<>(0,"",response));
                        },
                        t -> carportData.setValue(new ApiResult<>(-1, t.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

    public void submitParking(String carportNumber, String plate, String phoneNumber,
                              String plateColor, String remark, String originalParkingNumber,
                              double originalParkingLat, double originalParkingLng) {
        // All eight arguments are forwarded in order, and the coordinates are passed as given with
        // no range check here. createCleanTask completes without a value, so success posts a
        // no-argument ApiResult.
        Disposable disposable = carportRepository.createCleanTask(carportNumber, plate, phoneNumber,
                plateColor, remark, originalParkingNumber, originalParkingLat, originalParkingLng)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> submitData.setValue(new ApiResult<>()),
                        error -> submitData.setValue(new ApiResult<>(-1, error.getMessage()))
                );
        compositeDisposable.add(disposable);
    }

}
