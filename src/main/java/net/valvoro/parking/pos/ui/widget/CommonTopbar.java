/*
 * Reusable top bar with a left icon and text, a centered title, and a right icon and text. Each
 * constructor inflates and binds the bar and hooks all four side controls to one click listener.
 * That listener drops rapid repeat clicks, then forwards the tapped control to a single
 * TopbarListener. With attributes, the common_topbar styleable sets labels, icons, which controls
 * show, and the title. Every setter can also be called later from code.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.parking.util.ClickThrottle;

import net.valvoro.parking.pos.chancheng.R;

public class CommonTopbar extends FrameLayout {

    /**
     * Receives the click callbacks. While it is null, clicks are swallowed after the throttle
     * check.
     */
    public TopbarListener listener;

    public ImageView ivLeftIcon;
    public TextView tvLeft;
    public TextView tvTitle;
    public ImageView ivRightIcon;
    public TextView tvRight;

    /**
     * Built by a field initializer, so it exists before inflateView runs from the constructor body
     * and bindViews attaches it.
     */
    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // ignore clicks repeated within 200 ms
            if (ClickThrottle.isRapidClick(200L)) return;
            if (listener == null) return;

            // Dispatch compares the tapped view with the bound fields. The title is never hooked
            // up, so tapping it produces no callback.
            if (v.equals(ivLeftIcon)) {
                listener.onLeftIconClick();
            } else if (v.equals(tvLeft)) {
                listener.onLeftTextClick();
            } else if (v.equals(ivRightIcon)) {
                listener.onRightIconClick();
            } else if (v.equals(tvRight)) {
                listener.onRightTextClick();
            }
        }
    };

    public CommonTopbar(Context context) {
        super(context);
        inflateView(context);
    }

    public CommonTopbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateView(context);
        loadAttributes(context, attrs, 0);
    }

    public CommonTopbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateView(context);
        loadAttributes(context, attrs, defStyleAttr);
    }

    public void setListener(TopbarListener listener) {
        this.listener = listener;
    }

    public final void inflateView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_common_top_bar, this, false);
        bindViews(view);

        addView(view);
    }

    public final void bindViews(View view) {
        ivLeftIcon = view.findViewById(R.id.iv_left_icon);
        tvLeft = view.findViewById(R.id.tv_left);
        tvTitle = view.findViewById(R.id.tv_title);
        ivRightIcon = view.findViewById(R.id.iv_right_icon);
        tvRight = view.findViewById(R.id.tv_right);

        ivLeftIcon.setOnClickListener(clickListener);
        tvLeft.setOnClickListener(clickListener);
        ivRightIcon.setOnClickListener(clickListener);
        tvRight.setOnClickListener(clickListener);
    }

    public final void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.common_topbar, defStyleAttr, 0);
        // Only attributes given a value in the XML or style are visited. A control whose attribute
        // is absent keeps whatever the inflated layout gives it.
        int N = ta.getIndexCount();

        for (int i = 0; i < N; i++) {
            int attr = ta.getIndex(i);
            // attribute indices within the common_topbar styleable
            switch (attr) {
                case 0:
                    // An empty or missing left label falls back to a built-in default text. The
                    // right label at index 1 does the same with its own default.
                    setLeftText(TextUtils.isEmpty(ta.getString(attr)) ? "返回" : ta.getString(attr));
                    break;
                case 1:
                    setRightText(TextUtils.isEmpty(ta.getString(attr)) ? "设置" : ta.getString(attr));
                    break;
                case 2:
                    // Each of the four visibility flags maps true to VISIBLE and false to GONE, so
                    // a hidden control takes no space.
                    setLeftIconVisible(ta.getBoolean(attr, true));
                    break;
                case 3:
                    setLeftTextVisible(ta.getBoolean(attr, false));
                    break;
                case 4:
                    setRightIconVisible(ta.getBoolean(attr, false));
                    break;
                case 5:
                    setRightTextVisible(ta.getBoolean(attr, false));
                    break;
                case 6:
                    setLeftIconResource(ta.getResourceId(attr, R.drawable.back_icon));
                    break;
                case 7:
                    setRightIconResource(ta.getResourceId(attr, R.drawable.refresh_icon));
                    break;
                case 8:
                    // setTitle also makes the title visible, so setting this attribute is enough
                    // to show it.
                    setTitle(ta.getString(attr));
                    break;
            }
        }
        // Recycles the array; it must not be read after this.
        ta.recycle();
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setTitle(String title) {
        // If the title view is not visible, any call here makes it visible, even one with null or
        // empty text.
        if (tvTitle.getVisibility() != View.VISIBLE) {
            tvTitle.setVisibility(VISIBLE);
        }

        tvTitle.setText(title);
    }

    public void setLeftIconVisible(boolean visible) {
        ivLeftIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightIconVisible(boolean visible) {
        ivRightIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftTextVisible(boolean visible) {
        tvLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightTextVisible(boolean visible) {
        tvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftIconResource(int leftIconResource) {
        ivLeftIcon.setImageResource(leftIconResource);
    }

    public void setRightIconResource(int rightIconResource) {
        ivRightIcon.setImageResource(rightIconResource);
    }

    public void setLeftText(CharSequence leftText) {
        tvLeft.setText(leftText);
    }

    public void setRightText(CharSequence rightText) {
        tvRight.setText(rightText);
    }

    /**
     * One callback per side control; there is no callback for the title.
     */
    public interface TopbarListener {
        void onLeftIconClick();

        void onLeftTextClick();

        void onRightIconClick();

        void onRightTextClick();
    }


}
