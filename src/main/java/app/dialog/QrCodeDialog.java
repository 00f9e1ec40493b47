/*
 * Shows a titled dialog with an image loaded from a URL, a subtitle and two action buttons that
 * report the current orderId to a QrActionListener. After constructing it, the caller sets the
 * listener and the order id. It then supplies the image and subtitle through showQrCode and the
 * second button's label through setSecondText.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import g.a.a.a.g0.imageload.ImageLoader;

import net.valvoro.parking.pos.chancheng.R;

public class QrCodeDialog extends BaseDialog {

    public ImageView qrImageView;
    public TextView subtitleView;
    public TextView printButton;
    public TextView secondButton;
    public QrActionListener listener;
    /**
     * Zero until setOrderId runs; it is read at click time, so a later set applies to later
     * clicks.
     */
    public int orderId;

    public static QrCodeDialog newInstance(Context c) {
        return new QrCodeDialog(c);
    }

    public void setListener(QrActionListener listener) {
        this.listener = listener;
    }

    public QrCodeDialog(Context c) {
        super(c);
        init(c);
    }

    public interface QrActionListener {
        void onPrintOrder(int entryOrderId);
        void onSecondOperation(int entryOrderId);
    }

    public final void init(Context c) {
        BaseDialog.BaseBuilder builder = new BaseDialog.BaseBuilder();
        builder.setTitle("微信扫码");
        applyBuilder(builder);
        View body = LayoutInflater.from(c).inflate(R.layout.dialog_invite_qrcode, null);
        setBodyView(body);
        setSize(300, 350);
        bindViews(body);
    }

    private void bindViews(View body) {
        qrImageView = body.findViewById(R.id.iv_qrcode);
        subtitleView = body.findViewById(R.id.tv_sub_title);
        printButton = body.findViewById(R.id.tv_print_order);
        secondButton = body.findViewById(R.id.tv_secord_op);
        printButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);
    }

    public void showQrCode(String url, String subTitleContent) {
        // The subtitle is set even when the URL is empty, in which case the image view keeps
        // whatever it showed before.
        subtitleView.setText(subTitleContent);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.loadImage(getContext(), qrImageView, url);
    }

    public void setSecondText(String content) {
        // Null or empty text hides the second button with GONE, which also frees its space in the
        // layout.
        if (TextUtils.isEmpty(content)) {
            secondButton.setVisibility(View.GONE);
        } else {
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setText(content);
        }
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public View.OnClickListener clickListener = v -> {
        // Without a listener both buttons are ignored, and neither button closes the dialog.
        if (null == listener) {
            return ;
        }
        switch (v.getId()) {
            case R.id.tv_print_order:
                listener.onPrintOrder(orderId);
                break;

            case R.id.tv_secord_op:
                listener.onSecondOperation(orderId);
                break;

            default:
                break;
        }
    };
}
