/*
 * Tile made of an icon above a title, inflated into this frame from its layout. When the tile is
 * built from XML, the function_block styleable supplies the icon's background, the icon image and
 * the title text. The setters let code change the same three things later.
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

public class FunctionBlock extends FrameLayout {

    public ImageView ivIcon;
    public TextView tvTitle;

    public FunctionBlock(Context context) {
        super(context);
        inflateView(context);
    }

    public FunctionBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
        loadAttributes(context, attrs, 0);
    }

    public FunctionBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
        loadAttributes(context, attrs, defStyleAttr);
    }

    public final void inflateView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this frame as the params parent but not attached, then added once its two
        // views are bound.
        View view = inflater.inflate(R.layout.layout_function_block, this, false);
        bindViews(view);

        addView(view);
    }

    public final void bindViews(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
        tvTitle = view.findViewById(R.id.tv_title);
    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * The background goes on the icon view, not on the tile itself.
     */
    public void setBg(int bgResId) {
        ivIcon.setBackgroundResource(bgResId);
    }

    public void setIcon(int iconResId) {
        ivIcon.setImageResource(iconResId);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public final void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.function_block, defStyleAttr, 0);
        // Only attributes that have a value are visited. An absent attribute leaves the layout's
        // own drawable or text in place rather than using these fallbacks.
        int N = ta.getIndexCount();

        for (int i = 0; i < N; i++) {
            int attr = ta.getIndex(i);
            // attribute indices within the function_block styleable
            switch (attr) {
                case 0:
                    setBg(ta.getResourceId(attr, R.drawable.blue_block_bg));
                    break;

                case 1:
                    setIcon(ta.getResourceId(attr, R.drawable.reminder_icon));
                    break;

                case 2:
                    setTitle(ta.getString(attr));
                    break;
            }
        }
        // Recycled once all indices have been read.
        ta.recycle();
    }


}
