/*
 * Wraps the ParkingApi calls for field tasks, task results, forwarding, other staff, plate-error
 * records, assigned tasks and device images, and turns each response into the app's own data
 * objects. Every method that calls apiService first asks isNetworkUnavailable and, if it reports
 * true, returns networkError or networkErrorCompletable without calling the API. Otherwise it
 * wraps the call in Observable.create or Completable.create, passes it through handleApiResponse
 * or handlePayloadResponse, maps the payload with one of the to… converters below, subscribes on
 * the io scheduler, logs the outcome and forwards the value or error to the outer emitter. The
 * Observable wrappers forward onNext and onError only, so subscribers get the mapped value or an
 * error but no completion signal. The only state is the two final fields set in the constructor,
 * and currentUser is read only by getOtherPeople.
 */
package app.data.remote;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import app.network.api.ParkingApi;
import app.util2.TimeUtil;
import app.parking.data.OrderInfo;
import app.parking.data.DisposeType;
import app.parking.data.PrepaidInfo;
import app.parking.data.PersonInfo;
import app.parking.data.OrderImage;
import app.parking.data.ListResult;
import app.parking.data.BillInfo;
import app.parking.data.CarRecord;
import app.parking.data.PlateInfo;
import app.parking.data.WorkingTaskDetails;
import app.parking.data.TaskResult;
import app.util2.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.AssignTaskResponse;
import net.valvoro.parking.pos.network.model.responses.FileInfoResponse;
import net.valvoro.parking.pos.network.model.responses.MistakeCarNumberResponse;
import net.valvoro.parking.pos.network.model.responses.MistakeDetailResponse;
import net.valvoro.parking.pos.network.model.responses.OptionsItemResponse;
import net.valvoro.parking.pos.network.model.responses.OrderImagesItemResponse;
import net.valvoro.parking.pos.network.model.responses.WorkingTaskDetailsPrepaidResponse;
import net.valvoro.parking.pos.network.model.responses.WorkingTaskDetailsResponse;
import net.valvoro.parking.pos.network.model.responses.WorkingTaskDetailsResultResponse;
import net.valvoro.parking.pos.network.model.responses.WorkingTaskPeopleItemResponse;
import net.valvoro.parking.pos.network.model.responses.WorkingTasksItemResponse;
import net.valvoro.parking.pos.utils.SecurityUtils;

import io.reactivex.schedulers.Schedulers;

/**
 * Extends BaseRemoteRepository for the network check, the network-error results, the response
 * transformers and nullToEmpty used throughout.
 */
public class TaskService extends BaseRemoteRepository {

    public final ParkingApi apiService;
    /**
     * Id of the user this service was built for; getOtherPeople compares each person's id to it so
     * that person never appears in the returned list.
     */
    public final String currentUser;

    public TaskService(ParkingApi apiService, SecurityUtils securityUtils, String currentUser) {
        this.apiService = apiService;
        this.currentUser = currentUser;
    }

    /**
     * Passes an empty status, which getWorkingTasks sends to listTasks as is; the On and Off
     * variants below differ only in sending "0" or "1".
     */
    public Observable<ListResult<OrderInfo>> listWorkingTasks(String searchText, String startDate, String endDate, int page) {
        return getWorkingTasks("", searchText, startDate, endDate, page);
    }

    public Observable<ListResult<OrderInfo>> listWorkingTasksOn(String searchText, String startDate, String endDate, int page) {
        return getWorkingTasks("0", searchText, startDate, endDate, page);
    }

    public Observable<ListResult<OrderInfo>> listWorkingTasksOff(String searchText, String startDate, String endDate, int page) {
        return getWorkingTasks("1", searchText, startDate, endDate, page);
    }

