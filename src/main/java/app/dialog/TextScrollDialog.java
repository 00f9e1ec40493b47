/*
 * Shows text in a dialog that mirrors BaseDialog but extends AppCompatDialog directly and inflates
 * dialog_text_scrool. Close, left and right clicks are routed the same way as in BaseDialog. Its
 * TextBuilder stores only a title and button labels, so content is built with addNumberedLine,
 * which grows a numbered list one entry at a time. applyBuilder hides both divider lines in either
 * branch.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.parking.util.DensityUtil;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 仅文本提示框
 */

public class TextScrollDialog extends AppCompatDialog {

    /**
     * Public field: when true, the left and right buttons dismiss before the callback runs.
     */
    public boolean dismissOnClick = true;

    public TextView titleView;
    public ImageView closeButton;
    public TextView contentView;
    public TextView leftButton;
    public View titleLine;
    public View contentLine;
    public TextView rightButton;

    public TextCallback callback;
    public String extraData;


    /**
     * clickListener is a field initializer, so it is assigned before initView binds the buttons.
     */
    public TextScrollDialog(Context context) {
        super(context, R.style.BaseDialog);
        initView(context);
    }

    public TextScrollDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public final void initView(Context context) {
        // Only the views bound in bindViews are kept, and the content container is looked up but
        // not stored.
        View bodyView = LayoutInflater.from(context).inflate(R.layout.dialog_text_scrool, null);
        bindViews(bodyView);
        setContentView(bodyView);
    }

    public TextView getContentView() {
        return contentView;
    }

    public final void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        closeButton = view.findViewById(R.id.iv_close);
        contentView = view.findViewById(R.id.tv_content);
        FrameLayout contentContainer = view.findViewById(R.id.fl_content);
        leftButton = view.findViewById(R.id.tv_left);
        titleLine = view.findViewById(R.id.v_line_title);
        contentLine = view.findViewById(R.id.v_line_content);
        rightButton = view.findViewById(R.id.tv_right);

        closeButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);


    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.tv_left:
                    if (dismissOnClick) {
                        dismiss();
                    }
                    if (callback != null) {
                        callback.onLeftClick();
                    }
                    break;
                case R.id.tv_right:
                    if (dismissOnClick) {
                        dismiss();
                    }
                    if (callback != null) {
                        // extraData is passed as it stands and is null unless assigned.
                        callback.onRightClick(extraData);
                    }
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * 根封装
     */
    public static class TextBuilder {
        /**
         * Any label left null or empty hides its button when applied.
         */
        public String title;
        public String leftText;
        public String rightText;

        public TextBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TextBuilder withContent(String content) {
            return this;
        }

        public TextBuilder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public TextBuilder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        /**
         * -1 selects the constructor that uses the default BaseDialog style, and any other value
         * is passed through as a style resource.
         */
        public TextScrollDialog create(Context context, int theme) {
            TextScrollDialog dialog;
            if (theme == -1) {
                dialog = new TextScrollDialog(context);
            } else {
                dialog = new TextScrollDialog(context, theme);
            }
            dialog.applyBuilder(this);
            return dialog;
        }
    }

    /**
     * The title rules match BaseDialog: a non-empty title shows the title, close icon and title
     * divider, and an empty one hides all three. Content is not set here.
     */
    public void applyBuilder(TextBuilder builder) {
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setText(builder.title);
            titleView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            titleLine.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
        }



        if (!TextUtils.isEmpty(builder.leftText)) {
            leftButton.setText(builder.leftText);
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(builder.rightText)) {
            rightButton.setText(builder.rightText);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(builder.leftText) && !TextUtils.isEmpty(builder.rightText)) {
            setCloseEnabled(false);
        } else {
            setCloseEnabled(false);
        }

    }


    /**
     * Positive sizes are converted from dp to px, while zero or negative values such as
     * WRAP_CONTENT pass through unchanged. Example: setSize(280, -2) gives a width of 280 dp in px
     * and a wrapped height.
     */
    public void setSize(int widthDp, int heightDp) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        if (widthDp > 0) {
            params.width = (int) DensityUtil.dpToPx(widthDp);
        } else {
            params.width = widthDp;
        }

        if (heightDp > 0) {
            params.height = (int) DensityUtil.dpToPx(heightDp);
        } else {
            params.height = heightDp;
        }

        window.setAttributes(params);
    }


    /**
     * 显示或隐藏标题与内容分割线
     */
    public void setCloseEnabled(boolean enable) {
        // Despite the name, this only shows or hides the two divider lines and does not touch
        // cancelling or the close icon.
        titleLine.setVisibility(enable ? View.VISIBLE : View.GONE);
        contentLine.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 添加一行递增字符串
     */
    public void addNumberedLine(String text) {
        // Splits the trimmed content on newlines to count entries. One line, including empty
        // content, becomes entry 1 and the new text entry 2. Example: content "Alpha" plus "Beta"
        // gives "1.Alpha\n2.Beta", and then adding "Gamma" finds 2 lines and appends "3.Gamma".
        String parsedText = trimNewlines(text);
        StringBuffer finalText = new StringBuffer();

        String selfFinalText = contentView.getText().toString().trim();
        String[] lines = selfFinalText.split("\n");
        if (lines.length == 1) {
            finalText.append("1.");
            finalText.append(selfFinalText);
            finalText.append("\n");
            finalText.append("2.");
            finalText.append(parsedText);
        } else {
            finalText.append(selfFinalText);
            finalText.append("\n");
            // The count stays right only because each appended text has its newlines stripped, so
            // one entry is always one line.
            finalText.append(lines.length + 1);
            finalText.append(".");
            finalText.append(parsedText);
        }
        contentView.setText(finalText.toString());
    }

    /**
     * 去除换行
     */
    public String trimNewlines(String text) {
        // Null or empty input becomes an empty string, so the new entry has nothing after its
        // number.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.contains("\n")) {
            // Only "\n" is removed, so carriage returns stay in the text.
            return text.replaceAll("\n", "");
        }
        return text;
    }

    /**
     * 回调
     */
    public interface TextCallback {
        void onLeftClick();

        void onRightClick(String s);
    }
}
