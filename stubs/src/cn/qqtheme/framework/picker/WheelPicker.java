/*
 * Stand-in for the wheel picker library (cn.qqtheme.framework, AndroidPicker, not served by any
 * registry): a bottom dialog with cancel, title and confirm over wheels of framework
 * NumberPickers. Only the members the app calls.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class WheelPicker {
    public final Activity activity;
    public Dialog dialog;
    public TextView cancelButton;
    public TextView titleView;
    public TextView submitButton;
    public CharSequence title = "";
    public CharSequence cancelText = "取消";
    /**
     * The library spaces the wheel items by this multiplier; this stub only stores it, and the
     * framework NumberPickers keep their own spacing.
     */
    public float lineSpaceMultiplier = 2f;
    public int textColor = Color.BLACK;
    public int textSize = 16;
    public int paddingLeftRight;
    public int paddingTopBottom;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * The wheels, built when the dialog is first shown.
     */
    public abstract View makeCenterView();

    /**
     * Hands the picked values to the listener.
     */
    public abstract void onSubmit();

    public void setLineSpaceMultiplier(float multiplier) {
        lineSpaceMultiplier = multiplier;
    }

    public void setTitleText(CharSequence text) {
        title = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * In the library this colors the wheel items' text; in this stub it colors only the confirm
     * button, and the wheels keep the NumberPicker's own text color.
     */
    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * The library sizes the wheel items' text with this; in this stub it sizes only the cancel,
     * title and confirm texts of the top bar.
     */
    public void setTextSize(int sp) {
        textSize = sp;
    }

    public void setContentPadding(int leftRight, int topBottom) {
        paddingLeftRight = leftRight;
        paddingTopBottom = topBottom;
    }

    public void setCancelText(CharSequence text) {
        cancelText = text;
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(makeContentView());
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final View makeContentView() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        cancelButton = topText(cancelText);
        cancelButton.setOnClickListener(v -> dismiss());
        titleView = topText(title);
        titleView.setGravity(Gravity.CENTER);
        submitButton = topText("确定");
        submitButton.setTextColor(textColor);
        submitButton.setOnClickListener(v -> {
            dismiss();
            onSubmit();
        });
        top.addView(cancelButton);
        top.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        top.addView(submitButton);
        root.addView(top);
        View center = makeCenterView();
        center.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        root.addView(center);
        return root;
    }

    public final TextView topText(CharSequence text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(textSize);
        view.setPadding(32, 24, 32, 24);
        return view;
    }

    public final NumberPicker wheel(int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }
}
