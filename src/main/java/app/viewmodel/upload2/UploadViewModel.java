/*
 * Combines three repositories behind one view model. A file upload posts its resulting URL on
 * uploadResult, a notice save posts its outcome on saveResult, and the user profile LiveData is
 * passed through from the user repository. Both requests are observed on the main thread, reported
 * as code 0 or -1 ApiResults and added to compositeDisposable, while getReport creates no
 * subscription of its own.
 */
package app.viewmodel.upload2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.FileUploadRepository;
import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;

import java.io.File;

public class UploadViewModel extends BaseViewModel {

    public final FileUploadRepository fileRepository;
    public final UserRepository accountRepository;
    public final OrderRepository parkingRepository;

    // 使用 LiveData 接收上传的Url
    public MutableLiveData<ApiResult<String>> uploadSource = new MutableLiveData<>();
    public LiveData<ApiResult<String>> uploadResult = uploadSource;
    // 保存通知结果
    public MutableLiveData<ApiResult<String>> saveSource = new MutableLiveData<>();
    public LiveData<ApiResult<String>> saveResult = saveSource;

    public UploadViewModel(FileUploadRepository fileRepository, UserRepository accountRepository, OrderRepository parkingRepository) {
        this.fileRepository = fileRepository;
        this.accountRepository = accountRepository;
        this.parkingRepository = parkingRepository;
    }

    /**
     * The path is wrapped in a File as given, and only the url field of the upload reply reaches
     * observers.
     */
    public void uploadFile(String filepath) {
        Disposable disposable = fileRepository.uploadUrging(new File(filepath))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> uploadSource.setValue(new ApiResult<>(0, "", result.getUrl())),
                        error -> uploadSource.setValue(new ApiResult<>(-1, error.getMessage())));

        compositeDisposable.add(disposable);
    }

    public LiveData<CarportInfo> getReport() {
        return accountRepository.getUserProfileLiveData();
    }

    /**
     * All eleven arguments go to the order repository in the same order, with lng and lat as
     * doubles. Success carries no value, so it is posted as an empty ApiResult.
     */
    public void saveNotice(String type, String workNo, String accessToken, String time, String msg, Integer index, String appNo, String uuid, String phone, double lng, double lat) {
        Disposable disposable = parkingRepository.saveNotice(type, workNo, accessToken, time, msg, index, appNo, uuid, phone, lng, lat)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> saveSource.setValue(new ApiResult<>()),
                        error -> saveSource.setValue(new ApiResult<>(-1, error.getMessage())));
        compositeDisposable.add(disposable);
    }
}
