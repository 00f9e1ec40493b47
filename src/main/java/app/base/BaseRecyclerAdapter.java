package app.base;

import androidx.recyclerview.widget.RecyclerView;

import g.a.a.a.base.BaseListAdapter;

import java.util.List;

/**
 * The app's adapter base: items, getItem, setItems and the item click listeners are
 * g.a.a.a.base.BaseListAdapter's. Some adapters read the items as mItems: the same list.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseListAdapter<T, VH> {

    public final List<T> mItems = items;

    /**
     * Rebinds every row.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
