/*
 * Lists invited registrations, one PlanItem per RecyclerView row. Each row shows the creation
 * time, the masked phone and an invitation status. createItemViewHolder inflates the row into a
 * RegisterViewHolder. bindItemViewHolder forwards the positioned item to it. The status line
 * switches both its text and its colour on the item's isInviteSuccess flag.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.PlanItem;
import app.util2.StringUtils;
import net.valvoro.parking.pos.chancheng.R;

public class InviteRegisterAdapter extends BaseListAdapter<PlanItem> {
    @Override
    public RegisterViewHolder createItemViewHolder(ViewGroup parent,
            int viewType) {
        // A null parent returns a null holder instead of inflating.
        if (parent == null) {
            return null;
        }
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_register_list, parent, false);
        RegisterViewHolder viewHolder = new RegisterViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        if (holder instanceof RegisterViewHolder) {
            ((RegisterViewHolder)holder).bind(items.get(position));
        }
    }

    public class RegisterViewHolder extends RecyclerView.ViewHolder {
        public TextView createTimeView;
        public TextView phoneView;
        public TextView inviteStatusView;
        public RegisterViewHolder(View itemView) {
            super(itemView);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            phoneView = itemView.findViewById(R.id.tv_phone);
            inviteStatusView = itemView.findViewById(R.id.tv_invite_status);
        }
        public void bind(PlanItem model) {
            createTimeView.setText(model.getCreateTime());
            phoneView.setText(StringUtils.maskPhone(model.getPhone()));
            // Both branches set the colour as well as the text. A recycled holder would otherwise
            // keep the green of a success row under a failure label, or the red the other way
            // round.
            if (model.isInviteSuccess()) {
                // The colour is resolved from the row view's resources on each bind, so it follows
                // the app's colour resources.
                inviteStatusView.setTextColor(itemView.getResources().getColor(R.color.color_19b955));
                inviteStatusView.setText("邀请成功");
            } else {
                inviteStatusView.setTextColor(itemView.getResources().getColor(R.color.color_dd3635));
                inviteStatusView.setText("邀请失败");
            }
        }
    }
}
