package app.peripheral;

import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import java.nio.charset.Charset;

import app.ipc.printer.LatticePrinterCallback;
import app.ipc.printer.LatticePrinterService;
import sdk.api.PlayerApi;

/**
 * Printing over the lattice printer service: text is queued line by line and printed on stop()
 * (submit), and the service's events reach the event listener and the text callback on the main
 * looper. Fields have no initializers because ServiceBinder binds before they would run.
 */
public abstract class PrinterBase extends ServiceBinder implements PlayerApi {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LatticePrinterService service;
    public LatticePrinterCallback.Stub eventCallback;
    public OnEventListener eventListener;
    public TextCallback textCallback;

    @Override
    public void attachBinder(IBinder binder) {
        service = null;
        if (binder != null) {
            service = LatticePrinterService.Stub.asInterface(binder);
        }
    }

    @Override
    public IInterface getBinder() {
        return service;
    }

    @Override
    public void onServiceBound() {
        if (eventCallback == null) {
            eventCallback = new LatticePrinterCallback.Stub() {
                @Override
                public void onEvent(int code, String message) {
                    notifyResult(code, message);
                }
            };
        }
        try {
            service.setCallback(eventCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds again when the binder died, so the next call reaches a live service.
     */
    public void rebindService() {
        checkService();
    }

    /**
     * Hands an event to the listeners on the main looper.
     */
    public void notifyResult(final int code, final String message) {
        mainHandler.post(() -> {
            if (eventListener != null) {
                eventListener.onEvent(code, message);
            }
            if (textCallback != null) {
                textCallback.onText(code, message);
            }
        });
    }

    @Override
    public void setOnEventListener(OnEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void setTextCallback(TextCallback callback) {
        textCallback = callback;
    }

    /**
     * Queues one text line; the mode is unused because a played line is always left aligned.
     */
    @Override
    public void play(String text, PlayMode mode, FontSize size, FontStyle style) {
        if (text == null) {
            notifyResult(0, "打印内容为空！ ");
            return;
        }
        rebindService();
        if (service != null) {
            try {
                service.print(text, TextAlign.LEFT.ordinal(), size.ordinal(), style.ordinal(), 0);
            } catch (RemoteException e) {
                e.printStackTrace();
                notifyResult(0, "调用函数play异常！ " + e.getMessage());
            }
        }
    }

    @Override
    public void printText(byte[] buffer, TextAlign align) {
        if (buffer == null) {
            notifyResult(0, "打印内容为空！ ");
            return;
        }
        rebindService();
        if (service != null) {
            try {
                service.print(new String(buffer, Charset.forName("GBK")), align.ordinal(),
                        FontSize.MEDIUM.ordinal(), FontStyle.NORMAL.ordinal(), 0);
            } catch (RemoteException e) {
                e.printStackTrace();
                notifyResult(0, "调用函数play异常！ " + e.getMessage());
            }
        }
    }

    @Override
    public void printImageData(byte[] data, TextAlign align) {
        rebindService();
        if (service != null) {
            try {
                service.printImage(data, align.ordinal());
            } catch (RemoteException e) {
                e.printStackTrace();
                notifyResult(0, "调用函数printImageData异常！ " + e.getMessage());
            }
        }
    }

    /**
     * Prints what has been queued.
     */
    @Override
    public void stop() {
        rebindService();
        if (service != null) {
            try {
                service.submit();
            } catch (RemoteException e) {
                e.printStackTrace();
                notifyResult(0, "调用函数stop异常！ " + e.getMessage());
            }
        }
    }

    /**
     * For the printer the volume is the line spacing.
     */
    @Override
    public void setVolume(double volume) {
        rebindService();
        if (service != null) {
            try {
                service.setSpacing(volume);
            } catch (RemoteException e) {
                e.printStackTrace();
                notifyResult(0, "调用函数setVolume异常！ " + e.getMessage());
            }
        }
    }

    @Override
    public void start() {
        if (service != null) {
            try {
                service.setCallback(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        service = null;
        eventListener = null;
        textCallback = null;
    }
}
