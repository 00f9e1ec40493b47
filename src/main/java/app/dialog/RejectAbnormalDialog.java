/*
 * Collects a rejection note plus up to three evidence pictures. Each picture slot is a
 * layout_upload_pic ConstraintLayout in ll_evidence, and the dialog starts with one empty slot.
 * Child 0 of a slot is shown while it is empty, child 1 holds the image, and child 2 is shown once
 * filled and carries a click listener. Tapping a slot reports its index and whether it holds an
 * image through onItemClick. The host answers with setEvidenceImage, and taps on child 2 go
 * through handleEvidenceClick. Confirm sends the trimmed text to onSubmit without closing, while
 * cancel closes.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 驳回异常提示框
 */

public class RejectAbnormalDialog extends BaseDialog {


    public RejectCallback rejectCallback;
    public EditText contentEdit;
    public LinearLayout evidenceLayout;
    public TextView descText;


    public RejectAbnormalDialog(Activity activity) {
        super(activity);
        initDialog(activity);

    }

    public static RejectAbnormalDialog create(Activity activity) {
        RejectAbnormalDialog reject = new RejectAbnormalDialog(activity);
        return reject;
    }

    public final void initDialog(Context context) {
        final BaseBuilder builder = new BaseBuilder();
        builder.setTitle("驳回异常");
        builder.setLeftText("取消");
        builder.setRightText("确定");
        applyBuilder(builder);

        View bodyView = LayoutInflater.from(context).inflate(R.layout.dialog_reject_abnormal, null);
        setBodyView(bodyView);
        // Fixed 300 by 400 dp, converted to px by setSize.
        setSize(300, 400);
        // false keeps the dialog open after confirm, so only the cancel handler closes it.
        setCallback(dialogCallback, false);
        initViews(bodyView);

    }

    private void initViews(View bodyView) {
        descText = bodyView.findViewById(R.id.tv_person_desc);
        contentEdit = bodyView.findViewById(R.id.et_content);
        evidenceLayout = bodyView.findViewById(R.id.ll_evidence);
        addEvidenceItem();
    }

    public void setDescription(String description) {
        descText.setText(description);
    }

    /**
     * 增加一个驳回异常证明
     */
    public final void addEvidenceItem() {

        // Inflating against evidenceLayout with attachToRoot false keeps the XML layout params,
        // and addView attaches the view afterwards.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_upload_pic, evidenceLayout, false);
        v.setOnClickListener(itemClickListener);
        ViewGroup item = (ViewGroup) v;
        // A visible child 0 is what hasEvidenceImage and the other slot checks read as the empty
        // state.
        item.getChildAt(0).setVisibility(View.VISIBLE);
        item.getChildAt(2).setOnClickListener(itemClickListener);
        evidenceLayout.addView(item);
    }

    /**
     * 删除一个拍照上传控件
     */
    public final void removeEvidenceItem(View view) {
        // view is a slot's child 2, so its parent is the whole slot being removed.
        evidenceLayout.removeView((ViewGroup) view.getParent());
    }

    /**
     * Slots at position 0 or 1 report their own index, and any other position reports 2.
     * rejectCallback is used without a null check, so it must be set before the user taps.
     * Example: with slots [filled, empty], tapping slot 0's child 2 reports 0 and, since an empty
     * slot exists, removes slot 0. With three filled slots, the tapped slot is reset to empty
     * instead.
     */
    public final void handleEvidenceClick(View child) {
        if (child.getParent().equals(evidenceLayout.getChildAt(0))) {
            rejectCallback.onSlotClick(0);
        } else if (child.getParent().equals(evidenceLayout.getChildAt(1))) {
            rejectCallback.onSlotClick(1);
        } else {
            rejectCallback.onSlotClick(2);
        }
        if (hasEvidenceImage()) {
            removeEvidenceItem(child);
        } else {
            ConstraintLayout item = (ConstraintLayout) child.getParent();
            item.getChildAt(0).setVisibility(View.VISIBLE);
            item.getChildAt(1).setVisibility(View.GONE);
            item.getChildAt(2).setVisibility(View.GONE);
        }
    }

    /**
     * Returns true as soon as any slot shows child 0, which is the empty-slot state, and false
     * when every slot is filled or there are no slots.
     */
    public final boolean hasEvidenceImage() {


        for (int i = 0; i < evidenceLayout.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) evidenceLayout.getChildAt(i);
            if (item.getChildAt(0).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    public void setCallback(RejectCallback rejectCallback) {
        this.rejectCallback = rejectCallback;
    }

    /**
     * 设置图片
     */
    public void setEvidenceImage(int numberIndex, Bitmap bitmap) {
        // numberIndex must be an existing slot. Filling slot 0 or 1 appends a new empty slot when
        // it is the last slot and no empty one remains, and filling slot 2 does not, so there are
        // at most three: fill 0 gives 2 slots, fill 1 gives 3, fill 2 still gives 3.
        ConstraintLayout item = (ConstraintLayout) evidenceLayout.getChildAt(numberIndex);
        item.getChildAt(0).setVisibility(View.GONE);
        item.getChildAt(1).setVisibility(View.VISIBLE);
        item.getChildAt(2).setVisibility(View.VISIBLE);
        // Child 1 is cast to ImageView, so the slot layout must keep an ImageView at that
        // position.
        ImageView imageView = (ImageView) item.getChildAt(1);
        imageView.setImageBitmap(bitmap);


        if ((numberIndex == 0 || numberIndex == 1) && numberIndex == evidenceLayout.getChildCount() - 1
                && !hasEvidenceImage()) {
            addEvidenceItem();
        }

    }


    public ButtonCallback dialogCallback = new ButtonCallback() {
        @Override
        public void onLeftClick() {
            dismiss();
        }

        @Override
        public void onRightClick(String s) {
            if (rejectCallback == null) {
                return;
            }
            // The trimmed text may be empty, and it is still passed to onSubmit.
            String content = contentEdit.getText().toString().trim();
            rejectCallback.onSubmit(content);
        }
    };

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A ConstraintLayout here is a whole slot, and an ImageView inside one is its child 2.
            // Each kind takes its own path.
            if (v instanceof ConstraintLayout) {
                notifyItemClicked(v);
            }

            if (v instanceof ImageView && v.getParent() instanceof ConstraintLayout) {
                handleEvidenceClick(v);
            }
        }
    };

    /**
     * 主动通知listener，布局被点击
     */
    public final void notifyItemClicked(View v) {
        // hasImage is read from child 1's visibility, which setEvidenceImage turns on. The index
        // follows the same 0, 1, else 2 mapping as handleEvidenceClick, and rejectCallback must be
        // non-null.
        if (v.equals(evidenceLayout.getChildAt(0))) {
            boolean hasImage = ((ConstraintLayout) v).getChildAt(1).getVisibility() == View.VISIBLE ? true : false;
            rejectCallback.onItemClick(0, hasImage);
        } else if (v.equals(evidenceLayout.getChildAt(1))) {
            boolean hasImage = ((ConstraintLayout) v).getChildAt(1).getVisibility() == View.VISIBLE ? true : false;
            rejectCallback.onItemClick(1, hasImage);
        } else {
            boolean hasImage = ((ConstraintLayout) v).getChildAt(1).getVisibility() == View.VISIBLE ? true : false;
            rejectCallback.onItemClick(2, hasImage);
        }
    }

    /**
     * 回调
     */
    public interface RejectCallback {
        void onSubmit(String describe);

        void onItemClick(int index, boolean hasImage);

        void onSlotClick(int index);
    }


}
