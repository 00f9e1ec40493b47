/*
 * Lists help requests and turns each row's phone, location and solve taps into PeopleHelpListener
 * calls carrying the row's position. bind fills the texts and chooses the elapsed-time label, its
 * colour and the solve button by the record's state. It then stores the position as the item
 * view's tag, which the shared click handler reads. formatRelativeTime turns a time string into a
 * short label measured from the current day's midnight. formatElapsedTime turns the gap to now
 * into days, hours and minutes. Both return a fallback instead of throwing on text they cannot
 * parse.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.HelpRecord;
import app.util2.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.valvoro.parking.pos.chancheng.R;

/**
 * description：求助列表 适配器
 */

public class PeopleHelpAdapter extends BaseListAdapter<HelpRecord> {

    public PeopleHelpAdapter() {
    }

    @Override
    public PeopleHelpViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) return null;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_help, parent, false);
        return new PeopleHelpViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) return;

        if (holder instanceof PeopleHelpViewHolder) {

            PeopleHelpViewHolder peopleHelp = (PeopleHelpViewHolder)holder;
            peopleHelp.bind(items.get(position),position);
        }

    }

    public class PeopleHelpViewHolder extends RecyclerView.ViewHolder {

        public TextView createTimeView;//创建时间
        public TextView createToNowView;//创建到现在
        public TextView phoneDescView;//电话描述
        public TextView carNumberDescView;//车牌描述
        public TextView locationDescView;//位置描述
        public TextView contentView;//内容
        public TextView solveView;//操作 解决
        public ImageView phoneView;
        public ImageView locationView;

        /**
         * Shared by the five clickable views of a row; taps are dropped while no listener is set.
         */
        public View.OnClickListener clickListener = view -> {

            if (getListener(PeopleHelpAdapter.this) == null) return;

            // the item's position is kept as the item view's tag
            switch (view.getId()) {
                case R.id.tv_phone_desc:
                case R.id.iv_phone:
                    // The tag holds the Integer written by bind, unboxed here; it is the position
                    // at the row's last bind.
                    getListener(PeopleHelpAdapter.this).onPhoneClick((int)itemView.getTag());
                    break;
                case R.id.tv_location_desc:
                case R.id.iv_location:
                    getListener(PeopleHelpAdapter.this).onLocationClick((int)itemView.getTag());
                    break;
                case R.id.tv_solve:
                    getListener(PeopleHelpAdapter.this).onSolveClick((int)itemView.getTag());
                    break;
            }

        };

        public PeopleHelpViewHolder(View itemView){
            super(itemView);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            createToNowView = itemView.findViewById(R.id.tv_create_to_now);
            phoneDescView = itemView.findViewById(R.id.tv_phone_desc);
            carNumberDescView = itemView.findViewById(R.id.tv_car_number_desc);
            locationDescView = itemView.findViewById(R.id.tv_location_desc);
            contentView = itemView.findViewById(R.id.tv_content);
            solveView = itemView.findViewById(R.id.tv_solve);

            phoneView = itemView.findViewById(R.id.iv_phone);
            locationView = itemView.findViewById(R.id.iv_location);

            phoneDescView.setOnClickListener(clickListener);
            phoneView.setOnClickListener(clickListener);
            locationDescView.setOnClickListener(clickListener);
            locationView.setOnClickListener(clickListener);
            solveView.setOnClickListener(clickListener);

        }

        public void bind(HelpRecord peopleHelp, int position){
            if (peopleHelp == null) return;

            // Shows the creation time first; state 3 below replaces it with the solve time.
            createTimeView.setText(formatRelativeTime(peopleHelp.getCreateTime()));

            int recordState = peopleHelp.getState();
            // States 0 and 1 are open: they show the time elapsed since creation in color_dd3635,
            // with the solve button. States 2 and 3 are closed: grey label, no button. Any other
            // state leaves these two views as the recycled row last had them.
            switch (recordState) {
                case 0:
                case 1:
                    createToNowView.setText("至今 " + formatElapsedTime(peopleHelp.getCreateTime()));
                    createToNowView.setTextColor(itemView.getResources().getColor(R.color.color_dd3635));
                    solveView.setVisibility(View.VISIBLE);
                    break;
                case 2://已取消
                    createToNowView.setText("已取消");
                    createToNowView.setTextColor(itemView.getResources().getColor(R.color.color_999999));
                    solveView.setVisibility(View.GONE);
                    break;
                case 3://已解决
                    createToNowView.setText("已解决");
                    createToNowView.setTextColor(itemView.getResources().getColor(R.color.color_999999));
                    solveView.setVisibility(View.GONE);
                    createTimeView.setText(formatRelativeTime(peopleHelp.getSolveTime()));
                    break;
                default:
                    break;
            }

            phoneDescView.setText(peopleHelp.getPhone());
            carNumberDescView.setText(peopleHelp.getCarNumber());
            locationDescView.setText(peopleHelp.getLocation());
            contentView.setText(peopleHelp.getContent());

            // Written last, so a click reports the position this row was bound to.
            itemView.setTag(position);

        }

        /**
         * Times before 1970 (negative milliseconds) come back unchanged. For a time after today's
         * midnight, the gap to now decides. Under one hour gives "刚刚" at 0 whole minutes, or for
         * example "25分钟前". An hour or more gives "今天" plus the first five characters after the
         * first space, such as "08:15". A time within the 24 hours before midnight gives "昨天" plus
         * that time, and within 48 hours "前天". Older times return the input unchanged.
         */
        public final String formatRelativeTime(String destDate){

            String relativeDate = destDate;
            try {
                Date dest = TimeUtil.parseDateTime(relativeDate);
                if (dest.getTime() < 0) {
                    return relativeDate;
                }

                // Midnight of the current day is built by formatting now as "yyyy-MM-dd",
                // appending " 00:00:00" and parsing the result with TimeUtil.parseDateTime. The
                // SimpleDateFormat uses the default locale and time zone.
                Date today = TimeUtil.parseDateTime(String.format("%s 00:00:00", new SimpleDateFormat("yyyy-MM-dd").format(new Date(TimeUtil.currentTimeMillis()))));
                long distance = today.getTime() - dest.getTime();
                if (distance < 0) {
                    distance = TimeUtil.currentTimeMillis() - dest.getTime();
                    if (distance < 1000 * 60 * 60) {//一小时内
                        distance /= (1000 * 60);
                        relativeDate = distance == 0 ? "刚刚" : distance + "分钟前";
                    } else {//一小时以上
                        relativeDate = "今天" +
                                relativeDate.split(" ")[1].substring(0, 5);
                    }

                } else if (distance < 1000 * 60 * 60 * 24) {//一天当中
                    relativeDate = "昨天" + relativeDate.split(" ")[1].substring(0, 5);

                } else if (distance < 1000 * 60 * 60 * 24 * 2) {//两天之内
                    relativeDate = "前天";
                }
            } catch (Throwable th) {
            }

            // Every Throwable is swallowed, so a null or malformed string, or one without a
            // space-separated time part, falls back to the unchanged input.
            return relativeDate;

        }

        /**
         * A null or empty input returns "未知" before any parsing.
         */
        public final String formatElapsedTime(String destDate){

            String elapsedTime = "";
            if (TextUtils.isEmpty(destDate)) return "未知";
            try {
                Date dest = TimeUtil.parseDateTime(destDate);
                // Counts whole minutes, truncated, so 59 seconds counts as 0 and shows "不足1分钟".
                long distance = (int) ((TimeUtil.currentTimeMillis() - dest.getTime()) / (1000 * 60));
                if (distance >= 60) {
                    int hours = (int) (distance / 60);
                    int minutes = (int) (distance - hours * 60);
                    // Splits the minutes into days, hours and minutes, leaving out a part that is
                    // zero. For example, 90 minutes gives "1小时30分钟", and 1530 minutes gives 25
                    // hours and 30 minutes, which prints as "1天1小时30分钟".
                    if (hours >= 24) {
                        int days = hours / 24;
                        hours = hours - days * 24;
                        if (hours == 0) {
                            elapsedTime = String.format(Locale.CHINA,"%d天", days);
                        } else {
                            if (minutes == 0) {
                                elapsedTime = String.format(Locale.CHINA,"%d天%d小时", days, hours);

                            } else {
                                elapsedTime = String.format(Locale.CHINA,"%d天%d小时%d分钟", days, hours, minutes);
                            }
                        }
                    } else {
                        if (minutes == 0) {
                            elapsedTime = String.format(Locale.CHINA,"%d小时", hours);
                        }else {
                            elapsedTime = String.format(Locale.CHINA,"%d小时%d分钟", hours, minutes);
                        }
                    }
                } else {
                    if (distance == 0) {
                        elapsedTime = "不足1分钟";
                    }else {
                        elapsedTime = String.format(Locale.CHINA,"%d分钟", distance);
                    }
                }
            } catch (Exception ex) {
                // A parse failure prints the stack trace and the row shows "未知".
                ex.printStackTrace();
                elapsedTime = "未知";
            }

            return elapsedTime;

        }
    }

    public PeopleHelpListener listener;

    /**
     * Static accessor used by the holders' click handler; it returns null until setListener is
     * called.
     */
    public static PeopleHelpListener getListener(PeopleHelpAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(PeopleHelpListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the adapter position the row was last bound at, not a record id.
     */
    public interface PeopleHelpListener {
        void onPhoneClick(int index);

        void onLocationClick(int index);

        void onSolveClick(int index);
    }
}
