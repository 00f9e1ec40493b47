/*
 * Lists promotion reward entries, one PopularizeItem per RecyclerView row. createItemViewHolder
 * inflates the row and caches five views in a PopularizeViewHolder, and bindItemViewHolder
 * forwards the item at the position. The gain time, masked user phone and invite time are each
 * shown behind a fixed label. The integral and type values are set as they are. The phone line is
 * hidden when an item carries no phone.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import app.parking.data.PopularizeItem;
import app.util2.StringUtils;
import net.valvoro.parking.pos.chancheng.R;

public class PopularizeListAdapter extends BaseListAdapter<PopularizeItem> {
    @Override
    public PopularizeViewHolder createItemViewHolder(ViewGroup parent,
            int viewType) {
        // With no parent there is nothing to inflate into, so null is returned.
        if (parent == null) {
            return null;
        }
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popularize_list, parent, false);
        PopularizeViewHolder viewHolder = new PopularizeViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        if (holder instanceof PopularizeViewHolder) {
            ((PopularizeViewHolder)holder).bind(items.get(position));
        }
    }

    public class PopularizeViewHolder extends RecyclerView.ViewHolder {
        public TextView createTimeView;
        public TextView phoneView;
        public TextView inviteTimeView;
        public TextView typeView;
        public TextView integralView;
        public PopularizeViewHolder(View itemView) {
            super(itemView);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            phoneView = itemView.findViewById(R.id.tv_phone);
            inviteTimeView = itemView.findViewById(R.id.tv_invite_time);
            typeView = itemView.findViewById(R.id.tv_type);
            integralView = itemView.findViewById(R.id.tv_integral);
        }
        public void bind(PopularizeItem model) {
            // The format uses Locale.CHINA, so the label and time read the same on any device
            // locale.
            createTimeView.setText(String.format(Locale.CHINA, "获得时间：%s", model.getCreateTime()));
            // A null or empty phone hides the whole phone line with GONE, so the row closes up
            // instead of showing an empty label.
            if (TextUtils.isEmpty(model.getPhone())) {
                phoneView.setVisibility(View.GONE);
            } else {
                // VISIBLE has to be restored here, because a recycled holder may last have bound a
                // phoneless item and would still be GONE.
                phoneView.setVisibility(View.VISIBLE);
                phoneView.setText(String.format(Locale.CHINA, "用户：%s", StringUtils.maskPhone(model.getPhone())));
            }
            inviteTimeView.setText(String.format(Locale.CHINA, "邀请时间：%s", model.getInviteTime()));
            // The integral and type values go straight into their TextViews with no label or
            // formatting.
            integralView.setText(model.getIntegral());
            typeView.setText(model.getType());
        }
    }
}
