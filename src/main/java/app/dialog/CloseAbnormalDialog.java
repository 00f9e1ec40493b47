/*
 * Collects a text reason and evidence images for closing an abnormal record. Each image slot in
 * evidenceContainer is a layout_upload_pic view with three children: a placeholder (0), a picture
 * (1) and a delete button (2). Clicks on a slot or its delete button go through itemClickListener
 * to onEvidenceClicked or onSlotClicked, and these report the slot index, 0, 1 or 2, to the
 * listener. The listener sends pictures back through setEvidenceImage, which may append a new
 * empty slot. Confirm passes the trimmed text on without dismissing the dialog.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import net.valvoro.parking.pos.chancheng.R;

// ==================== 关闭异常（带图片上传） ====================
public class CloseAbnormalDialog extends BaseDialog {

    public EditText contentEdit;
    public LinearLayout evidenceContainer;
    public CloseAbnormalListener listener;

    public ButtonCallback buttonCallback = new ButtonCallback() {
        @Override
        public void onLeftClick() {
            dismiss();
        }

        @Override
        public void onRightClick(String text) {
            // Unlike the left button, confirm does not dismiss, so closing is left to the
            // listener. With no listener set, nothing happens.
            if (listener == null) return;
            String input = contentEdit.getText().toString().trim();
            listener.onConfirm(input);
        }
    };

    public interface CloseAbnormalListener {
        /**
         * 图片插槽点击事件
         * @param index 索引
         * @param hasImage 插槽是否已有图片
         */
        void onEvidenceChecked(int index, boolean hasImage);

        /**
         * 移除图片事件
         * @param index 索引
         */
        void onEvidenceRemoved(int index);

        /**
         * 确定按钮点击事件
         * @param content 文本框输入内容
         */
        void onConfirm(String content);
    }

    public View.OnClickListener itemClickListener = (v) -> {
        // A slot is a ConstraintLayout, so tapping it reports that slot. The delete button is an
        // ImageView whose parent is the slot, so tapping it reports a removal. Both checks run,
        // but a given view matches only one of them.
        if (v instanceof ConstraintLayout) {
            onEvidenceClicked(v);
        }
        if (v instanceof ImageView && v.getParent() instanceof ConstraintLayout) {
            onSlotClicked(v);
        }
    };

    public CloseAbnormalDialog(Activity context) {
        super(context);
        setupDialog(context);
    }

    public static CloseAbnormalDialog create(Activity context) {
        return new CloseAbnormalDialog(context);
    }

    public final void setupDialog(Context context) {
        BaseBuilder builder = new BaseBuilder();
        builder.setTitle("关闭异常");
        builder.setLeftText("取消");
        builder.setRightText("确定");
        applyBuilder(builder);

        View body = LayoutInflater.from(context).inflate(R.layout.dialog_close_abnormal, null);
        setBodyView(body);
        setSize(300, 350);
        setCallback(buttonCallback, false);
        bindViews(body);
    }

    private void bindViews(View body) {
        contentEdit = body.findViewById(R.id.et_content);
        evidenceContainer = body.findViewById(R.id.ll_evidence);
        // Starts the container with one empty slot.
        addUploadSlot();
    }

    /**
     * 检查是否存在待上传的空插槽
     * @return true/false
     */
    public final boolean hasEvidence() {
        // Returns true when any slot still shows its placeholder child, meaning an empty slot
        // remains. A container holding a single filled slot returns false.
        for (int i = 0; i < evidenceContainer.getChildCount(); i++) {
            ViewGroup cl =
                    (ViewGroup)evidenceContainer.getChildAt(i);
            int visibility = cl.getChildAt(0).getVisibility();
            if (visibility == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    public void setListener(CloseAbnormalListener listener) {
        this.listener = listener;
    }

    /**
     * 设置当前index的图片
     * @param index 插槽索引
     * @param bitmap 图片
     */
    public void setEvidenceImage(int index, Bitmap bitmap) {
        ConstraintLayout cl =
                (ConstraintLayout)evidenceContainer.getChildAt(index);
        // Hides the placeholder and shows the picture and delete button, which marks the slot as
        // filled for hasEvidence and onEvidenceClicked.
        cl.getChildAt(0).setVisibility(View.GONE);
        cl.getChildAt(1).setVisibility(View.VISIBLE);
        cl.getChildAt(2).setVisibility(View.VISIBLE);
        ImageView picture = (ImageView)cl.getChildAt(1);
        picture.setImageBitmap(bitmap);

        // Filling slot 0 or 1 appends the next empty slot only when it is the last slot and no
        // empty slot remains; filling slot 2 adds none.
        if ((index == 0 || index == 1) && index == evidenceContainer.getChildCount() - 1
                && !hasEvidence()) {
            addUploadSlot();
        }
    }

    /**
     * 添加新的待上传图片插槽
     */
    public final void addUploadSlot() {
        // 子视图：0 添加占位，1 图片，2 删除按钮
        ViewGroup target = (ViewGroup)LayoutInflater.from(getContext())
                .inflate(R.layout.layout_upload_pic, evidenceContainer, false);
        // The slot and its delete button share itemClickListener, which tells them apart by view
        // type.
        target.setOnClickListener(itemClickListener);
        // Child 0 is made visible so that hasEvidence counts the new slot as empty.
        target.getChildAt(0).setVisibility(View.VISIBLE);
        target.getChildAt(2).setOnClickListener(itemClickListener);
        evidenceContainer.addView(target);
    }

    /**
     * 移除图片插槽
     */
    public final void removeSlot(View targetSlot) {
        // The argument is the delete button, so its parent slot is removed and any later slots
        // shift down one index.
        evidenceContainer.removeView((ViewGroup)targetSlot.getParent());
    }

    /**
     * 图片插槽点击事件
     * @param v 图片插槽 ConstraintLayout
     */
    public final void onEvidenceClicked(View v) {
        // The slot's position in the container gives its index, and any slot past the first two
        // reports 2. hasImage is true when the picture child is visible.
        if (v.equals(evidenceContainer.
                getChildAt(0))) {
            listener.onEvidenceChecked(0, ((ConstraintLayout)v).getChildAt(1).
                    getVisibility() == View.VISIBLE);
        } else if (v.equals(evidenceContainer.getChildAt(1))) {
            listener.onEvidenceChecked(1, ((ConstraintLayout)v).getChildAt(1).getVisibility() == View.VISIBLE);
        } else {
            listener.onEvidenceChecked(2, ((ConstraintLayout)v).getChildAt(1).getVisibility() == View.VISIBLE);
        }
    }

    /**
     * 图片插槽删除按钮点击事件
     * @param v 当前点击的插槽删除按钮
     */
    public final void onSlotClicked(View v) {
        if (v.getParent().equals(evidenceContainer.getChildAt(0))) {
            listener.onEvidenceRemoved(0);
        } else if (v.getParent().equals(evidenceContainer.getChildAt(1))) {
            listener.onEvidenceRemoved(1);
        } else {
            listener.onEvidenceRemoved(2);
        }

        // After the removal is reported, the slot is removed outright if another empty slot
        // exists; otherwise it is reset to its placeholder, so an empty slot remains. For example,
        // with slot 0 filled and slot 1 empty, deleting slot 0 removes it, and the empty slot
        // becomes index 0.
        if (hasEvidence()) {
            removeSlot(v);
        } else {
            ConstraintLayout cl =
                    (ConstraintLayout)v.getParent();
            cl.getChildAt(0).setVisibility(View.VISIBLE);
            cl.getChildAt(1).setVisibility(View.GONE);
            cl.getChildAt(2).setVisibility(View.GONE);
        }
    }
}
