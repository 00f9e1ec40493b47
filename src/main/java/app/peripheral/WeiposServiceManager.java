/*
 * Manages the single connection to the host's WeiposService, the binder through which managers
 * such as DataChannelManager look up their sub-services. init first tries the system service
 * registry by reflection and connects at once. Otherwise it binds with an intent, and
 * onServiceConnected starts a thread that polls until the lattice-print sub-service answers before
 * calling connectedWeiposService. state moves from 0 to 1 to 2 and back to 0 on reset or a failed
 * wait; binder death resets and starts a new init. Results reach the ServiceConnectorCallback on
 * the main thread as handler messages 1 (connected) and 0 (error text).
 */
package app.peripheral;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import app.ipc.WeiposService;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import sdk.api.LifecycleApi;
import sdk.api.PlayerApi;
import sdk.api.ServiceConnector;
import sdk.api.error.SdkException2;

/**
 * <b>类说明：</b>WeiposService 服务管理器 <br>
 */
public class WeiposServiceManager implements ServiceConnector, Handler.Callback{
    public final static String TAG = "Weipos_SDK";
    public Context context;
    public String packageName;
    public WeiposService service;
    public ServiceConnectorCallback listener;
    public Handler handler = null;
    public static WeiposServiceManager instance;
    /**
     * Written under the instance lock but read without it; volatile lets the polling thread and
     * the main thread see each other's writes.
     */
    public volatile int state = 0;// 0 null , 1 connectting ,2 connected
    /**
     * True only when init fell back to bindService; destroy unbinds and bindWeiposService acts
     * only in that case.
     */
    public boolean bound = false;
    /**
     * Counts bindService failures for scheduleRetry; destroy resets it to 0, but a successful
     * connection does not.
     */
    public int retries = 0;
    public Runnable retryTask = new Runnable() {

        @Override
        public void run() {
            // The retry is skipped if another path has already moved state away from 0.
            if (state == 0) {
                init(context, listener);
            }
        }
    };

