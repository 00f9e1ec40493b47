/*
 * Presents an order's verification pictures in a full-screen pager above the plate and carport
 * details, with a sure, unfix and fix button for each. Every click goes through clickListener,
 * which either closes the dialog or forwards to the OnVerifyListener; the dialog changes no
 * verification state itself. The caller drives the display: setState and resetState mark the
 * chosen option, showResults prints colored outcomes, and the visibility and enable setters switch
 * panels and buttons. The plate sent on next is create's explicitPlate.
 */
package app.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

/**
 * The dialog to verify an order with its pictures
 */
public class OrderVerifyDialog extends BaseDialog {
    public ViewPager pictureViewPager;
    public TextView pictureCountView, carNumberDesc, carportDesc, carNumberResult, carportResult;
    public TextView sureNumberButton, sureCarportButton, unfixNumberButton, unfixCarportButton, fixNumberButton, fixCarportButton, nextButton, cancelButton;
    public ImageView closeButton;
    public OnVerifyListener listener;
    public int pictureCount;
    public String plateNumber;
    public String carportNumber;
    public View colorView;
    /**
     * carportVisible mirrors the last setCarportPanelVisible call and starts false; pictureFlag is
     * handed to PictureSlideAdapter.
     */
    public boolean carportVisible, pictureFlag;
    public PhotoIndicatorController.PageChangeListener pageListener = new PhotoIndicatorController.PageChangeListener() {
        @Override
        public void onPageChanged(int position) {
            // Shows a one-based position, e.g. position 2 of 5 pictures reads 3/5.
            pictureCountView.setText(String.format(Locale.CHINA, "%d/%d", position + 1, pictureCount));
        }
    };

    public OrderVerifyDialog(Context context, ArrayList<String> pictureList, boolean pictureFlag, String plateNumber) {
        super(context);
        // Both fields are set before setupDialog because setupPictures passes pictureFlag to the
        // adapter it builds there.
        this.pictureFlag = pictureFlag;
        this.plateNumber = plateNumber;
        setupDialog(context, pictureList);
    }

    public static OrderVerifyDialog create(Context context, ArrayList<String> pictureList, boolean pictureFlag,
            int plateColor, String plateNumber, String carportNumber, String explicitPlate) {
        // explicitPlate becomes the plateNumber field sent with onNextPicture, while plateNumber
        // here is only displayed through setPlateInfo.
        OrderVerifyDialog dialog = new OrderVerifyDialog(context, pictureList, pictureFlag, explicitPlate);
        dialog.setPlateInfo(plateColor, plateNumber, carportNumber);
        return dialog;
    }

    public final void setupDialog(Context context, ArrayList<String> pictureList) {
        applyBuilder(new BaseBuilder());

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_order_verify_image, null);
        setBodyView(contentView);

        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        bindViews(contentView);

