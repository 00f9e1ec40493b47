/*
 * Text view that counts down seconds after start is called. start switches to the counting style,
 * resets the remaining seconds and launches a background thread. That thread posts one tick per
 * second to a Handler, which renders the count through the format string. When the count reaches
 * zero, the thread posts a finish message and the view returns to its idle style and label. The
 * running flag blocks re-entry into start and gates tick rendering.
 */
package net.valvoro.parking.pos.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import app.parking.util.DensityUtil;

import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;

@SuppressLint("AppCompatCustomView")
public class CountDownTextView extends TextView {

    /**
     * Seconds per run. It is copied into remainingSeconds only when a run starts, so a change
     * takes effect on the next start.
     */
    public int countDownTime = 60;
    public String defaultText = "验证码";
    public String countDownFormat = "%d s后重新获取";
    public int textColorRes = R.color.white;
    public boolean running = false;
    public int remainingSeconds;
    /**
     * Incremented by each startTimer call. A worker whose captured value no longer matches stops
     * after its current sleep.
     */
    private volatile int timerGeneration;

    public CountDownListener listener;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 1000: one second elapsed, 1001: countdown finished
            switch (msg.what) {
                case 1000:
                    // Ticks that arrive after finish has cleared running are ignored, so a late
                    // tick cannot overwrite the idle label.
                    if (running) {
                        setText(String.format(Locale.CHINA, countDownFormat, remainingSeconds));
                    }
                    break;

                case 1001:
                    finish();
                    break;
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);

        init(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
        loadAttributes(context, attrs, 0);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
        loadAttributes(context, attrs, defStyleAttr);
    }

    public final void init(Context context) {
        applyIdleStyle();
    }

    public void start() {
        if (running) {
            return;
        }

        this.running = true;
        applyCountingStyle();
        // applyCountingStyle has just set remainingSeconds, which the worker reads, so this order
        // matters.
        startTimer();

        if (listener != null)
            listener.onStart();
    }

    public final void startTimer() {
        final int generation = ++timerGeneration;
        new Thread(() -> {
            while (running) {
                // Trace for a time of 60: a tick shows 60, and the count drops after each
                // one-second sleep. The labels run from 60 down to 1, and the finish message
                // follows about 60 seconds after start. A time of 0 or less finishes at once.
                if (remainingSeconds > 0) {
                    try {
                        handler.sendEmptyMessage(1000);
                        Thread.sleep(1000);
                        if (generation != timerGeneration) return;
                        remainingSeconds--;
                    } catch (InterruptedException e) {
                        // An interrupt skips the decrement, so the loop sends the same number
                        // again and sleeps another second.
                        e.printStackTrace();
                    }
                } else {
                    handler.sendEmptyMessage(1001);
                    return;
                }
            }
        }).start();
    }

    public void finish() {
        applyIdleStyle();
        if (listener != null)
            listener.onFinish();
        // running is cleared only after onFinish returns, so a start call made from inside
        // onFinish returns early.
        running = false;
    }

    public void setCountDownTextColor(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    public void setCountDownTextFormat(String format) {
        this.countDownFormat = format;
    }

    public void setCountDownTime(int time) {
        this.countDownTime = time;
    }

    public void setDefaultText(String defaultText) {
        if (TextUtils.isEmpty(defaultText)) return;

        this.defaultText = defaultText;
        // An empty value is ignored. Otherwise the label changes at once; during a run, the next
        // tick replaces it.
        setText(defaultText);
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public final void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.count_down_textview, defStyleAttr, 0);
        int N = ta.getIndexCount();

        for (int i = 0; i < N; i++) {
            int attr = ta.getIndex(i);
            // attribute indices within the count_down_textview styleable
            switch (attr) {
                case 0:
                    setCountDownTextColor(ta.getResourceId(attr, R.color.white));
                    break;

                case 1:
                    setCountDownTextFormat(ta.getString(attr));
                    break;

                case 2:
                    setCountDownTime(ta.getInt(attr, 60));
                    break;

                case 3:
                    setDefaultText(ta.getString(attr));
                    break;
            }
        }
        ta.recycle();
    }

    public final void applyCountingStyle() {
        remainingSeconds = countDownTime;
        setClickable(false);
        setTextColor(getResources().getColor(textColorRes));
        setBackgroundColor(getResources().getColor(R.color.transparent));
        setPadding((int) DensityUtil.dpToPx(15), (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(15), (int) DensityUtil.dpToPx(5));
    }

    public final void applyIdleStyle() {
        setClickable(true);
        setText(defaultText);
        setTextColor(getResources().getColor(R.color.color_0099FF));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setGravity(Gravity.CENTER);
        setPadding((int) DensityUtil.dpToPx(15), (int) DensityUtil.dpToPx(5), (int) DensityUtil.dpToPx(15), (int) DensityUtil.dpToPx(5));
    }

    public interface CountDownListener {
        void onStart();

        void onFinish();
    }
}
