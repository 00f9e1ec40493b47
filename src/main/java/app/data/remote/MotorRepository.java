/*
 * Wraps the motor-order endpoints of MotorApi as RxJava Observables. Most methods first check the
 * inherited user state via observeUser() and network availability, and return an error observable
 * at once if a check fails. Otherwise they create an Observable whose subscription runs the API
 * call on the io scheduler and passes it through handleApiResponse(). It then unwraps or maps the
 * ApiResponse, logs, and forwards the value or error to the outer emitter. The invoice download
 * checks HTTP success itself and streams the body into a timestamped file, emitting that file's
 * path.
 */
package app.data.remote;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.internal.operators.observable.ObservableError;

import app.network.api.MotorApi;
import app.util2.AppStorage;
import app.util2.LogUtil;
import app.parking.data.ListResult;
import app.parking.data.MotorOrderData;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.MotorInvoiceResponse;
import net.valvoro.parking.pos.network.model.responses.MotorOrderDetailResponse;
import net.valvoro.parking.pos.network.model.responses.MotorOrderResponse;
import net.valvoro.parking.pos.network.model.responses.FendaVoResponse;

import retrofit2.Response;

public class MotorRepository extends BaseRemoteRepository {

    public final MotorApi api;

    public MotorRepository(MotorApi api) {
        this.api = api;
    }

