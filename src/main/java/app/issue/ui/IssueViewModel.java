/*
 * Backs the create-issue screen: it loads option lists, uploads a picture file and submits the
 * issue through the repositories it is given. Each request observes on the Android main thread and
 * writes an ApiResult into its own MutableLiveData. That result has code 0 and the payload on
 * success, or code -1 and the error message on failure. Every subscription is added to
 * compositeDisposable from BaseViewModel so that it is tracked with the view model. getStatus
 * passes the user repository's profile LiveData straight through.
 */
package app.issue.ui;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.data.remote.FileUploadRepository;
import app.data.remote.ParkingRepository;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;
import app.parking.data.PlaceInfo;
import app.parking.data.Picture;
import app.parking.data.ReasonItem;
import g.a.a.a.base.BaseViewModel;

import java.io.File;
import java.util.List;

public class IssueViewModel extends BaseViewModel {
    public final ParkingRepository repository;
    public final FileUploadRepository uploader;
    public final UserRepository statusRepository;

    /**
     * Each MutableLiveData is paired with a LiveData field that points at the same object, so
     * observers get a read-only view.
     */
    public final MutableLiveData<ApiResult<List<ReasonItem>>> sitesData = new MutableLiveData<>();
    public LiveData<ApiResult<List<ReasonItem>>> sites = sitesData;
    public final MutableLiveData<ApiResult<List<PlaceInfo>>> vehiclesData = new MutableLiveData<>();
    public LiveData<ApiResult<List<PlaceInfo>>> vehicles = vehiclesData;
    public final MutableLiveData<ApiResult<Picture>> detailData = new MutableLiveData<>();
    public LiveData<ApiResult<Picture>> detail = detailData;
    public MutableLiveData<ApiResult<String>> submitData = new MutableLiveData<>();
    public LiveData<ApiResult<String>> submitResult = submitData;

    public IssueViewModel(ParkingRepository repository, FileUploadRepository uploader, UserRepository statusRepository) {
        this.repository = repository;
        this.uploader = uploader;
        this.statusRepository = statusRepository;
    }

    public void loadSites() {
        // LiveData.setValue must run on the main thread, and observeOn ensures this for both
        // callbacks.
        Disposable dis = repository.getIssueConstantList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        places -> sitesData.setValue(new ApiResult<>(0, "", places)),
                        err -> sitesData.setValue(new ApiResult<>(-1, err.getMessage()))
                );
        compositeDisposable.add(dis);
    }

    public void loadVehicles() {
        Disposable dis = repository.fetchParkingLotsForCreateIssue()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        places -> vehiclesData.setValue(new ApiResult<>(0, "", places)),
                        err -> vehiclesData.setValue(new ApiResult<>(-1, err.getMessage()))
                );
        compositeDisposable.add(dis);
    }

    public LiveData<CarportInfo> getStatus() {
        return statusRepository.getUserProfileLiveData();
    }

    /**
     * The file at path is uploaded, and the Picture the uploader returns is published on detail.
     */
    public void loadDetail(String path) {
        Disposable dis = uploader.uploadFault(new File(path))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> detailData.setValue(new ApiResult<>(0, "", b)),
                        err -> detailData.setValue(new ApiResult<>(-1, err.getMessage()))
                );
        compositeDisposable.add(dis);
    }

    /**
     * A successful submit publishes code 0 with an empty message and no payload.
     */
    public void submit(String typeId, PlaceInfo selectedSite, String parkingCode, List<String> images, String content, String location, double longitude, double latitude) {
        // imgRes stays empty when images is null or empty. Otherwise the entries are comma-joined,
        // e.g. ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg".
        String imgRes = "";
        if (images != null && !images.isEmpty()) {
            imgRes = TextUtils.join(",", images);
        }
        // selectedSite must be non-null because its title is read. Note the repository takes
        // location after the coordinates and the images last, unlike this method's order.
        Disposable dis = repository.submitCreateIssue(typeId,
                selectedSite.title,
                parkingCode,
                content,
                longitude,
                latitude,
                location, imgRes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> submitData.setValue(new ApiResult<>(0, "")),
                        err -> submitData.setValue(new ApiResult<>(-1, err.getMessage()))
                );
        compositeDisposable.add(dis);
    }
}
