/*
 * Provides the shared frame for the app's dialogs: it inflates dialog_base and binds the title,
 * close icon, content text, body container, two text buttons and divider lines. All their clicks
 * go through one listener to a ButtonCallback. Callers fill it through applyBuilder with a
 * BaseBuilder, may swap the body with setBodyView, and size the window with setSize. Subclasses
 * call these from their own constructors, after the base constructor has bound the views. They
 * usually register their own callback with dismissOnClick false, so they decide when to close.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.parking.util.DensityUtil;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 通用单标题单内容
 */

public class BaseDialog extends AppCompatDialog {

    /**
     * When true, the left and right buttons dismiss before the callback runs. The close icon
     * dismisses regardless of this flag.
     */
    public boolean dismissOnClick = true; //点击后是否dismiss

    public TextView titleView;
    public ImageView closeButton;
    public TextView contentView;
    public FrameLayout contentContainer;
    public TextView leftButton;
    public View titleLine;
    public View contentLine;
    public TextView rightButton;

    public ButtonCallback callback;
    /**
     * Handed to onRightClick as it stands, and null unless setExtraData was called.
     */
    public String extraData;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        initView(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    /**
     * Must run before any other setter, since they all dereference the bound view fields.
     */
    public final void initView(Context context) {
        View bodyView = LayoutInflater.from(context).inflate(R.layout.dialog_base, null);
        bindViews(bodyView);
        setContentView(bodyView);
    }

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        closeButton = view.findViewById(R.id.iv_close);
        contentView = view.findViewById(R.id.tv_content);
        contentContainer = view.findViewById(R.id.fl_content);
        leftButton = view.findViewById(R.id.tv_left);
        titleLine = view.findViewById(R.id.v_line_title);
        contentLine = view.findViewById(R.id.v_line_content);
        rightButton = view.findViewById(R.id.tv_right);
        // Lets long content text scroll inside its own TextView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        closeButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

    }

    /**
     * Being a field initializer, this is assigned after super returns but before the constructor
     * body calls initView, so bindViews never attaches a null listener.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.tv_left:
                    // Dismiss comes first, so the callback runs with the dialog already closing.
                    if (dismissOnClick) {
                        dismiss();
                    }
                    if (callback != null) {
                        callback.onLeftClick();
                    }
                    break;
                case R.id.tv_right:
                    if (dismissOnClick) {
                        dismiss();
                    }
                    if (callback != null) {
                        callback.onRightClick(extraData);
                    }
                    break;
            }
        }
    };

    /**
     * 开启关闭按钮
     */
    public void setCloseEnabled(boolean enable) {
        // false blocks back-key and outside-touch cancelling and hides the close icon. true only
        // restores cancelling and does not show the icon again.
        setCancelable(enable);
        if (!enable) {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 根封装
     */
    public static class BaseBuilder {
        /**
         * Any field left null or empty hides its view when applied.
         */
        public String title;
        public String content;
        public String leftText;
        public String rightText;

        public BaseBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BaseBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public BaseBuilder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public BaseBuilder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        /**
         * -1 selects the constructor that uses the default BaseDialog style, and any other value
         * is passed through as a style resource.
         */
        public BaseDialog create(Context context, int theme) {
            BaseDialog dialog;
            if (theme == -1) {
                dialog = new BaseDialog(context);
            } else {
                dialog = new BaseDialog(context, theme);
            }
            dialog.applyBuilder(this);
            return dialog;
        }
    }

    /**
     * A non-empty title also shows the close icon and title divider, and an empty one hides all
     * three. Content and each button are shown or hidden on their own text in the same way.
     */
    public void applyBuilder(BaseBuilder builder) {
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setText(builder.title);
            titleView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            titleLine.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(builder.content)) {
            contentView.setText(builder.content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(builder.leftText)) {
            leftButton.setText(builder.leftText);
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(builder.rightText)) {
            rightButton.setText(builder.rightText);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }

        // Both branches hide the two divider lines, so after applyBuilder they stay hidden until
        // setButtonsVisible(true) is called.
        if (!TextUtils.isEmpty(builder.leftText) && !TextUtils.isEmpty(builder.rightText)) {
            setButtonsVisible(false);
        } else {
            setButtonsVisible(false);
        }

    }

    /**
     * Positive values are dp and are converted to px, while zero or negative values pass through
     * unchanged. This lets LayoutParams constants such as MATCH_PARENT (-1) or WRAP_CONTENT (-2)
     * be used. Example: setSize(300, WRAP_CONTENT) gives a width of 300 dp in px and a height of
     * -2.
     */
    public void setSize(int widthDp, int heightDp) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        if (widthDp > 0) {
            params.width = (int) DensityUtil.dpToPx(widthDp);
        } else {
            params.width = widthDp;
        }

        if (heightDp > 0) {
            params.height = (int) DensityUtil.dpToPx(heightDp);
        } else {
            params.height = heightDp;
        }

        window.setAttributes(params);
    }

    /**
     * Despite the name, this toggles only the title and content divider lines and not the buttons
     * themselves.
     */
    public void setButtonsVisible(boolean visible) {
        titleLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        contentLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 更改布局主体
     */
    public void setBodyView(View bodyView) {
        // Clearing first makes repeated calls replace the body rather than stack bodies.
        contentContainer.removeAllViews();
        contentContainer.addView(bodyView);
    }

    public void setCallback(ButtonCallback callback, boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
        this.callback = callback;
    }

    public void setCallback(ButtonCallback callback) {
        setCallback(callback, true);
    }

    public void setExtraData(String data) {
        this.extraData = data;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    /**
     * 回调
     */
    public interface ButtonCallback {
        void onLeftClick();

        void onRightClick(String s);
    }
}
