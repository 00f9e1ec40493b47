/*
 * Shows a vehicle's parking photos in a swipeable pager with a "current/total" counter, along with
 * plate colour, plate number, carport and street. It offers sure, fix and unfix actions and a
 * close icon. create refuses an empty photo list. The constructor stores allowFix, then builds the
 * body, binds the views and fills them in populatePictures. Page changes reach pageListener
 * through PhotoIndicatorController and update the counter. Button taps go through
 * buttonClickListener, which closes the dialog only for the close icon and otherwise forwards to
 * the listener.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.PictureSlideAdapter;
import app.popup.PhotoIndicatorController;
import app.util2.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;

public class ParkingImageDialog extends BaseDialog {
    public ViewPager pictureViewPager;
    public TextView picCountView;
    public ImageView imageCloseButton;
    public View colorView;
    public TextView carNumberView, carportView, streetView;
    public TextView unfixButton, fixButton, sureButton;
    public ImageVerifyListener listener;

    /**
     * Total photo count, kept so pageListener can rebuild the counter text on each page change.
     */
    public int pictureCount;
    public boolean allowFix;

    public interface ImageVerifyListener {
        void onUnfix();
        void onSure();
        void onFix();
    }

    public static ParkingImageDialog create(Context context,
                                            ArrayList<String> pictures,
                                            boolean allowFix,
                                            Integer plateColor,
                                            String carNumber,
                                            String carportNumber,
                                            String streetName) {
        // Returns null instead of a dialog when there are no photos, so callers must check the
        // result before showing it.
        if (pictures.isEmpty()) return null;
        return new ParkingImageDialog(context, pictures, allowFix, plateColor, carNumber, carportNumber, streetName);
    }

    public ParkingImageDialog(Context context,
                              ArrayList<String> pictures,
                              boolean allowFix,
                              Integer plateColor,
                              String carNumber,
                              String carportNumber,
                              String streetName) {
        super(context);
        // Set before initView because populatePictures passes allowFix to PictureSlideAdapter.
        // Setting it afterwards would give the adapter false.
        this.allowFix = allowFix;
        initView(context, pictures, plateColor, carNumber, carportNumber, streetName);
    }

    public final void initView(Context context,
                               ArrayList<String> pictures,
                               Integer plateColor,
                               String carNumber,
                               String carportNumber,
                               String streetName) {
        BaseBuilder builder = new BaseBuilder();
        // initView sets no title or button texts and registers no ButtonCallback; all actions come
        // from the body's own buttons.
        applyBuilder(builder);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_verify_image, null);
        setBodyView(view);
        setSize(-1, -1);
        bindViews(view);
        populatePictures(context, pictures, plateColor, carNumber, carportNumber, streetName);
    }

    public void setActionVisible(boolean visible) {
        // INVISIBLE keeps the three buttons' space, so hiding them does not shift the rest of the
        // layout.
        sureButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        unfixButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        fixButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setListener(ImageVerifyListener listener) {
        this.listener = listener;
    }

    public void setSureEnabled(boolean enable) {
        sureButton.setEnabled(enable);
    }

    private void bindViews(View view) {
        pictureViewPager = view.findViewById(R.id.vp_pictures);
        picCountView = view.findViewById(R.id.tv_pic_count);
        imageCloseButton = view.findViewById(R.id.iv_close);
        colorView = view.findViewById(R.id.v_color);
        carNumberView = view.findViewById(R.id.tv_car_number);
        carportView = view.findViewById(R.id.tv_carport_number);
        streetView = view.findViewById(R.id.tv_street_name);
        sureButton = view.findViewById(R.id.tv_verify_sure);
        unfixButton = view.findViewById(R.id.tv_verify_un_fix);
        fixButton = view.findViewById(R.id.tv_verify_fix);

        imageCloseButton.setOnClickListener(buttonClickListener);
        sureButton.setOnClickListener(buttonClickListener);
        unfixButton.setOnClickListener(buttonClickListener);
        fixButton.setOnClickListener(buttonClickListener);
    }

    public final void populatePictures(Context context,
                                       ArrayList<String> pictures,
                                       Integer plateColor,
                                       String carNumber,
                                       String carportNumber,
                                       String streetName) {
        pictureCount = pictures.size();
        // The counter starts at the first photo, so with three photos it reads "1/3". Locale.CHINA
        // fixes how the digits are formatted, whatever the device locale.
        picCountView.setText(String.format(Locale.CHINA,"%d/%d", 1, pictureCount));
        PictureSlideAdapter adapter = new PictureSlideAdapter(pictures, allowFix);
        pictureViewPager.setAdapter(adapter);
        // pageListener is a field initialised before the constructor body runs, so it is already
        // non-null when passed here.
        pictureViewPager.addOnPageChangeListener(new PhotoIndicatorController(context, pictures, pageListener));
        colorView.setBackgroundResource(StringUtils.plateColorDrawable(plateColor));
        carNumberView.setText(carNumber);
        carportView.setText("泊位号:" + carportNumber);
        streetView.setText(streetName);
    }

    public PhotoIndicatorController.PageChangeListener pageListener = new PhotoIndicatorController.PageChangeListener() {
        @Override
        public void onPageChanged(int pos) {
            // pos is zero-based: swiping to the third of three photos gives pos 2 and the text
            // "3/3".
            picCountView.setText(String.format(Locale.CHINA, "%d/%d", pos + 1, pictureCount));
        }
    };

    public View.OnClickListener buttonClickListener = view -> {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_verify_sure:
                // Sure, unfix and fix leave the dialog open and let the listener decide. With no
                // listener set, these taps do nothing.
                if (listener != null) {
                    listener.onSure();
                }
                break;
            case R.id.tv_verify_un_fix:
                if (listener != null) {
                    listener.onUnfix();
                }
                break;
            case R.id.tv_verify_fix:
                if (listener != null) {
                    listener.onFix();
                }
                break;
        }
    };
}
