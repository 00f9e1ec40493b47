/*
 * Lets the user enter or change a plate number and plate color through a
 * MotorCardNumberInputBlock, and passes both to an OnNumberConfirmListener. setOriginalPlate fills
 * the input and records the baseline that confirm compares against, so an unchanged plate and
 * color is refused with a toast. When no original number is set, show() prefills
 * AppFlags.lastPlateNumber. A reset button beside the left button restores that value with color
 * code 2, and the window is pinned toward the top.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.parking.util.DensityUtil;
import app.parking.util.ToastUtil;
import app.util2.AppFlags;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.MotorCardNumberInputBlock;

/**
 * Modify car Number Dialog
 */
public class MotorCardNumberDialog extends BaseDialog {
    public MotorCardNumberInputBlock inputBlock;
    public OnNumberConfirmListener confirmListener;
    public String originalNumber;
    public int originalColor;
    public BaseDialog.ButtonCallback buttonListener = new ButtonCallback() {
        @Override
        public void onLeftClick() {
            MotorCardNumberDialog.this.dismiss();
        }
        @Override
        public void onRightClick(String content) {
            if (confirmListener == null) {
                return;
            }
            String carNumber = inputBlock.getCarNumber();
            int plateColor = inputBlock.getPlateColor();
            // A null originalNumber never matches, so any entry then counts as a change.
            if (carNumber.equals(originalNumber) && plateColor == originalColor) {
                ToastUtil.showToast("车牌无任何修改");
                return;
            }
            // The listener runs before dismiss(), so the keyboards are hidden only after onConfirm
            // returns.
            confirmListener.onConfirm(carNumber, plateColor);
            MotorCardNumberDialog.this.dismiss();
        }


    };

    public interface OnNumberConfirmListener {
        void onConfirm(String plateNumber, int plateColor);
    }
    public MotorCardNumberDialog(Context context) {
        super(context);
        setupDialog(context);
    }

    @Override
    public void dismiss() {
        // Keyboards are hidden before the base dismissal so none stays on screen after the dialog
        // goes.
        inputBlock.hideKeyboards();
        super.dismiss();
    }

    @Override
    public void show() {
        inputBlock.clearInputFocus();
        // With no original plate, the last recorded plate is typed in and focus is set just past
        // its end, e.g. index 7 for a seven-character plate. Otherwise the text from
        // setOriginalPlate stays and focus goes to its end.
        if (TextUtils.isEmpty(originalNumber)) {
            inputBlock.setText(AppFlags.lastPlateNumber);
            inputBlock.setFocusIndex(AppFlags.lastPlateNumber.length());
        } else {
            inputBlock.setFocusIndex(originalNumber.length());
        }
        super.show();
    }
    public static MotorCardNumberDialog create(Context context) {
        return new MotorCardNumberDialog(context);
    }
    public void setOnNumberConfirmListener(OnNumberConfirmListener listener) {
        this.confirmListener = listener;
    }

    public final void setupDialog(Context context) {
        BaseBuilder builder = new BaseBuilder();
        builder.setTitle("输入车牌");
        builder.setLeftText("取消");
        builder.setRightText("确定");
        applyBuilder(builder);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_modify_motor_number, null);
        setBodyView(view);
        setSize(350, 190);
        setCallback(buttonListener, false);
        findInputBlock(view);
        addResetButton();

        // Keep the dialog near the top of the screen
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // With TOP gravity the y offset of 200 is measured down from the top edge.
        windowParams.y = 200;
        windowParams.gravity = Gravity.TOP;
    }

    /** Add a reset button for reset input status. */
    public final void addResetButton() {
        // Relies on getLeftButton() having a LinearLayout parent; setupDialog calls this after
        // applyBuilder, and index 0 places reset before the other children of that row.
        TextView resetButton = new TextView(getContext());
        // 75 by 30 dp, with 15 dp right and bottom margins, converted to pixels by DensityUtil.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) DensityUtil.dpToPx(75), (int) DensityUtil.dpToPx(30));
        params.setMargins(0, 0, (int) DensityUtil.dpToPx(15), (int) DensityUtil.dpToPx(15));
        resetButton.setLayoutParams(params);
        resetButton.setBackgroundResource(R.drawable.basedialog_reset_button_bg);
        resetButton.setGravity(Gravity.CENTER);
        resetButton.setText("重置");
        resetButton.setTextColor(getContext().getResources().getColor(R.color.white));
        resetButton.setTextSize(16f);
        resetButton.setOnClickListener(view -> {
            // Restores color code 2 and the last recorded plate, with focus after its final
            // character.
            inputBlock.setPlateColor(2);
            inputBlock.setOriNumber(AppFlags.lastPlateNumber);
            inputBlock.setFocusIndex(AppFlags.lastPlateNumber.length());
        });
        ((LinearLayout) getLeftButton().getParent()).addView(resetButton, 0);
    }

    /**
     * Call after construction and before show(): the values become both the input's content and
     * the baseline for the no-change check.
     */
    public void setOriginalPlate(String carNumber, int color) {
        originalNumber = carNumber;
        originalColor = color;
        inputBlock.setPlateColor(originalColor);
        inputBlock.setOriNumber(carNumber);
    }

    private void findInputBlock(View view) {
        inputBlock = view.findViewById(R.id.motor_input_block);
    }
}
