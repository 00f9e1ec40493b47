package app.service;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's toasts have no view, while the platform's text toast (the app targets SDK 29) is
 * a layout whose first child is the TextView: ToastUtil styles that child. This shadow gives the
 * toast that view and keeps ShadowToast's record of what was shown (robolectric.properties).
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView view = new TextView(context);
        view.setText(text);
        layout.addView(view);
        toast.setView(layout);
        return toast;
    }

    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getString(resId), duration);
    }
}
