/*
 * Runs abnormal-record requests and publishes each outcome as an ApiResult on its own LiveData.
 * Every request method subscribes to a repository stream, switches to the main thread, sets the
 * matching source on success or failure, and keeps the subscription in compositeDisposable from
 * BaseViewModel. Success carries code 0 with data, or the no-argument ApiResult for calls that
 * return no value; failure carries -1 with the throwable's message. Each public LiveData field is
 * the same object as its source, exposed read-only.
 */
package app.parking.common.viewmodel;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;
import app.data.remote.FileUploadRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;
import app.parking.data.ListResponse;
import app.parking.data.PayDetail;
import app.parking.data.TicketInfo;

import java.io.File;

public class CommonViewModel extends BaseViewModel {

    public final ParkingRepository repository;
    public final UserRepository billRepository;
    public final FileUploadRepository fileRepository;

    public final MutableLiveData<ApiResult<TicketInfo>> detailSource = new MutableLiveData<>();
    public LiveData<ApiResult<TicketInfo>> detail = detailSource;

    public final MutableLiveData<ApiResult<String>> bindSource = new MutableLiveData<>();
    public LiveData<ApiResult<String>> bind = bindSource;

    public final MutableLiveData<ApiResult<String>> clearSource = new MutableLiveData<>();
    public LiveData<ApiResult<String>> clear = clearSource;

    public final MutableLiveData<ApiResult<String>> deleteSource = new MutableLiveData<>();
    public LiveData<ApiResult<String>> delete = deleteSource;

    public MutableLiveData<ApiResult<String>> uploadSource = new MutableLiveData<>();
    /**
     * upload keeps the object uploadSource held at construction. Assigning a new object to
     * uploadSource would leave upload observing the old one.
     */
    public LiveData<ApiResult<String>> upload = uploadSource;

    public final MutableLiveData<ApiResult<ListResponse<PayDetail>>> listSource = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<PayDetail>>> list = listSource;


    public CommonViewModel(ParkingRepository repository, UserRepository billRepository, FileUploadRepository fileRepository) {
        super();
        this.repository = repository;
        this.billRepository = billRepository;
        this.fileRepository = fileRepository;
    }

    public void loadDetail(String entityId) {
        // observeOn(mainThread) is needed because MutableLiveData.setValue must run on the main
        // thread.
        Disposable disposable = repository.getAbnormalDetails(entityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cardInfo -> detailSource.setValue(new ApiResult<>(0, "", cardInfo)),
                        throwable -> detailSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        // Keeping the subscription in the shared CompositeDisposable lets it be disposed together
        // with the others.
        compositeDisposable.add(disposable);
    }

    public LiveData<CarportInfo> getSettings() {
        // Returns the repository's LiveData directly; no request starts here.
        return billRepository.getUserProfileLiveData();
    }

    public void deleteItem(String itemId, String typeKey, String remark) {
        // The outcome of rejectAbnormal is posted to deleteSource, and the success value carries
        // no data.
        Disposable disposable = repository.rejectAbnormal(itemId, typeKey, remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> deleteSource.setValue(new ApiResult<>()),
                        throwable -> deleteSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void loadList(String lotId) {
        Disposable disposable = repository.getRecordList(lotId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // The server list is rewrapped, with its isMessageEmpty flag and items, into a
                    // ListResponse before posting.
                    ListResponse<PayDetail> response = new ListResponse<>(list.isMessageEmpty(), list.getList());
                    listSource.setValue(new ApiResult<>(0, "", response));
                }, throwable -> listSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void uploadFile(String path) {
        Disposable disposable = fileRepository.uploadAbnormal(new File(path))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> uploadSource.setValue(new ApiResult<>(0, "", info.getUrl())),
                        throwable -> uploadSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void bindCard(String eventId, String cardId) {
        // Calls cancelAbnormal and reports through bindSource.
        Disposable disposable = repository.cancelAbnormal(eventId, cardId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> bindSource.setValue(new ApiResult<>()),
                        throwable -> bindSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

    public void clearData(String recordId, String code, String remark) {
        // Calls closeAbnormal and reports through clearSource.
        Disposable disposable = repository.closeAbnormal(recordId, code, remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> clearSource.setValue(new ApiResult<>()),
                        throwable -> clearSource.setValue(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.add(disposable);
    }

}
