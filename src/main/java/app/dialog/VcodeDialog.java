/*
 * Shows an image in a plain Dialog using the LoadingDialog style. setupView inflates dialog_vcode,
 * binds its ImageView and sets the view as content, and setVcode then puts a bitmap into that
 * ImageView.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import net.valvoro.parking.pos.chancheng.R;

public class VcodeDialog extends Dialog {

    public ImageView vcodeImage;

    // width 与 height 参数未被使用
    public VcodeDialog(Context context, int width, int height) {
        super(context, R.style.LoadingDialog);
        setupView(context);
    }

    public static VcodeDialog create(Context context, int width, int height) {
        return new VcodeDialog(context, width, height);
    }

    public final void setupView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_vcode, null);
        bindViews(view);
        setContentView(view);
    }

    public final void bindViews(View view) {
        vcodeImage = view.findViewById(R.id.iv_vcode);
    }

    /**
     * vcodeImage is bound during construction, so this can be called any time after the dialog is
     * created.
     */
    public void setVcode(Bitmap bitmap) {
        vcodeImage.setImageBitmap(bitmap);
    }

}
