/*
 * Shows a full-screen, focusable popup from the popup_sign layout, anchored at the bottom of the
 * activity's window. The background, close, camera and no-camera views share the caller's click
 * listener, which must tell them apart by view. The returned PopupWindow lets the caller dismiss
 * it.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.valvoro.parking.pos.chancheng.R;

public class SignPopup {
    /**
     * 显示PopupWindow，弹出提示框
     */
    public static PopupWindow showSignPopup(Activity activity, int type, String carNumber, View.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = new LinearLayout(activity);
        // With a non-null root, inflate attaches the layout to the new LinearLayout and returns
        // that LinearLayout as contentView.
        View contentView = inflater.inflate(R.layout.popup_sign, layout);
        View bgView = contentView.findViewById(R.id.v_bg);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        ImageView ivCamera = contentView.findViewById(R.id.iv_camera);
        TextView tvNocamera = contentView.findViewById(R.id.tv_nocamera);
        // -1 by -1 is MATCH_PARENT on both sides, and true makes the popup focusable.
        PopupWindow popupWindow = new PopupWindow(contentView, -1, -1, true);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        bgView.setOnClickListener(listener);
        ivClose.setOnClickListener(listener);
        ivCamera.setOnClickListener(listener);
        tvNocamera.setOnClickListener(listener);
        return popupWindow;
    }
}