    /**
     * Sets the assigned task's status to the fixed value 1; ignoreElements drops any payload, so
     * the caller sees only completion or an error.
     */
    public Completable handleAssignTask(String id) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        }

        // setDisposable ties the inner API subscription to this emitter, so disposing the returned
        // Completable also disposes the request in flight.
        return Completable
            .create(emitter -> emitter.setDisposable(apiService
                .updateAssignTaskStatus(id, 1)
                .compose(handlePayloadResponse())
                .ignoreElements()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    LogUtil.logParkingDebug("handleAssignTask fetched.");
                    emitter.onComplete();
                }, error -> {
                    LogUtil.logParkingWarning(String.format("Failed to fetch handleAssignTask. %s", error.toString()));
                    emitter.onError(error);
                })));
    }

    /**
     * Emits the result options as DisposeType objects in the order the server lists them; an empty
     * list yields an empty list.
     */
    public Observable<List<DisposeType>> getTaskResultOptions() {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable
            .create(emitter -> emitter.setDisposable(apiService
                .getResultOptions()
                .compose(handleApiResponse())
                .map(ApiResponse::data)
                .map((List<OptionsItemResponse> items) -> {
                    // If data is null the loop below throws NullPointerException inside map, and
                    // that reaches the subscriber through onError.
                    List<DisposeType> options = new ArrayList<>();
                    for (final OptionsItemResponse item : items) {
                        options.add(new DisposeType(item.id(), item.name()));
                    }
                    return options;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(options -> {
                    LogUtil.logParkingDebug("Successfully fetched task result options.");
                    emitter.onNext(options);
                }, error -> {
                    LogUtil.logParkingWarning(String.format("Failed to fetch task result options. %s", error.toString()));
                    emitter.onError(error);
                })));
    }

    /**
     * The four strings go to submitTaskResult unchanged; images is passed as one string, not split
     * here.
     */
    public Completable postTaskResult(String taskId, String how, String description, String images) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        }

        return Completable
            .create(emitter -> emitter.setDisposable(apiService
                .submitTaskResult(taskId, how, description, images)
                .compose(handlePayloadResponse())
                .ignoreElements()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    LogUtil.logParkingDebug("Task handle result post.");
                    emitter.onComplete();
                }, error -> {
                    LogUtil.logParkingWarning(String.format("Failed to post the task handling result. %s", error.toString()));
                    emitter.onError(error);
                })));
    }

    /**
     * Emits the data field of the response as the count, with no conversion.
     */
    public Observable<Integer> getDeviceImageCount() {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable
            .create(emitter -> emitter.setDisposable(apiService
                .getDeviceImageCount()
                .compose(handleApiResponse())
                .map(ApiResponse::data)
                .subscribeOn(Schedulers.io())
                .subscribe(count -> {
                    LogUtil.logParkingDebug("getDeviceImageCount fetched.");
                    emitter.onNext(count);
                }, error -> {
                    LogUtil.logParkingWarning(String.format("Failed to fetch getDeviceImageCount. %s", error.toString()));
                    emitter.onError(error);
                })));
    }

    /**
     * Any exception thrown while toWorkingTaskDetails converts the payload reaches the subscriber
     * through onError instead of onNext.
     */
    public Observable<WorkingTaskDetails> getWorkingTaskDetails(String id) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable
            .create(emitter -> emitter.setDisposable(apiService
                .getTaskDetails(id)
                .compose(handleApiResponse())
                .map(ApiResponse::data)
                .map(this::toWorkingTaskDetails)
                .subscribeOn(Schedulers.io())
                .subscribe(details -> {
                    LogUtil.logParkingDebug("Successfully loaded working task details.");
                    emitter.onNext(details);
                }, error -> {
                    LogUtil.logParkingWarning(String.format("Failed to load working task details. %s", error.toString()));
                    emitter.onError(error);
                })));
    }

    /**
     * Forwards without a target user by passing null, which doForwardTask runs through nullToEmpty
     * before calling the API.
     */
    public Completable forwardTask(String taskId) {
        return doForwardTask(taskId, null);
    }

    public Completable forwardTaskTo(String taskId, String userId) {
        return doForwardTask(taskId, userId);
    }

    // 获取外勤人员信息
    public Observable<ListResult<PersonInfo>> getOtherPeople(int type, String nameOrNumber) {
        // The search text is run through nullToEmpty, so a null nameOrNumber is never passed to
        // listOthers.
        if (isNetworkUnavailable()) {
            return networkError();
        }
        return Observable.create(emitter -> emitter.setDisposable(apiService.listOthers(nullToEmpty(nameOrNumber)).compose(handleApiResponse()).map(apiResponse -> {
            List<WorkingTaskPeopleItemResponse> list = apiResponse.data();
            // A null data list aborts the mapping; the thrown NullPointerException is delivered
            // through onError.
            if (list == null) {
                throw new NullPointerException("data is null.");
            }
            List<PersonInfo> personInfoList = new ArrayList<>();
            for (WorkingTaskPeopleItemResponse people : list) {
                PersonInfo personInfo = toWorkingPerson(people);
                // Ignore the current taking order user.
                if (personInfo.getId().equals(currentUser)) {
                    continue;
                }
                // type 0 keeps only people whose status equals "在岗", type 1 only those equal to
                // "離岗" as spelled in the code, and any other type keeps everyone. For example,
                // with type 2 and three people of whom one has currentUser's id, the list holds
                // two.
                switch (type) {
                    case 0://在岗
                        if ("在岗".equals(personInfo.getStatus())) {
                            personInfoList.add(personInfo);
                        }
                    break;
                    case 1://离岗
                        if ("离岗".equals(personInfo.getStatus())) {
                            personInfoList.add(personInfo);
                        }
                    break;
                    default:
                        personInfoList.add(personInfo);
                }
            }

            // nextId is null here, so callers get a single unpaged list.
            return new ListResult<>(personInfoList, null);
        }).subscribeOn(Schedulers.io()).subscribe(otherPeople -> {
            LogUtil.logParkingDebug("other people fetched.");
            emitter.onNext(otherPeople);
        }, error -> {
            LogUtil.logParkingWarning(String.format("Failed to fetch other people. %s", error.toString()));
            emitter.onError(error);
        })));
    }

    /**
     * 违停车牌详情
     */
    public Observable<CarRecord> getMistakeDetail(String orderId) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        // toMistakeDetail returns null when data is null; RxJava 2 map rejects a null result with
        // NullPointerException, so that case arrives as onError.
        return Observable.create((emitter) -> emitter.setDisposable(this.apiService
                        .getPlateErrorDetail(orderId)
                        .compose(this.handleApiResponse())
                        .map(ApiResponse::data)
                        .map(this::toMistakeDetail)
                        .subscribeOn(Schedulers.io())
                        .subscribe(carInfo -> {
                            LogUtil.logParkingDebug("getMistakeDetail fetched.");
                            emitter.onNext(carInfo);
                        }, (error) -> {
                            LogUtil.logParkingWarning(String.format("Failed to fetch getMistakeDetail. %s", error.toString()));
                            emitter.onError(error);
                        })));
    }

    /**
     * 违停车牌处理
     */
    public Observable<ListResult<BillInfo>> getMistakeCarNumberList(String number, int page) {
        if (isNetworkUnavailable()) {
            return networkError();
        }
        // Page size is fixed at 10; the whole ApiResponse, not just data, goes to the converter so
        // its nextId can be kept for paging.
        return Observable.create((emitter) -> emitter.setDisposable(this.apiService
                        .listPlateErrors(number, 10, page)
                        .compose(this.handleApiResponse())
                        .map(this::toMistakeCarNumberPage)
                        .subscribeOn(Schedulers.io())
                        .subscribe( billInfoListResult -> {
                            LogUtil.logParkingDebug("getMistakeCarNumberList fetched.");
                            emitter.onNext(billInfoListResult);
                        }, (error) -> {
                            LogUtil.logParkingWarning(String.format("Failed to fetch getMistakeCarNumberList. %s", error.toString()));
                            emitter.onError(error);
                        })));
    }

    /**
     * 指派给我的任务
     */
    public Observable<ListResult<PlateInfo>> getAssignTaskList(String number, int nextId, String taskContent, String startTime, String endTime) {
        if (isNetworkUnavailable()) {
            return networkError();
        }
        // Requests 10 items per call, using nextId as the cursor for the next batch together with
        // the content and time filters.
        return Observable.create((emitter) -> emitter.setDisposable(this.apiService
                        .listAssignTasks(number, 10, nextId, taskContent, startTime, endTime)
                        .compose(this.handleApiResponse())
                        .map(this::toAssignTaskPage)
                        .subscribeOn(Schedulers.io())
                        .subscribe(result -> {
                            LogUtil.logParkingDebug("getAssignTaskList fetched.");
                            emitter.onNext(result);
                        }, (error) -> {
                            LogUtil.logParkingWarning(String.format("Failed to fetch getAssignTaskList. %s", error.toString()));
                            emitter.onError(error);
                        })));
    }

    public Observable<Integer> getAssignTaskCount(int orderStatus) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        // orderStatus is passed through unchanged and the data field is emitted as the count.
        return Observable.create((emitter) ->  emitter.setDisposable(this.apiService
                .getAssignTaskCount(orderStatus)
                .compose(this.handleApiResponse())
                .map(ApiResponse::data)
                .subscribeOn(Schedulers.io())
                .subscribe(count -> {
                    LogUtil.logParkingDebug("getAssignTaskCount fetched.");
                    emitter.onNext(count);
                }, (error) -> {
                    LogUtil.logParkingWarning(String.format("Failed to fetch getAssignTaskCount. %s", error.toString()));
                    emitter.onError(error);
                })));

    }

    public Observable<ListResult<OrderInfo>> getDeviceImageList(String keyword,String page) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        // The page string is run through nullToEmpty and the size is fixed at 10; items are
        // converted with toWorkingTaskPage, so they become OrderInfo like the working task lists.
        return Observable.create((emitter) -> emitter.setDisposable(this.apiService
                .listDeviceImageTasks(keyword, nullToEmpty(page), 10)
                .compose(this.handleApiResponse())
                .map(this::toWorkingTaskPage)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    LogUtil.logParkingDebug("fetchDeviceImageList fetched.");
                    emitter.onNext(result);
                }, (error) -> {
                    LogUtil.logParkingWarning(String.format("Failed to fetch fetchDeviceImageList. %s", error.toString()));
                    emitter.onError(error);
                })));
    }

    /**
     * A null userId is sent as nullToEmpty(userId), which is how forwardTask and forwardTaskTo
     * share one request.
     */
    public final Completable doForwardTask(String taskId, String userId) {
        if (isNetworkUnavailable()) {
            return networkErrorCompletable();
        }

        return Completable
            .create(emitter -> emitter.setDisposable(apiService
                .forwardTask(taskId, nullToEmpty(userId))
                .compose(handlePayloadResponse())
                .ignoreElements()
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    LogUtil.logParkingDebug("Task forwarded.");
                    emitter.onComplete();
                }, error -> {
                    LogUtil.logParkingWarning(String.format("Failed to forward the task. %s", error.toString()));
                    emitter.onError(error);
                })));
    }

    /**
     * Shared by the three list methods above; searchText and both dates are run through
     * nullToEmpty while status and page go to listTasks as given.
     */
    public final Observable<ListResult<OrderInfo>> getWorkingTasks(String status, String searchText, String startDate, String endDate, int page) {
        if (isNetworkUnavailable()) {
            return networkError();
        }

        return Observable.create((emitter) -> emitter.setDisposable(this.apiService.listTasks(status, nullToEmpty(searchText), nullToEmpty(startDate), nullToEmpty(endDate), page).compose(this.handleApiResponse()).map(this::toWorkingTaskPage).subscribeOn(Schedulers.io()).subscribe((listResult) -> {
            LogUtil.logParkingDebug("Working tasks fetched.");
            emitter.onNext(listResult);
        }, (error) -> {
            LogUtil.logParkingWarning(String.format("Failed to fetch working tasks. %s", error.toString()));
            emitter.onError(error);
        })));
    }

    /**
     * Converts each item with toWorkingTask and carries nextId over. For example, three items with
     * nextId X give a ListResult of three OrderInfo objects and X; a null data list throws
     * NullPointerException instead.
     */
    public final ListResult<OrderInfo> toWorkingTaskPage(ApiResponse<List<WorkingTasksItemResponse>> apiResponse) {
        List<WorkingTasksItemResponse> list = apiResponse.data();
        List<OrderInfo> orderInfos = new ArrayList<>();
        if (list == null) {
            throw new NullPointerException("data is null.");
        }
        for (WorkingTasksItemResponse item : list) {
            orderInfos.add(toWorkingTask(item));
        }
        return new ListResult<>(orderInfos, apiResponse.nextId());
    }

    /**
     * A null response or null data gives an empty list with null nextId rather than an error;
     * otherwise each item's fields are copied into a PlateInfo in the constructor's order.
     */
    public final ListResult<PlateInfo> toAssignTaskPage(ApiResponse<List<AssignTaskResponse>> apiResponse) {
        List<PlateInfo> orderInfos = new ArrayList<>();
        if(apiResponse!=null && apiResponse.data()!=null){
            for (AssignTaskResponse item : apiResponse.data()) {
                PlateInfo record = new PlateInfo(item.getId(),
                                                item.getStreetName(),
                                                item.getTaskContent(),
                                                item.getCreateTime(),
                                                item.getParkcodes(),
                                                item.getStatus(),
                                                item.getProcessPosUserName(),
                                                item.getProcessTime());
                orderInfos.add(record);
            }
            return new ListResult<>(orderInfos, apiResponse.nextId());
        }

        return new ListResult<>(orderInfos, null);
    }

    public final ListResult<BillInfo> toMistakeCarNumberPage(ApiResponse<List<MistakeCarNumberResponse>> apiResponse) {
        List<BillInfo> orderInfos = new ArrayList<>();

        // Same null handling as toAssignTaskPage: a missing response or data list yields an empty
        // page with null nextId.
        if (apiResponse!=null&&apiResponse.data()!=null){
            for (MistakeCarNumberResponse item : apiResponse.data()) {
                List<FileInfoResponse> fileList = item.getFileList();
                // urlList and urlsList are filled side by side from the same file entries, so
                // index i in both refers to the same file; a null or empty fileList leaves both
                // empty.
                ArrayList<String> urlList = new ArrayList<>();
                ArrayList<String> urlsList = new ArrayList<>();

                if (fileList != null && fileList.size() > 0) {
                    for (FileInfoResponse res : fileList) {
                        urlList.add(res.getUrl());
                        urlsList.add(res.getUrls());
                    }
                }

                BillInfo record = new BillInfo(item.getId(),
                        item.getParkingNumber(),
                        item.getParkingStreet(),
                        item.getNumberPlate(),
                        item.getOrderStatus(),
                        item.getTime(),
                        urlList,
                        urlsList,
                        item.getPlateColor(),
                        item.getPrice());

                orderInfos.add(record);
            }
            return new ListResult<>(orderInfos, apiResponse.nextId());
        }

        return new ListResult<>(orderInfos, null);
    }

    /**
     * time is converted with TimeUtil.parseMinuteToMillis, status with toStatusType, and a null
     * device image becomes an empty string.
     */
    public final OrderInfo toWorkingTask(WorkingTasksItemResponse response) {
        String picUrl = response.imageFromDevice();
        return new OrderInfo(
            response.id(),
            TimeUtil.parseMinuteToMillis(response.time()),
            toStatusType(response.status()),
            response.title(),
            response.parkingStreet(),
            response.parkingNumber(),
            picUrl == null ? "" : picUrl
        );
    }

    // "0" -> 1, "1" -> 2, anything else -> -1
    public final int toStatusType(String status) {
        // default shares the branch with "", so any value other than "0" or "1" gives -1; status
        // must not be null, since a switch on a null String throws NullPointerException.
        switch (status) {
            default:
            case "":
                return -1;
            case "0":
                return 1;
            case "1":
                return 2;
        }
    }

    /**
     * prepaidInfo and result are optional: when the server omits them, the details carry null for
     * those parts instead of an empty object.
     */
    public final WorkingTaskDetails toWorkingTaskDetails(WorkingTaskDetailsResponse response) {
        WorkingTaskDetailsPrepaidResponse prepaidResponse = response.prepaidInfo();
        PrepaidInfo prepaid = prepaidResponse == null ? null : toPrepaidInfo(prepaidResponse);
        String devicePic = response.imageFromDevice();
        WorkingTaskDetailsResultResponse resultResponse = response.result();
        TaskResult result = resultResponse == null ? null : toTaskResult(resultResponse);
        List<OrderImage> orderPic = new ArrayList<>();
        // A null or empty orderPic list leaves orderPic empty; each present image keeps its id,
        // origin and thumbnail URLs and creation time.
        if (response.orderPic() != null && !response.orderPic().isEmpty()) {
            for (OrderImagesItemResponse pic : response.orderPic()) {
                orderPic.add(new OrderImage(pic.id(), pic.originUrl(), pic.thumbnailUrl(), pic.createTime()));
            }
        }

        List<OrderImage> imageFromDevice = new ArrayList<>();
        // imageFromDevice is a comma-separated string. For example "a.jpg,b.jpg" yields two
        // OrderImage entries, each using its URL as both origin and thumbnail with empty id and
        // time, while the raw string is also passed on unchanged as devicePic.
        if (!TextUtils.isEmpty(response.imageFromDevice())) {
            String[] urls = response.imageFromDevice().split(",");
            for (String url : urls) {
                imageFromDevice.add(new OrderImage("", url, url, ""));
            }
        }

        // The displayed time is normally time; for type "秒图不一致" or "28" with a non-null eventTime
        // it is replaced by eventTime formatted with TimeUtil.formatDateTimeMillis.
        String timeStamp = response.time();
        if (("秒图不一致".equals(response.type()) || "28".equals(response.type()))
                && response.eventTime() != null) {
            timeStamp = TimeUtil.formatDateTimeMillis(response.eventTime());
        }

        return new WorkingTaskDetails(
                timeStamp,
                toStatusType(response.status()),
                response.title(),
                response.parkingStreet(),
                response.parkingNumber(),
                devicePic == null ? "" : devicePic,
                response.orderId(),
                response.orderStatus(),
                response.abnormalType(),
                response.beginTime(),
                response.plateNumber(),
                response.plateColor(),
                imageFromDevice,
                orderPic,
                prepaid,
                result
        );
    }

    /**
     * The prepaid time is parsed with TimeUtil.parseDateTime and the plate color through
     * parsePlateColor, so a bad color becomes -1 rather than an error.
     */
    public final PrepaidInfo toPrepaidInfo(WorkingTaskDetailsPrepaidResponse response) {
        return new PrepaidInfo(
            response.encryptedNumber(),
            TimeUtil.parseDateTime(response.time()),
            parsePlateColor(response.plateColor())
        );
    }

    /**
     * Returns the plate color as an int, or -1 with a logged warning when it cannot be parsed. For
     * example "2" gives 2, while "blue" or null gives -1.
     */
    public final int parsePlateColor(String plateColor) {
        int color;
        try {
            color = Integer.parseInt(plateColor);
        } catch (Throwable ignored) {
            LogUtil.logParkingWarning("plateColor is not int");
            color = -1;
        }
        return color;
    }

    /**
     * Copies the four result fields as they are, with no parsing or defaults.
     */
    public final TaskResult toTaskResult(WorkingTaskDetailsResultResponse response) {
        return new TaskResult(
            response.time(),
            response.how(),
            response.description(),
            response.image()
        );
    }

    /**
     * The status copied here is what getOtherPeople compares against its type filter.
     */
    public final PersonInfo toWorkingPerson(WorkingTaskPeopleItemResponse person) {
        return new PersonInfo(
            person.id(),
            person.name(),
            person.jobNumber(),
            person.status()
        );
    }

    /**
     * Returns null for a null response; callers going through map turn that into an error.
     */
    public final CarRecord toMistakeDetail(MistakeDetailResponse mistakeDetailResponse) {
        CarRecord carInfo = null;
        if (mistakeDetailResponse == null) {
            return carInfo;
        }
        List<FileInfoResponse> fileList = mistakeDetailResponse.getFileList();

        List<String> urlList = new ArrayList<>();
        List<String> urlsList = new ArrayList<>();
        // Builds two parallel URL lists from fileList as toMistakeCarNumberPage does; both stay
        // empty when fileList is null or empty.
        if (fileList != null && fileList.size() > 0) {
            for (FileInfoResponse info : fileList) {
                urlList.add(info.getUrl());
                urlsList.add(info.getUrls());
            }
        }

        // workStatus "1" becomes true; any other value, null included, becomes false.
        carInfo = new CarRecord(
                mistakeDetailResponse.getOrderId(),
                mistakeDetailResponse.getParkingNumber(),
                mistakeDetailResponse.getParkingStreet(),
                mistakeDetailResponse.getNumberPlate(),
                mistakeDetailResponse.getOrderStatus(),
                mistakeDetailResponse.getTime(),
                urlList,
                urlsList,
                mistakeDetailResponse.getPrice(),
                mistakeDetailResponse.getPlateColor(),
                mistakeDetailResponse.getStreetId(),
                "1".equals(mistakeDetailResponse.getWorkStatus())
        );
        return carInfo;
    }
}
