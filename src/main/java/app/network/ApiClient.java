/*
 * Builds the network stack for the app's REST interfaces from one shared setup. A lazily created
 * instance holds the SecurityUtils given to the signing interceptors and one Gson used by every
 * converter. Callers take a fresh OkHttpClient.Builder from newClientBuilder, add interceptors
 * from the create methods, then pass the built client to a Retrofit builder method that fixes a
 * base URL, the RxJava2 call adapter and the Gson converter. createAuthApi and createWechatApi run
 * this whole sequence for two interfaces.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;

import app.network.api.AuthApi;
import app.network.api.WechatApi;
import app.network.interceptor.LoggingInterceptor;
import app.network.interceptor.RetryInterceptor;
import app.network.interceptor.SignInterceptor;
import app.network.interceptor.TokenSignInterceptor;
import app.util2.LogUtil;
import app.util2.TimeUtil;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import net.valvoro.parking.pos.utils.SecurityUtils;

public class ApiClient {
    public final SecurityUtils securityUtils;

    public static ApiClient instance;

    /**
     * Only the first call constructs the instance, so the SecurityUtils passed then is kept and
     * the argument of any later call is ignored; synchronized stops two concurrent first calls
     * from creating two instances.
     */
    public synchronized static ApiClient getInstance(SecurityUtils securityUtils) {
        if (instance == null) {
            instance = new ApiClient(securityUtils);
        }
        return instance;
    }

    /**
     * The same object is returned by getGson and getJsonParser and handed to every
     * GsonConverterFactory, so a setting made in the constructor affects all request and response
     * bodies.
     */
    public final Gson gson;

    public ApiClient(SecurityUtils securityUtils) {
        this.securityUtils = securityUtils;
        // The Gson built here is created once and passed to every builder below, so these settings
        // reach all of them.
        final GsonBuilder builder = new GsonBuilder();
        // Registers the factory for adapters generated for types annotated with
        // GenerateTypeAdapter, so Gson uses those adapters for such types.
        builder.registerTypeAdapterFactory(GenerateTypeAdapter.FACTORY);
        // Date fields in JSON are formatted with the pattern supplied by TimeUtil.
        builder.setDateFormat(TimeUtil.getDateTimePattern());
        gson = builder.create();
    }

    public Retrofit.Builder manageApiBuilder(OkHttpClient httpClient) {
        final Retrofit.Builder builder = new Retrofit.Builder();
        // Calls made through services from this builder are subscribed on RxJava's io scheduler,
        // so results arrive off the caller's thread unless the caller observes on another
        // scheduler.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.client(httpClient);
        builder.baseUrl(BackendAddress.of("https://admin.citylot.example/"));
        return builder;
    }

    public Retrofit.Builder posApiBuilder(OkHttpClient httpClient) {
        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.client(httpClient);
        builder.baseUrl(BackendAddress.of("https://terminal.citylot.example/api/"));
        return builder;
    }

    public Retrofit.Builder weixinApiBuilder(OkHttpClient httpClient) {
        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.client(httpClient);
        builder.baseUrl(BackendAddress.of("https://api.weixin.qq.com/"));
        return builder;
    }

    /**
     * Same configuration and base URL as posApiBuilder; createAuthApi goes through this method.
     */
    public Retrofit.Builder buildPosRetrofit(OkHttpClient client) {
        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.client(client);
        builder.baseUrl(BackendAddress.of("https://terminal.citylot.example/api/"));
        return builder;
    }

    /**
     * OkHttp runs application interceptors in the order added, so retry wraps signing, and the
     * logging interceptor, added last, sees each request after the sign interceptor has passed it
     * on. Each call builds a new client and a new Retrofit instance.
     */
    public AuthApi createAuthApi(){
        final OkHttpClient.Builder builder = newClientBuilder();
        builder.addInterceptor(createRetryInterceptor());
        builder.addInterceptor(createSignInterceptor());
        builder.addInterceptor(createLoggingInterceptor());
        return buildPosRetrofit(builder.build())
                .build()
                .create(AuthApi.class);
    }

    /**
     * Only logging is added, so calls to the WeChat API host pass through neither the retry nor
     * the sign interceptor.
     */
    public WechatApi createWechatApi() {
        final OkHttpClient.Builder builder = newClientBuilder();
        builder.addInterceptor(createLoggingInterceptor());
        return weixinApiBuilder(builder.build())
                .build()
                .create(WechatApi.class);
    }

    public Gson getGson() {
        return gson;
    }

    public Gson getJsonParser() {
        return gson;
    }

    /**
     * Sets a 2-second connect timeout and 10-second read and write timeouts; every call returns a
     * new builder, so interceptors added for one API never reach another.
     */
    public OkHttpClient.Builder newClientBuilder() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(2000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(10 * 1000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10 * 1000L, TimeUnit.MILLISECONDS);
        return builder;
    }

    public Interceptor createLoggingInterceptor() {
        // Log output goes to LogUtil.logParkingInfo at the BODY level.
        final LoggingInterceptor interceptor = new LoggingInterceptor(LogUtil::logParkingInfo);
        interceptor.setLevel(LoggingInterceptor.Level.BODY);
        return interceptor;
    }

    public Interceptor createTokenInterceptor(String authScheme) {
        return new TokenSignInterceptor(authScheme, securityUtils);
    }

    public Interceptor createSignInterceptor() {
        return new SignInterceptor(securityUtils);
    }

    public Interceptor createRetryInterceptor() {
        return new RetryInterceptor(3);
    }

}
