/*
 * Tracks the selected page of a ViewPager, toggles a view inside each entry of pageViews, then
 * reports the new index to a PageChangeListener. Page-selected events from the pager are routed to
 * selectPage, and scroll callbacks are ignored. The constructor only records the page count from
 * dataList and starts pageViews empty.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class PhotoIndicatorController implements ViewPager.OnPageChangeListener {
    public PageChangeListener listener;
    public int pageCount;
    public List<ViewGroup> pageViews;
    public int currentPage = -1;

    public PhotoIndicatorController(Context context,List<String> dataList, PageChangeListener listener) {
        pageCount = dataList.size();
        pageViews = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public final void selectPage(int i) {
        if (i == this.currentPage) {
            return;
        }
        // Wraps i into range: with 4 pages, i = 5 gives 1. The early return above compares the raw
        // i, so selecting 5 while on 1 still repeats the update and the callback. A pageCount of 0
        // makes this throw ArithmeticException.
        this.currentPage = i % this.pageCount;

        for (int j = 0; j < pageViews.size(); j++) {
            if (currentPage == j) {
                this.pageViews.get(j).getChildAt(1).setVisibility(View.GONE);
            } else {
                this.pageViews.get(j).getChildAt(1).setVisibility(View.VISIBLE);
            }
        }

        if (listener != null) {
            listener.onPageChanged(currentPage);
        }
    }

    public interface PageChangeListener {
        void onPageChanged(int index);
    }
}
