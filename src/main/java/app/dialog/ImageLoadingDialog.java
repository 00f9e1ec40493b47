/*
 * Shows a single network image in a dialog using the LoadingDialog style. The constructor inflates
 * the layout and binds its ImageView, and loadImage then hands a URL to ImageLoader to fill that
 * view.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import g.a.a.a.g0.imageload.ImageLoader;

import net.valvoro.parking.pos.chancheng.R;

/**
 * A dialog to show network image
 */
public class ImageLoadingDialog extends Dialog {
    public ImageView imageView;

    public ImageLoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        initLayout(context);
    }

    public static ImageLoadingDialog create(Context context) {
        return new ImageLoadingDialog(context);
    }
    /** add and bind needed views */
    public final void initLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_network_image, null);
        bindImageView(view);
        setContentView(view);
    }

    public final void bindImageView(View inflate) {
        imageView = inflate.findViewById(R.id.iv_img);
    }

    public void loadImage(String url) {
        // Uses the dialog's context; imageView is bound in the constructor, so this can be called
        // any time after creation.
        ImageLoader.loadImage(getContext(), imageView, url);
    }

}
