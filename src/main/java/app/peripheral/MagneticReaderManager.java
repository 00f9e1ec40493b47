/*
 * Connects MagneticReaderApi to the platform's "service_magnetic" service. bindService registers
 * this app's package name with the reader, and start unregisters it. A static block derives a
 * 16-entry table from PARITY_BITS.
 */
package app.peripheral;

import android.os.IBinder;
import android.os.RemoteException;

import app.ipc.PlatformService;
import app.ipc.magnetic.MagneticReader;
import sdk.api.MagneticReaderApi;
import sdk.api.error.SdkException2;

public final class MagneticReaderManager implements MagneticReaderApi {
	public MagneticReader reader;
	public PlatformManager platform;

	public MagneticReaderManager() throws SdkException2 {
		platform = PlatformManager.getInstance();
		if (platform.ensureConnected()) {
			bindService();
		}
	}

	@Override
	public void start() {
		// The reader is dropped even when unregister throws, so a second start call does nothing.
		if (this.reader != null) {
			try {
				this.reader.unregister(platform.getPackageName());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			this.reader = null;
		}
	}

	public final void bindService() throws SdkException2{
		PlatformService platformService = platform.getPlatformService();
		try {
			IBinder binder = platformService.getService("service_magnetic");
			if (binder != null) {
				this.reader = MagneticReader.Stub.asInterface(binder);
				// A RemoteException from register is reported through notifyError, but reader
				// stays set, so start will still try to unregister.
				if (this.reader != null)
					this.reader.register(platform.getPackageName());
			} else {
				if(PlatformManager.isChinese(platform.getContext())){
				    platform.notifyError(String.format("不支持 %s能力！", "MagneticReader"));
			    }else{
			    	platform.notifyError(String.format("Does not support the ability to %1$s !", "MagneticReader"));
			    }
			    return;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			platform.notifyError(e.getMessage());
		}
	}

	// odd parity bit of each 4-bit value
	public static final byte[] PARITY_BITS = { 1, 0, 0, 1, 0, 1, 1,
			0, 0, 1, 1, 0, 1, 0, 0, 1 };
	// each 4-bit value with its parity bit in bit 4
	public static final byte[] shiftedBits;

	static {
		"0123456789:;<=>?".toCharArray();
		" !'#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_".toCharArray();
		shiftedBits = new byte[PARITY_BITS.length];
		for (int i = 0; i < PARITY_BITS.length; i++) {
			// For i = 3, PARITY_BITS[3] is 1, so the entry is (1 << 4) | 3 = 19; for i = 1 it is
			// (0 << 4) | 1 = 1.
			shiftedBits[i] = (byte) ((PARITY_BITS[i] << 4) | i);
		}
	}
}
