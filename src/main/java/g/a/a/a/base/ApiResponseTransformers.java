/*
 * Response-checking operators and ready-made errors for RxJava network calls. The three
 * transformers flatMap each ApiResponse or ApiResponseWithoutPayload by its string code. Code "0"
 * passes the response on, and any other code becomes an error that ends the stream, some of them
 * after first posting an event. handleApiResponse and handlePayloadResponse share one code table,
 * while checkResponseCode only separates "0" from the rest. The remaining helpers build canned
 * error Observables and Completables for a missing network or a missing shift, and make text
 * null-safe.
 */
package g.a.a.a.base;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import app.exception.SessionExpiredException;
import app.network.exception.ApiException;
import app.network.exception.ConstantMessageExceptionB;
import app.network.exception.ConstantMessageExceptionC;
import app.network.exception.ConstantMessageExceptionD;
import app.network.exception.ConstantMessageExceptionE;
import app.network.exception.ConstantMessageExceptionH;
import app.network.exception.ConstantMessageExceptionI;
import app.network.exception.DetailException;
import app.push.holder.EmptyHolderA;
import app.parking.pos.core.ui.event.AccountKickedEvent;
import app.parking.pos.core.ui.event.ResignNoticeEvent;
import app.parking.pos.core.ui.event.NoticeEvent;
import app.parking.pos.core.ui.event.AccountDisabledEvent;
import app.parking.pos.core.ui.event.UserNotFoundEvent;
import app.parking.pos.core.util.MessageBus;
import app.util2.TimeUtil;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponseWithoutPayload;
import net.valvoro.parking.pos.utils.networkstate.NetworkStateReceiver;

public abstract class ApiResponseTransformers {

    /**
     * 处理接口结果
     */
    public <T> ObservableTransformer<ApiResponse<T>, ApiResponse<T>> handleApiResponse() {
        // The switch runs once per emitted response, so response.code() must be non-null; a switch
        // on a null String throws NullPointerException, and the stream then fails with that
        // instead of an ApiException.
        return upstream -> upstream
                .flatMap(response -> {
                    switch (response.code()) {
                        case "0":
                            // Only successful responses update the server time through TimeUtil,
                            // so a failing call leaves the time synced earlier untouched.
                            TimeUtil.syncServerTime(response.time());
                            return Observable.just(response);
                        case "13009":
                            // Session expiry is the one case announced through
                            // EventBus.getDefault(); the other events go through MessageBus, so
                            // subscribers must listen on the matching bus.
                            EventBus.getDefault().post(new EmptyHolderA());
                            return Observable.error(new SessionExpiredException());
                        case "15100":
                            return Observable.error(new ConstantMessageExceptionB());
                        case "13004":
                            // The event is posted synchronously inside flatMap, before downstream
                            // receives the error, so listeners react whether or not the subscriber
                            // handles that error.
                            MessageBus.getInstance().post(new AccountKickedEvent());
                            return Observable.error(new ConstantMessageExceptionC());
                        case "16":
                            MessageBus.getInstance().post(new ResignNoticeEvent());
                            return Observable.error(new ConstantMessageExceptionD());
                        case "15":
                            MessageBus.getInstance().post(new NoticeEvent());
                            return Observable.error(new ConstantMessageExceptionE());
                        case "19001":
                            // The payload is cast to String, so for this code data must be a
                            // String or null; any other type throws ClassCastException inside
                            // flatMap, and the subscriber gets that error instead of a
                            // DetailException.
                            return Observable.error(new DetailException(response.message(),(String)response.data()));
                        case "18021":
                            MessageBus.getInstance().post(new UserNotFoundEvent());
                            return Observable.error(new ConstantMessageExceptionI());
                        case "18022":
                            MessageBus.getInstance().post(new AccountDisabledEvent());
                            return Observable.error(new ConstantMessageExceptionH());
                        default:
                            // Any unlisted code, for example "500", yields an ApiException
                            // carrying that code and the server message.
                            return Observable.error(new ApiException(response.code(), response.message()));
                    }
                });
    }

    /**
     * 仅校验返回码，其余错误码统一作为接口异常
     */
    public <T> ObservableTransformer<ApiResponse<T>, ApiResponse<T>> checkResponseCode() {
        // Unlike handleApiResponse, no event is posted for any failure code: 13009 or 13004 here
        // just become an ApiException with that code.
        return sourceObservable -> sourceObservable.flatMap(new Function<ApiResponse<T>, ObservableSource<ApiResponse<T>>>() {
            @Override
            public ObservableSource<ApiResponse<T>> apply(ApiResponse<T> response) throws Exception {
                switch (response.code()) {
                    case "0":
                        TimeUtil.syncServerTime(response.time());
                        return Observable.just(response);
                    default:
                        return Observable.error(new ApiException(response.code(), response.message()));
                }
            }
        });
    }

    /**
     * 处理空data的接口结果
     */
    public ObservableTransformer<ApiResponseWithoutPayload, ApiResponseWithoutPayload> handlePayloadResponse() {
        return upstream -> upstream.flatMap(response -> {
            switch (response.code()) {
                // Success here does not call TimeUtil.syncServerTime, unlike the two transformers
                // above.
                case "0":
                    return Observable.just(response);
                case "13009":
                    EventBus.getDefault().post(new EmptyHolderA());
                    return Observable.error(new SessionExpiredException());
                case "16":
                    MessageBus.getInstance().post(new ResignNoticeEvent());
                    return Observable.error(new ConstantMessageExceptionD());
                case "15":
                    MessageBus.getInstance().post(new NoticeEvent());
                    return Observable.error(new ConstantMessageExceptionE());
                case "19001":
                    // There is no payload to carry, so the detail is always an empty string.
                    return Observable.error(new DetailException(response.message(),""));
                case "13004":
                    MessageBus.getInstance().post(new AccountKickedEvent());
                    return Observable.error(new ConstantMessageExceptionC());
                case "15100":
                    return Observable.error(new ConstantMessageExceptionB());
                case "18021":
                    MessageBus.getInstance().post(new UserNotFoundEvent());
                    return Observable.error(new ConstantMessageExceptionI());
                case "18022":
                    MessageBus.getInstance().post(new AccountDisabledEvent());
                    return Observable.error(new ConstantMessageExceptionH());
                default:
                    return Observable.error(new ApiException(response.code(), response.message()));
            }
        });
    }

    /**
     * Reads the shared NetworkStateReceiver state at call time; nothing is cached.
     */
    public boolean isNetworkUnavailable() {
        return !NetworkStateReceiver.getInstance().isConnected();
    }

    /**
     * Returns a raw Observable, so callers get an unchecked conversion to their typed stream; the
     * message asks the user to check the network connection.
     */
    public Observable networkError() {
        return Observable.error(new RuntimeException("请检查网络连接"));
    }

    /**
     * The message says that there is currently no shift.
     */
    public Observable noShiftError() {
        return Observable.error(new RuntimeException("当前无排班…"));
    }

    /**
     * Completable counterparts of the two errors above, with the same messages, for calls that
     * emit no value.
     */
    public Completable networkErrorCompletable() {
        return Completable.error(new RuntimeException("请检查网络连接"));
    }

    public Completable noShiftErrorCompletable() {
        return Completable.error(new RuntimeException("当前无排班…"));
    }

    /**
     * Maps null to the empty string and returns any other text unchanged.
     */
    public String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
