/*
 * Base RecyclerView adapter that adds an empty-state row to the list held in the inherited items
 * field. When items is empty it reports one row of view type 100, which is inflated as an
 * EmptyViewHolder and never passed to subclasses. Subclasses create and bind only real rows, of
 * type 101, through createItemViewHolder and bindItemViewHolder.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import app.util2.IntListener;

import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

public abstract class BaseListAdapter<T> extends BaseRecyclerAdapter<T, RecyclerView.ViewHolder> {
    /**
     * A null list is ignored. When the list was empty, the count jumps from the single empty row
     * to the new size, so a full refresh is used; a range insert would claim one row too many.
     * Example: 0 items plus 3 moves the count from 1 to 3, while 5 items plus 2 inserts rows 5 and
     * 6.
     */
    public void appendItems(List<T> newItems) {
        if (newItems == null) {
            return;
        }

        int originCount = items.size();
        int addedCount = newItems.size();
        items.addAll(newItems);
        if (originCount == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(originCount, addedCount);
        }
    }

    /**
     * Replaces the contents. A null or empty list leaves zero items, so the count falls back to
     * the one empty row.
     */
    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }

        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 100 为空数据视图类型
        if (viewType == 100) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_empty_view, viewGroup, false);
            return new EmptyViewHolder(view);
        }

        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public int getItemCount() {
        if (items.size() == 0) {
            return 1;
        }
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass bind runs for every holder, the empty one included; only the other
        // holders reach the subclass.
        super.onBindViewHolder(holder, position);
        if (!(holder instanceof EmptyViewHolder)) {
            bindItemViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 100：空数据视图，101：普通条目
        if (items.size() == 0) {
            return 100;
        }

        return 101;
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    // The screens call setItems and appendItems under these names as well.
    public void setData(List<T> newItems) {
        setItems(newItems);
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
            ImageView ivEmpty = itemView.findViewById(R.id.iv_empty);
            TextView tvEmpty = itemView.findViewById(R.id.tv_empty);
        }
    }
}
