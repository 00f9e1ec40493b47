package net.valvoro.parking.pos;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import d.i.a.e_2;
import d.i.a.h_2;
import d.n.a.b.e.a_2;
import d.n.a.b.e.b_2;
import d.n.a.b.e.f_2;
import d.n.a.b.e.g_2;
import d.n.a.b.e.j_2;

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
        // Set in a static block so the defaults exist before any SmartRefreshLayout is built.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new b_2() {
            @Override
            public g_2 a(Context context, j_2
                    layout) {
                // Header time uses a 24-hour pattern with seconds.
                return new ClassicsHeader(context).a(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
                //指定为经典Header
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new a_2() {
            @Override
            public f_2 a(Context context, j_2 layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    public final String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        // The last process with a matching pid wins; an empty string is returned if none matches.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public final void initLogger() {
        h_2.b_2 builder = h_2.a();
        builder.a(true);
        builder.a(3);
        builder.a(new e_2());
        builder.a("ZXParkingPos");

        h_2 config = builder.a();
        d.i.a.f_2.a(new d.i.a.a_2(config));
    }

    public boolean isMainProcess() {
        return getApplicationContext().getPackageName().equals(getCurrentProcessName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        initLogger();

        // Push setup runs in every process, before the main-process check.
        ServiceProvider.getPushManager().init(context);

        // Everything below runs only in the main process, whose name equals the package name.
        if (!isMainProcess()) return;

        // LocationService builds its location client from the context held here.
        AppContextHolder.init(context);
        ToastUtil.init(this);
        AppPrefs.init(this);

        NetworkStateReceiver.getInstance().register(this);

        ImageLoader.setBaseUrl();
        //baidu 地图
        SDKInitializer.initialize(this);
        // Matches the bd09ll coordinate type that LocationService requests.
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }
}
