/*
 * An audio attachment slot with an audio icon and a close icon, fed either a local file path or a
 * URL. setAudioSource records the source and, through setAudioFile or setAudioUrl, makes both
 * icons visible when the source is usable and hides them otherwise. getAudio returns the recorded
 * source, preferring the file path over the URL.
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


import java.io.File;

import net.valvoro.parking.pos.chancheng.R;

public class UploadAudioBlock extends FrameLayout {

    /**
     * Never cleared here, so after a file path is set getAudio keeps returning it even if a URL is
     * set later.
     */
    public String audioFile;
    public String audioUrl;

    public ImageView ivAudio;
    public ImageView ivTakePicClose;

    public ImageView getIvAudio() {
        return ivAudio;
    }

    public ImageView getIvTakePicClose() {
        return ivTakePicClose;
    }

    /**
     * This constructor skips attribute parsing, so the icons keep their layout visibility.
     */
    public UploadAudioBlock(Context context) {
        super(context);
        initContext(context);
    }

    public UploadAudioBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);

        readAttributes(context, attrs, 0);
    }

    public UploadAudioBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
        readAttributes(context, attrs, defStyleAttr);
    }

    public final void initContext(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_upload_audio, this, false);
        bindViews(view);
        addView(view);
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.upload_image_block, defStyleAttr, 0);

        int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int index = a.getIndex(i);
            // first attribute of the upload_image_block styleable
            switch (index) {
                // Index 0 of upload_image_block feeds setAudioShown, where true hides the icons.
                case 0:
                    setAudioShown(a.getBoolean(index, true));
                    break;
            }
        }
        a.recycle();
    }

    public final void bindViews(View view) {
        ivAudio = view.findViewById(R.id.iv_audio);
        ivTakePicClose = view.findViewById(R.id.iv_take_pic_close);
    }

    public String getAudio() {
        // With both sources set the file path wins; with neither the result is null.
        return audioFile == null ? audioUrl : audioFile;
    }

    public void setAudioSource(String imageSrc, boolean isFile) {
        if (isFile) {
            audioFile = imageSrc;
            setAudioFile(new File(imageSrc));
        } else {
            audioUrl = imageSrc;
            setAudioUrl(imageSrc);
        }
    }

    private void setAudioFile(File audioSource) {
        // A null or nonexistent file counts as no audio and hides both icons.
        if (audioSource == null || !audioSource.exists()) {
            setAudioShown(true);
            return;
        }
        setAudioShown(false);
    }

    private void setAudioUrl(String imageSrc) {
        // Null and empty strings count as no audio; any other text shows the icons without
        // checking the URL.
        if (TextUtils.isEmpty(imageSrc)) {
            setAudioShown(true);
            return;
        }
        setAudioShown(false);
    }

    /**
     * true sets both icons to GONE and false makes both VISIBLE; setAudioFile and setAudioUrl pass
     * true when there is no audio.
     */
    public void setAudioShown(boolean show) {
        ivAudio.setVisibility(show ? GONE : VISIBLE);
        ivTakePicClose.setVisibility(show ? GONE : VISIBLE);
    }

    public void setCloseVisible(boolean visible) {
        ivTakePicClose.setVisibility(visible ? VISIBLE : GONE);
    }

    public void toggleCloseVisible() {
        // Any visibility other than GONE, including INVISIBLE, becomes GONE.
        ivTakePicClose.setVisibility(ivTakePicClose.getVisibility() == GONE ? VISIBLE : GONE);
    }
}
