package app.network;

import d.f.b.f_2;
import d.f.b.g_2;
import d.m.a.a.a.a_2;

import app.network.api.AuthApi;
import app.network.api.WechatApi;
import app.network.interceptor.LoggingInterceptor;
import app.network.interceptor.RetryInterceptor;
import app.network.interceptor.SignInterceptor;
import app.network.interceptor.TokenSignInterceptor;
import app.util2.LogUtil;
import app.util2.TimeUtil;

import h.b0;
import h.e0;

import java.util.concurrent.TimeUnit;

import k.s;
import k.v.a.h_2;

import net.valvoro.parking.pos.utils.SecurityUtils;

/**
 * One shared client. It holds the securityUtils used by the signing interceptors.
 */
public class ApiClient {
    public final SecurityUtils securityUtils;

    public static ApiClient instance;

    /**
     * Only the first call creates the instance. Later calls return it and ignore their
     * securityUtils argument.
     */
    public synchronized static ApiClient getInstance(SecurityUtils securityUtils) {
        if (instance == null) {
            instance = new ApiClient(securityUtils);
        }
        return instance;
    }

    public final f_2 httpClient;

    public ApiClient(SecurityUtils securityUtils) {
        this.securityUtils = securityUtils;
        // The f_2 built here is created once and passed to every builder below, so these settings
        // reach all of them.
        final g_2 builder = new g_2();
        builder.a(a_2.a);
        builder.a(TimeUtil.getDateTimePattern());
        httpClient = builder.a();
    }

    public s.b_2 manageApiBuilder(e0 httpClient) {
        final s.b_2 builder = new s.b_2();
        builder.a(h_2.a(e.a.c0.b_2.b()));
        // The parameter shadows the field. this.httpClient is the shared instance from the
        // constructor, and httpClient on the next line is the argument.
        builder.a(k.w.a.a_2.a(this.httpClient));
        builder.a(httpClient);
        builder.a("https://admin.citylot.example/");
        return builder;
    }

    public s.b_2 posApiBuilder(e0 httpClient) {
        final s.b_2 builder = new s.b_2();
        builder.a(h_2.a(e.a.c0.b_2.b()));
        builder.a(k.w.a.a_2.a(this.httpClient));
        builder.a(httpClient);
        builder.a("https://terminal.citylot.example/api/");
        return builder;
    }

    public s.b_2 weixinApiBuilder(e0 httpClient) {
        final s.b_2 builder = new s.b_2();
        builder.a(h_2.a(e.a.c0.b_2.b()));
        builder.a(k.w.a.a_2.a(this.httpClient));
        builder.a(httpClient);
        builder.a("https://api.weixin.qq.com/");
        return builder;
    }

    /**
     * Same steps and base address as posApiBuilder. createAuthApi builds through this one.
     */
    public s.b_2 buildPosRetrofit(e0 client) {
        final s.b_2 builder = new s.b_2();
        builder.a(h_2.a(e.a.c0.b_2.b()));
        builder.a(k.w.a.a_2.a(httpClient));
        builder.a(client);
        builder.a("https://terminal.citylot.example/api/");
        return builder;
    }

    /**
     * Uses the terminal base address with the retry, signing and logging interceptors attached to
     * the same client.
     */
    public AuthApi createAuthApi(){
        final e0.b_2 builder = newClientBuilder();
        builder.a(createRetryInterceptor());
        builder.a(createSignInterceptor());
        builder.a(createLoggingInterceptor());
        return buildPosRetrofit(builder.a())
                .a()
                .a(AuthApi.class);
    }

    /**
     * Returns WechatApi bound to api.weixin.qq.com. Only logging is attached here: no signing or
     * retry interceptor.
     */
    public WechatApi createAccountApi() {
        final e0.b_2 builder = newClientBuilder();
        builder.a(createLoggingInterceptor());
        return weixinApiBuilder(builder.a())
                .a()
                .a(WechatApi.class);
    }

    public f_2 getHttpClient() {
        return httpClient;
    }

    /**
     * Durations are in milliseconds: 2000 for the first setting and 10 * 1000 = 10000 for the
     * other two.
     */
    public e0.b_2 newClientBuilder() {
        final e0.b_2 builder = new e0.b_2();
        builder.a(2000L, TimeUnit.MILLISECONDS);
        builder.b(10 * 1000L, TimeUnit.MILLISECONDS);
        builder.c(10 * 1000L, TimeUnit.MILLISECONDS);
        return builder;
    }

    public b0 createLoggingInterceptor() {
        final LoggingInterceptor interceptor = new LoggingInterceptor(LogUtil::logParkingInfo);
        // BODY level is set on every instance this returns.
        interceptor.setLevel(LoggingInterceptor.Level.BODY);
        return interceptor;
    }

    public b0 createTokenInterceptor(String authScheme) {
        // Each call returns a new interceptor that shares this client's securityUtils.
        return new TokenSignInterceptor(authScheme, securityUtils);
    }

    public b0 createSignInterceptor() {
        return new SignInterceptor(securityUtils);
    }

    public b0 createRetryInterceptor() {
        // Each client gets its own RetryInterceptor, constructed with 3.
        return new RetryInterceptor(3);
    }

}
