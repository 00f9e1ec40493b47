/*
 * Drawer layout whose only change is in measuring: both measure specs are turned into EXACTLY
 * specs before the base measurement runs.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class MyDrawerLayout extends DrawerLayout {

    public MyDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDrawerLayout(Context context) {
        super(context);

    }

    // Always measure with an exact size so the drawer fills the given space
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 1080 px AT_MOST width becomes a 1080 px EXACTLY width; an UNSPECIFIED
        // spec passes its own size value through.
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY));
    }



}
