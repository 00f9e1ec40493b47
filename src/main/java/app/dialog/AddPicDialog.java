/*
 * Shows a dialog for picking and uploading one picture, built on BaseDialog. The constructor sets
 * the title and two button labels and places the dialog_add_pic layout in the body. It also
 * registers its own button handler with dismissOnClick false. Tapping the picture area asks the
 * host through AddPicCallback.onPicClick to supply an image. The host then calls setImagePath to
 * show a preview, and the upload button hands imagePath back through onPicConfirm.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;

import g.a.a.a.g0.imageload.ImageLoader;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 加图片提示框
 */

public class AddPicDialog extends BaseDialog {

    public AddPicCallback picCallback;
    public ConstraintLayout picLayout;
    public Context context;

    public AddPicDialog(Context context) {
        // Uses the LoadingDialog style instead of BaseDialog's default. The base constructor has
        // already inflated and bound dialog_base before initDialog runs, so applyBuilder and
        // setBodyView have views to work on.
        super(context, R.style.LoadingDialog);
        this.context = context;
        initDialog(context);
    }
    /**
     * Null until setImagePath is called, and passed to onPicConfirm as it stands.
     */
    public String imagePath;

    public static AddPicDialog create(Context context) {
        return new AddPicDialog(context);
    }

    public void setCallback(AddPicCallback picCallback) {
        this.picCallback = picCallback;
    }

    public final void initDialog(Context context) {
        final BaseBuilder builder = new BaseBuilder();
        builder.setTitle("增加图片");
        builder.setLeftText("上传");
        builder.setRightText("取消");
        applyBuilder(builder);

        View bodyView = LayoutInflater.from(context).inflate(R.layout.dialog_add_pic, null);
        setBodyView(bodyView);
        setButtonsVisible(false);
        setSize(250, 250);


        // dialogCallback is a field initializer, assigned once super returns and before this
        // constructor body runs, so it is non-null here. Passing false means the upload button
        // leaves the dialog open and only the cancel handler closes it.
        setCallback(dialogCallback, false);
        initPicView(bodyView);

    }

    private void initPicView(View bodyView) {
        picLayout = bodyView.findViewById(R.id.cl_img);
        picLayout.setOnClickListener(picClickListener);
    }

    /**
     * A null or empty path restores the placeholder state, and any other path shows the preview.
     * This relies on the child order inside cl_img, so reordering that layout breaks the casts and
     * visibility here.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        // 子视图 0、1 为占位提示，2 为预览图
        ImageView imageView = (ImageView) picLayout.getChildAt(2);

        if (TextUtils.isEmpty(imagePath)) {
            picLayout.getChildAt(0).setVisibility(View.VISIBLE);
            picLayout.getChildAt(1).setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else {
            picLayout.getChildAt(0).setVisibility(View.GONE);
            picLayout.getChildAt(1).setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadFile(context, imageView, new File(imagePath));
        }
    }

    /**
     * 回调
     */
    public interface AddPicCallback {
        void onPicClick();

        void onPicConfirm(String imagePath);
    }

    public ButtonCallback dialogCallback = new ButtonCallback() {
        @Override
        public void onLeftClick() {
            if (picCallback == null) {
                return;
            }
            // Does not dismiss, so the host decides when to close after the upload.
            picCallback.onPicConfirm(imagePath);
        }

        @Override
        public void onRightClick(String s) {
            // Cancel must close explicitly because dismissOnClick was set to false.
            dismiss();
        }
    };

    public View.OnClickListener picClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (picCallback == null) {
                return;
            }
            // The listener is attached only to cl_img in initPicView, so this is the only id that
            // can arrive here.
            switch (v.getId()) {
                case R.id.cl_img:
                    picCallback.onPicClick();
                    break;
            }
        }
    };
}
