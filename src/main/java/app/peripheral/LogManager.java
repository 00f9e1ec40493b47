/*
 * Binds LogApi to the platform's "service_logs" binder and, on construction, makes sure a log
 * folder exists on external storage. attachBinder sets logService to a proxy or null, getBinder
 * returns it, and start clears it.
 */
package app.peripheral;

import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import java.io.File;

import app.ipc.log.LogService;
import sdk.api.LogApi;

public class LogManager extends ServiceBinder implements LogApi{

	public LogManager() {
		new LogDirectory();
	}

	@Override
	public String getServiceName() {
		return "service_logs";
	}

	@Override
	public void attachBinder(IBinder binder) {
		// Reset before the null check, so a null binder makes getBinder return null.
		logService = null;
		if (binder != null) {
			logService = LogService.Stub.asInterface(binder);
		}
	}

	// 定义一个内部类来管理log文件夹
	public class LogDirectory {
		// 构造函数，用于创建log文件夹
		public LogDirectory() {
			createLogDirectory();
		}

		// 创建log文件夹
		public final void createLogDirectory() {
			synchronized (LogDirectory.class) { // 确保线程安全
				// The folder is Android/log under the external storage root; mkdirs also creates
				// any missing parent folders.
				String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/log";
				File logDir = new File(logPath);
				if (!logDir.exists()) {
					logDir.mkdirs(); // 创建文件夹
				}

				// 确保log文件夹创建成功
				if (logDir.exists()) {
					new File(logDir, "otherlog");
				} else {
					Log.i("warning", "log file create failure!");
				}
			}
		}
	}

	@Override
	public void onServiceBound() {

	}

	@Override
	public IInterface getBinder() {
		return logService;
	}
	public LogService logService;


	@Override
	public void start() {

		logService = null;
	}

}
