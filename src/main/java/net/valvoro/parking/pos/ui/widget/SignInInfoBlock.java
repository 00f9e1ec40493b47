/*
 * Renders one sign-in or sign-out card: a title time, the recorded sign time and location, a tag
 * icon, an optional picture and a sign button. setData drives the whole card from a ParkOrder:
 * isNeedPay picks sign-in versus sign-out mode, isInSignWindow together with isCanExit decides
 * whether the button shows, and isPaid decides whether recorded details show. XML attributes and
 * the setSignState, setTitleTime and similar setters write the same views directly. Taps on the
 * button go to the registered SignInListener with this block as argument.
 */
package net.valvoro.parking.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.parking.data.ParkOrder;
import app.util2.TimeUtil;
import g.a.a.a.g0.imageload.ImageLoader;

import net.valvoro.parking.pos.chancheng.R;

public class SignInInfoBlock extends FrameLayout {

    public View dotView;
    public TextView titleTime;
    public TextView signInTime;
    public ImageView locationIcon;
    public TextView locationDesc;
    public ImageView signInTag;
    public ImageView picView;
    public Button btnSignIn;

    public SignInListener listener;

    /**
     * Captured once when the block is created; every button label built in setData shows this
     * value, not the time of that call.
     */
    public String nowTime = TimeUtil.getCurrentTime();

