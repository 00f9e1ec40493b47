/*
 * Shows either a placeholder (camera icon plus title) or a loaded picture with a close icon,
 * inside a frame that wraps the inflated layout_upload_image view. Each constructor first inflates
 * and binds the four child views, and the two attribute-taking constructors then apply the
 * placeholder and title attributes. This order matters because the setters touch the bound views.
 * setPic records a local path or a remote URL and hands it to a loader, falling back to the
 * placeholder when the file is absent or the URL is empty. getPic later reports the stored value,
 * preferring the path.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import g.a.a.a.g0.imageload.ImageLoader;

import java.io.File;

import net.valvoro.parking.pos.chancheng.R;

public class UploadImageBlock extends FrameLayout {
    public ImageView ivCamera;
    public TextView tvTitle;
    public ImageView ivPic;
    public ImageView ivTakePicClose;

    /**
     * The two fields are written independently, and neither setPic branch clears the other field.
     */
    public String picPath;
    public String picUrl;

    /**
     * Without an AttributeSet no attributes are applied, so the title and visibilities stay as the
     * layout file declares them.
     */
    public UploadImageBlock(Context context) {
        super(context);

        inflateLayout(context);
    }

    public UploadImageBlock(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);
        applyAttributes(context, attrs, 0);
    }

    public UploadImageBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateLayout(context);
        applyAttributes(context, attrs, defStyleAttr);
    }

    public final void inflateLayout(Context context) {
        // Inflating with attachToRoot false returns the layout's own root, which is bound and then
        // added as this frame's only child.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_upload_image, this, false);

        bindViews(view);

        addView(view);
    }

    public final void bindViews(View view) {
        ivCamera = view.findViewById(R.id.iv_camera);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPic = view.findViewById(R.id.iv_pic);
        ivTakePicClose = view.findViewById(R.id.iv_take_pic_close);
    }

    public final void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        int[] attrArray = R.styleable.upload_image_block;

        TypedArray array = context.obtainStyledAttributes(attrs, attrArray, defStyleAttr, 0);

        int n = array.getIndexCount();

        // getIndexCount and getIndex visit only attributes that carry a value, so unset attributes
        // leave the views untouched.
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);

            // attribute indexes within the upload_image_block styleable
            switch (attr) {
                case 0:
                    setPlaceholderVisible(array.getBoolean(attr, true));
                    break;
                case 1:
                    setTitle(array.getString(attr));
                    break;
                default:
                    break;
            }
        }

        // Recycling hands the TypedArray back for reuse, so every read must happen before this
        // line.
        array.recycle();
    }

    /**
     * The placeholder pair and the picture pair are always shown opposite each other: true shows
     * camera and title and hides picture and close, false does the reverse.
     */
    public void setPlaceholderVisible(boolean visible) {
        ivCamera.setVisibility(visible ? VISIBLE : GONE);
        tvTitle.setVisibility(visible ? VISIBLE : GONE);
        ivPic.setVisibility(visible ? GONE : VISIBLE);
        ivTakePicClose.setVisibility(visible ? GONE : VISIBLE);
    }

    public void setPic(String pic, boolean isLocalPic) {
        if (isLocalPic) {
            picPath = pic;
            // The path is recorded before loading, so getPic returns it even if the file turns out
            // not to exist.
            setPicFile(new File(pic));
        } else {
            picUrl = pic;
            setPicUrl(pic);
        }
    }

    private void setPicFile(File pic) {
        // A missing file switches back to the placeholder instead of loading an empty image.
        if (pic == null || !pic.exists()) {
            setPlaceholderVisible(true);
            return;
        }

        setPlaceholderVisible(false);

        ImageLoader.loadFile(getContext(), ivPic, pic);
    }

    private void setPicUrl(String picUrl) {
        // Both null and "" count as no picture and restore the placeholder.
        if (TextUtils.isEmpty(picUrl)) {
            setPlaceholderVisible(true);
            return;
        }

        setPlaceholderVisible(false);

        ImageLoader.loadImage(getContext(), ivPic, picUrl);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public ImageView getIvCamera() {
        return ivCamera;
    }

    public ImageView getIvPic() {
        return ivPic;
    }

    public ImageView getIvTakePicClose() {
        return ivTakePicClose;
    }

    public String getPic() {
        return picPath == null ? picUrl : picPath;
    }

    public void setTakePicCloseVisible(boolean visible) {
        ivTakePicClose.setVisibility(visible ? VISIBLE : GONE);
    }

    public void toggleTakePicClose() {
        // Only GONE counts as hidden, so an INVISIBLE close icon is switched to GONE rather than
        // shown.
        boolean visible = ivTakePicClose.getVisibility() == GONE;

        ivTakePicClose.setVisibility(visible ? VISIBLE : GONE);
    }
}
