package app.parking.common.viewmodel;

import androidx.lifecycle.LiveData;

import b.m.o;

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

/**
 * Each request posts into its own source, with success as code 0 and failure as -1 with the
 * throwable's message. Completion-only requests post an ApiResult from the no-argument constructor
 * instead.
 */
public class CommonViewModel extends BaseViewModel {

    public final ParkingRepository repository;
    public final UserRepository billRepository;
    public final FileUploadRepository fileRepository;

    public final o<ApiResult<TicketInfo>> detailSource = new o<>();
    public LiveData<ApiResult<TicketInfo>> detail = detailSource;

    public final o<ApiResult<String>> bindSource = new o<>();
    public LiveData<ApiResult<String>> bind = bindSource;

    public final o<ApiResult<String>> clearSource = new o<>();
    public LiveData<ApiResult<String>> clear = clearSource;

    public final o<ApiResult<String>> deleteSource = new o<>();
    public LiveData<ApiResult<String>> delete = deleteSource;

    public o<ApiResult<String>> uploadSource = new o<>();
    public LiveData<ApiResult<String>> upload = uploadSource;

    public final o<ApiResult<ListResponse<PayDetail>>> listSource = new o<>();
    public LiveData<ApiResult<ListResponse<PayDetail>>> list = listSource;


    public CommonViewModel(ParkingRepository repository, UserRepository billRepository, FileUploadRepository fileRepository) {
        super();
        this.repository = repository;
        this.billRepository = billRepository;
        this.fileRepository = fileRepository;
    }

    public void loadDetail(String entityId) {
        Disposable disposable = repository.getAbnormalDetails(entityId)
                .a(AndroidSchedulers.mainThread())
                .a(cardInfo -> detailSource.b(new ApiResult<>(0, "", cardInfo)),
                        throwable -> detailSource.b(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.c(disposable);
    }

    /**
     * Returns the repository's LiveData as is. This class keeps no copy of it.
     */
    public LiveData<CarportInfo> getSettings() {
        return billRepository.getUserProfileLiveData();
    }

    /**
     * The request only completes, so success carries no payload.
     */
    public void deleteItem(String itemId, String typeKey, String remark) {
        Disposable disposable = repository.rejectAbnormal(itemId, typeKey, remark)
                .a(AndroidSchedulers.mainThread())
                .a(() -> deleteSource.b(new ApiResult<>()),
                        throwable -> deleteSource.b(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void loadList(String lotId) {
        Disposable disposable = repository.getRecordList(lotId)
                .a(AndroidSchedulers.mainThread())
                .a(list -> {
                    // Only hasMore and the list are taken. No page token is stored, so each call
                    // is a single request.
                    ListResponse<PayDetail> response = new ListResponse<>(list.hasMore(), list.getList());
                    listSource.b(new ApiResult<>(0, "", response));
                }, throwable -> listSource.b(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void uploadFile(String path) {
        // Only the uploaded file's URL is posted as the payload.
        Disposable disposable = fileRepository.uploadAbnormal(new File(path))
                .a(AndroidSchedulers.mainThread())
                .a(info -> uploadSource.b(new ApiResult<>(0, "", info.getUrl())),
                        throwable -> uploadSource.b(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void bindCard(String eventId, String cardId) {
        // Same completion-only pattern as deleteItem.
        Disposable disposable = repository.cancelAbnormal(eventId, cardId)
                .a(AndroidSchedulers.mainThread())
                .a(() -> bindSource.b(new ApiResult<>()),
                        throwable -> bindSource.b(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.c(disposable);
    }

    public void clearData(String recordId, String code, String remark) {
        // Same completion-only pattern as deleteItem.
        Disposable disposable = repository.closeAbnormal(recordId, code, remark)
                .a(AndroidSchedulers.mainThread())
                .a(() -> clearSource.b(new ApiResult<>()),
                        throwable -> clearSource.b(new ApiResult<>(-1, throwable.getMessage())));
        compositeDisposable.c(disposable);
    }

}
