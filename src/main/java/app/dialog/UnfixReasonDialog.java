/*
 * Lets the user pick one reason from a list of labels shown as tappable text views in a
 * FlexboxLayout. The constructor sizes the dialog from the label count and adds one view per
 * label. A tap selects that view, deselects the rest and records its text, which callers read
 * through getSelectedReason. clearSelection resets both the view states and the stored reason.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import app.parking.util.DensityUtil;

import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 无法修正车辆或者修复遇到问题类型
 * */

public class UnfixReasonDialog extends BaseDialog {

    public FlexboxLayout reasonLayout;
    /**
     * Text of the tapped label, or null before any tap and after clearSelection.
     */
    public String selectedReason;

    public static UnfixReasonDialog newInstance(Context c, List<String> labels) {
        return new UnfixReasonDialog(c, labels);
    }

    public UnfixReasonDialog(Context c, List<String> labels) {
        super(c);
        init(c, labels);
    }

    /**
     * 清除选择的原因
     * */
    public void clearSelection() {
        // Casts every child to TextView, so the layout must hold only views added by
        // addReasonView.
        for (int i = 0; i<reasonLayout.getChildCount(); i++) {
            TextView childAt = (TextView) reasonLayout.getChildAt(i);
            childAt.setSelected(false);
        }
        selectedReason = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void init(Context c,List<String> labels) {
        BaseBuilder builder = new BaseBuilder();
        builder.setTitle("无法修正");
        builder.setLeftText("取消");
        builder.setRightText("确定");
        applyBuilder(builder);
        View body = LayoutInflater.from(c).inflate(R.layout.dialog_verify_unfix, null);
        setBodyView(body);
        // Height grows by 45 per row of three, using integer division. For example, 4 labels give
        // 4/3 = 1, plus 1 is 2 rows, so 45*2+130 = 220; 3 labels also give two rows and 220.
        setSize(350, 45 * (labels.size() / 3 + 1) + 130);
        bindViews(body);
        for (String reason : labels) {
            addReasonView(reason);
        }
    }

    private void bindViews(View body) {
        reasonLayout = body.findViewById(R.id.fbl_reason);
    }

    public String getSelectedReason() {
        return selectedReason;
    }

    public View.OnClickListener reasonClickListener = v -> {
        // Only taps on direct children of the reason layout change the selection.
        if (v.getParent().equals(reasonLayout)) {
            // set selected
            selectedReason = ((TextView) v).getText().toString();
            for (int i = 0; i< reasonLayout.getChildCount(); i++) {
                TextView childAt = (TextView) reasonLayout.getChildAt(i);
                if (childAt.equals(v)) {
                    childAt.setSelected(true);
                } else {
                    childAt.setSelected(false);
                }
            }
        }
    };

    public final void addReasonView(String content) {
        TextView view = new TextView(reasonLayout.getContext());
        FlexboxLayout.LayoutParams p = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins of 5 dp on the top and right only, spacing the wrapped labels apart.
        p.setMargins(0, (int)DensityUtil.dpToPx(5), (int)DensityUtil.dpToPx(5), 0);
        view.setText(content);
        view.setTextColor(reasonLayout.getContext().getResources().getColor(R.color.white));
        view.setTextSize(16);
        view.setPadding((int)DensityUtil.dpToPx(5),
                (int)DensityUtil.dpToPx(5),
                (int)DensityUtil.dpToPx(5),
                (int)DensityUtil.dpToPx(5));
        view.setBackgroundResource(R.drawable.fault_reason_bg);
        view.setOnClickListener(reasonClickListener);
        reasonLayout.addView(view, p);
    }
}
