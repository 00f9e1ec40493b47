/*
 * Displays an icon, a title and a count badge inside a frame that wraps the inflated
 * layout_work_block view. The constructors inflate and bind the three views first and then apply
 * the count, icon and title attributes from XML or style. The public setters update the same bound
 * views afterwards. The count badge disappears entirely when the count is zero.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


import net.valvoro.parking.pos.chancheng.R;

public class WorkBlock extends FrameLayout {
    public ImageView ivIcon;
    public TextView tvTitle;
    public TextView tvCount;

    /**
     * Only XML-inflation constructors exist, so the block is built from a layout rather than from
     * code alone.
     */
    public WorkBlock(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);
        applyAttributes(context, attrs, 0);
    }

    public WorkBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateLayout(context);
        applyAttributes(context, attrs, defStyleAttr);
    }

    public final void inflateLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_work_block, this, false);

        bindViews(view);

        addView(view);
    }

    public final void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        int[] arr = R.styleable.work_block;

        // The style resource 0 means values come from the XML attributes and the theme default
        // style only.
        TypedArray array = context.obtainStyledAttributes(attrs, arr, defStyleAttr, 0);

        int n = array.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);

            // attribute indexes within the work_block styleable
            switch (attr) {
                case 0:
                    // A count attribute of 0 hides the badge through setCount.
                    setCount(array.getInteger(attr, 0));
                    break;
                case 1:
                    // If the icon value cannot be resolved to a resource id, reminder_icon is used
                    // instead.
                    setIcon(array.getResourceId(attr, R.drawable.reminder_icon));
                    break;
                case 2:
                    setTitle(array.getString(attr));
                    break;
                default:
                    break;
            }
        }

        array.recycle();
    }

    public final void bindViews(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
        tvTitle = view.findViewById(R.id.tv_title);
        tvCount = view.findViewById(R.id.tv_count);
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvCount() {
        return tvCount;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * 设置计数
     *
     * @param count
     */
    public void setCount(int count) {
        // Only exactly zero hides the badge; a negative value such as -3 is shown as the text
        // "-3".
        if (count == 0) {
            tvCount.setVisibility(GONE);
        } else {
            tvCount.setVisibility(VISIBLE);
            tvCount.setText(String.valueOf(count));
        }
    }

    /**
     * 设置图标
     *
     * @param drawable
     */
    public void setIcon(int drawable) {
        ivIcon.setImageResource(drawable);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
