/*
 * Image pager that shows one Picture at a time in cardPic, with previous and next buttons and a
 * click callback. setImgFileList stores the list and shows the image at curIndex; showNext and
 * showPrevious move the index. showImage loads each picture's display URL and refreshes the button
 * visibility with updateButtons. A click on the picture hands the listener the current index and
 * the preview URLs of all pictures.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.parking.data.Picture;
import g.a.a.a.g0.imageload.ImageLoader;
import app.parking.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

public class PicSwitchBlock extends FrameLayout {
    public interface OnImageClickListener {
        void onImageClick(PicSwitchBlock view, int curIndex, ArrayList<String> images);
    }

    public TextView tvEmpty;
    public ImageView cardPic;
    public ImageView preButton;
    public ImageView nextButton;

    public List<Picture> imgFiles;
    public OnImageClickListener listener;
    /**
     * Index of the picture shown; setCurPicIndex only stores it, so call it before setImgFileList
     * to open on that picture.
     */
    public int curIndex = 0;

    public PicSwitchBlock(Context context) {
        super(context);
        init(context);
    }

    public PicSwitchBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readStyledAttributes(context, attrs, 0);
    }

    public PicSwitchBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        readStyledAttributes(context, attrs, defStyleAttr);
    }

    public final void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pic_switch_block, this, false);
        bindViews(view);
        addView(view);
    }

    public final void readStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.pic_switch_block, defStyleAttr, 0);
        final int attrIndexCount = typedArray.getIndexCount();

        for (int i = 0; i < attrIndexCount; i++) {
            int attr = typedArray.getIndex(i);

            switch (attr) {
                case 0:
                    setEmpty(typedArray.getString(attr));
                    break;
            }
        }
        typedArray.recycle();
    }

    public final void bindViews(View view) {
        tvEmpty = view.findViewById(R.id.tv_empty);
        cardPic = view.findViewById(R.id.iv_card_pic);
        preButton = view.findViewById(R.id.iv_pre_img);
        nextButton = view.findViewById(R.id.iv_next_img);

        cardPic.setOnClickListener(clickListener);
        preButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.iv_card_pic:
                notifyImageClick();
                break;
            case R.id.iv_next_img:
                showNext();
                break;
            case R.id.iv_pre_img:
                showPrevious();
                break;
        }
    };

    /**
     * A null or empty list is ignored, and the previous list and picture stay on screen.
     */
    public void setImgFileList(List<Picture> imgFiles) {
        if (imgFiles == null) {
            return;
        }

        if (imgFiles.size() == 0) {
            return;
        }

        this.imgFiles = imgFiles;

        showImage(this.imgFiles.get(curIndex));
    }

    public void setCurPicIndex(int curIndex) {
        this.curIndex = curIndex;
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * At the first picture nothing loads: a toast is shown and the previous button is hidden.
     */
    public final void showPrevious() {
        if (curIndex > 0) {
            curIndex--;
            showImage(imgFiles.get(curIndex));
        } else {
            ToastUtil.showToast("没有上一张");
            preButton.setVisibility(GONE);
        }
    }

    /**
     * At the last picture a toast is shown and the next button is hidden, for example at index 2
     * of 3 pictures.
     */
    public final void showNext() {
        if (curIndex < imgFiles.size() - 1) {
            curIndex++;
            showImage(imgFiles.get(curIndex));
        } else {
            ToastUtil.showToast("没有下一张");
            nextButton.setVisibility(GONE);
        }
    }

    /**
     * Nothing is sent without a listener, or when curIndex lies past the list.
     */
    public final void notifyImageClick() {
        if (listener == null) {
            return;
        }

        if (imgFiles == null || imgFiles.size() <= curIndex) {
            return;
        }

        // The list is rebuilt on each click from preview URLs, which may differ from the display
        // URLs loaded in showImage.
        ArrayList<String> newList = new ArrayList<>();

        for (Picture p: imgFiles){
            newList.add(p.getPreviewUrl());
        }

        listener.onImageClick(this, curIndex, newList);
    }

    public final void showImage(Picture file) {
        if (file == null) {
            return;
        }

        ImageLoader.loadImage(getContext(), cardPic, file.getDisplayUrl());
        updateButtons();
    }

    /**
     * With 3 pictures, index 0 shows only next, index 1 shows both buttons, and index 2 shows only
     * previous.
     */
    public final void updateButtons() {
        if (curIndex > 0) {
            preButton.setVisibility(VISIBLE);
        } else {
            preButton.setVisibility(GONE);
        }

        if (imgFiles.size() > 0 && curIndex < imgFiles.size() - 1) {
            nextButton.setVisibility(VISIBLE);
        } else {
            nextButton.setVisibility(GONE);
        }
    }

    /**
     * Only sets the text; this class never changes tvEmpty's visibility.
     */
    public void setEmpty(String empty) {
        tvEmpty.setText(empty);
    }
}
