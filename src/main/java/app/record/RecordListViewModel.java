package app.record;

import androidx.lifecycle.LiveData;

import b.m.o;

import e.a.u.b.a_2;
import e.a.v.b_2;

import app.base.BaseViewModel;
import app.data.remote.ParkingRepository;
import app.parking.data.ListResponse;
import app.parking.data.VehicleInfo;
import app.parking.data.ApiResult;

/**
 * Pages through getAbnormalList. cursor keeps the value from the last successful response and is
 * sent with the next request.
 */
public class RecordListViewModel extends BaseViewModel {
    public final ParkingRepository repository;
    public final o<ApiResult<ListResponse<VehicleInfo>>> records = new o<>();
    public LiveData<ApiResult<ListResponse<VehicleInfo>>> recordsLiveData = records;
    public String cursor;

    public RecordListViewModel(ParkingRepository repository) {
        this.repository = repository;
    }

    public void load(boolean clean, String keyword, String type) {
        // clean true clears the cursor before the request, so the listing restarts.
        if (clean)
            cursor = null;
        b_2 disposable = repository.getAbnormalList(cursor, keyword, type)
                .a(a_2.a())
                .a(parkingRecordList -> {
                    // The cursor advances only on success, so after an error a load with clean
                    // false sends the same cursor again.
                    cursor = parkingRecordList.getMessage();
                    records.b(new ApiResult<>(0, "", new ListResponse<>(parkingRecordList.isMessageEmpty(), parkingRecordList.getItems())));
                }, throwable -> {
                    records.b(new ApiResult(-1, throwable.getMessage()));
                });
        compositeDisposable.c(disposable);
    }
}
