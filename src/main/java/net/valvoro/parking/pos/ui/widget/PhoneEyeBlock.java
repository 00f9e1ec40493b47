/*
 * Phone number display that shows either the full number or the StringUtils.maskPhone form. The
 * eye image's selected state is the one switch for this: setIsShowPhone changes it and re-renders,
 * and setPhone re-renders with the current state. Both may be set from layout attributes.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

public class PhoneEyeBlock extends FrameLayout {
    public TextView descView;
    public ImageView eyeView;

    /**
     * The unmasked number; the masked text is derived from it on each render, so the original is
     * never lost.
     */
    public String phone;

    public TextView getTvBindPhoneNumberDesc() {
        return descView;
    }

    public ImageView getIvEye() {
        return eyeView;
    }

    public PhoneEyeBlock(Context context) {
        super(context);
        init(context);
    }

    public PhoneEyeBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readStyledAttributes(context, attrs, 0);
    }

    public PhoneEyeBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        readStyledAttributes(context, attrs, defStyleAttr);
    }

    /**
     * The text is picked from the eye's state just set, so after setIsShowPhone(false) the view
     * shows maskPhone(phone).
     */
    public void setIsShowPhone(boolean isShowPhone) {
        eyeView.setSelected(isShowPhone);
        descView.setText(eyeView.isSelected() ? phone : StringUtils.maskPhone(phone));
    }

    public boolean isPhoneShown() {
        return eyeView.isSelected();
    }

    /**
     * Renders immediately in the current mode, so the call order with setIsShowPhone does not
     * change the final text.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        descView.setText((eyeView.isSelected()) ? phone : StringUtils.maskPhone(phone));
    }

    public final void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_phone_eye_block, this, false);
        bindViews(view);
        addView(view);
    }

    public final void bindViews(View view) {
        descView = view.findViewById(R.id.tv_phone_number_desc);
        eyeView = view.findViewById(R.id.iv_eye);
    }

    public final void readStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.phone_eye_block, defStyleAttr, 0);
        final int indexCount = typedArray.getIndexCount();

        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);

            // Index 0 is the phone text and index 1 the show flag, which defaults to false
            // (masked).
            switch (attr) {
                case 0:
                    setPhone(typedArray.getString(attr));
                    break;
                case 1:
                    setIsShowPhone(typedArray.getBoolean(attr, false));
                    break;
            }
        }
        typedArray.recycle();
    }
}
