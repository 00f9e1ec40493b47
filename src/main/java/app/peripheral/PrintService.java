/*
 * Forwards printText, setLineSpacing and submitPrint to the printer service field from
 * PrinterBase, registered as "service_lattice_print". Each call first runs rebindService and does
 * nothing if service is still null. Failures are reported through notifyResult with code 0 and a
 * Chinese message; DeadObjectException gets its own wording.
 */
package app.peripheral;

import android.os.DeadObjectException;
import android.os.RemoteException;

import sdk.api.PrinterApi;

public final class PrintService extends PrinterBase implements PrinterApi {


    @Override
    public void printText(String content, PrintMode mode, FontSize size, FontStyle style) {
        // Null content is reported as code 0 without calling rebindService or the service.
        if (content == null) {
            notifyResult(0, "打印内容为空！ ");
            return;
        }
        rebindService();
        if (this.service != null)
            try {
                // The enums are sent as ordinal positions, so reordering the PrintMode, FontSize
                // or FontStyle constants changes what the service receives.
                this.service.print(content, mode.ordinal(), size.ordinal(), style.ordinal(), 0);
            } catch (DeadObjectException e) {
                e.printStackTrace();
                notifyResult(0, "服务异常，请稍后调用！ " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                notifyResult(0, "调用函数printText异常！ " + e.getMessage());
            }
    }

    @Override
    public void setLineSpacing(double spacing) {
        rebindService();
        if (this.service != null)
            try {
                this.service.setSpacing(spacing);
            } catch (DeadObjectException e) {
                e.printStackTrace();
                notifyResult(0, "服务异常，请稍后调用！ " + e.getMessage());
            } catch (RemoteException e) {
                e.printStackTrace();
                notifyResult(0, "调用函数setLineSpacing异常！ " + e.getMessage());
            }
    }

    @Override
    public void submitPrint() {
        rebindService();
        if (this.service != null)
            try {
                this.service.submit();
            } catch (DeadObjectException e) {
                e.printStackTrace();
                notifyResult(0, "服务异常，请稍后调用！ " + e.getMessage());
            } catch (RemoteException e) {
                e.printStackTrace();
                notifyResult(0, "调用函数submitPrint异常！ " + e.getMessage());
            }
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public String getServiceName() {
        return "service_lattice_print";
    }
}
