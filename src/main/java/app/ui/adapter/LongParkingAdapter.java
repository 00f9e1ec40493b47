/*
 * Renders ParkingOrder records in several display modes, chosen by an integer passed to the
 * holder. The adapter passes its selectedPosition field as that integer, so the row's own list
 * position plays no part. bind first sets durationView for the mode, then the carport text and the
 * paid icon, and last the plate badge. Mode 11 builds the badge itself; every other mode builds it
 * from getOwnerName and getFreeMinutes through applyPlateColor. Changing the mode does not notify
 * the list, so rows change only when bound again.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import app.parking.data.ParkingOrder;
import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

public class LongParkingAdapter extends BaseListAdapter<ParkingOrder> {
    /**
     * Holds the display mode passed to every holder's bind; -1 and any value without its own
     * branch use the default branch.
     */
    public int selectedPosition = -1;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public LongParkingHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_long_parking_list, parent, false);
        return new LongParkingHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position < 0 && position >= items.size()) return;

        if (viewHolder instanceof LongParkingHolder) {
            ((LongParkingHolder) viewHolder).bind(items.get(position), selectedPosition);
        }
    }

    /**
     * Static, because everything bind needs is passed in as arguments.
     */
    public static class LongParkingHolder extends RecyclerView.ViewHolder {
        public ImageView statusIcon;
        public TextView carNumberView;
        public TextView durationView;
        public TextView carportNumberView;

        public LongParkingHolder(View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.iv_printed);
            carNumberView = itemView.findViewById(R.id.tv_car_number);
            durationView = itemView.findViewById(R.id.tv_parking_duration);
            carportNumberView = itemView.findViewById(R.id.tv_carport_number);
        }

        public void bind(ParkingOrder data, int type) {
            // A null entry leaves the recycled views showing whatever they held before.
            if (data == null) return;

            // Mode 2 shows two lines: the remark from index 5 on, followed by " 入", then
            // formatTimeFromNow of the whole remark. A remark "XXXXX12:30" gives "12:30 入" on the
            // first line, and a non-empty remark must have at least five characters. An empty
            // remark leaves only the line break.
            if (type == 2) {
                StringBuffer text = new StringBuffer()
                        .append(TextUtils.isEmpty(data.getRemark()) ? "" : String.format(Locale.CHINA, "%s 入", data.getRemark().substring(5))).append("\n")
                        .append(!TextUtils.isEmpty(data.getRemark()) ? StringUtils.formatTimeFromNow(data.getRemark()) : "");
                durationView.setText(text.toString());
                durationView.setTextColor(itemView.getResources().getColor(R.color.color_555555));
            } else if (type == 4) {
                // Only rows whose valid flag is false get a label; for valid rows the text is
                // cleared and the colour is left as it was.
                if (!data.valid) {
                    durationView.setText("未绑用户");
                    durationView.setTextColor(itemView.getResources().getColor(R.color.color_555555));
                } else {
                    durationView.setText("");
                }
            } else if (type == 5) {
                // The first line is the cut remark. The second depends on vip first and
                // blacklisted second, so a row with both flags gets the vip text; with neither,
                // the second line is empty.
                StringBuffer text = new StringBuffer();
                text.append(!TextUtils.isEmpty(data.getRemark()) ? String.format(Locale.CHINA, "%s 入", data.getRemark().substring(5)) : "");
                text.append("\n");
                if (data.vip) {
                    text.append("超45天有欠费");
                    durationView.setText(text.toString());
                    durationView.setTextColor(itemView.getResources().getColor(R.color.color_555555));
                } else if (data.blacklisted) {
                    text.append("缴费信用良好");
                    durationView.setText(text.toString());
                    durationView.setTextColor(itemView.getResources().getColor(R.color.color_19b955_75));
                } else {
                    durationView.setText(text.toString());
                    durationView.setTextColor(itemView.getResources().getColor(R.color.color_555555));
                }
            } else if (type == 6) {
                // reserved is tested before blacklisted. With neither set, the text is cleared and
                // the colour is left unchanged.
                if (data.reserved) {
                    durationView.setText("频繁停车");
                    durationView.setTextColor(itemView.getResources().getColor(R.color.color_0d91ef));
                } else {
                    if (data.blacklisted) {
                        durationView.setText("缴费信用良好");
                        durationView.setTextColor(itemView.getResources().getColor(R.color.color_19b955_75));
                    } else {
                        durationView.setText("");
                    }
                }
            } else if (type == 9) {
                // Mode 9 shows only the entry line, without the relative time.
                durationView.setText(!TextUtils.isEmpty(data.getRemark()) ? String.format(Locale.CHINA, "%s 入", data.getRemark().substring(5)) : "");
                durationView.setTextColor(itemView.getResources().getColor(R.color.color_555555));

            } else if (type == 11) {
                String remark = data.getRemark();
                // Mode 11 expects a remark of exactly two parts split by one hyphen. "3-x" shows
                // "剩：3天x" and "0-x" shows "剩：x". No hyphen, an empty remark or more parts clear
                // the text.
                String arr[] = TextUtils.isEmpty(remark) ? new String[0] : remark.split("-");
                if (arr.length == 2) {
                    if ("0".equals(arr[0])) {
                        durationView.setText(String.format(Locale.CHINA, "剩：%s", arr[1]));
                    } else {
                        durationView.setText(String.format(Locale.CHINA, "剩：%s天%s", arr[0], arr[1]));
                    }
                } else {
                    durationView.setText("");
                }
                durationView.setTextColor(itemView.getResources().getColor(R.color.color_555555));


                // With no car type the badge depends on the id: an empty id gives "无车" and a
                // present id gives "无牌车". Otherwise the car type is shown, coloured by the code
                // from getFreeMinutes.
                if (TextUtils.isEmpty(data.getCarType())) {
                    if (TextUtils.isEmpty(data.getId())) {
                        carNumberView.setText("无车");
                        carNumberView.setTextColor(itemView.getResources().getColor(R.color.color_555555));
                        carNumberView.setBackgroundResource(R.drawable.dot_block_bg);
                    } else {
                        carNumberView.setText("无牌车");
                        carNumberView.setTextColor(itemView.getResources().getColor(R.color.white));
                        carNumberView.setBackgroundResource(R.drawable.black_block_bg);
                    }
                } else {
                    carNumberView.setText(data.getCarType());
                    int plateColor = data.getFreeMinutes();
                    applyPlateColor(plateColor);
                }
            } else {
                // Default mode, -1 included: only the relative time computed from the remark.
                durationView.setText(!TextUtils.isEmpty(data.getRemark()) ? StringUtils.formatTimeFromNow(data.getRemark()) : "");
                durationView.setTextColor(itemView.getResources().getColor(R.color.color_555555));
            }

            // The carport text comes from getExitTime in every mode.
            carportNumberView.setText(data.getExitTime());

            if (data.isPaid()) {
                statusIcon.setVisibility(View.VISIBLE);
            } else {
                statusIcon.setVisibility(View.GONE);
            }

            // Mode 11 has already built its badge; returning here keeps the code below from
            // overwriting it.
            if (type == 11) {
                return;
            }
            // An owner name of "W" selects the "无牌车" badge; any other value shows the car type
            // with the colour code from getFreeMinutes.
            if ("W".equals(data.getOwnerName())) {
                carNumberView.setText("无牌车");
                carNumberView.setTextColor(itemView.getResources().getColor(R.color.white));
                carNumberView.setBackgroundResource(R.drawable.black_block_bg);
            } else {
                carNumberView.setText(data.getCarType());
                int plateColor = data.getFreeMinutes();
                applyPlateColor(plateColor);
            }
        }

        /**
         * The background comes from plateColorDrawable. Codes 4 and 6 get dark text and all others
         * white. For code 5 the background is then replaced by the two-column drawable, so that
         * call must come after the first one.
         */
        public final void applyPlateColor(int plateColor) {
            carNumberView.setBackgroundResource(StringUtils.plateColorDrawable(plateColor));
            if (plateColor == 4 || plateColor == 6) {
                carNumberView.setTextColor(itemView.getResources().getColor(R.color.color_555555));
            } else {
                carNumberView.setTextColor(itemView.getResources().getColor(R.color.white));
            }

            if (plateColor == 5) {
                carNumberView.setBackgroundResource(R.drawable.yellow_green_block_bg_two_column);
            }
        }
    }
}
