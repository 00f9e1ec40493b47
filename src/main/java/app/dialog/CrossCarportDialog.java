/*
 * Lets the user move a vehicle's record to another carport number. The dialog offers the two
 * neighbours of the current carport in carportList, plus a free-text "other" entry. The
 * constructor stores the list and the current carport, then initDialog builds the title and
 * buttons, inflates the body, binds the views and fills the two neighbour labels. Taps on the
 * three options go through carportClickListener, which keeps only one option selected. The confirm
 * button reads the chosen text and checks it against currentCarport and carportList, then
 * dismisses and passes it to the listener.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.parking.util.ToastUtil;

import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

public class CrossCarportDialog extends BaseDialog {
    /**
     * The three option labels act as one single-choice group through their selected state. Nothing
     * in this class selects one at creation, so confirming straight away gives no input.
     */
    public TextView carport1Text, carport2Text, carportOtherText;
    public EditText otherCarportInput;

    public CarportListener listener;

    public interface CarportListener {
        void onCarportSelected(String carportNo);
    }

    public List<String> carportList;
    /**
     * Compared with the chosen value on confirm, so picking the carport the vehicle already has is
     * refused.
     */
    public String currentCarport;

    public static CrossCarportDialog create(Context context, List<String> carportList, String currentCarport) {
        return new CrossCarportDialog(context, carportList, currentCarport);
    }

    public CrossCarportDialog(Context context, List<String> carportList, String currentCarport) {
        super(context);
        this.carportList = carportList;
        this.currentCarport = currentCarport;
        // Runs after super() has returned, so the buttonListener and carportClickListener field
        // initialisers have already run and are non-null when initDialog registers them.
        initDialog(context);
    }

    public final void initDialog(Context context) {
        BaseBuilder builder = new BaseBuilder();
        builder.setTitle("跨位停车");
        builder.setLeftText("取消");
        builder.setRightText("确定");
        applyBuilder(builder);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cross, null);
        setBodyView(view);
        setSize(300, 200);
        // The confirm and cancel handlers call dismiss() themselves, so the dialog closes only on
        // cancel or on a valid confirm.
        setCallback(buttonListener, false);
        bindViews(view);
        // Must run after bindViews, since it writes into carport1Text and carport2Text.
        updateCarportTexts();
    }

    public final void selectCarport1() {
        carport1Text.setSelected(true);
        carport2Text.setSelected(false);
        carportOtherText.setSelected(false);
        // Hides the free-text input whenever a neighbour option is chosen. Text already typed
        // stays in the field but is ignored on confirm, because only the selected option's branch
        // is read.
        if (otherCarportInput.getVisibility() == View.VISIBLE) {
            otherCarportInput.setVisibility(View.GONE);
        }
    }

    public final void selectCarport2() {
        carport1Text.setSelected(false);
        carport2Text.setSelected(true);
        carportOtherText.setSelected(false);
        if (otherCarportInput.getVisibility() == View.VISIBLE) {
            otherCarportInput.setVisibility(View.GONE);
        }
    }

    public final void selectCarportOther() {
        // A second tap on "other" does nothing, so the input is not re-shown.
        if (carportOtherText.isSelected()) return;
        carport1Text.setSelected(false);
        carport2Text.setSelected(false);
        carportOtherText.setSelected(true);
        if (otherCarportInput.getVisibility() == View.GONE) {
            otherCarportInput.setVisibility(View.VISIBLE);
        }
    }

    // Offers the carports next to the current one in the list
    public final void updateCarportTexts() {
        // i is declared outside the loop because its final value, the index of currentCarport,
        // chooses the case below.
        int i;
        for (i = 0; i < carportList.size(); i++) {
            if (carportList.get(i).equals(currentCarport)) break;
        }
        // First in the list: shows the next one or two carports. For [A, B, C, D] with current A
        // the labels read B and C; for [A, B] only B shows.
        if (i == 0) {
            carport1Text.setText(carportList.get(1));
            if (carportList.size() > 2) {
                carport2Text.setText(carportList.get(2));
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                carport2Text.setVisibility(View.INVISIBLE);
            }
        } else if (i == carportList.size() - 1) {
            if (carportList.size() > 2) {
                carport1Text.setText(carportList.get(i - 2));
                carport2Text.setText(carportList.get(i - 1));
            } else {
                carport1Text.setText(carportList.get(i - 1));
                carport2Text.setVisibility(View.INVISIBLE);
            }
        } else {
            // In the middle: one carport on each side. For [A, B, C, D] with current B the labels
            // read A and C.
            carport1Text.setText(carportList.get(i - 1));
            carport2Text.setText(carportList.get(i + 1));
        }
    }

    public void setListener(CarportListener listener) {
        this.listener = listener;
    }

    private void bindViews(View view) {
        carport1Text = view.findViewById(R.id.tv_cross_carport_1);
        carport2Text = view.findViewById(R.id.tv_cross_carport_2);
        carportOtherText = view.findViewById(R.id.tv_cross_carport_other);
        otherCarportInput = view.findViewById(R.id.et_cross_carport);
        carport1Text.setOnClickListener(carportClickListener);
        carport2Text.setOnClickListener(carportClickListener);
        carportOtherText.setOnClickListener(carportClickListener);
    }

    public View.OnClickListener carportClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_cross_carport_1:
                selectCarport1();
                break;
            case R.id.tv_cross_carport_2:
                selectCarport2();
                break;
            case R.id.tv_cross_carport_other:
                selectCarportOther();
                break;
        }
    };

    public BaseDialog.ButtonCallback buttonListener = new BaseDialog.ButtonCallback() {
        @Override
        public void onLeftClick() {
            dismiss();
        }

        @Override
        public void onRightClick(String middleText) {
            // With no listener set, the confirm button does nothing and the dialog stays open.
            if (listener == null) return;
            String input = null;
            if (carport1Text.isSelected()) {
                input = carport1Text.getText().toString().trim();
            } else if (carport2Text.isSelected()) {
                input = carport2Text.getText().toString().trim();
            } else if (carportOtherText.isSelected()) {
                input = otherCarportInput.getText().toString().trim();
            }
            // Checks run in this order, and each failure shows a toast and keeps the dialog open:
            // nothing chosen or blank text, then the same carport as now, then a carport outside
            // carportList. A typed " C " is trimmed to "C" before these checks.
            if (TextUtils.isEmpty(input)) {
                ToastUtil.showToast("请选择泊位");
                return;
            }
            if (input.equals(currentCarport)) {
                ToastUtil.showToast("泊位无变化");
                return;
            }
            if (!carportList.contains(input)) {
                ToastUtil.showToast("输入的泊位号需在同一个停车场");
                return;
            }
            // Dismisses before notifying, so the listener runs with the dialog already closed.
            dismiss();
            listener.onCarportSelected(input);
        }
    };
}