        setupPictures(context, pictureList);
    }

    public final void setupPictures(Context context, ArrayList<String> pictureList) {
        // With no pictures the count label shows a notice, and the pager is hidden with INVISIBLE
        // so its space stays. No adapter or page listener is attached.
        if (pictureList == null || pictureList.size() == 0) {
            pictureCount = 0;
            pictureCountView.setText("无核验照片");
            pictureViewPager.setVisibility(View.INVISIBLE);
            return;
        }
        pictureCount = pictureList.size();
        // The label starts at 1/N to match the pager's first page before any page change arrives.
        pictureCountView.setText(String.format(Locale.CHINA, "%d/%d", 1, pictureCount));
        pictureViewPager.setVisibility(View.VISIBLE);
        PictureSlideAdapter fragmentAdapter = new PictureSlideAdapter(pictureList, pictureFlag);
        pictureViewPager.setAdapter(fragmentAdapter);
        // The controller receives the picture list and pageListener along with the page change
        // events.
        pictureViewPager.addOnPageChangeListener(new PhotoIndicatorController(context, pictureList, pageListener));
    }

    public final void setPlateInfo(int color, String plateNumber, String carportNumber) {
        // Only the carport number is kept, for onFixCarport; the plate text is displayed but not
        // stored, so plateNumber still holds the constructor's value.
        this.carportNumber = carportNumber;
        colorView.setBackgroundResource(StringUtils.plateColorDrawable(color));
        carNumberDesc.setText(plateNumber);
        carportDesc.setText(carportNumber);
    }

    public void setCarportNumber(String carportNumber) {
        // Changes only the displayed carport; the carportNumber field sent by onFixCarport keeps
        // the value from setPlateInfo.
        carportDesc.setText(carportNumber);
    }

    public boolean isCarportVisible() {
        return carportVisible;
    }

    public void setPlateResult(String plateNumber, int color) {
        // Display only; the plateNumber field passed to onNextPicture is unchanged.
        carNumberDesc.setText(plateNumber);
        colorView.setBackgroundResource(StringUtils.plateColorDrawable(color));
    }

    public void setNextEnabled(boolean enabled) {
        // Whatever the argument, the six option buttons lose their click listeners here and
        // nothing in this class reattaches them. After this call only close, cancel and next reach
        // clickListener.
        nextButton.setEnabled(enabled);
        sureNumberButton.setOnClickListener(null);
        unfixNumberButton.setOnClickListener(null);
        fixNumberButton.setOnClickListener(null);
        sureCarportButton.setOnClickListener(null);
        unfixCarportButton.setOnClickListener(null);
        fixCarportButton.setOnClickListener(null);
    }

    /**
     * Enables only the sure-number button; its click listener may already be cleared by
     * setNextEnabled.
     */
    public void setSureNumberEnabled(boolean enabled) {
        sureNumberButton.setEnabled(enabled);
    }

    public void showResults(String plateNumberResult, boolean plateNumberValid, String carportNumberResult, boolean carportNumberValid, boolean carportNumberVisible) {
        String spanStr;
        SpannableString spannable;
        // An empty plate result leaves the plate result line untouched, with no visibility change.
        if (!TextUtils.isEmpty(plateNumberResult)) {
            carNumberResult.setVisibility(View.VISIBLE);
            spanStr = String.format(Locale.CHINA, "车牌结果 :  %s", plateNumberResult);
            spannable = new SpannableString(spanStr);
            if (plateNumberValid) {
                // The color span starts just after the first colon, so the label keeps its default
                // color and only the spacing and value are tinted: color_19b955 when valid,
                // color_ff5555 otherwise.
                spannable.setSpan(new ForegroundColorSpan(this.getContext().getResources().getColor(R.color.color_19b955)), spanStr.indexOf(":") + 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_ff5555)), spanStr.indexOf(":") + 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            carNumberResult.setText(spannable);
        }
        // The carport line is shown only when a result exists and carportNumberVisible is true.
        // Any other case hides it with GONE, unlike the plate line.
        if (!TextUtils.isEmpty(carportNumberResult) && carportNumberVisible) {
            carportResult.setVisibility(View.VISIBLE);
            spanStr = String.format(Locale.CHINA, "泊位结果 :  %s", carportNumberResult);
            spannable = new SpannableString(spanStr);
            if (carportNumberValid) {
                spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_19b955)), spanStr.indexOf(":") + 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_ff5555)), spanStr.indexOf(":") + 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            carportResult.setText(spannable);
        } else {
            carportResult.setVisibility(View.GONE);
        }
    }

    public void setNumberButtonsVisible(boolean visible) {
        // Covers every action button, including the carport ones, cancel and next. INVISIBLE keeps
        // their layout space, and carportVisible is not consulted.
        sureNumberButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        unfixNumberButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        fixNumberButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        sureCarportButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        unfixCarportButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        fixCarportButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        cancelButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
    }

    public void setState(int state) {
        // Codes 1 to 3 go to the number row, and 4 to 6 map to carport 1 to 3, e.g. 5 becomes
        // carport state 2. Codes 7 and above are ignored, and 0 or less reaches setNumberState's
        // no-op default.
        if (state < 4) {
            setNumberState(state);
        } else if (state < 7) {
            setCarportState(state - 3);
        }
    }

    public final void setNumberState(int state) {
        // The option named by the state is the one left unselected while the other two are
        // selected: 1 sure, 2 unfix, 3 fix.
        switch (state) {
            case 1:
                sureNumberButton.setSelected(false);
                unfixNumberButton.setSelected(true);
                fixNumberButton.setSelected(true);
                break;
            case 2:
                sureNumberButton.setSelected(true);
                unfixNumberButton.setSelected(false);
                fixNumberButton.setSelected(true);
                break;
            case 3:
                sureNumberButton.setSelected(true);
                unfixNumberButton.setSelected(true);
                fixNumberButton.setSelected(false);
                break;
            default:
                break;
        }
    }

    /**
     * Returns both rows to state 1, the sure option.
     */
    public void resetState() {
        setNumberState(1);
        setCarportState(1);
    }

    public final void setCarportState(int state) {
        // Same scheme as setNumberState, applied to the carport buttons.
        switch (state) {
            case 1:
                sureCarportButton.setSelected(false);
                unfixCarportButton.setSelected(true);
                fixCarportButton.setSelected(true);
                break;
            case 2:
                sureCarportButton.setSelected(true);
                unfixCarportButton.setSelected(false);
                fixCarportButton.setSelected(true);
                break;
            case 3:
                sureCarportButton.setSelected(true);
                unfixCarportButton.setSelected(true);
                fixCarportButton.setSelected(false);
                break;
            default:
                break;
        }
    }

    public void setCarportPanelVisible(boolean visible) {
        // Also updates the flag returned by isCarportVisible; the carport description line is left
        // as it is.
        carportVisible = visible;
        carportResult.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        sureCarportButton.setVisibility(visible ? View.VISIBLE: View.INVISIBLE);
        unfixCarportButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        fixCarportButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnVerifyListener(OnVerifyListener listener) {
        this.listener = listener;
    }

    /**
     * Only onNextPicture and onFixCarport carry values: the stored plateNumber and carportNumber.
     */
    public interface OnVerifyListener {
        void onNextPicture(String plateNumber);

        void onUnfixNumber();

        void onSureNumber();

        void onFixNumber();

        void onUnfixCarport();

        void onSureCarport();

        void onFixCarport(String carportNumber);
    }

    private void bindViews(View contentView) {
        pictureViewPager = contentView.findViewById(R.id.vp_pictures);
        pictureCountView = contentView.findViewById(R.id.tv_pic_count);
        closeButton = contentView.findViewById(R.id.iv_close);
        colorView = contentView.findViewById(R.id.v_color);
        carNumberDesc = contentView.findViewById(R.id.tv_car_number_desc);
        carNumberResult = contentView.findViewById(R.id.tv_car_number_result);
        carportDesc = contentView.findViewById(R.id.tv_carport_number_desc);
        sureNumberButton = contentView.findViewById(R.id.tv_verify_sure_number);
        unfixNumberButton = contentView.findViewById(R.id.tv_verify_un_fix_number);
        carportResult = contentView.findViewById(R.id.tv_carport_number_result);
        fixNumberButton = contentView.findViewById(R.id.tv_verify_fix_number);
        sureCarportButton = contentView.findViewById(R.id.tv_verify_sure_carport);
        unfixCarportButton = contentView.findViewById(R.id.tv_verify_un_fix_carport);
        fixCarportButton = contentView.findViewById(R.id.tv_verify_fix_carport);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        nextButton = contentView.findViewById(R.id.tv_to_next_one);
        // clickListener is a field initializer, so it already exists when the constructor reaches
        // this binding.
        closeButton.setOnClickListener(clickListener);
        sureNumberButton.setOnClickListener(clickListener);
        unfixNumberButton.setOnClickListener(clickListener);
        fixNumberButton.setOnClickListener(clickListener);
        sureCarportButton.setOnClickListener(clickListener);
        unfixCarportButton.setOnClickListener(clickListener);
        fixCarportButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = view -> {
        // Dispatch goes by view id. Close and cancel both dismiss, and every other branch does
        // nothing when no listener is set.
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_verify_un_fix_number:
                if (listener != null) {
                    listener.onUnfixNumber();
                }
                break;
            case R.id.tv_verify_fix_number:
                if (listener != null) {
                    listener.onFixNumber();
                }
                break;
            case R.id.tv_verify_sure_number:
                if (listener != null) {
                    listener.onSureNumber();
                }
                break;
            case R.id.tv_verify_un_fix_carport:
                if (listener != null) {
                    listener.onUnfixCarport();
                }
                break;
            case R.id.tv_verify_fix_carport:
                if (listener != null) {
                    listener.onFixCarport(carportNumber);
                }
                break;
            case R.id.tv_verify_sure_carport:
                if (listener != null) {
                    listener.onSureCarport();
                }
                break;
            case R.id.tv_to_next_one:
                if (listener != null) {
                    listener.onNextPicture(plateNumber);
                }
                break;
            default:
                break;
        }
    };
}
