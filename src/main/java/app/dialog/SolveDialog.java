/*
 * Records how a problem was resolved: an option picked from a spinner plus a written remark.
 * setOptions binds the list to the spinner, and its listener keeps selectedIndex in step with the
 * choice. The confirm button requires a non-empty remark that passes StringUtils.isMaliciousInput,
 * then closes and passes the index and remark to onSubmit. Cancel only closes, and reset returns
 * to the first option with an empty remark.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import app.parking.util.ToastUtil;
import app.util2.LogUtil;
import app.util2.StringUtils;

import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 解决对话框
 */

public class SolveDialog extends BaseDialog {


    public SolveCallback solveCallback;
    public EditText remarkEdit;
    public Spinner typeSpinner;
    public List<String> options;
    /**
     * Starts at 0 to match the spinner's first item, and stays 0 until the listener fires.
     */
    public int selectedIndex = 0;

    public SolveDialog(Context context) {
        super(context);
        initDialog(context);
    }

    public static SolveDialog create(Context context) {
        return new SolveDialog(context);
    }

    public final void initDialog(Context context) {
        final BaseBuilder loadingBuilder = new BaseBuilder();
        loadingBuilder.setTitle("解决");
        loadingBuilder.setLeftText("确定");
        loadingBuilder.setRightText("取消");

        applyBuilder(loadingBuilder);

        View body = LayoutInflater.from(context).inflate(R.layout.dialog_solve, null);
        setBodyView(body);
        setSize(300, 300);
        // false means a rejected remark leaves the dialog open so the user can correct it.
        setCallback(dialogCallback, false);

        initViews(body);

    }

    public void reset() {
        // Resets the field and the spinner together, so the index sent on submit matches what is
        // shown.
        selectedIndex = 0;
        typeSpinner.setSelection(selectedIndex);
        remarkEdit.setText("");
    }

    public void setCallback(SolveCallback callback) {
        this.solveCallback = callback;
    }

    /**
     * 设置选项
     */
    public void setOptions(List<String> options) {
        // The list is held by reference and read again by the listener, so it must stay the same
        // list that backs the adapter.
        this.options = options;
        //数据
        ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), R.layout.item_free_spinner_drop, this.options);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(itemSelectedListener);
    }

    private void initViews(View view) {
        typeSpinner = view.findViewById(R.id.sp_question_type);
        remarkEdit = view.findViewById(R.id.et_remark_content);
    }

    /**
     * 回调
     */
    public interface SolveCallback {
        /**
         * 提交
         *
         * @param selectedIndex 异常索引
         * @param remark        说明
         */
        void onSubmit(int selectedIndex, String remark);
    }

    public AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position comes from the adapter built on options, so it is within the list's range.
            String option = options.get(position);
            LogUtil.logTagged("SolveDialogTAG", "onItemSelected:" + option);
            selectedIndex = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    public ButtonCallback dialogCallback = new ButtonCallback() {
        @Override
        public void onLeftClick() {
            if (solveCallback == null) {
                return;
            }
            String remark = remarkEdit.getText().toString().trim();
            // The empty check runs before the malicious-input check, and only when both pass does
            // the dialog close.
            if (TextUtils.isEmpty(remark)) {
                ToastUtil.showToast("请填写解决说明");
                return;
            }

            if (StringUtils.isMaliciousInput(remark)) {
                ToastUtil.showToast(R.string.illegal_input);
                return;
            }

            dismiss();

            // Dismisses first, so the callback runs after the dialog has begun closing.
            solveCallback.onSubmit(selectedIndex, remark);
        }

        @Override
        public void onRightClick(String s) {
            dismiss();
        }
    };

}
