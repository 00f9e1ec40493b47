/*
 * Builds a grid of menu blocks from MenuItem2 items, each with an icon, a title and an optional
 * count badge. The background colour is chosen from the row a position falls in, with groupSize
 * blocks per row, cycling through five colours. The badge style follows a separate fixed row width
 * of four. groupSize lives on the adapter and is passed into each bind, since the holder is
 * static.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.parking.data.MenuItem2;

import net.valvoro.parking.pos.chancheng.R;

public class WorkBlockAdapter extends BaseListAdapter<MenuItem2> {

    /**
     * Must not be zero, because getBlockBackground divides by it. setGroupSize does not redraw
     * blocks that are already bound.
     */
    public int groupSize = 4;
    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }

    @Override
    public WorkBlockHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_work_block, parent, false);
        return new WorkBlockHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }

        if (holder instanceof WorkBlockHolder) {
            ((WorkBlockHolder)holder).bind(items.get(position), position, groupSize);
        }
    }

    public static class WorkBlockHolder extends RecyclerView.ViewHolder {

        public View blockBg;
        public ImageView icon;
        public TextView title;
        public TextView countText;

        public WorkBlockHolder(View itemView) {
            super(itemView);

            blockBg = itemView.findViewById(R.id.v_bg);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            countText = itemView.findViewById(R.id.tv_count);
        }

        public void bind(MenuItem2 item, int position, int size) {
            blockBg.setBackgroundResource(getBlockBackground(position, size));
            icon.setImageResource(item.getIconRes());

            String titleText = item.getTitle();
            // Titles over five characters drop to 12sp and shorter ones use 14sp. getTitle must
            // not return null, since length() is called on it.
            if (titleText.length() > 5) {
                title.setTextSize(12);
            } else {
                title.setTextSize(14);
            }
            title.setText(titleText);

            // A zero count hides the badge with GONE, which removes its space. Any other value,
            // negative included, shows it.
            if (item.getCount() == 0) {
                countText.setVisibility(View.GONE);
            } else {
                countText.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(item.getCount()));
                // every fifth row of four gets the inverted count tip
                if ((position / 4 % 5) == 4) {
                    // The divisor here is fixed at 4, whatever groupSize is. Example: position 17
                    // gives 17 / 4 = 4 and 4 % 5 = 4, so the badge gets red text on white;
                    // position 5 gives 1, so it stays white on red.
                    countText.setTextColor(itemView.getResources().getColor(R.color.color_dd3635));
                    countText.setBackgroundResource(R.drawable.white_circle_tip);
                } else {
                    countText.setTextColor(itemView.getResources().getColor(R.color.white));
                    countText.setBackgroundResource(R.drawable.red_circle_tip);
                }
            }
        }

        // background colour cycles per row of `size` blocks
        public final int getBlockBackground(int position, int size) {
            // Example with size 4: position 9 gives 9 / 4 = 2, so yellow, and position 21 gives 5
            // % 5 = 0, back to blue. The default case is reached only when the quotient is
            // negative, such as with a negative size.
            int type = (position / size) % 5;
            int resVal;
            switch (type) {
                case 0:
                    resVal = R.drawable.blue_block_bg_big;
                    break;
                case 1:
                    resVal = R.drawable.pink_block_bg_big;
                    break;
                case 2:
                    resVal = R.drawable.yellow_block_bg_big;
                    break;
                case 3:
                    resVal = R.drawable.green_block_bg_big;
                    break;
                case 4:
                    resVal = R.drawable.red_block_bg_big;
                    break;
                default:
                    resVal = R.drawable.blue_block_bg_big;
                    break;
            }

            return resVal;
        }
    }
}
