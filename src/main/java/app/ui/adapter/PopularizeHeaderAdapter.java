/*
 * Renders one horizontal row of string cells inside a PopularizeStatAdapter row. Each string
 * becomes a title TextView. bind sets that view's width from the cell's position, so each column
 * keeps a fixed width wherever it appears. Every row therefore lines up under the same widths as
 * its neighbours. Column width depends only on the index, never on the text.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.util.DensityUtil;

import net.valvoro.parking.pos.chancheng.R;

public class PopularizeHeaderAdapter extends BaseListAdapter<String> {
    @Override
    public HeaderViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The parent is used without a null check, so callers must always pass one.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popularize_header, parent, false);
        HeaderViewHolder viewHolder = new HeaderViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(items.get(position), position);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }

        /**
         * titleView's layout params are cast to LinearLayout.LayoutParams, so its parent in the
         * row layout must be a LinearLayout. The width is changed before setLayoutParams so the
         * new size is applied.
         */
        public void bind(String title, int p) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)titleView.getLayoutParams();
            // Positions 0-4 and 9 get 80dp and 5-8, 10 and 11 get 120dp. For example, position 6
            // (the phone cell in PopularizeStatAdapter) is 120dp wide. Any other position keeps
            // whatever width lp already had, from the layout or a previous bind.
            switch (p) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 9:
                    lp.width = (int)DensityUtil.dpToPx(80);
                    break;

                case 5:
                case 6:
                case 7:
                case 8:
                case 10:
                case 11:
                    lp.width = (int)DensityUtil.dpToPx(120);
                    break;
            }
            titleView.setLayoutParams(lp);
            titleView.setText(title);
        }
    }
}
