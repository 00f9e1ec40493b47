/*
 * Shows a plate-correction dialog that holds a plate input block and a wrap of reason tags built
 * from a string list. setPlate records the starting plate and color and loads them into the input.
 * show resets focus and reasonChanged and reads originalNumber.length(), so setPlate must run
 * before show. Tapping a tag makes it the only selected one and stores its text in selectedReason.
 * The right button validates, then passes only the number and color to PlateNumberListener;
 * callers read the reason through getSelectedReason().
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import app.util2.StringUtils;
import app.parking.util.DensityUtil;
import app.parking.util.ToastUtil;

import java.util.List;

import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.widget.CardNumberInputBlock;

public class PlateNumberDialog extends BaseDialog {

    public PlateNumberListener listener;

    public CardNumberInputBlock plateInput;
    public FlexboxLayout reasonLayout;

    public String originalNumber;
    public int plateColor;
    public String selectedReason;
    public boolean reasonChanged;

    public PlateNumberDialog(Context context, List<String> reasons) {
        super(context);
        initDialog(context, reasons);
    }

    @Override
    public void dismiss() {
        // Keyboards are hidden before the base dismiss runs, on every close path, including cancel
        // and confirm.
        plateInput.hideKeyboards();
        super.dismiss();
    }

    @Override
    public void show() {
        plateInput.dropFocus();
        plateInput.setFocusIndex(originalNumber.length());
        reasonChanged = false;
        super.show();
    }

    public static PlateNumberDialog newInstance(Context context, List<String> reasons) {
        return new PlateNumberDialog(context, reasons);
    }

    public final void initDialog(Context context, List<String> reasons) {
        BaseBuilder builder = new BaseBuilder();
        builder.setTitle("修正车牌");
        builder.setLeftText("取消");
        builder.setRightText("确定");
        applyBuilder(builder);
        View body = LayoutInflater.from(context).inflate(R.layout.dialog_verify_car_number, null);
        setBodyView(body);
        // Height grows by 45 for each started row of three tags, using integer division. For
        // example, 7 reasons give (7/3 + 1) * 45 + 220 = 355, and an empty list gives 265.
        setSize(350, (reasons.size() / 3 + 1) * 45 + 220);
        setCallback(dialogCallback, false);
        bindViews(body);
        // Tags are added after bindViews because addReasonTag uses reasonLayout.
        for (String item : reasons) addReasonTag(item);
    }

    public void clearSelection() {
        for (int i = 0; i < reasonLayout.getChildCount(); i++) {
            ((TextView) reasonLayout.getChildAt(i)).setSelected(false);
        }
        // reasonChanged is left unchanged here.
        selectedReason = null;
    }

    public String getSelectedReason() {
        return selectedReason;
    }

    public final void addReasonTag(String text) {
        TextView tags = new TextView(reasonLayout.getContext());
        FlexboxLayout.LayoutParams param = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // Only the top and right margins are set, 5dp each, to space the tags apart as the flexbox
        // wraps them.
        param.setMargins(0, ((int) DensityUtil.dpToPx(5)), ((int) DensityUtil.dpToPx(5)), 0);
        tags.setText(text);
        tags.setTextColor(reasonLayout.getContext().getResources().getColor(R.color.white));
        // The single-argument setTextSize takes scaled pixels.
        tags.setTextSize(16);
        tags.setPadding((int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(5));
        tags.setBackgroundResource(R.drawable.fault_reason_bg);
        tags.setOnClickListener(reasonClickListener);
        reasonLayout.addView(tags, param);
    }

    public void setCallback(PlateNumberListener listener) {
        this.listener = listener;
    }

    public ButtonCallback dialogCallback = new ButtonCallback() {
        @Override
        public void onLeftClick() {
            dismiss();
        }

        @Override
        public void onRightClick(String inputText) {
            if (listener == null) {
                return;
            }
            String requiredCard = plateInput.getCarNumber();
            int requiredColor = plateInput.getPlateColor();

            if (TextUtils.isEmpty(requiredCard)) {
                ToastUtil.showToast("车牌长度不符");
                return;
            }
            if (TextUtils.isEmpty(selectedReason)) {
                ToastUtil.showToast("请选择原因");
                return;
            }
            // Confirm is refused only when number, color and reason choice are all unchanged. A
            // new reason alone is enough to submit the same plate.
            if (requiredCard.equals(originalNumber) && requiredColor == plateColor && (!reasonChanged)) {
                ToastUtil.showToast("信息无任何修改");
                return;
            }
            // The listener runs before the dialog closes. selectedReason stays set for it to read,
            // and dismiss does not clear it.
            listener.onConfirm(requiredCard, requiredColor);
            dismiss();
        }
    };

    public void setPlate(String plate, int colorCode) {
        this.originalNumber = plate;
        this.plateColor = colorCode;
        plateInput.setPlateFromColor(plateColor, StringUtils.startsWithProvince(originalNumber));
        plateInput.setOriNumber(originalNumber);
    }

    /**
     * 初始化视图绑定
     */
    private void bindViews(View view) {
        plateInput = (CardNumberInputBlock) view.findViewById(R.id.car_input_block);
        reasonLayout = (FlexboxLayout) view.findViewById(R.id.fbl_reason);
    }

    public View.OnClickListener reasonClickListener = view -> {
        // Only direct children of reasonLayout, that is the tags, are handled.
        if(view.getParent().equals(reasonLayout)) {
            // 隐藏键盘
            plateInput.hideKeyboards();
            // 判断数据是否有改动
            String text = ((TextView) view).getText().toString();
            // A different tag marks a change and moves the selection. For example, with tags A and
            // B and A selected, tapping B selects B and deselects A.
            if (!text.equals(selectedReason)) {
                reasonChanged = true;
                selectedReason = text;
                for (int i = 0; i < reasonLayout.getChildCount(); i++) {
                    TextView item = (TextView) reasonLayout.getChildAt(i);
                    if (item.equals(view)) {
                        item.setSelected(true);
                    }else {
                        item.setSelected(false);
                    }
                }
            }else {
                // Tapping the already selected tag keeps it selected but resets reasonChanged. An
                // unchanged plate then counts as unmodified on confirm.
                reasonChanged = false;
            }
        }
    };

    public interface PlateNumberListener {
        void onConfirm(String number, int color);
    }

}
