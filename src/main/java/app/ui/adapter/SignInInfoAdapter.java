/*
 * Shows shift check-in and check-out entries, one ParkOrder per row, with a punch button, the time
 * of a recorded punch, a place text and an optional picture. Each order's plate number field holds
 * the shift start and end joined by a hyphen, and needPay decides whether the row is for checking
 * in or checking out. inSignWindow compares the current time with that shift to decide whether the
 * button shows. A 20-second RxJava timer from startRefresh rebinds the list when TimeUtil's
 * formatted time changes, so button times keep up until stopRefresh. markSigned copies a
 * SignInResult into a row, and the holder reports taps to SignInListener by position.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.parking.data.ParkOrder;
import app.parking.data.SignInResult;
import app.util2.LogUtil;
import app.util2.TimeUtil;
import g.a.a.a.g0.imageload.ImageLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.valvoro.parking.pos.chancheng.R;

/**
 * 签到/签离信息列表适配器
 */
public class SignInInfoAdapter extends BaseListAdapter<ParkOrder> {

    /**
     * Receives punch and picture taps; while null, taps on rows are ignored.
     */
    private SignInListener listener;

    /**
     * The time text printed on every punch button; after construction only the refresh timer
     * changes it.
     */
    private String currentTime = TimeUtil.getCurrentTime();

    /**
     * Holds every timer subscription started by startRefresh so stopRefresh can end them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * These display flags and photoMode are read only when a row is bound, so a change shows after
     * the next rebind, not at once.
     */
    private boolean showUnsettled;

    /**
     * 设置是否显示未结信息
     *
     * @param showUnsettled true表示显示未结信息
     */
    public void setShowUnsettled(boolean showUnsettled) {
        this.showUnsettled = showUnsettled;
    }

    private boolean showUnverified;

    /**
     * 设置是否显示未核验信息
     *
     * @param showUnverified true表示显示未核验信息
     */
    public void setShowUnverified(boolean showUnverified) {
        this.showUnverified = showUnverified;
    }

