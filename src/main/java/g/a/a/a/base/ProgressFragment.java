/*
 * Fragment base that lazily creates one LoadingDialog for its activity and reuses it across show
 * and dismiss calls, with a toast helper.
 */
package g.a.a.a.base;

import androidx.fragment.app.Fragment;

import app.dialog.LoadingDialog;
import app.parking.util.ToastUtil;

public class ProgressFragment  extends Fragment {
    public LoadingDialog loadingDialog;

    /**
     * Creates the dialog on first use if needed; the flag is passed to setTimeoutEnabled, not to a
     * cancelable setting.
     */
    public void setCancelable(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(getActivity());
        }

        loadingDialog.setTimeoutEnabled(cancelable);
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showDialog() {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance(getActivity());
        }

        // Skips showing when the dialog is already visible or the activity is destroyed or
        // finishing, so no dialog is attached to a dying activity.
        if (!(loadingDialog.isShowing() || getActivity().isDestroyed() ||
                getActivity().isFinishing())) {
            loadingDialog.show();
        }
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }
}
