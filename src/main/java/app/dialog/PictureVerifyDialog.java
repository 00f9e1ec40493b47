/*
 * Shows a full-screen pager of picture paths with a page counter, the plate number and a colour
 * swatch, plus action buttons for a verification flow. Construction stores the plate data, builds
 * the body and binds the views, then builds the pager; the counter is driven by pageChangeListener
 * through a PhotoIndicatorController. Each action button forwards its click to the matching
 * VerifyListener method, while the close icon only dismisses. newInstance returns null for an
 * empty picture list, so callers must check its result.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.popup.PhotoIndicatorController;
import app.ui.adapter.PictureSlideAdapter;
import app.util2.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;

public class PictureVerifyDialog extends BaseDialog {

    public VerifyListener listener;
    public ViewPager pager;
    public TextView pageCountView;
    public ImageView closeButton;
    public View colorView;
    public TextView carNumberView;
    public TextView sureButton;
    public TextView unfixButton;
    public TextView fixButton;
    public TextView noNumberButton;

    /**
     * Number of pictures, fixed in setupPictures and used as the counter's denominator.
     */
    public int pageTotal;
    public String carNumber;
    public int plateColor;
    /**
     * Passed on to the slide adapter, where its effect lies.
     */
    public boolean editable;

    public PhotoIndicatorController.PageChangeListener pageChangeListener = new PhotoIndicatorController.PageChangeListener() {
        @Override
        public void onPageChanged(int index) {
            // The index is zero-based, so the first of three pages reads 1/3.
            pageCountView.setText(String.format(Locale.CHINA, "%d/%d", (index + 1), pageTotal));
        }
    };

    public interface VerifyListener {
        void onVerifyUnfix();
        void onVerifySure();
        void onVerifyFix();
        void onNoNumberCar();
    }

    public void setSureEnabled(boolean enabled) {
        sureButton.setEnabled(enabled);
    }

    public void setVerifyMode(boolean isVerify) {
        // INVISIBLE keeps the buttons' space in the layout; the no-number button stays visible in
        // both modes.
        sureButton.setVisibility(isVerify ? View.VISIBLE : View.INVISIBLE);
        unfixButton.setVisibility(isVerify ? View.VISIBLE : View.INVISIBLE);
        fixButton.setVisibility(isVerify ? View.VISIBLE : View.INVISIBLE);
    }

    public static PictureVerifyDialog newInstance(Context c,
                                                 ArrayList<String> picList,
                                                 String cardNumber,
                                                 int plateColor,
                                                 boolean editable) {
        // An empty list yields no dialog at all.
        if (picList.isEmpty()) {
            return null;
        }
        return new PictureVerifyDialog(c, picList, cardNumber, plateColor, editable);
    }

    public PictureVerifyDialog(Context c,
                               ArrayList<String> list,
                               String cardNumber, int plateColor, boolean editable) {
        super(c);
        // These fields are set before init because bindViews reads carNumber and plateColor and
        // setupPictures reads editable.
        this.editable = editable;
        this.carNumber = cardNumber;
        this.plateColor = plateColor;
        init(c, list);
    }

    public void setListener(VerifyListener l) {
        listener = l;
    }

    public final void init(Context c, ArrayList<String> pictures) {
        applyBuilder(new BaseBuilder());
        View body = LayoutInflater.from(c).inflate(R.layout.dialog_verify_parking_manage, null);
        setBodyView(body);
        // Fills the screen in both directions.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bindViews(body);
        setupPictures(c, pictures);
    }

    private void bindViews(View body) {
        pager = body.findViewById(R.id.vp_pictures);
        pageCountView = body.findViewById(R.id.tv_pic_count);
        closeButton = body.findViewById(R.id.iv_close);
        colorView = body.findViewById(R.id.v_color);
        carNumberView = body.findViewById(R.id.tv_car_number);
        sureButton = body.findViewById(R.id.tv_verify_sure);
        unfixButton = body.findViewById(R.id.tv_verify_un_fix);
        fixButton = body.findViewById(R.id.tv_verify_fix);
        noNumberButton = body.findViewById(R.id.tv_no_number_car);
        carNumberView.setText(carNumber);
        // StringUtils picks the swatch drawable from the colour code.
        colorView.setBackgroundResource(StringUtils.plateColorDrawable(plateColor));
        closeButton.setOnClickListener(clickListener);
        sureButton.setOnClickListener(clickListener);
        unfixButton.setOnClickListener(clickListener);
        fixButton.setOnClickListener(clickListener);
        noNumberButton.setOnClickListener(clickListener);
    }

    /**
     * The close icon works without a listener, but the four action buttons do nothing until
     * setListener is called, and none of them closes the dialog.
     */
    public View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_verify_sure:
                if (null != listener) {
                    listener.onVerifySure();
                }
                break;

            case R.id.tv_verify_un_fix:
                if (null != listener) {
                    listener.onVerifyUnfix();
                }
                break;

            case R.id.tv_verify_fix:
                if (null != listener) {
                    listener.onVerifyFix();
                }
                break;

            case R.id.tv_no_number_car:
                if (null != listener) {
                    listener.onNoNumberCar();
                }
                break;

            default:
                break;
        }
    };

    public final void setupPictures(Context c, ArrayList<String> pictures) {
        pageTotal = pictures.size();
        // The counter shows page 1 before any page change, e.g. 1/4 for four pictures.
        pageCountView.setText(String.format(Locale.CHINA, "%d/%d", 1, pageTotal));
        PictureSlideAdapter slideAdapter = new PictureSlideAdapter(pictures, editable);
        pager.setAdapter(slideAdapter);
        // The same picture list and pageChangeListener go to the controller, which is then
        // registered on the pager for page changes.
        PhotoIndicatorController controller = new PhotoIndicatorController(c, pictures, pageChangeListener);
        pager.addOnPageChangeListener(controller);
    }
}
