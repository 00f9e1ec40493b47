/*
 * Wraps CleanTaskApi calls for cleaning tasks in RxJava streams. Each public method first runs the
 * inherited network check and returns the inherited error stream without calling the api when it
 * fails. Otherwise it subscribes to the api call on the io scheduler, passes the response through
 * the inherited transformers, and relays the result or error to the returned stream, logging
 * either outcome. getCleanTaskList and getTaskDetail map raw responses through toCleanTaskPage and
 * toTaskDetail; the latter pairs comma-separated image strings into Picture lists.
 */
package app.data.remote;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import app.network.api.CleanTaskApi;
import app.parking.data.ListResult;
import app.parking.data.ItemGroup;
import app.parking.data.Picture;
import app.util2.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.CheckCarportResponse;
import net.valvoro.parking.pos.network.model.responses.CleanTaskDetailResponse;
import net.valvoro.parking.pos.network.model.responses.CleanTaskResponse;

public class CleanTaskRepository extends BaseRemoteRepository {
    public final CleanTaskApi api;

    public CleanTaskRepository(CleanTaskApi api) {
        this.api = api;
    }

    /**
     * Emits the data of the parking-info response for the given id.
     */
    public Observable<CheckCarportResponse> getCheckCarport(String id) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            // setDisposable ties the inner api subscription to the returned stream, so disposing
            // the result also disposes the call; tryOnError drops the error instead of raising it
            // globally if the subscriber has already disposed.
            return Observable.create(emitter -> emitter.setDisposable(
                    api.getParkingInfo(id)
                            .compose(handleApiResponse())
                            .subscribeOn(Schedulers.io())
                            .subscribe(item -> {
                                LogUtil.logParkingDebug("checkCarport loaded.");
                                emitter.onNext(item.data());
                            }, error -> {
                                LogUtil.logParkingWarning(String.format("Failed to load checkCarport. %s", error.toString()));
                                emitter.tryOnError(error);
                            })));
        }
    }

    /**
     * Sends the task fields to insertTask; ignoreElements discards the checked payload so the
     * caller sees only completion or an error.
     */
    public Completable createCleanTask(String carport_number, String manage_code, String plate_number,
                                       String nature, String remark, String images, double longitude, double latitude) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create(emitter -> emitter.setDisposable(
                    api.insertTask(carport_number, manage_code, plate_number, nature, remark, images, longitude, latitude)
                            .compose(handlePayloadResponse())
                            .ignoreElements()
                            .subscribeOn(Schedulers.io())
                            .subscribe(() -> {
                                LogUtil.logParkingDebug("Successfully load createCleanTask.");
                                emitter.onComplete();
                            }, error -> {
                                LogUtil.logParkingWarning(String.format("Failed to load createCleanTask. Error: %s", error.getMessage()));
                                emitter.tryOnError(error);
                            })));
        }
    }

    /**
     * Same completion-only pattern as createCleanTask, passing manageId and id with the processing
     * fields to processTask.
     */
    public Completable processTask(String manageId, String id, String plate_number,
                                   String nature, String remark, double longitude, double latitude) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        } else {
            return Completable.create(emitter -> emitter.setDisposable(
                    api.processTask(manageId, id, plate_number, nature, remark, longitude, latitude)
                            .compose(handlePayloadResponse())
                            .ignoreElements()
                            .subscribeOn(Schedulers.io())
                            .subscribe(() -> {
                                LogUtil.logParkingDebug("Successfully load processTask.");
                                emitter.onComplete();
                            }, error -> {
                                LogUtil.logParkingWarning(String.format("Failed to load processTask. Error: %s", error.getMessage()));
                                emitter.tryOnError(error);
                            })));
        }
    }

    /**
     * Emits one page for the given page number and park name, wrapped into a ListResult by
     * toCleanTaskPage.
     */
    public Observable<ListResult<CleanTaskResponse>> getCleanTaskList(int page, String parkName) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create(emitter -> emitter.setDisposable(
                    api.listTaskDetails(page, 10, parkName)
                            .compose(handleApiResponse())
                            .map(this::toCleanTaskPage)
                            .subscribeOn(Schedulers.io())
                            .subscribe(response -> {
                                LogUtil.logParkingDebug("getCleanTaskList loaded.");
                                emitter.onNext(response);
                            }, error -> {
                                LogUtil.logParkingWarning(String.format("Failed to load getCleanTaskList. %s", error.toString()));
                                emitter.tryOnError(error);
                            })));
        }
    }

    /**
     * The response's data list and nextId are handed to ListResult as they are, without copying or
     * null checks.
     */
    public final ListResult<CleanTaskResponse> toCleanTaskPage(ApiResponse<List<CleanTaskResponse>> response) {
        return new ListResult<>(response.data(), response.nextId());
    }

    /**
     * An exception thrown by toTaskDetail inside map reaches the error callback, so it is logged
     * and forwarded like a network failure.
     */
    public Observable<ItemGroup> getTaskDetail(String taskId) {
        if (isNetworkUnavailable()) {
            return networkError();
        } else {
            return Observable.create(emitter -> emitter.setDisposable(
                    api.getTaskDetail(taskId)
                            .compose(handleApiResponse())
                            .map(ApiResponse::data)
                            .map(this::toTaskDetail)
                            .subscribeOn(Schedulers.io())
                            .subscribe(response -> {
                                LogUtil.logParkingDebug("getTaskDetail loaded.");
                                emitter.onNext(response);
                            }, error -> {
                                LogUtil.logParkingWarning(String.format("Failed to load getTaskDetail. %s", error.toString()));
                                emitter.tryOnError(error);
                            })));
        }
    }

    public final ItemGroup toTaskDetail(CleanTaskDetailResponse response) {
        String beforeImg = response.getAssign_task_beforeImg();
        String beforeImgs = response.getAssign_task_beforeImgs();
        String afterImg = response.getAssign_task_afterImg();
        String afterImgs = response.getAssign_task_afterImgs();
        // All four strings must be non-empty; if any one is null or empty, both lists are null,
        // even when the other pair is complete.
        if (!TextUtils.isEmpty(beforeImg) && !TextUtils.isEmpty(beforeImgs) && !TextUtils.isEmpty(afterImg) && !TextUtils.isEmpty(afterImgs)) {
            // split drops trailing empty pieces, so "a,b," gives two pieces, while "a,,b" keeps an
            // empty middle piece and gives three.
            String[] urlsArray1 = beforeImg.split(",");
            String[] namesArray1 = beforeImgs.split(",");
            String[] urlsArray2 = afterImg.split(",");
            String[] namesArray2 = afterImgs.split(",");
            // Counts must match within each pair, e.g. two pieces in beforeImg need two in
            // beforeImgs; a mismatch throws before any Picture is built.
            if (urlsArray1.length != namesArray1.length || urlsArray2.length != namesArray2.length) {
                throw new NullPointerException("图片数据不一致");
            }
            List<Picture> pictureList1 = new ArrayList<>();
            List<Picture> pictureList2 = new ArrayList<>();
            for (int i = 0; i < urlsArray1.length; i++) {
                // Each Picture gets an empty first argument, then the i-th pieces of beforeImg and
                // beforeImgs; the length check keeps i in range for both.
                Picture picture = new Picture("", urlsArray1[i], namesArray1[i]);
                pictureList1.add(picture);
            }

            // The after list is built the same way from afterImg and afterImgs.
            for (int i = 0; i < urlsArray2.length; i++) {
                Picture picture = new Picture("", urlsArray2[i], namesArray2[i]);
                pictureList2.add(picture);
            }
            return new ItemGroup(response.getProcessTime(), response.getRemark(), pictureList1, pictureList2);
        }
        return new ItemGroup(response.getProcessTime(), response.getRemark(), null, null);
    }
}
