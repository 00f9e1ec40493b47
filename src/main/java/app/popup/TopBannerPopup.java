/*
 * Shows a temporary banner across the top of an activity reporting whether the network is up. It
 * is green with one text when isOK is true and red with another when false. Each call creates its
 * own popup and schedules its own dismissal after five seconds on the main handler, so later calls
 * do not remove earlier banners.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util2.ThreadUtils;

import net.valvoro.parking.pos.chancheng.R;

public class TopBannerPopup {
    /**
     * 显示网络连接状态：
     * 1) 绿色，网络正常
     * 2）红色，网络断开
     *
     * @param isOK     true-网络正常
     */
    public static void showNetworkBanner(Activity activity, boolean isOK) {
        // 创建PopupWindow对象
        PopupWindow popupWindow = new PopupWindow();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = new LinearLayout(activity);
        View contentView = inflater.inflate(R.layout.popup_top, layout);

        TextView tvPopupTop = contentView.findViewById(R.id.tv_popup_top);
        if (isOK) {
            tvPopupTop.setText("网络正常");
            tvPopupTop.setBackgroundColor(activity.getResources().getColor(R.color.color_19b955_75));
        } else {
            tvPopupTop.setText("网络断开，请检查网络连接");
            tvPopupTop.setBackgroundColor(activity.getResources().getColor(R.color.color_dd3635_75));
        }
        // 设置要显示的视图
        popupWindow.setContentView(contentView);
        // 设置PopupWindow的宽度和高度
        int width = -1;
        // height -2 is WRAP_CONTENT, and width -1 above is MATCH_PARENT.
        int height = -2;
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // 设置PopupWindow的动画效果
        popupWindow.setAnimationStyle(R.style.popup_filter_anim);

        // 显示PopupWindow
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);

        // 5秒后取消显示
        ThreadUtils.getMainHandler().postDelayed(() -> {
            // The delayed lambda holds the activity and the popup for the full delay. Dismissal is
            // skipped once the activity is finishing or destroyed.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                popupWindow.dismiss();
            }
        }, 5000);
    }
}
