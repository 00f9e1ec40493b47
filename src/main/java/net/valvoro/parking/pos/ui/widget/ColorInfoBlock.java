/*
 * Compound row that shows a title, a description and a colored swatch for a plate color. Each
 * constructor inflates the row layout into this frame and binds its three children. The
 * constructors that take attributes then copy the title and description from the info_block
 * styleable, which InfoBlock and InputInfoBlock also read. setColor stores the color code and
 * repaints the swatch from it.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

public class ColorInfoBlock extends FrameLayout {

    public TextView tvInfoTitle;
    public TextView tvInfoDesc;
    public View colorView;

    /**
     * Last value passed to setColor. It starts at 0 and is read back through getPlateColor.
     */
    public int plateColor;

    public ColorInfoBlock(Context context) {
        super(context);
        inflateView(context);
    }

    public ColorInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
        loadAttributes(context, attrs, 0);
    }

    public ColorInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
        loadAttributes(context, attrs, defStyleAttr);
    }


    public final void inflateView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this frame as root but attachToRoot false gives the child this frame's
        // layout params. The child is added only after its views are bound.
        View view = inflater.inflate(R.layout.layout_color_info_block, this, false);
        bindViews(view);

        addView(view);
    }

    public final void bindViews(View view) {
        tvInfoTitle = view.findViewById(R.id.tv_info_title);
        tvInfoDesc = view.findViewById(R.id.tv_info_desc);
        colorView = view.findViewById(R.id.v_color);
    }

    public int getPlateColor() {
        return plateColor;
    }

    public TextView getTvInfoDesc() {
        return tvInfoDesc;
    }

    public TextView getTvInfoTitle() {
        return tvInfoTitle;
    }

    public void setColor(int color) {
        plateColor = color;
        // StringUtils.plateColorDrawable turns the code into a drawable resource id. colorView
        // must already be bound, which every constructor ensures through inflateView.
        colorView.setBackgroundResource(StringUtils.plateColorDrawable(color));
    }

    public void setDesc(String desc) {
        tvInfoDesc.setText(desc);
    }

    public void setTitle(String title) {
        tvInfoTitle.setText(title);
    }

    public final void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.info_block, defStyleAttr, 0);
        // getIndexCount counts only attributes that have a value. A title or description left out
        // of the XML never reaches its setter, so the inflated text stays.
        int N = ta.getIndexCount();

        for (int i = 0; i < N; i++) {
            int attr = ta.getIndex(i);
            // attribute indices within the info_block styleable
            switch (attr) {
                case 2:
                    setTitle(ta.getString(attr));
                    break;

                case 1:
                    setDesc(ta.getString(attr));
                    break;
            }
        }
        // The TypedArray must be recycled once it has been read.
        ta.recycle();
    }


}
