/*
 * Scroll view that forwards each scroll position change to one optional listener, along with the
 * previous offsets, after the base class has handled it.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    public interface OnScrollChangedListener {
        /**
         * 此处被回调
         * x,滚动view中水平滚动的距离
         * y,滚动view中垂直滚动的距离
         * oldx,上一次滚动时滚动view中水平滚动的距离
         * oldy,上一次滚动时滚动view中垂直滚动的距离
         */
        void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Only one listener is kept; setting another replaces it, and null stops the callbacks.
     */
    public OnScrollChangedListener scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    public void onScrollChanged(final int horizon, final int vertical, final int oldHorizon, final int oldVertical) {
        super.onScrollChanged(horizon, vertical, oldHorizon, oldVertical);

        if (scrollListener != null){
            scrollListener.onScrolled(this, horizon, vertical, oldHorizon, oldVertical);
        }
    }
}
