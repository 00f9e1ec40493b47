/*
 * Shows a title beside an on/off switch, set from XML attributes or code and read back through
 * getState. Each constructor inflates and binds the layout before parsing attributes, because
 * setTitle and setState write straight into the bound views. It reads the same info_block
 * styleable as SelectInfoBlock, using index 2 for the title and index 5 for the initial state.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;


import net.valvoro.parking.pos.chancheng.R;

public class SwitchInfoBlock extends FrameLayout {
    public TextView tvInfoTitle;
    public Switch swState;

    public Switch getSwState() {
        return swState;
    }

    public TextView getTvInfoTitle() {
        return tvInfoTitle;
    }

    public SwitchInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);

        init(context, attrs, 0);
    }

    public SwitchInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
        init(context, attrs, defStyleAttr);
    }

    public final void initContext(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_switch_info_block, this, false);
        bindViews(view);
        addView(view);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.info_block, defStyleAttr, 0);

        // Only attributes set in XML are visited, so without index 5 the switch keeps the checked
        // state from the layout.
        int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int index = a.getIndex(i);
            // attribute indexes within the info_block styleable
            switch (index) {
                case 2:
                    setTitle(a.getString(index));
                    break;
                case 5:
                    setState(a.getBoolean(index, false));
                    break;
            }
        }
        a.recycle();
    }

    public boolean getState() {
        // Reads the live widget, so a user toggle is seen here with no listener or stored field.
        return swState.isChecked();
    }

    public void setState(boolean state) {
        swState.setChecked(state);
    }

    public void setTitle(String title) {
        tvInfoTitle.setText(title);
    }

    public final void bindViews(View view) {
        tvInfoTitle = view.findViewById(R.id.tv_info_title);
        swState = view.findViewById(R.id.sw_state);
    }
}
