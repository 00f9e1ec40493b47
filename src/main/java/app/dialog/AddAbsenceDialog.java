/*
 * Collects a leave reason from a spinner and a positive whole-number time, then reports the chosen
 * reason's id and the time to an OnAbsenceConfirmListener. The constructor builds the title and
 * two buttons, inflates the body and binds the views. setItemList must follow: it fills the
 * spinner and supplies the list that the confirm handler indexes. The spinner listener records the
 * selected position in selectedIndex, which the right button reads, while a text watcher keeps a
 * lone zero out of the time field.
 */
package app.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import app.parking.data.ReasonItem;
import app.parking.util.ToastUtil;
import app.util2.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

public class AddAbsenceDialog extends BaseDialog {
    public Spinner reasonSpinner;
    public EditText timeInput;
    public List<ReasonItem> itemList;
    /**
     * Position in itemList chosen in the spinner; starts at 0, the first entry.
     */
    public int selectedIndex = 0;
    public OnAbsenceConfirmListener listener;
    public AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.logTagged("AddAbsenseDialog", "onItemSelected:" + itemList.get(position));
            selectedIndex = position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    public ButtonCallback buttonListener = new ButtonCallback() {
        @Override
        public void onLeftClick() {
            dismiss();
        }

        @Override
        public void onRightClick(String content) {
            if (listener == null) {
                return;
            }
            // Guards the get below; an empty itemList is refused here, since 0 >= 0.
            if (selectedIndex >= itemList.size()) {
                ToastUtil.showToast("下标错误");
                return;
            }
            String timeString = timeInput.getText().toString().trim();
            if (TextUtils.isEmpty(timeString)) {
                ToastUtil.showToast("请填写时间");
                return;
            }
            int time;
            try {
                // Integer.valueOf throws on text such as "12a" or values past Integer.MAX_VALUE,
                // and the catch turns that into a toast; "-3" parses and is stopped by the check
                // below.
                time = Integer.valueOf(timeString);
                if (time <= 0) {
                    ToastUtil.showToast("请输入大于0的数字");
                    return;
                }
            } catch (Throwable e) {
                ToastUtil.showToast("请输入数字");
                return;
            }

            // Dismissal comes before onConfirm, which receives the reason's id rather than its
            // display name.
            AddAbsenceDialog.this.dismiss();
            listener.onConfirm(itemList.get(selectedIndex).getId(), time);
        }
    };

    public interface OnAbsenceConfirmListener {
        void onConfirm(String reason, int time);
    }
    public AddAbsenceDialog(Context context) {
        super(context);
        // Field initializers such as buttonListener and textWatcher run before this constructor
        // body, so they are already non-null when setupDialog uses them.
        setupDialog(context);
    }
    public static AddAbsenceDialog create(Context context) {
        return new AddAbsenceDialog(context);
    }

    public final void setupDialog(Context context) {
        BaseBuilder builder = new BaseBuilder();
        builder.setTitle("临时离岗登记");
        builder.setLeftText("取消");
        builder.setRightText("确定");
        applyBuilder(builder);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_absense, null);
        setBodyView(view);
        setSize(300, 250);
        setCallback(buttonListener, false);
        bindViews(view);
    }

    public void setListener(OnAbsenceConfirmListener listener) {
        this.listener = listener;
    }
    public void setItemList(List<ReasonItem> itemList) {
        this.itemList = itemList;
        List<String> itemNameList = new ArrayList<>();
        for (ReasonItem item : this.itemList) {
            itemNameList.add(item.getName());
        }
        // Spinner rows show the names in itemList order, so a spinner position indexes straight
        // into itemList.
        ArrayAdapter spinnerAdapter = new ArrayAdapter(getContext(), R.layout.item_free_spinner_drop, itemNameList);
        reasonSpinner.setAdapter(spinnerAdapter);
        reasonSpinner.setOnItemSelectedListener(itemSelectedListener);
    }
    private void bindViews(View inflate) {
        reasonSpinner = inflate.findViewById(R.id.sp_reason);
        timeInput = inflate.findViewById(R.id.et_time);
        timeInput.addTextChangedListener(textWatcher);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clears the field only when its whole text is "0". Typing 0 first, or deleting the 1
            // from "10", empties it, while "10" or "105" stay.
            if (s.length() == 1 && "0".equals(s.toString())) {
                s.clear();
            }
        }
    };
}
