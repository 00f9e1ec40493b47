/*
 * Application class that sets global defaults and starts libraries when the app launches. The
 * static block installs the default pull-to-refresh header and footer before any layout is built.
 * onCreate sets up logging and push in every process, and runs the remaining setup only in the
 * main process, found by comparing the process name with the package name. LocationService reads
 * the context that AppContextHolder.init stores here, so that init must run before the service
 * starts.
 */
package net.valvoro.parking.pos;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.service.ServiceProvider;
import app.util2.AppContextHolder;
import app.util2.AppPrefs;
import g.a.a.a.g0.imageload.ImageLoader;
import app.parking.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;

import net.valvoro.parking.pos.utils.networkstate.NetworkStateReceiver;

public class ZXParkingPosApplication extends Application {

    /**
     * 设置默认的刷新头和加载尾，修改页头的时间显示格式
     */
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout
                    layout) {
                // Each new header formats its refresh time as a full date with seconds, in the
                // CHINA locale.
                return new ClassicsHeader(context).setTimeFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
                //指定为经典Header
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    public final String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        // Scans the running processes for this pid; if none matches, the empty string is returned
        // and isMainProcess gives false.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public final void initLogger() {
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.showThreadInfo(true);
        // Each log entry shows thread info and three stack frames, written to Logcat under one
        // tag.
        builder.methodCount(3);
        builder.logStrategy(new LogcatLogStrategy());
        builder.tag("ZXParkingPos");

        PrettyFormatStrategy config = builder.build();
        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(config));
    }

    public boolean isMainProcess() {
        return getApplicationContext().getPackageName().equals(getCurrentProcessName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        initLogger();

        // Push setup runs before the main-process check, so every process of the app initialises
        // it.
        ServiceProvider.getPushManager().init(context);

        // Other processes stop here and skip the context, toast, preferences, network and map
        // setup.
        if (!isMainProcess()) return;

        AppContextHolder.init(context);
        ToastUtil.init(this);
        AppPrefs.init(this);

        NetworkStateReceiver.getInstance().register(this);

        ImageLoader.setBaseUrl();
        //baidu 地图
        SDKInitializer.initialize(this);
        // BD09LL matches the bd09ll coordinate type requested by LocationService.
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }
}
