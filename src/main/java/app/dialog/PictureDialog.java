/*
 * Shows a list of pictures full screen in a swipeable pager, with a close icon, a count label and
 * an indicator row handled by PhotoPagerController. The factory returns null for an empty list, so
 * a constructed dialog always has at least one picture. pageListener, handed to that controller,
 * rewrites the count label in onPageChanged and moves the pager in onImageClick. setCurrentIndex
 * lets the caller open on a given picture.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.popup.PhotoPagerController;
import app.ui.adapter.PictureSlideAdapter;

import java.util.ArrayList;
import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;

/**
 * A dialog to show large pictures
 */
public class PictureDialog extends BaseDialog {
    public int pictureCount;
    public int currentIndex = 0;
    public ViewPager pictureViewPager;
    public TextView pictureCountView;
    public ImageView closeButton;
    public LinearLayout indicatorLayout;
    public boolean pictureFlag;
    public PhotoPagerController.PhotoPagerListener pageListener = new PhotoPagerController.PhotoPagerListener() {
        @Override
        public void onPageChanged(int position) {
            // One-based, e.g. position 0 of 4 reads 1/4; in this class the label is written only
            // here.
            pictureCountView.setText(String.format(Locale.CHINA, "%d/%d", position + 1, pictureCount));
        }
        @Override
        public void onImageClick(int position) {
            pictureViewPager.setCurrentItem(position);
        }

    };
    public View.OnClickListener closeListener = view -> dismiss();

    public PictureDialog(Context context, ArrayList<String> pictureList, boolean pictureFlag) {
        super(context);
        // Set before setupDialog, which passes it to both the adapter and the controller.
        this.pictureFlag = pictureFlag;
        setupDialog(context, pictureList);
    }
    public static PictureDialog create(Context context, ArrayList<String> pictureList, boolean pictureFlag) {
        // Returns null rather than a dialog for an empty list, so callers must check the result.
        if (pictureList.isEmpty()) {
            return null;
        }
        return new PictureDialog(context, pictureList, pictureFlag);
    }

    public static PictureDialog createDefault(Context context, ArrayList<String> pictureList) {
        // Defaults pictureFlag to false.
        return create(context, pictureList, false);
    }

    public final void setupDialog(Context context, ArrayList<String> pictureList) {
        applyBuilder(new BaseBuilder());

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_picture, null);
        setBodyView(contentView);

        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        bindViews(contentView);

        setupPager(context, pictureList);
    }

    /**
     * Set focus picture index
     * @param index index to focus
     */
    public void setCurrentIndex(int index) {
        // Records the request and moves the pager at once; the adapter was set during
        // construction, so the pager already holds every picture.
        this.currentIndex = index;
        pictureViewPager.setCurrentItem(currentIndex);
    }
    private void bindViews(View contentView) {
        pictureViewPager = contentView.findViewById(R.id.vp_pictures);
        pictureCountView = contentView.findViewById(R.id.tv_pic_count);
        closeButton = contentView.findViewById(R.id.iv_close);
        indicatorLayout = (LinearLayout) contentView.findViewById(R.id.ll_indicator);
        closeButton.setOnClickListener(closeListener);
    }

    public final void setupPager(Context context, ArrayList<String> pictureList) {
        pictureCount = pictureList.size();
        PictureSlideAdapter fragmentAdapter = new PictureSlideAdapter(pictureList, pictureFlag);
        pictureViewPager.setAdapter(fragmentAdapter);
        // Besides acting as the pager's page change listener, the controller receives the
        // indicator row, the list, pageListener and pictureFlag.
        pictureViewPager.addOnPageChangeListener(new PhotoPagerController(context, indicatorLayout, pictureList, pageListener, pictureFlag));
    }

}
