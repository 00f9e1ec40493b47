/*
 * Base RecyclerView adapter holding its items in a single list that both drives getItemCount and
 * backs position lookups. onBindViewHolder installs click and long-click handlers that report the
 * holder's current position to listeners set at any time. setItems and removeItem change the list
 * and send the matching notification.
 */
package g.a.a.a.base;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.IntCallback;
import app.util2.IntListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The same list instance for the adapter's lifetime; getItems returns it live, so edits made
     * through it need a notify call from the caller.
     */
    public final List<T> items = new ArrayList<>();
    public IntListener clickListener;
    public IntCallback longClickListener;

    public void setOnItemClickListener(IntListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(IntCallback callback) {
        longClickListener = callback;
    }

    @Override
    public void onBindViewHolder(VH holder, final int boundPosition) {
        // 监听器在点击时读取，绑定后再设置的监听器同样生效
        holder.itemView.setOnClickListener(v -> {
            IntListener listener = clickListener;
            // The current position; a holder outside a list has none and keeps its bound one.
            int position = holder.getAdapterPosition();
            if (listener != null) {
                listener.onResult(position != RecyclerView.NO_POSITION ? position : boundPosition);
            }
        });

        // Returns true, consuming the long press, only when a callback is set; with none, the
        // press falls through to default handling.
        holder.itemView.setOnLongClickListener((v) -> {
            IntCallback callback = longClickListener;
            int position = holder.getAdapterPosition();
            if (callback != null) {
                callback.onResult(position != RecyclerView.NO_POSITION ? position : boundPosition);
                return true;
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Out-of-range positions, such as -1 or items.size(), give null instead of throwing.
     */
    public T getItem(int position) {
        if (isValidPosition(position)) {
            return items.get(position);
        } else {
            return null;
        }
    }


    public final boolean isValidPosition(int position) {
        return position >= 0 && position < items.size();
    }

    /**
     * Invalid positions are ignored; a valid one sends notifyItemRemoved so later rows shift with
     * animation.
     */
    public void removeItem(int position) {
        if (isValidPosition(position)) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Null just clears the list; the full refresh is sent in both cases.
     */
    public void setItems(Collection<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }
}
