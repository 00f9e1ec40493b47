/*
 * Builds a table whose rows scroll sideways together. Each row shows a date, a rank and an
 * integral on the left, and a horizontal inner RecyclerView of twelve ItemPage values on the
 * right. Every horizontal list (the one passed to the constructor and each row's inner list) joins
 * the shared recyclerViews set through attachRecyclerView. When any of them scrolls, the others
 * are moved to the same first visible position and pixel offset, which is also saved in
 * firstPosition and firstOffset. Data enters through setData or appendData, and onCreateViewHolder
 * and onBindViewHolder delegate to createItemViewHolder and bindItem.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;

import app.parking.data.ItemPage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.valvoro.parking.pos.chancheng.R;

public class PopularizeStatAdapter
        extends BaseRecyclerAdapter<ItemPage, PopularizeStatAdapter.StatViewHolder> {

    /**
     * Every horizontal list attached for linked scrolling; a HashSet means attaching the same list
     * twice registers it once.
     */
    public HashSet<RecyclerView> recyclerViews = new HashSet<>();
    /**
     * -1 means no scroll has been synced yet. onScrolled overwrites both this and firstOffset
     * whenever it moves another list.
     */
    public int firstPosition = -1;
    public int firstOffset = -1;

    /**
     * The given list is attached first, so it joins the linkage before any row holder is created.
     */
    public PopularizeStatAdapter(RecyclerView recyclerView) {
        attachRecyclerView(recyclerView);
    }

    /**
     * A null parent yields a null holder instead of inflating.
     */
    public StatViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popularize_stat_list, parent, false);
        StatViewHolder viewHolder = new StatViewHolder(contentView);
        return viewHolder;
    }

    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 && position >= items.size()) {
            return;
        }
        if (holder instanceof StatViewHolder) {
            ((StatViewHolder)holder).bind(items.get(position));
        }
    }

    /**
     * The list's layout manager must be a LinearLayoutManager or the casts here and in onScrolled
     * fail. A list with no layout manager yet skips the restore but is still linked.
     */
    public void attachRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // A list attached after scrolling has happened, such as the inner list of a newly
            // created row, is jumped to the saved position so it lines up with the rest.
            if (firstPosition > 0 && firstOffset > 0) {
                // 恢复上次同步的滚动位置
                layoutManager.scrollToPositionWithOffset(firstPosition + 1, firstOffset);
            }
        }
        recyclerViews.add(recyclerView);
        // The listener returns false, so the touch still reaches the list's own scrolling. It only
        // stops any fling already running in every linked list, so a fling cannot keep driving the
        // others while the user touches one.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                    // 按下时作用于所有联动的列表
                    for (RecyclerView list : recyclerViews) {
                        list.stopScroll();
                    }
                }
                return false;
            }
        });
        // onScrolled reads the first visible item and the left edge of the first child, then moves
        // every other linked list to match. For example, if item 2 is first with its left edge at
        // -30px, each other list gets scrollToPositionWithOffset(2, -30).
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 顶部的position
                int p = layoutManager.findFirstVisibleItemPosition();
                View topView = layoutManager.getChildAt(0);
                // With no children, an empty list, there is no edge to copy, so nothing is synced.
                if (topView == null) {
                    return;
                }
                // 顶部的坐标
                int offset = layoutManager.getDecoratedLeft(topView);

                // Every list except the one that scrolled is moved to its first visible position
                // and offset.
                for (RecyclerView s : recyclerViews) {
                    if (recyclerView == s) {
                        continue;
                    }
                    LinearLayoutManager other = (LinearLayoutManager) s.getLayoutManager();
                    if (other == null) {
                        continue;
                    }
                    // The saved position and offset are updated only when at least one other list
                    // with a layout manager is moved.
                    firstPosition = p;
                    firstOffset = offset;
                    other.scrollToPositionWithOffset(firstPosition, offset);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * A null list is ignored. From empty, the whole set is refreshed; otherwise only the new range
     * is announced. For example, appending 10 items to 20 calls notifyItemRangeInserted(20, 10).
     */
    public void appendData(List<ItemPage> items) {
        if (items == null) {
            return;
        }
        int appendCount = items.size();
        int begin = this.items.size();
        this.items.addAll(items);
        if (begin == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(begin, appendCount);
        }
    }

    /**
     * Replaces the contents and always refreshes fully; a null list leaves the adapter empty.
     */
    public void setData(List<ItemPage> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(StatViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        bindItem(holder, position);
    }

    @Override
    public StatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Each holder builds its own horizontal inner list and PopularizeHeaderAdapter once, in the
     * constructor, and links that list. Binding later only replaces the inner items, so a recycled
     * row keeps its list and its linkage.
     */
    public class StatViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView sortView;
        public TextView integralView;
        public RecyclerView rightList;
        public PopularizeHeaderAdapter innerAdapter;

        public StatViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_date);
            sortView = itemView.findViewById(R.id.tv_sort);
            integralView = itemView.findViewById(R.id.tv_integral);
            rightList = itemView.findViewById(R.id.rv_item_right);

            // 设置列表
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            rightList.setLayoutManager(layoutManager);
            rightList.setHasFixedSize(true);
            innerAdapter = new PopularizeHeaderAdapter();
            rightList.setAdapter(innerAdapter);

            // 设置联动
            attachRecyclerView(rightList);
        }

        /**
         * A negative rank is shown as a fixed no-rank label instead of the number. Counts and
         * other non-string fields are turned into text with String.valueOf.
         */
        public void bind(ItemPage model) {
            dateView.setText(model.getDate());
            sortView.setText(model.getRank() < 0 ? "无排名" : String.valueOf(model.getRank()));
            integralView.setText(model.getIntegral());
            // The order of these twelve values sets the column positions that
            // PopularizeHeaderAdapter uses for widths. The five counts sit at 0-4, plate, phone
            // and creation time at 5-7, then sort type, street, days and times at 8-11. Reordering
            // them changes which cells get 80dp and which get 120dp.
            List<String> items = new ArrayList<>();
            items.add(String.valueOf(model.getRegisterCount()));
            items.add(String.valueOf(model.getRechargeCount()));
            items.add(String.valueOf(model.getOrderCount()));
            items.add(String.valueOf(model.getInviteCount()));
            items.add(String.valueOf(model.getSuccessCount()));

            items.add(model.getPlateNumber());
            items.add(model.getPhone());
            items.add(model.getCreateTime());

            items.add(String.valueOf(model.getSortType()));
            items.add(model.getStreetName());
            items.add(String.valueOf(model.getDays()));
            items.add(String.valueOf(model.getTimes()));

            innerAdapter.setItems(items);
        }
    }
}
