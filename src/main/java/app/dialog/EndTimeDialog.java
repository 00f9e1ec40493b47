/*
 * Lets the user pick a number of minutes for a parking end time. The choices are fixed options, a
 * typed custom value, a "no time" option or the last payment time. The constructor builds the
 * dialog, binds its views and preselects the 5-minute option. minutesClickListener turns each tap
 * into a position for selectMinutes, which marks that option alone as selected, shows the number
 * input only for the custom option and records the matching value in minutes. On confirm, the
 * custom input is parsed if that option is chosen; the dialog then dismisses and hands minutes to
 * the listener.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util2.DeviceUtils;
import app.parking.util.ToastUtil;

import net.valvoro.parking.pos.chancheng.R;

public class EndTimeDialog extends BaseDialog {
    /**
     * Kept so hideKeyboard can pass an Activity to DeviceUtils, which is why the constructor takes
     * an Activity rather than any Context.
     */
    public Activity activity;
    public TextView noTimeView, minute5View, minute10View, minute20View, minute30View, otherTimeView;
    public EditText minutesInput;
    public TextView remarkView, lastPayView;
    /**
     * The value delivered on confirm: 0, 5, 10, 20 or 30 for the fixed options, -1 for the last
     * payment time, or the parsed input for the custom option.
     */
    public int minutes;

    public EndTimeListener listener;

    public interface EndTimeListener {
        void onEndTimeSelected(int minutes);
    }

    public static EndTimeDialog create(Activity activity) {
        return new EndTimeDialog(activity);
    }

    public EndTimeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        initDialog(activity);
        // Position 1 is the 5-minute option, so confirming without touching anything delivers 5.
        // This must run after initDialog because selectMinutes uses the views that bindViews sets.
        selectMinutes(1);
    }

    public final void initDialog(Context context) {
        BaseBuilder builder = new BaseBuilder();
        builder.setTitle("结束时间选择");
        builder.setLeftText("取消");
        builder.setRightText("确定");
        applyBuilder(builder);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_end_time, null);
        setBodyView(view);
        setSize(300, 300);
        setCallback(buttonListener, false);
        bindViews(view);
    }

    public void setListener(EndTimeListener listener) {
        this.listener = listener;
    }

    private void bindViews(View view) {
        noTimeView = view.findViewById(R.id.tv_end_time_no);
        minute5View = view.findViewById(R.id.tv_end_time_minute_5);
        minute10View = view.findViewById(R.id.tv_end_time_minute_10);
        minute20View = view.findViewById(R.id.tv_end_time_minute_20);
        minute30View = view.findViewById(R.id.tv_end_time_minute_30);
        otherTimeView = view.findViewById(R.id.tv_end_time_other);
        minutesInput = view.findViewById(R.id.et_minutes);
        remarkView = view.findViewById(R.id.tv_remark);
        lastPayView = view.findViewById(R.id.tv_last_pay_time);
        noTimeView.setOnClickListener(minutesClickListener);
        minute5View.setOnClickListener(minutesClickListener);
        minute10View.setOnClickListener(minutesClickListener);
        minute20View.setOnClickListener(minutesClickListener);
        minute30View.setOnClickListener(minutesClickListener);
        otherTimeView.setOnClickListener(minutesClickListener);
        // lastPayView is clickable like the option labels and joins the same single-choice group.
        lastPayView.setOnClickListener(minutesClickListener);
    }

    public View.OnClickListener minutesClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_end_time_no:
                selectMinutes(0);
                break;
            case R.id.tv_end_time_minute_5:
                selectMinutes(1);
                break;
            case R.id.tv_end_time_minute_10:
                selectMinutes(2);
                break;
            case R.id.tv_end_time_minute_20:
                selectMinutes(3);
                break;
            case R.id.tv_end_time_minute_30:
                selectMinutes(4);
                break;
            case R.id.tv_end_time_other:
                selectMinutes(5);
                break;
            case R.id.tv_last_pay_time:
                selectMinutes(6);
                break;
        }
    };

    /**
     * Positions map as follows: 0 is no time, 1 to 4 are the 5, 10, 20 and 30 minute labels, 5 is
     * the custom input and 6 is the last payment time. Any other value falls through the switch
     * and changes nothing. Each case sets the selected state of every option, so only one stays
     * selected.
     */
    public final void selectMinutes(int pos) {
        switch (pos) {
            case 0:
                noTimeView.setSelected(true);
                minute5View.setSelected(false);
                minute10View.setSelected(false);
                minute20View.setSelected(false);
                minute30View.setSelected(false);
                otherTimeView.setSelected(false);
                minutesInput.setVisibility(View.GONE);
                remarkView.setVisibility(View.GONE);
                lastPayView.setSelected(false);
                minutes = 0;
                // Every case except the custom one hides the soft keyboard, since only the custom
                // option has a field to type into.
                hideKeyboard();
                break;
            case 1:
                noTimeView.setSelected(false);
                minute5View.setSelected(true);
                minute10View.setSelected(false);
                minute20View.setSelected(false);
                minute30View.setSelected(false);
                otherTimeView.setSelected(false);
                minutesInput.setVisibility(View.GONE);
                remarkView.setVisibility(View.GONE);
                lastPayView.setSelected(false);
                minutes = 5;
                hideKeyboard();
                break;
            case 2:
                noTimeView.setSelected(false);
                minute5View.setSelected(false);
                minute10View.setSelected(true);
                minute20View.setSelected(false);
                minute30View.setSelected(false);
                otherTimeView.setSelected(false);
                minutesInput.setVisibility(View.GONE);
                remarkView.setVisibility(View.GONE);
                lastPayView.setSelected(false);
                minutes = 10;
                hideKeyboard();
                break;
            case 3:
                noTimeView.setSelected(false);
                minute5View.setSelected(false);
                minute10View.setSelected(false);
                minute20View.setSelected(true);
                minute30View.setSelected(false);
                otherTimeView.setSelected(false);
                minutesInput.setVisibility(View.GONE);
                remarkView.setVisibility(View.GONE);
                lastPayView.setSelected(false);
                minutes = 20;
                hideKeyboard();
                break;
            case 4:
                noTimeView.setSelected(false);
                minute5View.setSelected(false);
                minute10View.setSelected(false);
                minute20View.setSelected(false);
                minute30View.setSelected(true);
                otherTimeView.setSelected(false);
                minutesInput.setVisibility(View.GONE);
                remarkView.setVisibility(View.GONE);
                lastPayView.setSelected(false);
                minutes = 30;
                hideKeyboard();
                break;
            case 5:
                // Custom value, read from the input when confirmed
                noTimeView.setSelected(false);
                minute5View.setSelected(false);
                minute10View.setSelected(false);
                minute20View.setSelected(false);
                minute30View.setSelected(false);
                otherTimeView.setSelected(true);
                minutesInput.setVisibility(View.VISIBLE);
                remarkView.setVisibility(View.VISIBLE);
                lastPayView.setSelected(false);
                // minutes keeps its previous value here and the keyboard stays up. If the later
                // parse fails, that previous value is still what minutes holds.
                break;
            case 6:
                noTimeView.setSelected(false);
                minute5View.setSelected(false);
                minute10View.setSelected(false);
                minute20View.setSelected(false);
                minute30View.setSelected(false);
                otherTimeView.setSelected(false);
                minutesInput.setVisibility(View.GONE);
                remarkView.setVisibility(View.GONE);
                lastPayView.setSelected(true);
                // -1 marks the last payment time option
                minutes = -1;
                hideKeyboard();
                break;
        }
    }

    public final void hideKeyboard() {
        DeviceUtils.hideKeyboard(activity, minutesInput);
    }

    public BaseDialog.ButtonCallback buttonListener = new BaseDialog.ButtonCallback() {

        @Override
        public void onLeftClick() {
            dismiss();
        }

        @Override
        public void onRightClick(String middleText) {
            // With no listener set, confirming neither delivers a value nor closes the dialog.
            if (listener == null) return;
            // Only the custom option needs work here, because every other option set minutes when
            // it was tapped. For example, tapping custom, typing "15" and confirming sets minutes
            // to 15 and delivers 15.
            if (otherTimeView.isSelected()) {
                String input = minutesInput.getText().toString();
                if (TextUtils.isEmpty(input)) {
                    ToastUtil.showToast("请输入数值");
                    return;
                }
                try {
                    // The input is not trimmed. "abc", " 5" and "9999999999" (past int range) all
                    // fail to parse; a message is shown and the dialog stays open.
                    minutes = Integer.valueOf(input);
                } catch (Throwable e) {
                    // Any parse failure gets the same message as empty input, and the dialog stays
                    // open.
                    ToastUtil.showToast("请输入数值");
                    return;
                }
            }
            // Dismisses before calling the listener, so the listener sees the dialog already
            // closed.
            dismiss();
            listener.onEndTimeSelected(minutes);
        }
    };
}