    /**
     * 开启每20秒一次的时间自动刷新
     */
    public void startRefresh() {
        // Each call adds one more timer, so two calls without stopRefresh between leave two timers
        // running; the first tick comes 20 seconds after the call, not at once.
        Disposable signDisposable = Observable.interval(20L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Ticks are delivered on the main thread, so refresh can touch views; the
                    // empty error handler swallows an error, which ends the interval without a
                    // crash.
                    String newTime = TimeUtil.getCurrentTime();
                    LogUtil.logParkingDebug("updateTime:" + newTime);
                    // A tick that yields the same string as before skips the rebind.
                    if (!currentTime.equals(newTime)) {
                        currentTime = newTime;
                        refresh();
                    }
                }, __ -> {
                });
        disposables.add(signDisposable);
    }

    /**
     * 停止刷新时间
     */
    public void stopRefresh() {
        // clear disposes the running timers but leaves the container usable, so startRefresh can
        // be called again later.
        disposables.clear();
    }

    /**
     * 设置条目点击的监听器
     *
     * @param listener 监听
     */
    public void setListener(SignInListener listener) {
        this.listener = listener;
    }

    @Override
    public void setItems(List<ParkOrder> data) {
        // The list is replaced in place; a null argument leaves the adapter empty.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        refresh();
    }

    private boolean photoMode;

    /**
     * 设置是否开启了拍照上传模式
     *
     * @param photoMode true表示开启了拍照上传模式
     */
    public void setPhotoMode(boolean photoMode) {
        this.photoMode = photoMode;
    }

    @Override
    public SignInInfoHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_in_info,
                parent, false);
        return new SignInInfoHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= 0 && position < items.size()) {
            if (holder instanceof SignInInfoHolder) {
                SignInInfoHolder signHolder = (SignInInfoHolder) holder;
                signHolder.bind(items.get(position), position, showUnsettled, showUnverified, photoMode);
            }
        }
    }

    /**
     * 标识已签到
     *
     * @param position 位置
     * @param res   签到结果
     */
    public void markSigned(int position, SignInResult res) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < getItemCount()) {
            //标识状态
            ParkOrder item = getItem(position);
            // The paid flag marks the row as punched, the exit time is later shown as the place
            // text and the car type as the picture source, so the rebind below shows the punch
            // result.
            item.setPaid(true);
            item.setEntryTime(res.getEntryTime());
            item.setExitTime(res.getExitTime());
            item.setParkingLot(res.getParkingLot());
            item.setCarType(res.getCarType());
            notifyItemChanged(position);
        }
    }

    /**
     * 签到列表条目点击的监听
     */
    public interface SignInListener {

        /**
         * 签到
         *
         * @param position 位置
         */
        void onSignIn(int position);

        /**
         * 点击条目图片
         *
         * @param position 位置
         */
        void onResign(int position);
    }

    /**
     * 签到列表条目的 ViewHolder
     */
    private class SignInInfoHolder extends RecyclerView.ViewHolder {
        private View dotView;
        private TextView titleTimeView;
        private TextView signInTimeView;
        private ImageView locationIcon;
        private TextView locationDescView;
        private ImageView signInTagIcon;
        private ImageView picView;
        private Button signInButton;
        private TextView unDescView;

        /**
         * 签到列表条目的 ViewHolder
         *
         * @param itemView 视图布局
         */
        SignInInfoHolder(View itemView) {
            super(itemView);
            dotView = itemView.findViewById(R.id.v_sign_in_dot);
            titleTimeView = itemView.findViewById(R.id.tv_title_time);
            signInTimeView = itemView.findViewById(R.id.tv_sign_in_time);
            locationIcon = itemView.findViewById(R.id.iv_location);
            locationDescView = itemView.findViewById(R.id.tv_location_desc);
            signInTagIcon = itemView.findViewById(R.id.iv_sign_in_tag);
            picView = itemView.findViewById(R.id.iv_pic);
            signInButton = itemView.findViewById(R.id.btn_sign_in);
            unDescView = itemView.findViewById(R.id.tv_un_description);
            picView.setOnClickListener(clickListener);
            signInButton.setOnClickListener(clickListener);
        }

        /**
         * 绑定数据
         *
         * @param data 数据
         */
        void bind(ParkOrder data, int position, boolean showUnsettled, boolean showUnverified, boolean photoMode) {
            if (data == null) return;

            // The plate number text must hold two parts joined by a hyphen: index 0 is the shift
            // start and index 1 the end, and text without a hyphen makes the read of index 1
            // throw.
            String[] shifts = data.getPlateNo().split("-");
            String shift = data.isNeedPay() ? shifts[0] : shifts[1];
            // The title with the relevant shift time appears only for free orders.
            if (data.isFree()) {
                titleTimeView.setVisibility(View.VISIBLE);
                titleTimeView.setText(formatShiftTitle(shift, data.isNeedPay()));
            } else {
                titleTimeView.setVisibility(View.GONE);
            }

            // The button appears only when the current time is inside the window and the order
            // allows exit; such rows get an unselected dot, all others a selected one.
            if (inSignWindow(shifts[0], shifts[1], data.isNeedPay()) && data.isCanExit()) {
                dotView.setSelected(false);
                signInButton.setVisibility(View.VISIBLE);
                if (data.isPaid()) {
                    //已签到或已签离
                    signInTimeView.setVisibility(View.VISIBLE);
                    signInTimeView.setText(formatSignTime(data.getEntryTime(), data.isNeedPay()));
                    // An empty exit time, or one containing the text "null", hides the place icon,
                    // text and tag icon.
                    if (TextUtils.isEmpty(data.getExitTime()) || data.getExitTime().contains("null")) {
                        locationIcon.setVisibility(View.GONE);
                        locationDescView.setVisibility(View.GONE);
                        signInTagIcon.setVisibility(View.GONE);
                    } else {
                        locationIcon.setVisibility(View.VISIBLE);
                        locationDescView.setVisibility(View.VISIBLE);
                        signInTagIcon.setVisibility(View.VISIBLE);
                        locationDescView.setText(data.getExitTime());
                    }
                    // After a punch the button offers another punch, labelled with the current
                    // time.
                    signInButton.setText(String.format("再打一次\n%s", currentTime));
                } else {
                    //未签到或未签离
                    signInTimeView.setVisibility(View.GONE);
                    locationIcon.setVisibility(View.GONE);
                    locationDescView.setVisibility(View.GONE);
                    signInTagIcon.setVisibility(View.GONE);
                    if (data.isNeedPay()) {
                        // photoMode picks the photo wording over the punch wording, and needPay
                        // picks check-in over check-out wording.
                        signInButton.setText(String.format(photoMode ? "拍照签到\n%s" : "打卡签到\n%s", currentTime));
                    } else {
                        signInButton.setText(String.format(photoMode ? "拍照签离\n%s" : "打卡签离\n%s", currentTime));
                    }
                }
            } else {
                dotView.setSelected(true);
                signInButton.setVisibility(View.GONE);
                if (data.isPaid()) {
                    signInTimeView.setVisibility(View.VISIBLE);
                    signInTimeView.setText(formatSignTime(data.getEntryTime(), data.isNeedPay()));
                    if (TextUtils.isEmpty(data.getExitTime()) || data.getExitTime().contains("null")) {
                        locationIcon.setVisibility(View.GONE);
                        locationDescView.setVisibility(View.GONE);
                        signInTagIcon.setVisibility(View.GONE);
                    } else {
                        locationIcon.setVisibility(View.VISIBLE);
                        locationDescView.setVisibility(View.VISIBLE);
                        signInTagIcon.setVisibility(View.VISIBLE);
                        locationDescView.setText(data.getExitTime());
                    }
                } else {
                    // Outside the window an unpunched row shows "无" instead of a punch time.
                    signInTimeView.setVisibility(View.VISIBLE);
                    locationIcon.setVisibility(View.GONE);
                    locationDescView.setVisibility(View.GONE);
                    signInTagIcon.setVisibility(View.GONE);
                    signInTimeView.setText("无");
                }
            }

            // Both clickable views carry the row position so the shared click listener can report
            // it.
            signInButton.setTag(position);
            picView.setTag(position);
            // The car type value is the picture source; when it is empty the picture view is
            // hidden.
            if (!TextUtils.isEmpty(data.getCarType())) {
                picView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(itemView.getContext(), picView, data.getCarType());
            } else {
                picView.setVisibility(View.GONE);
            }

            // This reads the place text visibility set earlier in this bind, so the unsettled or
            // unverified line can appear only when a place text is shown and at least one flag is
            // on.
            if (locationDescView.getVisibility() != View.GONE && (showUnsettled || showUnverified)) {
                StringBuffer content = new StringBuffer();
                // Negative ids are skipped. Example: payId 3 and recordId 0 with both flags on
                // give "未结单：3  未核验：0", while payId -1 gives just "未核验：0".
                if (data.getPayId() >= 0 && showUnsettled) {
                    content.append("未结单：");
                    content.append(data.getPayId());
                    content.append("  ");
                }
                if (data.getRecordId() >= 0 && showUnverified) {
                    content.append("未核验：");
                    content.append(data.getRecordId());
                }
                // When neither id qualifies the line is hidden rather than shown empty.
                if (content.length() > 0) {
                    unDescView.setVisibility(View.VISIBLE);
                    unDescView.setText(content.toString());
                } else {
                    unDescView.setVisibility(View.GONE);
                }
            } else {
                unDescView.setVisibility(View.GONE);
            }

        }

        /**
         * 格式化上班/下班时间标题
         *
         * @param shift  时间
         * @param needPay true表示上班（签到）
         * @return 格式化后的字符串
         */
        private String formatShiftTitle(String shift, boolean needPay) {
            String typeStr = needPay ? "上班时间" : "下班时间";
            return String.format("%s:%s", typeStr, shift);
        }

        /**
         * 格式化签到/签离时间文字
         *
         * @param time    原始时间
         * @param needPay 是否需要签到
         * @return 格式化后的字符串
         */
        private String formatSignTime(String time, boolean needPay) {
            String typeStr = needPay ? "签到" : "签离";
            return String.format("%s时间  %s", typeStr, time);
        }

        /**
         * 判断现在是否处于可签到 / 签离的时间段内
         *
         * @param startTime 上班时间
         * @param endTime   下班时间
         * @param needPay   是否是签到
         * @return true表示可以签到 / 签离
         */
        private boolean inSignWindow(String startTime, String endTime, boolean needPay) {
            // Both shift times become today's millisecond timestamps and the hour offset is
            // 3,600,000 ms; both window ends are inclusive. Example: a shift from 09:00 to 18:00
            // allows check-in from 08:00 to 18:00 and check-out from 09:00 to 19:00.
            long start = TimeUtil.getTodayTimeMillis(startTime);
            long end = TimeUtil.getTodayTimeMillis(endTime);
            long current = TimeUtil.currentTimeMillis();
            if (needPay) {
                //签到可以提前一个小时，截止到下班时间
                long sub = start - (3600 * 1000);
                return current >= sub && current <= end;
            } else {
                //签离从上班时间开始，可以推迟一个小时
                long sub = end + (3600 * 1000);
                return current >= start && current <= sub;
            }
        }

        /**
         * Dispatch by view id: the button goes to onSignIn and the picture to onResign, each with
         * the row's position tag.
         */
        private View.OnClickListener clickListener = v -> {
            if (listener == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_sign_in:
                    onSignClick(v);
                    break;
                case R.id.iv_pic:
                    onPicClick(v);
                    break;
            }
        };

        private void onPicClick(View v) {
            // Views without an Integer tag have not been bound yet and are ignored.
            if (!(v.getTag() instanceof Integer)) {
                return;
            }
            Integer position = (Integer) v.getTag();
            if (listener != null) {
                listener.onResign(position);
            }
        }

        private void onSignClick(View v) {
            if (!(v.getTag() instanceof Integer)) {
                return;
            }
            Integer position = (Integer) v.getTag();
            if (listener != null) {
                listener.onSignIn(position);
            }
        }
    }
}
