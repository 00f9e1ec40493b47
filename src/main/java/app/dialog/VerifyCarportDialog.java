/*
 * Lets the user correct a carport number and give a reason. A spinner lists the candidate
 * carports, and a wrapping row of tappable labels offers the reasons. The constructor builds the
 * dialog, fills the spinner and adds one label per reason; a caller then sets the starting carport
 * with selectCarport and sets a listener. The spinner updates selectedIndex, and label taps update
 * selectedReason and reasonChanged. The confirm button checks these before calling the listener
 * and dismissing.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import app.parking.util.DensityUtil;
import app.parking.util.ToastUtil;

import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

public class VerifyCarportDialog extends BaseDialog {
    public Spinner carportSpinner;
    public FlexboxLayout reasonLayout;

    public VerifyListener verifyListener;
    public List<String> carportNumbers;
    /**
     * -1 means the spinner has not yet reported a selection, and confirm refuses it.
     */
    public int selectedIndex = -1;
    public String selectedReason;
    /**
     * Set by selectCarport. Confirm uses it to detect that the carport has not changed.
     */
    public String initialCarport;

    /**
     * True only while the last reason tap picked a reason different from the one already selected.
     */
    public boolean reasonChanged;

    @Override
    public void show() {
        // Reset on every showing, so a reason chosen during an earlier showing of the same
        // instance no longer counts as a change by itself.
        reasonChanged = false;
        super.show();
    }

    public interface VerifyListener {
        void onVerify(String carportNumber, String reason);
    }

    public static VerifyCarportDialog create(Context context, List<String> carportNumbers, List<String> reasons) {
        return new VerifyCarportDialog(context, carportNumbers, reasons);
    }

    public VerifyCarportDialog(Context context, List<String> carportNumbers, List<String> reasons) {
        super(context);
        initView(context, carportNumbers, reasons);
    }

    public final void initView(Context context, List<String> carportNumbers, List<String> reasons) {
        BaseBuilder builder = new BaseBuilder();
        builder.setTitle("修正泊位");
        builder.setLeftText("取消");
        builder.setRightText("确定");
        applyBuilder(builder);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_verify_carport_number, null);
        setBodyView(view);
        setSize(350, 280);
        setCallback(buttonListener, false);
        bindViews(view);

        populateCarportSpinner(carportNumbers);

        for (String reason : reasons) {
            addReasonView(reason);
        }
    }

    public void selectCarport(String carportNumber) {
        this.initialCarport = carportNumber;
        // Selects the first matching entry. If none matches, the spinner keeps its position but
        // initialCarport is still recorded.
        for (int i = 0; i < carportNumbers.size(); i++) {
            if (carportNumbers.get(i).equals(initialCarport)) {
                carportSpinner.setSelection(i);
                break;
            }
        }
    }

    public void clearReasons() {
        // Casts each child to TextView, as addReasonView adds them. reasonChanged is left
        // unchanged.
        for (int i = 0; i < reasonLayout.getChildCount(); i++) {
            ((TextView) reasonLayout.getChildAt(i)).setSelected(false);
        }
        selectedReason = null;
    }

    public String getSelectedReason() {
        return selectedReason;
    }

    public final void addReasonView(String reason) {
        TextView textView = new TextView(reasonLayout.getContext());
        ViewGroup.MarginLayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        // Margins of 5 dp on the top and right only, spacing each label from its neighbours as the
        // FlexboxLayout wraps them.
        layoutParams.setMargins(0, (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(5), 0);
        textView.setText(reason);
        textView.setTextColor(reasonLayout.getContext().getResources().getColor(R.color.white));
        // This setTextSize overload reads the value as scaled pixels.
        textView.setTextSize(16);
        textView.setPadding((int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(5));
        textView.setBackgroundResource(R.drawable.fault_reason_bg);
        textView.setOnClickListener(reasonClickListener);
        reasonLayout.addView(textView, layoutParams);
    }

    public View.OnClickListener reasonClickListener = view -> {
        // Only labels inside reasonLayout are handled.
        if (view.getParent().equals(reasonLayout)) {
            String reason = ((TextView) view).getText().toString();
            // Tapping a new reason selects it and deselects all others. Tapping the selected
            // reason again keeps it selected but clears reasonChanged. For example, tapping A,
            // then A again, with the initial carport still chosen makes confirm report no change.
            if (!reason.equals(selectedReason)) {
                reasonChanged = true;
                selectedReason = reason;
                for (int i = 0; i < reasonLayout.getChildCount(); i++) {
                    TextView tv = (TextView) reasonLayout.getChildAt(i);
                    if (tv.equals(view)) {
                        tv.setSelected(true);
                    } else {
                        tv.setSelected(false);
                    }
                }
            } else {
                reasonChanged = false;
            }
        }
    };

    public void setListener(VerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    public final void populateCarportSpinner(List<String> carportNumbers) {
        this.carportNumbers = carportNumbers;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_free_spinner_drop, carportNumbers);
        carportSpinner.setAdapter(adapter);
        carportSpinner.setOnItemSelectedListener(spinnerListener);
    }

    private void bindViews(View view) {
        carportSpinner = view.findViewById(R.id.sp_carport_number);
        reasonLayout = view.findViewById(R.id.fbl_reason);
    }

    public AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            selectedIndex = i;
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    public BaseDialog.ButtonCallback buttonListener = new BaseDialog.ButtonCallback() {

        @Override
        public void onLeftClick() {
            dismiss();
        }

        @Override
        public void onRightClick(String middleText) {
            if (verifyListener == null) return;
            // Checks run in this order, each showing a toast and keeping the dialog open on
            // failure. First the spinner index must be valid, then a reason must be chosen. Last,
            // either the carport must differ from initialCarport or the reason must just have
            // changed.
            if (selectedIndex < 0 || selectedIndex >= carportNumbers.size()) {
                ToastUtil.showToast("请选择泊位");
                return;
            }
            if (TextUtils.isEmpty(selectedReason)) {
                ToastUtil.showToast("请选择原因");
                return;
            }
            if (carportNumbers.get(selectedIndex).equals(initialCarport) && !reasonChanged) {
                ToastUtil.showToast("信息无任何变化");
                return;
            }
            // Unlike the other dialogs, the listener is called before dismiss().
            verifyListener.onVerify(carportNumbers.get(selectedIndex), selectedReason);
            dismiss();
        }
    };
}
