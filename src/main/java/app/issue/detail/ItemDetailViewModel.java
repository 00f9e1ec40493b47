package app.issue.detail;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import g.a.a.a.base.BaseViewModel;
import app.data.remote.ParkingRepository;
import app.parking.data.ApiResult;
import app.parking.data.ItemDetail;

public class ItemDetailViewModel extends BaseViewModel {

    public final ParkingRepository repository;

    public final o<ApiResult<ItemDetail>> resultData = new o<>();
    public LiveData<ApiResult<ItemDetail>> result = resultData;

    public ItemDetailViewModel(ParkingRepository repository) {
        this.repository = repository;
    }

    public void loadItem(String issueId) {
        // A success carries code 0 with the detail. A failure carries code -1, the throwable's
        // message and null data.
        final b_2 d = repository
                .fetchParkingIssueDetail(issueId)
                .a(a_2.a())
                .a(data -> resultData.b(new ApiResult<>(0, "", data)),
                        throwable -> resultData.b(new ApiResult<>(-1, throwable.getMessage(), null)));
        compositeDisposable.c(d);
    }
}
