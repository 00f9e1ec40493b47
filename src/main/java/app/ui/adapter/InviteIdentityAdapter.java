/*
 * Shows identity-verification records, with each KeyValue rendered as one row of a RecyclerView.
 * createItemViewHolder inflates the row and builds an IdentityViewHolder. bindItemViewHolder
 * passes the item at the given position to that holder. The KeyValue pair is used positionally:
 * the key is shown as the verification time, and the value is masked and shown as the user.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import app.parking.data.KeyValue;
import app.util2.StringUtils;
import net.valvoro.parking.pos.chancheng.R;

public class InviteIdentityAdapter extends BaseListAdapter<KeyValue> {
    @Override
    public IdentityViewHolder createItemViewHolder(ViewGroup parent,
            int viewType) {
        // A null parent returns a null holder rather than inflating.
        if (parent == null) {
            return null;
        }
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_identity_list, parent, false);
        IdentityViewHolder viewHolder = new IdentityViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        if (holder instanceof IdentityViewHolder) {
            ((IdentityViewHolder)holder).bind(items.get(position));
        }
    }

    public class IdentityViewHolder extends RecyclerView.ViewHolder {
        public TextView createTimeView;
        public TextView phoneView;
        public IdentityViewHolder(View itemView) {
            super(itemView);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            phoneView = itemView.findViewById(R.id.tv_phone);
            View colorView = itemView.findViewById(R.id.v_color);
            TextView carNumberView = itemView.findViewById(R.id.tv_car_number);
        }
        /**
         * Both views are rewritten on every bind, so recycled holders show only this pair; the
         * value goes through maskPhone before it gets the user label.
         */
        public void bind(KeyValue model) {
            createTimeView.setText(String.format(Locale.CHINA, "认证时间:%s", model.getKey()));
            phoneView.setText(String.format(Locale.CHINA, "用户:%s", StringUtils.maskPhone(model.getValue())));
        }
    }
}
