/*
 * Inflates a notice layout with a content text and confirm and cancel buttons, and reports which
 * button was pressed. showNotice stores a message string apart from the text it displays, and both
 * button handlers pass that stored message back to the listener, so the caller can tell which
 * notice was answered. Every constructor runs initView, so the child views exist whichever
 * inflation path creates the view.
 */
package net.valvoro.parking.pos.ui.parkingmanage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.valvoro.parking.pos.chancheng.R;

public class ParkingManageNoticePopupView extends FrameLayout {

    public PopupListener listener;
    public TextView contentView;
    public String message;

    public ParkingManageNoticePopupView(Context context) {
        super(context);
        initView();
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public ParkingManageNoticePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * message is only handed back through the listener, while text is what the user sees; until
     * this is called the listener receives null.
     */
    public void showNotice(String message, String text) {
        this.message = message;
        this.contentView.setText(text);
    }

    public ParkingManageNoticePopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ParkingManageNoticePopupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public final void initView() {
        inflate(getContext(), R.layout.dialog_notice_popup,this);
        contentView = findViewById(R.id.tv_content);
        findViewById(R.id.btn_confirm).setOnClickListener(clickListener);
        findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
    }
    /**
     * Clicks are dropped silently while no listener is set.
     */
    public final OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancel(message);
                }
                break;
            case R.id.btn_confirm:
                if (listener != null) {
                    listener.onConfirm(message);
                }
                break;
        }
    };

    public interface PopupListener {
        void onConfirm(String message);
        void onCancel(String message);
    }
}