    /**
     * Unlike the other requests, this one skips the user check and tests only network availability
     * before calling the API.
     */
    public Observable<Boolean> fetchShowMotorCharge() {
        if (isNetworkUnavailable()) return networkError();

        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            // Registering the inner subscription as the emitter's disposable means disposing the
            // returned Observable also disposes the in-flight API request.
            emitter.setDisposable(api.showMotorCharge()
                    .compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(ApiResponse::data)
                    .subscribe(data -> {
                        LogUtil.info("showMotorCharge fetched.");
                        emitter.onNext(data);
                    }, throwable -> {
                        LogUtil.error(String.format("Failed to showMotorCharge. %s", throwable.toString()));
                        emitter.onError(throwable);
                    }));
        });
    }

    public Observable<ListResult<MotorOrderData>> getOrderList(String dateStart, String dateEnd, String plateNumber, Integer payType, String plateColor, String streetId) {
        // The check looks at the type of the returned observable, not at any emitted value, so an
        // ObservableError instance short-circuits to noShiftError() before any network test or
        // request.
        if (observeUser() instanceof ObservableError) return noShiftError();
        if (isNetworkUnavailable()) return networkError();

        return Observable.create((ObservableOnSubscribe<ListResult<MotorOrderData>>) emitter -> {
            // Results go through mapOrderList, so subscribers receive a ListResult with the
            // converted orders and the response's nextId.
            emitter.setDisposable(api.getMotorOrderList(dateStart, dateEnd, plateNumber, payType, plateColor, streetId, 10)
                    .compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapOrderList)
                    .subscribe(data -> {
                        LogUtil.info("getOrderList fetched.");
                        emitter.onNext(data);
                    }, throwable -> {
                        LogUtil.error(String.format("Failed to getOrderList. %s", throwable.toString()));
                        emitter.onError(throwable);
                    }));
        });
    }

    public Observable<MotorOrderDetailResponse> getOrderDetail(String orderNo) {
        if (observeUser() instanceof ObservableError) return noShiftError();
        if (isNetworkUnavailable()) return networkError();

        // The detail payload is emitted exactly as ApiResponse::data returns it, with no further
        // mapping.
        return Observable.create((ObservableOnSubscribe<MotorOrderDetailResponse>) emitter -> {
            emitter.setDisposable(api.getOrderDetail(orderNo)
                    .compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(ApiResponse::data)
                    .subscribe(data -> {
                        LogUtil.info("getOrderDetail fetched.");
                        emitter.onNext(data);
                    }, throwable -> {
                        LogUtil.error(String.format("Failed to getOrderDetail. %s", throwable.toString()));
                        emitter.onError(throwable);
                    }));
        });
    }

    public Observable<MotorInvoiceResponse> getInvoiceInfo(String orderId) {
        if (observeUser() instanceof ObservableError) return noShiftError();
        if (isNetworkUnavailable()) return networkError();

        return Observable.create((ObservableOnSubscribe<MotorInvoiceResponse>) emitter -> {
            // Here map comes before subscribeOn; subscribeOn affects only where the upstream
            // subscription starts, so the call still runs on the io scheduler as in the other
            // methods.
            emitter.setDisposable(api.getInvoiceInfo(orderId)
                    .compose(handleApiResponse())
                    .map(ApiResponse::data)
                    .subscribeOn(Schedulers.io())
                    .subscribe(data -> {
                        LogUtil.info("getInvoiceInfo loaded.");
                        emitter.onNext(data);
                    }, throwable -> {
                        LogUtil.error(String.format("Failed to load getInvoiceInfo. %s", throwable.toString()));
                        emitter.onError(throwable);
                    }));
        });
    }

    /**
     * The chargeTypes string is passed to the API as given; mapStatsList wraps the returned list
     * without converting its elements.
     */
    public Observable<ListResult<FendaVoResponse>> getStatsList(String dateStart, String dateEnd, String plateNumber, String chargeTypes) {
        if (observeUser() instanceof ObservableError) return noShiftError();
        if (isNetworkUnavailable()) return networkError();

        return Observable.create((ObservableOnSubscribe<ListResult<FendaVoResponse>>) emitter -> {
            emitter.setDisposable(api.getFendaVoList(dateStart, dateEnd, plateNumber, chargeTypes, 10)
                    .compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(this::mapStatsList)
                    .subscribe(data -> {
                        LogUtil.info("getStatsList fetched.");
                        emitter.onNext(data);
                    }, throwable -> {
                        LogUtil.error(String.format("Failed to getStatsList. %s", throwable.toString()));
                        emitter.onError(throwable);
                    }));
        });
    }

    /**
     * All filter and sort arguments are forwarded unchanged to requestInvoice except
     * plateNumberHead, which is replaced when null.
     */
    public Observable<String> downloadOrderInvoice(int payoffType,
                                          String plateNumberHead,
                                          String createTimeStart, String createTimeEnd, int orderWay,
                                          String parkId, String streetId,
                                          String priceStart, String priceEnd,
                                          String countStart, String countEnd, String sortType, String sort, String invoiceId) {
        if(observeUser() instanceof ObservableError) return noShiftError();
        if (isNetworkUnavailable()) return networkError();

        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // A null plateNumberHead is sent as "0", so the request always carries a value for
            // that parameter.
            emitter.setDisposable(api.requestInvoice(payoffType, plateNumberHead == null ? "0" : plateNumberHead, createTimeStart, createTimeEnd, orderWay,
                    parkId, streetId, priceStart, priceEnd, countStart, countEnd, sortType, sort, invoiceId)
                    // unsuccessful HTTP responses are turned into errors
                    .flatMap(response -> response.isSuccessful()
                            ? Observable.just(response)
                            : Observable.error(new HttpException(response))
                    )
                    .map(responseBody -> saveResponseToFile(responseBody, AppStorage.getDownloadsDir(), createInvoiceFileName()))
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(file -> {
                        // The emitted value is the saved file's path, not the file contents; a
                        // failure while writing the file arrives in the error branch below.
                        LogUtil.info("Motor Order invoice Downloaded.");
                        emitter.onNext(file.getPath());
                    }, throwable -> {
                        LogUtil.error(String.format("Failed to download motor order invoice. %s", throwable));
                        emitter.onError(throwable);
                    }));
        });
    }

    /**
     * The value emitted to subscribers is the String carried in the response's data field.
     */
    public Observable<String> addOrder(String plateNumber, String entryTime, Integer orderWay, int cameraId, String cameraName, int period) {
        if (observeUser() instanceof ObservableError) return noShiftError();
        if (isNetworkUnavailable()) return networkError();

        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitter.setDisposable(api.addMotorOrder(plateNumber, entryTime, orderWay, cameraId, cameraName, period)
                    .compose(handleApiResponse())
                    .subscribeOn(Schedulers.io())
                    .map(ApiResponse::data)
                    .subscribe(data -> {
                        LogUtil.info("addOrder fetched.");
                        emitter.onNext(data);
                    }, throwable -> {
                        LogUtil.error(String.format("Failed to addOrder. %s", throwable.toString()));
                        emitter.onError(throwable);
                    }));
        });
    }

    /**
     * The name depends only on the current time in milliseconds; for example 1700000000000 gives
     * "motor_invoice_1700000000000.jpg". Two downloads in the same millisecond get the same name,
     * and the second overwrites the first through saveResponseToFile.
     */
    public final String createInvoiceFileName() {
        return String.format("motor_invoice_%d.jpg", System.currentTimeMillis());
    }

    /**
     * Replaces any existing file at parent/fileName, then copies the whole response body into it
     * through an Okio buffered sink. The try-with-resources block closes both the body and the
     * sink, even if writing fails. An IOException is thrown to the caller; inside the download
     * chain's map, it reaches the subscriber as onError.
     */
    public final File saveResponseToFile(Response<ResponseBody> responseBody, String parent, String fileName) throws IOException {
        File file = new File(parent, fileName);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();

        try (ResponseBody body = responseBody.body();
             BufferedSink writer = Okio.buffer(Okio.sink(file))) {
            writer.writeAll(body.source());
        }
        return file;
    }

    /**
     * Builds a MotorOrderData for each response from seven of its fields, keeping the server's
     * order.
     */
    public final ListResult<MotorOrderData> mapOrderList(ApiResponse<List<MotorOrderResponse>> data) {
        List<MotorOrderData> orders = new ArrayList<>();
        if (data.data() != null && data.data().size() != 0) {
            for (MotorOrderResponse response : data.data()) {
                orders.add(new MotorOrderData(
                        response.getId(), response.getCreateTime(), response.getChargePrice(),
                        response.getPlateNumber(), response.getPlateColor(), response.getPayTypeStr(), response.getStreetName()));
            }
        }

        // A null or empty list yields a ListResult whose list is null rather than empty, while
        // nextId is still passed through. For example, data() = [] with nextId 5 gives
        // ListResult(null, 5), so consumers must handle a null list.
        return data.data() == null || data.data().size() == 0
                ? new ListResult<>(null, data.nextId())
                : new ListResult<>(orders, data.nextId());
    }

    /**
     * Shares mapOrderList's rule that an empty or missing list becomes null, but passes a
     * non-empty list through as the same list object, without copying or converting its elements.
     */
    public final ListResult<FendaVoResponse> mapStatsList(ApiResponse<List<FendaVoResponse>> data) {
        return data.data() == null || data.data().size() == 0
                ? new ListResult<>(null, data.nextId())
                : new ListResult<>(data.data(), data.nextId());
    }
}
