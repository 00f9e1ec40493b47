/*
 * Loads paged parking-order lists and parses plate-scan results for the record screen. loadRecords
 * picks one of five order queries by type, and all of them are paged by the string kept in cursor.
 * A refresh starts from null, while a load-more continues from the cursor left by the previous
 * page. Each page or error goes to resultData. Scan parsing runs on the io scheduler and reports
 * to scanResultData. Every subscription is added to compositeDisposable.
 */
package app.parking.pos.core.ui.record;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import app.data.remote.OrderRepository;
import app.data.remote.UserRepository;
import app.parking.data.ApiResult;
import app.parking.data.CarportInfo;
import app.parking.data.ListResponse;
import app.parking.data.ParkingOrder;
import app.parking.data.PlateResult;
import app.parking.data.ListResult;
import app.util2.PlateRecognizer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import g.a.a.a.base.BaseViewModel;

import java.util.List;

public class RecordViewModel extends BaseViewModel {
    public final OrderRepository recordRepo;
    public final UserRepository accountRepo;

    /**
     * Cursor of the next page, taken from the message of the last loaded page; null before the
     * first load.
     */
    public String cursor;

    public androidx.lifecycle.MutableLiveData<ApiResult<ListResponse<ParkingOrder>>> resultData
            = new androidx.lifecycle.MutableLiveData<>();
    public LiveData<ApiResult<ListResponse<ParkingOrder>>> pageResult
            = resultData;
    public androidx.lifecycle.MutableLiveData<ApiResult<PlateResult>> scanResultData
            = new androidx.lifecycle.MutableLiveData<>();
    public LiveData<ApiResult<PlateResult>> scanResult
            = scanResultData;

    public RecordViewModel(OrderRepository recordRepo, UserRepository accountRepo) {
        this.recordRepo = recordRepo;
        this.accountRepo = accountRepo;
    }

    /**
     * type 0 to 4 selects plate, on-site, scan, POS or online orders, each asking for 10 rows. Any
     * other type leaves request null, and no result is published for that call.
     */
    public void loadRecords(boolean refresh, int type, String parkingLotId,
                     String plateNumber, Integer status) {
        // Example: with cursor holding "abc", refresh true sends null and refresh false sends
        // "abc".
        String start = refresh ? null : cursor;

        io.reactivex.Observable<ListResult<ParkingOrder>> request = null;
        switch (type) {
            case 0: {
                request = recordRepo.fetchOrdersByPlate(parkingLotId, plateNumber,
                        start, 10, status);
            }
            break;
            case 1: {
                request = recordRepo.fetchOnSiteOrders(parkingLotId, plateNumber,
                        start, 10, status);
            }
            break;
            case 2: {
                request = recordRepo.fetchScanOrders(parkingLotId, plateNumber,
                        start, 10, status);
                break;
            }
            case 3: {
                request = recordRepo.fetchPosOrders(parkingLotId, plateNumber, start,
                        10, status);
                break;
            }
            case 4: {
                request = recordRepo.fetchOnlineOrders(parkingLotId, plateNumber, start,
                        10, status);
                break;
            }
        }
        if (request != null) {
            Disposable disposable = request
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        // The next cursor is stored before the page is posted, so a load-more
                        // started by an observer already uses it. An empty cursor marks the
                        // last page.
                        cursor = data.getMessage();
                        resultData.setValue(new ApiResult<>(0, "",
                                new ListResponse(data.isMessageEmpty(), data.getItems())));
                    }, err -> {
                        // On error cursor keeps its previous value, so a repeated load-more asks
                        // for the same page.
                        resultData.setValue(new ApiResult<>(-1, err.getMessage()));
                    });
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Returns the repository's own LiveData object; this ViewModel holds no subscription for it.
     */
    public LiveData<CarportInfo> getAccountInfo() {
        return accountRepo.getUserProfileLiveData();
    }

    /**
     * PlateRecognizer.parsePlateResult runs inside fromCallable on the io scheduler, so any
     * exception it throws reaches the error branch as -1 with its message. The four flag strings
     * are passed through unchanged.
     */
    public void parseScanIntent(Intent data, String supportAnpr, String showSnapImage,
                                String showPlateList, String showCpp) {
        Disposable disposable = io.reactivex.Observable
                .fromCallable(() -> {
                    return PlateRecognizer.parsePlateResult(
                            data, supportAnpr, showSnapImage, showPlateList, showCpp);
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    scanResultData.setValue(new ApiResult<>(0, "", result));
                }, err -> {
                    scanResultData.setValue(new ApiResult<>(-1, err.getMessage()));
                });
        compositeDisposable.add(disposable);
    }
}
