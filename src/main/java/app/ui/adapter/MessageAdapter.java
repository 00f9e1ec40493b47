/*
 * Lists account messages and tracks their read state. Rows show the title, content, time and an
 * icon chosen by message type, and the icon's background tells read from unread. markRead flips
 * one message found by id and refreshes only that row. setAllRead sets every message at once and
 * refreshes the whole list.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.AccountInfo;

import net.valvoro.parking.pos.chancheng.R;

public class MessageAdapter extends BaseListAdapter<AccountInfo> {
    @Override
    public MessageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message_list, parent, false);
        return new MessageViewHolder(v);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }

        if (holder instanceof MessageViewHolder) {
            ((MessageViewHolder) holder).bind(items.get(position));
        }
    }

    /**
     * Scans from the top for the first message whose id equals messageId; e.g. with ids [a, b, c],
     * "b" stops at 1, so only row 1 is marked and redrawn. An unknown id runs the loop to
     * items.size() and nothing changes, and a null or empty id returns at once.
     */
    public void markRead(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }

        int position = 0;
        while (position < items.size()) {
            if (items.get(position).getId().equals(messageId)) {
                break;
            }
            position++;
        }

        if (position < items.size()) {
            items.get(position).setRead(true);
            notifyItemChanged(position);
        }
    }

    /**
     * Works both ways: false marks every message unread. Since every row can change, the whole
     * list is rebound.
     */
    public void setAllRead(boolean allRead) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setRead(allRead);
        }
        notifyDataSetChanged();
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView time;
        public TextView content;

        public MessageViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_my_message);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            content = itemView.findViewById(R.id.tv_content);
        }

        public void bind(AccountInfo item) {
            if (item == null) {
                return;
            }

            title.setText(item.getTitle());

            content.setText(item.getContent());

            time.setText(item.getTime());

            // Types other than -1, 0 and 1 show no image, so a recycled holder does not keep
            // the icon it last showed.
            switch (item.getType()) {
                case -1:
                    icon.setImageResource(R.drawable.message_icon);
                    break;

                case 0:
                    icon.setImageResource(R.drawable.car_in_icon);
                    break;

                case 1:
                    icon.setImageResource(R.drawable.car_out_icon);
                    break;

                default:
                    icon.setImageDrawable(null);
                    break;
            }

            // Both branches set a background color, so a recycled icon never keeps the previous
            // message's read state.
            if (item.isRead()) {
                icon.setBackgroundColor(itemView.getResources().getColor(R.color.color_999999));
            } else {
                icon.setBackgroundColor(itemView.getResources().getColor(R.color.color_0d91ef));
            }
        }
    }
}
