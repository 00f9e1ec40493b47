/*
 * Builds a row of thumbnails in llRoot that mirrors the pages of a ViewPager and marks the
 * selected one. Each thumbnail is a FrameLayout holding the image at child index 0 and a dark mask
 * at index 1. selectPage hides the mask on the current thumbnail and shows it on all others. Pager
 * selections and thumbnail taps both reach the PhotoPagerListener, with the tap index read from
 * the image's tag.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import g.a.a.a.g0.imageload.ImageLoader;
import app.parking.util.ClickThrottle;
import app.parking.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

public class PhotoPagerController implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public PhotoPagerListener listener;
    public int pageCount;
    public List<ViewGroup> pageViews;
    public int currentPage = -1;

    /**
     * @param isNetPhoto true:网络图片 false:本地图片
     */
    public PhotoPagerController(Context context, LinearLayout llRoot, List<String> dataList, PhotoPagerListener listener, boolean isNetPhoto) {
        pageCount = dataList.size();
        pageViews = new ArrayList<>();
        this.listener = listener;

        // Clears thumbnails from any earlier build so the row matches dataList.
        llRoot.removeAllViews();

        // With more than six images, each 40dp cell also gets layout weight 1.
        boolean isRemove = dataList.size() > 6;

        for (int i = 0; i < dataList.size(); i++) {
            FrameLayout vCont = new FrameLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            vCont.setLayoutParams(params);
            vCont.setDuplicateParentStateEnabled(true);

            ImageView imageView = new ImageView(context);
            // onClick reads this Integer tag back as the page index, so it must stay an Integer.
            imageView.setTag(i);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (isNetPhoto) {
                ImageLoader.loadImageWithPlaceholder(context, imageView, dataList.get(i), R.drawable.default_pic_icon);
            } else {
                ImageLoader.loadFileWithPlaceholder(context, imageView, new File(dataList.get(i)), R.drawable.default_pic_icon);
            }

            imageView.setOnClickListener(this);

            vCont.addView(imageView);

            View maskView = new View(context);
            maskView.setBackgroundColor(Color.parseColor("#77000000"));
            // Masks start hidden, and selectPage(0) at the end sets their final state.
            maskView.setVisibility(View.GONE);
            vCont.addView(maskView);

            // Size and margins are converted from dp, giving a 40dp square cell with 5dp on each
            // side.
            LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams((int) DensityUtil.dpToPx(40), (int) DensityUtil.dpToPx(40));
            if (isRemove) {
                cparams.weight = 1.0f;
            }
            cparams.leftMargin = (int) DensityUtil.dpToPx(5);
            cparams.rightMargin = (int) DensityUtil.dpToPx(5);

            llRoot.addView(vCont, cparams);

            pageViews.add(vCont);
        }
        // Because currentPage starts at -1, this call is never skipped: it masks every thumbnail
        // except the first and calls onPageChanged(0). An empty dataList makes it throw
        // ArithmeticException from the modulo by a pageCount of 0.
        selectPage(0);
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
        // Example: with 3 pages, i = 4 gives page 1.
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

    @Override
    public void onClick(View view) {
        // Taps that ClickThrottle.isRapidClick reports as rapid are dropped.
        if (listener != null && !ClickThrottle.isRapidClick()) {
            listener.onImageClick((int) view.getTag());
        }
    }

    public interface PhotoPagerListener {
        void onPageChanged(int index);

        void onImageClick(int index);
    }
}
