/*
 * Pages through abnormal parking records from ParkingRepository.getAbnormalList, filtered by
 * keyword and type, and posts each page to recordsLiveData.
 */
package app.record;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.base.BaseViewModel;
import app.data.remote.ParkingRepository;
import app.parking.data.ListResponse;
import app.parking.data.VehicleInfo;
import app.parking.data.ApiResult;

public class RecordListViewModel extends BaseViewModel {
    public final ParkingRepository repository;
    public final MutableLiveData<ApiResult<ListResponse<VehicleInfo>>> records = new MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<VehicleInfo>>> recordsLiveData = records;
    /**
     * Paging cursor: null after loadRecords(true), then the message of the last successful reply.
     */
    public String cursor;

    public RecordListViewModel(ParkingRepository repository) {
        this.repository = repository;
    }

    public void loadRecords(boolean clean, String keyword, String type) {
        if (clean)
            cursor = null;
        // The cursor is the first argument here, ahead of keyword and type. Changing keyword or
        // type without clean keeps the old cursor.
        Disposable disposable = repository.getAbnormalList(cursor, keyword, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parkingRecordList -> {
                    cursor = parkingRecordList.getMessage();
                    records.setValue(new ApiResult<>(0, "", new ListResponse<>(parkingRecordList.isMessageEmpty(), parkingRecordList.getItems())));
                }, throwable -> {
                    // Errors post code -1 and the message without touching the cursor, so a retry
                    // with clean false asks for the same page.
                    records.setValue(new ApiResult(-1, throwable.getMessage()));
                });
        compositeDisposable.add(disposable);
    }
}
