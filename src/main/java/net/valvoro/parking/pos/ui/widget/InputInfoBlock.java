/*
 * Row that shows a plate number and its color swatch and edits both through a car-number dialog.
 * Taps on the swatch or the number open the dialog while the row is enabled. The dialog is created
 * once and seeded with the current number and color on each show. It reports back through a
 * callback that rewrites the number and repaints the swatch. The info_block styleable supplies the
 * title, the initial number and the dialog's title.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.dialog.CarNumberDialog;
import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

public class InputInfoBlock extends FrameLayout {

    public TextView tvInfoTitle;
    public TextView etInfoDesc;
    public View colorView;
    /**
     * Read only when the dialog is first created, so changing it after the first tap does not
     * reach the existing dialog.
     */
    public String dialogTitle;

    public CarNumberDialog dialog;
    /**
     * Gates dialog opening only; it is toggled through the overridden setClickable.
     */
    public boolean clickable = true;
    public int plateColor;

    public CarNumberDialog.CarNumberListener dialogCallback;

    /**
     * Field initializers run before the constructor body, so this listener exists when bindViews
     * attaches it.
     */
    public View.OnClickListener clickListener = v -> {
        if (clickable)
            showDialog();
    };

    public InputInfoBlock(Context context) {
        super(context);
        inflateView(context);
    }

    public InputInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
        loadAttributes(context, attrs, 0);
    }

    public InputInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
        loadAttributes(context, attrs, defStyleAttr);
    }


    public final void inflateView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_input_info_block, this, false);
        bindViews(view);

        addView(view);
    }

    public final void bindViews(View view) {
        tvInfoTitle = view.findViewById(R.id.tv_info_title);
        colorView = view.findViewById(R.id.v_color);
        etInfoDesc = view.findViewById(R.id.tv_info_desc);

        colorView.setOnClickListener(clickListener);
        etInfoDesc.setOnClickListener(clickListener);

        // Created during binding, before any dialog exists, and handed to the dialog when
        // showDialog first builds it.
        dialogCallback = new CarNumberDialog.CarNumberListener() {
            @Override
            public void onCarNumberChanged(String carNumber, int plateColor) {
                etInfoDesc.setText(carNumber);
                setPlateColor(plateColor);
            }
        };
    }

    public TextView getEtInfoDesc() {
        return etInfoDesc;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public TextView getTvInfoTitle() {
        return tvInfoTitle;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setDesc(String desc) {
        etInfoDesc.setText(desc);
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
        colorView.setBackgroundResource(StringUtils.plateColorDrawable(this.plateColor));
    }

    public void setTitle(String title) {
        tvInfoTitle.setText(title);
    }

    public final void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.info_block, defStyleAttr, 0);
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

                case 0:
                    setDialogTitle(ta.getString(attr));
                    break;
            }
        }
        ta.recycle();
    }

    public final void showDialog() {
        // The first tap builds the dialog with the current dialogTitle and callback; later taps
        // reuse it.
        if (dialog == null) {
            dialog = CarNumberDialog.newInstanceWithTitle(getContext(), dialogTitle);
            dialog.setListener(dialogCallback);
        }

        // Seeds the dialog with whatever the row shows now, so values set through setDesc or
        // setPlateColor carry into it.
        dialog.setOriginalNumber(etInfoDesc.getText().toString(), plateColor);
        dialog.show();
    }

}