    public SignInInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
        readAttributes(context, attrs, 0);
    }

    public final void initContext(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_sign_in_info, this, false);
        bindViews(view);
        addView(view);
    }

    public final void readAttributes(Context context, AttributeSet attrs,
        int defStyleAttr) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.sign_in_info_block, defStyleAttr, 0);

        // Only attributes present in XML are visited; indexes 0 to 4 feed sign state, location
        // text, tag, sign time and title time.
        int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int index = a.getIndex(i);
            // attribute indexes within the sign_in_info_block styleable
            switch (index) {
                case 0:
                    setSignState(a.getBoolean(index, true));
                    break;
                case 1:
                    setLocationDesc(a.getString(index));
                    break;
                case 2:
                    setSignInTag(a.getBoolean(index, false));
                    break;
                case 3:
                    setSignInTime(a.getString(index));
                    break;
                case 4:
                    setTitleTime(a.getString(index));
                    break;

            }
        }
        a.recycle();
    }

    public SignInInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
        readAttributes(context, attrs, defStyleAttr);
    }

    public final void bindViews(View view) {
        dotView = view.findViewById(R.id.v_sign_in_dot);
        titleTime = view.findViewById(R.id.tv_title_time);
        signInTime = view.findViewById(R.id.tv_sign_in_time);
        locationIcon = view.findViewById(R.id.iv_location);
        locationDesc = view.findViewById(R.id.tv_location_desc);
        signInTag = view.findViewById(R.id.iv_sign_in_tag);
        picView = view.findViewById(R.id.iv_pic);
        btnSignIn = view.findViewById(R.id.btn_sign_in);
        // clickListener reads the listener field at click time, so setListener may be called
        // before or after this binding.
        btnSignIn.setOnClickListener(clickListener);
    }

    public void setListener(SignInListener listener) {
        this.listener = listener;
    }

    public void setData(ParkOrder order) {
        // The value is split on "-" and needs at least two parts, start then end; fewer parts
        // throw ArrayIndexOutOfBoundsException, and parts after the second are ignored.
        String[] times = order.getPlateNo().split("-");
        String startTime = times[0];
        String endTime = times[1];
        // In sign-in mode (isNeedPay true) the title shows the start time, otherwise the end time.
        String mainTime = order.isNeedPay() ? startTime : endTime;
        titleTime.setText(formatTimeLabel(mainTime, order.isNeedPay()));

        // The button shows only when now is inside the mode's window and isCanExit is true;
        // otherwise the dot is selected and the button hidden.
        if (isInSignWindow(startTime, endTime, order.isNeedPay())
                && order.isCanExit()) {
            dotView.setSelected(false);
            btnSignIn.setVisibility(VISIBLE);
            // isPaid marks an already recorded sign: the details come from getEntryTime and
            // getExitTime, and the button offers to sign again.
            if (order.isPaid()) {
                signInTime.setVisibility(VISIBLE);
                locationIcon.setVisibility(VISIBLE);
                locationDesc.setVisibility(VISIBLE);
                signInTag.setVisibility(VISIBLE);

                signInTime.setText(formatSignText(order.getEntryTime()
                        , order.isNeedPay()));
                locationDesc.setText(order.getExitTime());

                btnSignIn.setText(
                        String.format("再签一次\n%s", nowTime)
                );
            } else {
                signInTime.setVisibility(GONE);
                locationIcon.setVisibility(GONE);
                locationDesc.setVisibility(GONE);
                signInTag.setVisibility(GONE);

                if (order.isNeedPay()) {
                    btnSignIn.setText(
                            String.format("打卡签到\n%s", nowTime)
                    );
                } else {
                    btnSignIn.setText(
                            String.format("打卡签离\n%s", nowTime)
                    );
                }
            }
        } else {
            dotView.setSelected(true);
            btnSignIn.setVisibility(GONE);
            // Outside the window a recorded sign shows its raw entry time without the mode prefix;
            // without one only the time row shows, set to "无".
            if (order.isPaid()) {
                signInTime.setVisibility(VISIBLE);
                locationIcon.setVisibility(VISIBLE);
                locationDesc.setVisibility(VISIBLE);
                signInTag.setVisibility(VISIBLE);

                signInTime.setText(order.getEntryTime());
                locationDesc.setText(order.getExitTime());
            } else {
                signInTime.setVisibility(VISIBLE);
                locationIcon.setVisibility(GONE);
                locationDesc.setVisibility(GONE);
                signInTag.setVisibility(GONE);

                signInTime.setText("无");
            }
        }

        // The picture is shown and loaded from getCarType only when that value is non-empty.
        if (!TextUtils.isEmpty(order.getCarType())) {
            picView.setVisibility(VISIBLE);
            ImageLoader.loadImage(picView.getContext(), picView, order.getCarType());
        } else {
            picView.setVisibility(GONE);
        }
    }

    /**
     * Both bounds come from TimeUtil.getTodayTimeMillis and compare inclusively with
     * TimeUtil.currentTimeMillis. If start and end map to 09:00 and 18:00, sign-in mode accepts
     * 08:00 through 18:00 and sign-out mode accepts 09:00 through 19:00.
     */
    public final boolean isInSignWindow(String mainStartTimeStr, String mainEndTimeStr, boolean isSignIn) {
        long mainStartTime = TimeUtil
                .getTodayTimeMillis(mainStartTimeStr);
        long mainEndTime = TimeUtil
                .getTodayTimeMillis(mainEndTimeStr);
        long now = TimeUtil.currentTimeMillis();
        // one hour of slack before the start (sign in) or after the end (sign out)
        if (isSignIn) {
            if (now >= mainStartTime - 3600000L
                    && now <= mainEndTime) {
                return true;
            }
        } else {
            if (now >= mainStartTime
                    && now <= mainEndTime + 3600000L) {
                return true;
            }
        }
        return false;
    }

    public final String formatSignText(String entryTime, boolean isSignIn) {
        // Example: entry "08:55" in sign-in mode gives "签到时间  08:55", with two spaces before the
        // time.
        return String.format("%s时间  %s", isSignIn ? "签到" : "签离", entryTime);
    }

    public final String formatTimeLabel(String time, boolean isSignIn) {
        // Example: "18:00" in sign-out mode gives "下班时间:18:00".
        return String.format("%s:%s"
                , isSignIn ? "上班时间" : "下班时间"
                , time);
    }

    /**
     * true shows the recorded details and hides the button, false does the reverse; neither branch
     * touches signInTag or the button text, unlike setData.
     */
    public void setSignState(boolean signed) {
        if (signed) {
            showSignedIn();
        } else {
            showSignedOut();
        }
    }

    /**
     * 显示已签到
     */
    public final void showSignedIn() {
        dotView.setSelected(true);
        signInTime.setVisibility(VISIBLE);
        locationIcon.setVisibility(VISIBLE);
        locationDesc.setVisibility(VISIBLE);

        btnSignIn.setVisibility(GONE);
    }

    /**
     * 显示未签到
     */
    public final void showSignedOut() {
        dotView.setSelected(false);
        signInTime.setVisibility(GONE);
        locationIcon.setVisibility(GONE);
        locationDesc.setVisibility(GONE);

        btnSignIn.setVisibility(VISIBLE);
    }

    public void setTitleTime(String titleTime) {
        this.titleTime.setText(titleTime);
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc.setText(locationDesc);
    }

    public void setSignInTag(boolean isTag) {
        signInTag.setVisibility(isTag ? VISIBLE : GONE);
    }

    public void setSignInTime(String time) {
        signInTime.setText(time);
    }

    public void setBtnSignInEnable(boolean enabled) {
        this.btnSignIn.setEnabled(enabled);
    }

    public void setBtnSignInTimeDesc(String desc) {
        btnSignIn.setText(desc);
    }

    public View.OnClickListener clickListener = view -> {
        // The listener is attached only to btnSignIn; with no SignInListener set the tap does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_sign_in:
                if (listener != null) {
                    listener.onSignInClick(SignInInfoBlock.this);
                }
                break;
        }
    };

    /**
     * Receives the block whose button was tapped, so one listener can serve several blocks.
     */
    public interface SignInListener {
        void onSignInClick(SignInInfoBlock v);
    }
}
