/*
 * Renders VehicleInfo records as rows of item_abnormal_info_list, one row per entry in the
 * inherited items list. createItemViewHolder inflates a row and AbnormalInfoHolder keeps its four
 * text views. bindItemViewHolder checks the position and passes that entry to the holder's bind,
 * which fills the texts and picks the status colour from the same value it shows in statusView.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.VehicleInfo;
import app.util2.StringUtils;

import net.valvoro.parking.pos.chancheng.R;

public class AbnormalInfoAdapter extends BaseListAdapter<VehicleInfo> {

    @Override
    public AbnormalInfoHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_abnormal_info_list, parent, false);
        return new AbnormalInfoHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Positions outside the items list are ignored, so items.get is never called with a bad
        // index.
        if (position < 0 || position >= items.size()) return;

        // A holder of any other type is left as it is.
        if (viewHolder instanceof AbnormalInfoHolder) {
            ((AbnormalInfoHolder) viewHolder).bind(items.get(position));
        }
    }

    public class AbnormalInfoHolder extends RecyclerView.ViewHolder {
        public TextView createTimeView;
        public TextView statusView;
        public TextView streetNameView;
        public TextView abnormalTypeView;

        public AbnormalInfoHolder(View itemView) {
            super(itemView);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            statusView = itemView.findViewById(R.id.tv_status);
            streetNameView = itemView.findViewById(R.id.tv_street_name);
            abnormalTypeView = itemView.findViewById(R.id.tv_abnormal_type);
        }

        public void bind(VehicleInfo data) {
            createTimeView.setText(data.getEntryTime());
            statusView.setText(data.getPlateNo());
            String str = data.getStatus();
            // Status must be non-null here. Every ASCII comma becomes a full-width comma before
            // joining; the "," pattern matches literally even though replaceAll takes a regex.
            str = str.replaceAll(",", "，");
            streetNameView.setText(StringUtils.joinWithBar(data.getAmount(), str));
            // Joins exit time and duration with a hyphen; for example "10:00" and "2h" give
            // "10:00-2h". A null part prints as "null" through string concatenation.
            abnormalTypeView.setText(data.getExitTime() + "-" + data.getDuration());
            // The colour is chosen from the same getPlateNo value written into statusView. "待受理"
            // and "已关闭" share one colour, and any other value, null included, falls to the last
            // branch.
            if ("待受理".equals(data.getPlateNo()) || "已关闭".equals(data.getPlateNo())) {
                statusView.setTextColor(itemView.getResources().getColor(R.color.color_e2a049));
            } else if ("待处理".equals(data.getPlateNo())) {
                statusView.setTextColor(itemView.getResources().getColor(R.color.color_dd3635));
            } else if ("已挂起".equals(data.getPlateNo())) {
                statusView.setTextColor(itemView.getResources().getColor(R.color.color_0099FF));
            } else if ("已取消".equals(data.getPlateNo())) {
                statusView.setTextColor(itemView.getResources().getColor(R.color.color_999999));
            } else {
                statusView.setTextColor(itemView.getResources().getColor(R.color.color_19b955));
            }
        }
    }
}