    public ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(WeiposServiceManager.TAG, "onServiceConnected:" + service);
            waitForService(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(WeiposServiceManager.TAG, "onServiceDisconnected:" + name);
            reset();
        }
    };
    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {

        @Override
        public void binderDied() {
            Log.e(TAG, "binderDied!restart bind Service!");
            // listener is saved first because reset calls its onDestroy and nulls the field; init
            // then reattaches the same callback and reconnects.
            ServiceConnectorCallback currentListener = listener;
            reset();
            init(context, currentListener);
        }
    };

    /**
     * 最多等待5分钟，直到点阵打印服务可用后再完成连接
     */
    public final void waitForService(final IBinder binder) {
        new Thread() {

            @Override
            public void run() {
                // Five minutes is 300000 ms, polled about once per second, so up to roughly 300
                // attempts.
                long maxWaitTime = 5 * 60 * 1000;
                long endMs = System.currentTimeMillis() + maxWaitTime;
                while (System.currentTimeMillis() < endMs) {
                    // The proxy is rebuilt on each pass and assigned to service before the
                    // lattice-print check, so isServiceAlive can be true while state is still 1.
                    service = WeiposService.WeiposServiceStub.asInterface(binder);
                    if (service != null && service.asBinder().pingBinder()) {
                        try {
                            IBinder serviceBinder = service.getService("service_lattice_print");
                            // The connection completes only once the lattice-print sub-service is
                            // alive and answers a ping, not merely when the host binder responds.
                            if (serviceBinder != null && serviceBinder.isBinderAlive() && serviceBinder.pingBinder()) {
                                connectedWeiposService(binder);
                                break;
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // This check is also reached after the successful break, where state is 2 and
                // nothing happens; after a timeout service is dropped so that ensureConnected can
                // run init again.
                if (state != 2) {
                    synchronized (WeiposServiceManager.this) {
                        service = null;
                        state = 0;
                    }
                    if(isChinese(getContext())){
                        notifyError("连接旺UI服务失败，请重启设备后重试，如果还不行则请联系技术支持！");
                    }else{
                        notifyError("Connection Wang UI service failure, please restart the device and try again, if not, please contact technical support!");
                    }
                }
            }

        }.start();

    }

    public WeiposServiceManager() {
        // The handler uses the main looper, so listener callbacks run on the main thread whichever
        // thread calls notifyError or connectedWeiposService.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public static final ServiceConnector getInstance() {
        // Created on first call; the capability manager constructors cast the result back to
        // WeiposServiceManager.
        if (instance == null) {
            instance = new WeiposServiceManager();
        }
        return instance;
    }

    public void notifyError(String error) {
        // Posted as message 0, so the error reaches listener.onConnectFailed later on the main
        // thread, and is dropped if listener is null by then.
        handler.sendMessage(handler.obtainMessage(0, error));
    }

    public String getPackageName() {
        return packageName;
    }

    public WeiposService getService() {
        return service;
    }

    /**
     * The connected WeiposService that the capability managers bind through; null until connected.
     */
    public WeiposService getService3() {
        return service;
    }

    /**
     * 获取上下文
     * 
     * @return 上下文
     */
    public Context getContext() {
        return context;
    }

    public final synchronized void connectedWeiposService(IBinder binder) {
        Log.d(TAG, "connectedWeiposService:" + state);
        // The guard makes repeat calls harmless: the poller and the direct registry path both end
        // here, and only the first call links the death recipient and announces the connection.
        if (state != 2) {
            try {
                // A link failure is only logged; the connection still proceeds, without death
                // notification.
                binder.linkToDeath(deathRecipient, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            service = WeiposService.WeiposServiceStub.asInterface(binder);
            // state becomes 2 only when a proxy was obtained, but message 1 is sent in either
            // case.
            state = (service != null ? 2 : 0);
            handler.sendEmptyMessage(1);
        }
    }

    public final void reset() {
        service = null;
        if (listener != null) {
            // onDestroy is called before listener is cleared, so the callback hears of the loss
            // once per reset.
            listener.onDestroy();
        }
        listener = null;
        synchronized (this) {
            state = 0;
        }
    }

    @Override
    public void destroy() {
        Log.d(TAG, "Weipos Destroy!");
        Iterator<Object> apiIterator = ApiRegistry.getInstance().getAllApis();
        try {
            while (apiIterator.hasNext()) {
                Object api = apiIterator.next();
                // Each registered API that implements LifecycleApi has start called here; in this
                // package, start is where DataChannelManager unregisters and EsamManager closes
                // its service.
                if (api instanceof LifecycleApi) {
                    ((LifecycleApi) api).start();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Weipos Destroy! Exception : " + e.getMessage());
        }
        // The registry is cleared even if a start call threw, because the exception ends the loop
        // but is caught before this line.
        ApiRegistry.getInstance().clearApis();
        retries = 0;
        if (bound) {
            try {
                context.unbindService(connection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (state == 2) {
                // The death recipient is linked only inside connectedWeiposService, so it is
                // unlinked only when state shows that path completed.
                service.asBinder().unlinkToDeath(deathRecipient, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // reset calls onDestroy and then nulls listener, so any message still queued for it is
        // ignored by handleMessage.
        reset();
        synchronized (this) {
            state = 0;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (listener != null) {
            switch (msg.what) {
            case 1:
                listener.onConnected();
                break;
            case 0:
                listener.onConnectFailed((String) msg.obj);
                break;
            }
        }
        return false;
    }

    public final void bindWeiposService() {
        if (bound) {
            try {
                // Binds only from state 0; a pending bind (1) or a live connection (2) is left
                // alone.
                if (state == 0) {
                    Intent extIntent = new Intent("cn.weipass.action.bizservice");
                    extIntent.setPackage("cn.weipass.service");
                    boolean willBind = context.bindService(extIntent, connection, Context.BIND_AUTO_CREATE);
                    Log.d(TAG, "willBind:" + willBind);
                    if (willBind) {
                        synchronized (this) {
                            // State 1 lasts until the poller started by onServiceConnected reaches
                            // connectedWeiposService or times out back to 0.
                            state = 1;
                        }
                    } else {
                        scheduleRetry();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                notifyError(e.getMessage());
            }
        }
    }

    public final void scheduleRetry() {
        if (retries < 5) {
            retries++;
            // Linear back-off: retries 1 to 5 wait 30, 60, 90, 120 and 150 seconds, 450 seconds in
            // total, and the sixth failure reports an error instead.
            handler.postDelayed(retryTask, retries * 30000);
        } else {
            if (isChinese(getContext())) {
                notifyError("连接旺UI服务失败，请重启设备后重试，如果还不行则请联系技术支持！");
            } else {
                notifyError("Connection Wang UI service failure, please restart the device and try again, if not, please contact technical support!");
            }
        }
    }

    public boolean isServiceAlive() {
        // A null proxy, a null binder, a dead process or an unanswered ping each count as not
        // alive.
        return service != null && service.asBinder() != null && service.asBinder().isBinderAlive() && service.asBinder().pingBinder();
    }

    @Override
    public void init(final Context context, ServiceConnectorCallback listener) {
        Log.d(TAG, "init:" + context);
        this.listener = listener;
        // listener is stored before this check so the error message has a receiver.
        if (context == null) {
            notifyError("Context 不能为空，请传入正确的参数！");
            return;
        }
        this.context = context.getApplicationContext();
        Log.d(TAG, "current state:" + state);
        // When already connected, success is announced again to the new listener rather than
        // reconnecting.
        if (state == 2) {
            Log.w(TAG, "旺UI服务已经启动！");
            handler.sendEmptyMessage(1);
            return;
        } else if (state == 1) {
            Log.w(TAG, "正在连接旺UI服务，请等待！");
            return;
        }
        packageName = this.context.getPackageName();
        IBinder binder = findService("WeiposService");
        Log.d(TAG, "find WUI service:" + binder);
        // bound records which path was taken: the registry lookup connects synchronously, while
        // binding completes asynchronously.
        bound = binder == null;
        if (binder != null) {
            connectedWeiposService(binder);
        } else {
            bindWeiposService();
        }
    }

    @Override
    public PlayerApi connect() throws SdkException2 {
        return getComponent(PlayerApi.class);
    }

    @SuppressWarnings({ "unchecked" })
    public <T> T getComponent(Class<?> clazz) {
        Object api = ApiRegistry.getInstance().getApi(clazz);
        // Unchecked cast: the caller's expected type is not checked against clazz, so a mismatch
        // surfaces as a ClassCastException at the call site.
        return (T) api;
    }

    public boolean ensureConnected() {
        if (isServiceAlive()) {
            return true;
        } else {
            // While a bind is pending this returns false without side effects, so the manager
            // constructors skip connect.
            if (state == 1) {
                Log.d(TAG, "SDK CONNECTTING");
                return false;
            }
            synchronized (this) {
                state = 0;
            }
            // Re-runs init with the stored context and listener; on the bind path the connection
            // arrives later, so result is false here and the error below is posted even though
            // binding may still succeed.
            init(context, listener);
            boolean result = isServiceAlive();
            if (!result) {
                Log.e(TAG, "can not found wui service!");
                if (isChinese(getContext())) {
                    notifyError("旺UI服务未完成初始化，请稍后重试！");
                } else {
                    notifyError("Wang UI service is not complete initialization, please try again later!");
                }
            }
            return result;
        }
    }

    /**
     * 通过反射从系统 ServiceManager 查找服务
     */
    public final IBinder findService(String serviceName) {
        try {
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            // getService is static, so invoke gets a null receiver; any reflection failure is
            // logged and null is returned, which sends init to bindService.
            IBinder binder = (IBinder) getService.invoke(null, serviceName);
            return binder;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void logMissing(String serviceName) {
        Log.e(TAG, String.format("can not found %s Service!", serviceName));
    }

    public static boolean isChinese(Context context) {
        boolean result = false;
        try {
            String language = context.getResources().getConfiguration().locale.getLanguage();
            // endsWith tests the language code, for example zh matches; any exception, including
            // one from a null context, yields false and English messages.
            result = language.endsWith("zh");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
