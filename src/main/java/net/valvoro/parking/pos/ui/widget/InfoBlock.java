/*
 * Labeled row with a title, a description, an optional trailing image and a separator line.
 * Construction inflates and binds these four views. The constructors that take attributes then
 * read the info_block styleable: the same title and description indices as ColorInfoBlock, plus
 * two more for separator and image visibility. Other widgets, such as CombineOrderDetailBlock,
 * fill rows through setDesc or reach the child views through the getters.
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

public class InfoBlock extends FrameLayout {

    public TextView tvInfoTitle;
    public TextView tvInfoDesc;
    public ImageView ivTarget;
    public View separator;

    public InfoBlock(Context context) {
        super(context);
        inflateView(context);
    }

    public InfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
        loadAttributes(context, attrs, 0);
    }

    public InfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
        loadAttributes(context, attrs, defStyleAttr);
    }

    public final void inflateView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_info_block, this, false);
        bindViews(view);

        addView(view);
    }

    public final void bindViews(View view) {

        separator = view.findViewById(R.id.v_separator);
        tvInfoTitle = view.findViewById(R.id.tv_info_title);
        tvInfoDesc = view.findViewById(R.id.tv_info_desc);
        ivTarget = view.findViewById(R.id.iv_target);
    }

    public ImageView getIvTarget() {
        return ivTarget;
    }

    /**
     * Returns the live child view, so callers can style it or attach listeners directly, as
     * CombineOrderDetailBlock does for its link row.
     */
    public TextView getTvInfoDesc() {
        return tvInfoDesc;
    }

    public TextView getTvInfoTitle() {
        return tvInfoTitle;
    }

    public void setDesc(String desc) {
        tvInfoDesc.setText(desc);
    }

    public void setTitle(String title) {
        tvInfoTitle.setText(title);
    }

    public void setTargetVisible(boolean visible) {
        // Hidden means GONE, so the row reflows without the image's space.
        ivTarget.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSeparatorVisible(boolean visible) {
        separator.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.info_block, defStyleAttr, 0);
        // Only attributes that are set get handled. Index 0 and any index above 4 are skipped, and
        // case order does not matter because each index is matched on its own.
        int N = ta.getIndexCount();

        for (int i = 0; i < N; i++) {
            int attr = ta.getIndex(i);
            // attribute indices within the info_block styleable
            switch (attr) {
                case 3:
                    setSeparatorVisible(ta.getBoolean(attr, true));
                    break;

                case 4:
                    setTargetVisible(ta.getBoolean(attr, false));
                    break;

                case 2:
                    setTitle(ta.getString(attr));
                    break;

                case 1:
                    setDesc(ta.getString(attr));
                    break;
            }
        }
        // Recycles the array after all indices are read.
        ta.recycle();
    }


}
