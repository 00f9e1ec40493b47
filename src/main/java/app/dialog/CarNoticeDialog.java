/*
 * Lets the user pick one of seven reminder options and reports the chosen text. All seven option
 * TextViews share one click listener, which maps the view id to a 1-based index and calls
 * toggleNotice. toggleNotice stores the index and label and redraws the highlight through
 * updateSelection; index 0 means nothing is chosen. The confirm button rejects an empty choice
 * with a toast; otherwise it dismisses the dialog and passes the stored label to the listener.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.parking.util.ToastUtil;

import net.valvoro.parking.pos.chancheng.R;

// ==================== 车主提醒类型选择 ====================
public class CarNoticeDialog extends BaseDialog {

    public TextView notice1, notice2, notice3, notice4, notice5, notice6, notice7;
    public NoticeSelectListener listener;
    /**
     * Selection state shared by toggleNotice and the confirm button. 0 means none, and 1 to 7 map
     * to notice1 to notice7. selectedText holds the chosen label and is null before any click,
     * which TextUtils.isEmpty treats the same as empty.
     */
    public int selectedIndex = 0;
    public String selectedText;

    public interface NoticeSelectListener {
        void onNoticeSelected(String text);
    }

    public void setListener(NoticeSelectListener listener) {
        this.listener = listener;
    }

    public ButtonCallback buttonCallback = new ButtonCallback() {
        @Override
        public void onLeftClick() {
            dismiss();
        }

        @Override
        public void onRightClick(String text) {
            // With no listener set, confirm does nothing, not even dismiss.
            if (listener == null) return;
            // Catches both the initial null and the empty string left by deselecting, so
            // confirming without a choice keeps the dialog open.
            if (TextUtils.isEmpty(selectedText)) {
                ToastUtil.showToast("请选择提醒类型");
                return;
            }
            dismiss();
            listener.onNoticeSelected(selectedText);
        }
    };

    public CarNoticeDialog(Context context) {
        super(context);
        setupDialog(context);
    }

    public static CarNoticeDialog create(Context context) {
        return new CarNoticeDialog(context);
    }

    public final void setupDialog(Context context) {
        BaseBuilder builder = new BaseBuilder();
        builder.setTitle("请选择提醒类型");
        builder.setLeftText("取消");
        builder.setRightText("确定");
        applyBuilder(builder);

        View body = LayoutInflater.from(context).inflate(R.layout.dialog_car_notice, null);
        setBodyView(body);
        setSize(300, 260);
        setCallback(buttonCallback, false);
        // Views are found on the inflated body. All seven ids must exist in the layout; otherwise
        // findViewById returns null and the setOnClickListener calls in bindViews throw.
        bindViews(body);
    }

    private void bindViews(View body) {
        notice1 = body.findViewById(R.id.tv_car_notice_1);
        notice2 = body.findViewById(R.id.tv_car_notice_2);
        notice3 = body.findViewById(R.id.tv_car_notice_3);
        notice4 = body.findViewById(R.id.tv_car_notice_4);
        notice5 = body.findViewById(R.id.tv_car_notice_5);
        notice6 = body.findViewById(R.id.tv_car_notice_6);
        notice7 = body.findViewById(R.id.tv_car_notice_7);

        notice1.setOnClickListener(itemClickListener);
        notice2.setOnClickListener(itemClickListener);
        notice3.setOnClickListener(itemClickListener);
        notice4.setOnClickListener(itemClickListener);
        notice5.setOnClickListener(itemClickListener);
        notice6.setOnClickListener(itemClickListener);
        notice7.setOnClickListener(itemClickListener);
    }

    /**
     * Index 1 to 7 selects exactly that option and clears the others, and index 0 clears all
     * seven. Any other value matches no case and leaves the views unchanged. For example, index 3
     * selects notice3 and clears the other six.
     */
    public final void updateSelection(int index) {
        switch (index) {
            case 0:
                notice1.setSelected(false);
                notice2.setSelected(false);
                notice3.setSelected(false);
                notice4.setSelected(false);
                notice5.setSelected(false);
                notice6.setSelected(false);
                notice7.setSelected(false);
                break;
            case 1:
                notice1.setSelected(true);
                notice2.setSelected(false);
                notice3.setSelected(false);
                notice4.setSelected(false);
                notice5.setSelected(false);
                notice6.setSelected(false);
                notice7.setSelected(false);
                break;
            case 2:
                notice1.setSelected(false);
                notice2.setSelected(true);
                notice3.setSelected(false);
                notice4.setSelected(false);
                notice5.setSelected(false);
                notice6.setSelected(false);
                notice7.setSelected(false);
                break;
            case 3:
                notice1.setSelected(false);
                notice2.setSelected(false);
                notice3.setSelected(true);
                notice4.setSelected(false);
                notice5.setSelected(false);
                notice6.setSelected(false);
                notice7.setSelected(false);
                break;
            case 4:
                notice1.setSelected(false);
                notice2.setSelected(false);
                notice3.setSelected(false);
                notice4.setSelected(true);
                notice5.setSelected(false);
                notice6.setSelected(false);
                notice7.setSelected(false);
                break;
            case 5:
                notice1.setSelected(false);
                notice2.setSelected(false);
                notice3.setSelected(false);
                notice4.setSelected(false);
                notice5.setSelected(true);
                notice6.setSelected(false);
                notice7.setSelected(false);
                break;
            case 6:
                notice1.setSelected(false);
                notice2.setSelected(false);
                notice3.setSelected(false);
                notice4.setSelected(false);
                notice5.setSelected(false);
                notice6.setSelected(true);
                notice7.setSelected(false);
                break;
            case 7:
                notice1.setSelected(false);
                notice2.setSelected(false);
                notice3.setSelected(false);
                notice4.setSelected(false);
                notice5.setSelected(false);
                notice6.setSelected(false);
                notice7.setSelected(true);
                break;
        }
    }

    /**
     * Maps the clicked view's id to its option index; for example, tv_car_notice_4 gives 4. A view
     * with an unlisted id is ignored. The resource ids can serve as case labels only while they
     * are compile-time constants.
     */
    public View.OnClickListener itemClickListener = (v) -> {
        switch (v.getId()) {
            case R.id.tv_car_notice_1: {
                toggleNotice(1, v);
                break;
            }
            case R.id.tv_car_notice_2: {
                toggleNotice(2, v);
                break;
            }
            case R.id.tv_car_notice_3: {
                toggleNotice(3, v);
                break;
            }
            case R.id.tv_car_notice_4: {
                toggleNotice(4, v);
                break;
            }
            case R.id.tv_car_notice_5: {
                toggleNotice(5, v);
                break;
            }
            case R.id.tv_car_notice_6: {
                toggleNotice(6, v);
                break;
            }
            case R.id.tv_car_notice_7: {
                toggleNotice(7, v);
                break;
            }
        }
    };

    /**
     * Clicking the option that is already selected clears the choice, and clicking any other
     * option replaces it. For example, after selecting 2, clicking 2 again sets the index to 0 and
     * the text to empty, so confirm shows the toast. Selecting 2 and then 5 moves the highlight to
     * notice5.
     */
    public final void toggleNotice(int index, View v) {
        // 再次点击已选中的项则取消选择
        if (selectedIndex == index) {
            selectedIndex = 0;
            selectedText = "";
            updateSelection(selectedIndex);
        } else {
            selectedIndex = index;
            // The label is read from the clicked TextView itself, so the listener receives the
            // text the layout shows, not the index.
            selectedText = ((TextView) v).getText().toString();
            updateSelection(selectedIndex);
        }
    }
}
