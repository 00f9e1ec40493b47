/*
 * OkHttp interceptor that retries a request after a network IOException, but only when its URL
 * path matches one of the fragments checked by needRetry. A response that arrives is returned at
 * once, whatever its HTTP status. If the first try and every retry fail, the caller gets a
 * ConstantMessageIoException with its fixed text instead of the last IOException.
 */
package app.network.interceptor;

import app.network.exception.ConstantMessageIoException;
import app.util2.LogUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Each call keeps its own local retry count, so one instance can serve several calls at once
 * without them sharing a counter.
 */
public class RetryInterceptor implements Interceptor {

    public int retryCount = 0;
    public int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;

        // 第一次发送请求
        boolean exception = false;
        int retryCount = 0;
        IOException ex = null;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            ex = e;
            exception = true;
            response = null;
        }

        // 如果请求失败并且满足重试条件，则进行一定次数的重试
        if (exception && needRetry(request.url().url().getPath())) {
            // This allows up to maxRetries extra attempts, so at most maxRetries + 1 in all. With
            // maxRetries = 2 and three failures, the loop runs twice and then throws. A value of
            // zero or less means there is no retry.
            while (retryCount < maxRetries && exception) {
                retryCount++;
                LogUtil.logParkingWarning("retryNum=" + retryCount + ", url=" + request.url() + ", ex:" + ex.getMessage());
                try {
                    response = chain.proceed(request);
                    exception = false;
                } catch (IOException e) {
                    exception = true;
                    ex = e;
                }
            }
        }

        if (exception) {
            throw new ConstantMessageIoException();
        }
        return response;
    }

    public final boolean needRetry(String path) {
        // The match is a substring test on the path alone, so the query string never affects the
        // choice.
        return path.contains("/auth/login")
                || path.contains("/auth/wechat")
                || path.contains("/user/modifyDeviceid")
                || path.contains("/user/shiftDetail")
                || path.contains("/parkPlace/orderList")
                || path.contains("/parkPlace/list")
                || path.contains("/parkPlace/prepaymentList");
    }

}
