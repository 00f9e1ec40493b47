/*
 * Background service that keeps a location client running and periodically uploads the latest
 * accepted fix. The client listener stores each fix that falls inside a fixed coordinate box in
 * static fields, along with a place name, address and region name. A separate timer reads those
 * fields on the main thread and sends them through the user repository. The two paths share only
 * these static fields, so each report uses whatever the newest accepted fix left there. Timer and
 * upload subscriptions share one CompositeDisposable, which onDestroy clears after stopping the
 * client.
 */
package net.valvoro.parking.pos;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.location.Address;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.service.ServiceProvider;
import app.data.remote.UserRepository;
import app.util2.AppContextHolder;
import app.util2.AppFlags;
import app.util2.LogUtil;
import app.util2.NotificationHelper;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 定位服务
 * 持续定位，后台定时上报位置信息
 */
public class LocationService extends Service {

    public LocationClient locationClient = null;
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null callbacks are dropped, leaving the stored fix unchanged.
            if (location == null) {
                return;
            }
            updateLocation(location);
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
        }
    };

    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Zero longitude or latitude means no fix has been accepted yet; updateLocation never stores
     * values outside its box, and that box excludes zero.
     */
    public static double longitude;
    public static double latitude;
    public static String placeName;
    public static String poiAddress;
    public static String regionName;

    public UserRepository repository;

    public static void start(Context context) {
        Intent it = new Intent(context, LocationService.class);
        context.startService(it);
    }

    public static void stop(Context context) {
        Intent it = new Intent(context, LocationService.class);
        context.stopService(it);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Requires a logged-in session: a null session makes requireNonNull throw, and the service
        // fails to create.
        repository = Objects.requireNonNull(ServiceProvider.getLoginRepository().getSession()).getUserRepository();
        initClient();
        scheduleLocationPolling();
    }

    public final void scheduleLocationPolling() {
        // The first report comes after 5000 ms, then one every AppFlags.LOCATION_INTERVAL ms;
        // ticks are handled on the main thread.
        Disposable disposable = Observable.interval(5000L, AppFlags.LOCATION_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    reportLocation();
                }, e -> LogUtil.logParkingWarning(e.getMessage()));

        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Stops fixes first, then clear() disposes the polling timer and any pending uploads.
        locationClient.stop();
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void initClient() {
        locationClient = new LocationClient(AppContextHolder.getInstance().getContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll matches the BD09LL coordinate type set on the map SDK at application start.
        option.setCoorType("bd09ll");
        // Requests a fix every 1000 ms; reports only read whatever the last accepted fix stored.
        option.setScanSpan(1000);
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIgnoreKillProcess(true);//设置是否在stop的时候杀死定位SDK的service进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        option.setIsNeedAddress(true);
        option.setNeedNewVersionRgc(true);
        option.setIsNeedLocationPoiList(true);

        locationClient.setLocOption(option);
        // From Android O the client runs as a foreground location with notification id 1 and this
        // text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper helper = new NotificationHelper(this);
            Notification notification = helper.buildNotification("定位中...", "正在后台定位").build();
            notification.defaults = 1;
            locationClient.enableLocInForeground(1, notification);
        }

        locationClient.start();
    }

    /**
     * 上报最近一次定位结果
     */
    public void reportLocation() {
        // Both coordinates must be non-zero; placeName is only logged, while poiAddress and
        // regionName are uploaded.
        if (longitude != 0 && latitude != 0) {
            String result = "location succcess:" + longitude + "，" + latitude + ", " + placeName + ", " + poiAddress + ", " + regionName;
            LogUtil.logParkingDebug(result);
            upload(longitude, latitude, poiAddress, regionName);
        } else {
            LogUtil.logParkingWarning("location fail");
        }
    }


    public final void updateLocation(BDLocation location) {

        double lo = location.getLongitude();
        double la = location.getLatitude();
        Address address = location.getAddress();
        List<Poi> poiList = location.getPoiList();
        // A rough box with exclusive bounds: lo 113.3, la 23.1 passes, while 0, 0 or lo 140 fails
        // and leaves every static field untouched.
        boolean iLegalCoordinate = lo > 73 && lo < 136 && la > 4 && la < 54;

        if (iLegalCoordinate) {
            longitude = lo;
            latitude = la;

            // Without a POI region, the previous regionName is kept.
            if (location.getPoiRegion() != null) {
                regionName = location.getPoiRegion().getName();
            }
            // With no POIs, the place name comes from the reverse-geocoded address, city followed
            // by street, set only when both are non-empty. poiAddress takes address.address even
            // if that is null, and the POI loop is skipped.
            if (poiList == null || poiList.isEmpty()) {
                if (address != null) {
                    String city = address.city;
                    String district = address.street;
                    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
                        placeName = String.format("%s%s", city, district);
                    }
                    poiAddress = address.address;
                }
                return;
            }

            // The first POI with a non-empty name wins; if none has a name, placeName and
            // poiAddress keep their old values.
            for (Poi poi : poiList) {
                if (!TextUtils.isEmpty(poi.getName())) {
                    placeName = poi.getName();
                    poiAddress = poi.getAddr();
                    break;
                }
            }
        }
    }

    /**
     * 上报位置
     */
    public final void upload(double longitude, double latitude, String address, String addressDesc) {
        // Success and error are both ignored, so a failed upload is dropped and only the next tick
        // reports again. The subscription is kept so onDestroy can cancel it.
        Disposable disposable = repository.insertTrack(longitude, latitude, address, addressDesc)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, e -> {
                });
        disposables.add(disposable);
    }
}
