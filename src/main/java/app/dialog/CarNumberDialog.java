/*
 * Lets the user correct a plate number and plate colour through a CardNumberInputBlock inside a
 * BaseDialog, and hands the new pair to a CarNumberListener. The caller constructs it, then calls
 * setOriginalNumber to load the current plate before show. On show, the cursor goes to the end of
 * that plate, or the last plate from AppFlags is filled in when none was given. Confirm checks the
 * input against the stored original, and reports and closes only when something changed.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.parking.util.ToastUtil;
import app.util2.AppFlags;
import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CardNumberInputBlock;

/**
 * 修改车牌号弹框
 * */

public class CarNumberDialog extends BaseDialog {

    public CarNumberListener listener;
    public CardNumberInputBlock inputBlock;
    /**
     * Plate and colour stored by setOriginalNumber; confirm compares the input against them to
     * detect a change.
     */
    public String originalNumber;
    public int plateColor;

    public interface CarNumberListener {
        void onCarNumberChanged(String plateNumber, int plateColor);
    }

    public static CarNumberDialog newInstance(Context c) {
        return new CarNumberDialog(c, null);
    }

    public static CarNumberDialog newInstanceWithTitle(Context c, String title) {
        return new CarNumberDialog(c, title);
    }

    public CarNumberDialog(Context c, String title) {
        super(c);
        init(c, title);
    }

    public void setListener(CarNumberListener l) {
        listener = l;
    }

    public final void init(Context c, String title) {
        BaseBuilder builder = new BaseBuilder();
        // A null title falls back to the default heading; an empty string is used as given.
        builder.setTitle(null == title ? "修正车牌" : title);
        builder.setLeftText("取消");
        builder.setRightText("确定");
        applyBuilder(builder);
        View body = LayoutInflater.from(c).inflate(R.layout.dialog_modify_car_number, null);
        setBodyView(body);
        setSize(350, 210);
        setCallback(actionListener, false);
        bindViews(body);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = 200;
        params.gravity = Gravity.TOP;
    }

    private void bindViews(View body) {
        inputBlock = body.findViewById(R.id.car_input_block);
    }

    @Override
    public void dismiss() {
        // Keyboards are hidden before the window goes, so they are not left open once the dialog
        // is gone.
        inputBlock.hideKeyboards();
        super.dismiss();
    }

    @Override
    public void show() {
        inputBlock.dropFocus();
        // With no original plate, the last plate from AppFlags is filled in and the cursor put
        // after its final character. Otherwise the cursor goes after the original, e.g. index 7
        // for a seven-character plate.
        if (TextUtils.isEmpty(originalNumber)) {
            inputBlock.setText(AppFlags.lastPlateNumber);
            inputBlock.setFocusIndex(AppFlags.lastPlateNumber.length());
        } else {
            inputBlock.setFocusIndex(originalNumber.length());
        }
        super.show();
    }

    public BaseDialog.ButtonCallback actionListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
            dismiss();
        }

        @Override
        public void onRightClick(String s) {
            // No listener means a confirm press does nothing and the dialog stays open.
            if (null == listener) return ;
            String carNumber = inputBlock.getCarNumber();
            int plateColor = inputBlock.getPlateColor();

            // An empty result from the input block is reported as a wrong plate length, and the
            // dialog stays open.
            if (TextUtils.isEmpty(carNumber)) {
                ToastUtil.showToast("车牌长度不符");
                return;
            }
            // Both number and colour must match the original to count as unchanged, so a colour
            // change alone is reported.
            if (carNumber.equals(originalNumber) && plateColor == CarNumberDialog.this.plateColor) {
                ToastUtil.showToast("车牌无任何修改");
                return;
            }
            listener.onCarNumberChanged(carNumber, plateColor);
            dismiss();
        }
    };

    /**
     * 设置原车牌号及颜色
     * */
    public void setOriginalNumber(String oriNumber, int plateType) {
        originalNumber = oriNumber;
        plateColor = plateType;
        // Needs the body already bound, so call it only after construction. It passes along
        // whether the number starts with a province prefix, as judged by StringUtils.
        inputBlock.setPlateFromColor(plateColor, StringUtils.startsWithProvince(oriNumber));
        inputBlock.setOriNumber(oriNumber);
    }
}
