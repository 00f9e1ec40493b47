package app.parking.pos.client.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Same base as app.base.BaseRecyclerAdapter.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends app.base.BaseRecyclerAdapter<T, VH> {
}
