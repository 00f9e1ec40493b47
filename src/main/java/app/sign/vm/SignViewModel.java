package app.sign.vm;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.data.remote.FileUploadRepository;
import app.data.remote.PosRemoteRepository2;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;
import g.a.a.a.base.BaseViewModel;

import java.io.File;

public class SignViewModel extends BaseViewModel {
    public final PosRemoteRepository2 repository;
    public final FileUploadRepository uploadRepository;
    public final UserRepository statusRepository;

    public o<ApiResult<String>> uploadData = new o<>();
    public LiveData<ApiResult<String>> uploadResult = uploadData;
    public o<ApiResult<String>> submitData = new o<>();
    public LiveData<ApiResult<String>> submitResult = submitData;

    public SignViewModel(PosRemoteRepository2 repository, FileUploadRepository uploadRepository, UserRepository statusRepository) {
        this.repository = repository;
        this.uploadRepository = uploadRepository;
        this.statusRepository = statusRepository;
    }

    /**
     * Uploads the file together with its remark. Only the uploaded item's id is posted on success.
     */
    public void upload(String remark, String path) {
        b_2 dis = uploadRepository.uploadIrregular(new File(path), remark)
                .a(a_2.a())
                .a(
                        p -> uploadData.b(new ApiResult<>(0, "", p.getId())),
                        err -> uploadData.b(new ApiResult<>(-1, err.getMessage()))
                );
        compositeDisposable.c(dis);
    }

    public LiveData<CarportInfo> getStatus() {
        return statusRepository.getUserProfileLiveData();
    }

    /**
     * Completes without a value. Success posts code 0 with an empty message; failure posts -1 with
     * the error text.
     */
    public void submit(String pid, String remark) {
        b_2 dis = repository.addIrregularRecord(pid, remark)
                .a(a_2.a())
                .a(
                        () -> submitData.b(new ApiResult<>(0, "")),
                        err -> submitData.b(new ApiResult<>(-1, err.getMessage()))
                );
        compositeDisposable.c(dis);
    }
}
