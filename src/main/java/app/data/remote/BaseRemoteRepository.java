package app.data.remote;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import g.a.a.a.base.ApiResponseTransformers;
import app.exception.UpdatingException;
import app.parking.data.CodeInfo;

import net.valvoro.parking.pos.network.model.responses.ApiResponse;
import net.valvoro.parking.pos.network.model.responses.ApiResponseWithoutPayload;

public class BaseRemoteRepository extends ApiResponseTransformers {
    public CodeInfo user;

    public void setUser(CodeInfo user) {
        this.user = user;
    }

    /**
     * Fails with UpdatingException until setUser has been given a non-null user. Otherwise it
     * emits the current user once and completes.
     */
    public Observable<CodeInfo> observeUser() {
        if (user == null) {
            return Observable.error(new UpdatingException());
        }
        return Observable.just(user);
    }

    /**
     * Always true for every repository built on this class, unless a subclass overrides it.
     */
    public boolean isAuthRequired() {
        return true;
    }

    // The repositories call the inherited helpers under their own names; each name below hands on
    // to the one helper that does that job.

    public boolean isLoggedIn() {
        return isAuthRequired();
    }

    public boolean isTokenExpired() {
        return isNetworkUnavailable();
    }

    public boolean shouldBlockRequest() {
        return isNetworkUnavailable();
    }

    public boolean isRequestBlocked() {
        return isNetworkUnavailable();
    }

    public boolean isUnavailable() {
        return isNetworkUnavailable();
    }

    public Observable tokenExpiredObservable() {
        return networkError();
    }

    public Observable blockedRequest() {
        return networkError();
    }

    public Observable blockedObservable() {
        return networkError();
    }

    public Observable unavailableObservable() {
        return networkError();
    }

    public Completable blockedCompletable() {
        return networkErrorCompletable();
    }

    public Completable unavailableCompletable() {
        return networkErrorCompletable();
    }

    public Completable tokenExpiredCompletable() {
        return networkErrorCompletable();
    }

    public Observable noUserObservable() {
        return noShiftError();
    }

    public <T> ObservableTransformer<ApiResponse<T>, ApiResponse<T>> ioScheduler() {
        return handleApiResponse();
    }

    public <T> ObservableTransformer<ApiResponse<T>, ApiResponse<T>> responseTransformer() {
        return handleApiResponse();
    }

    public <T> ObservableTransformer<ApiResponse<T>, ApiResponse<T>> getTransformer() {
        return handleApiResponse();
    }

    public <T> ObservableTransformer<ApiResponse<T>, ApiResponse<T>> dataTransformer() {
        return handleApiResponse();
    }

    public <T> ObservableTransformer<ApiResponse<T>, ApiResponse<T>> authObservableTransformer() {
        return handleApiResponse();
    }

    public ObservableTransformer<ApiResponseWithoutPayload, ApiResponseWithoutPayload> completableScheduler() {
        return handlePayloadResponse();
    }

    public ObservableTransformer<ApiResponseWithoutPayload, ApiResponseWithoutPayload> noPayloadResponseTransformer() {
        return handlePayloadResponse();
    }

    public ObservableTransformer<ApiResponseWithoutPayload, ApiResponseWithoutPayload> getCompletableTransformer() {
        return handlePayloadResponse();
    }

    public ObservableTransformer<ApiResponseWithoutPayload, ApiResponseWithoutPayload> statusTransformer() {
        return handlePayloadResponse();
    }

    public ObservableTransformer<ApiResponseWithoutPayload, ApiResponseWithoutPayload> authCompletableTransformer() {
        return handlePayloadResponse();
    }

    public String hashPassword(String text) {
        return nullToEmpty(text);
    }

    public String formatToken(String text) {
        return nullToEmpty(text);
    }

    public String toRequestParam(String text) {
        return nullToEmpty(text);
    }
}
