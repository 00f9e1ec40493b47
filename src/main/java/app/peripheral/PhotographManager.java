/*
 * Connects the platform's "service_photograph" service to PhotographListener on the main thread.
 * bindService wraps the binder, creates a main-looper handler and registers callback.
 * onPhotoResult runs on a binder thread: for result code 1 it reads the named file into bytes,
 * deletes the file, and posts the bytes. handleMessage hands either bytes or text to
 * listener.onPayload. After start nulls every field, results are dropped.
 */
package app.peripheral;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;

import app.ipc.PlatformService;
import app.ipc.photograph.PhotographCallback;
import app.ipc.photograph.PhotographService;
import sdk.api.ServiceApiT;
import sdk.api.error.SdkException2;

public final class PhotographManager implements ServiceApiT , Handler.Callback{
	public PhotographService service;
	public PhotographListener listener;
	public Handler handler;
	public PhotographCallbackStub callback;
	public PlatformManager platform;

	public PhotographManager() throws SdkException2 {
		this.handler = null;
		this.callback = new PhotographCallbackStub();
		this.platform = PlatformManager.getInstance();
		if (this.platform.ensureConnected()) {
			bindService();
		}
	}

	public final void bindService() throws SdkException2{
		PlatformService platformService = this.platform.getPlatformService();
		try {
			IBinder binder = platformService.getService("service_photograph");
			if (binder != null) {
				this.service = PhotographService.Stub.asInterface(binder);
				this.handler = null;
				this.handler = new Handler(Looper.getMainLooper(), this);
				this.service.setCallback(this.callback);
			} else {
		    if (PlatformManager.isChinese(platform.getContext())) {
		        this.platform.notifyError(String.format("不支持 %s能力！", new Object[] { "Photograph" }));
		    } else {
		    	 this.platform.notifyError(String.format("Does not support the ability to %1$s !", new Object[] { "Photograph" }));
		    }
		   }
		} catch (RemoteException e) {
			e.printStackTrace();
			this.platform.notifyError(e.getMessage());
		}	
	}

	@Override
	public void start() {
		this.handler = null;
		this.service = null;
		this.callback = null;
		this.listener = null;
		this.platform = null;
	}

	public class PhotographCallbackStub extends PhotographCallback.Stub {

		@Override
		public void onPhotoResult(int resultCode, String extra)
				throws RemoteException {

			// Read once into a local, so start nulling the field mid-call cannot cause a
			// NullPointerException between the check and the send.
			Handler handler = PhotographManager.this.handler;
			if (handler != null) {
				Message msg = handler.obtainMessage(0);
				msg.arg1 = resultCode;
				// Code 1 treats extra as a photo file path; any other code passes extra through
				// unchanged as text.
				if (resultCode == 1) {
					File file = null;
					String fileName = null;
					if (extra != null) {
						fileName = extra;
						file = new File(fileName);
						if (file.exists()) {
							FileInputStream fis = null;
							byte[] buffer = new byte[1024];
							int nread = 0;
							// The buffer starts empty and grows as chunks are appended; a
							// 2500-byte file arrives as reads of 1024, 1024 and 452 bytes.
							ByteArrayBuffer data = new ByteArrayBuffer(0);
							try {
								fis = new FileInputStream(file);
								// read returns -1 at end of file, which ends the loop; an empty
								// file yields an empty array.
								while ((nread = fis.read(buffer)) > 0) {
									data.append(buffer, 0, nread);
								}
								msg.obj = data.toByteArray();
							} catch (Exception e) {
								e.printStackTrace();
								// A read failure turns the message into code 0 carrying the
								// exception text.
								msg.arg1 = 0;
								msg.obj = e.getMessage();
							} finally {
								if (fis != null) {
									try {
										fis.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								// Runs in finally, so the file is deleted whether reading
								// succeeded or failed.
								file.delete();
							}
						} else {
							// A missing file or a null path turns a success code into 0 with a
							// Chinese error text.
							msg.arg1 = 0;
							msg.obj = "照片文件不存在！";
						}
					} else {
						msg.arg1 = 0;
						msg.obj = "照片保存失败！";
					}
				} else {
					msg.obj = extra;
				}
				handler.sendMessage(msg);
			}
		}
	}

	public static Handler getHandler(PhotographManager photographManager) {
		return photographManager.handler;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (this.listener != null) {
			String strData = null;
			byte[] binData = null;
			// The type of obj decides which payload argument is set; the other stays null, and
			// both are null when obj is neither type.
			if (msg.obj instanceof byte[])
				binData = (byte[]) msg.obj;
			else if (msg.obj instanceof String) {
				strData = (String) msg.obj;
			}

			this.listener.onPayload(msg.arg1, binData, strData);
		}
		return false;
	}
}
