/*
 * Exercises the adapter base through CarportAdapter, creating and binding rows by hand as a
 * RecyclerView would, with no layout pass. An empty or null list yields a single placeholder row
 * of view type 100, bound to an EmptyViewHolder, whose item is null. Once items exist, that row is
 * replaced by data rows of view type 101, and `appendItems` adds after the rows already there.
 * Click and long-click listeners receive the row position, read when the click happens. `setUp`
 * builds a new parent and adapter for every test.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import net.valvoro.parking.pos.chancheng.R;

/**
 * The list adapters' base (BaseListAdapter on app.base.BaseRecyclerAdapter), through CarportAdapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListAdapterTest {

    private RecyclerView parent;
    private CarportAdapter adapter;

    @Before
    public void setUp() {
        // The RecyclerView is never given the adapter. It only serves as the parent passed to
        // `onCreateViewHolder`.
        parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        adapter = new CarportAdapter();
    }

    /**
     * Creates a holder for the view type at that position and binds it. Each call makes a new
     * holder, so two calls for one position give two separate views.
     */
    private RecyclerView.ViewHolder bound(int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void anEmptyListShowsOnePlaceholderRow() {
        // Null is treated like an empty list.
        adapter.setItems(null);

        assertEquals(1, adapter.getItemCount());
        assertEquals(100, adapter.getItemViewType(0));
        RecyclerView.ViewHolder holder = bound(0);
        assertTrue(holder instanceof BaseListAdapter.EmptyViewHolder);
        assertTrue(holder.itemView.findViewById(R.id.tv_empty) != null);
        // The placeholder row has no item behind it.
        assertNull(adapter.getItem(0));
    }

    @Test
    public void itemsReplaceThePlaceholderAndAppendAfterIt() {
        adapter.appendItems(Arrays.asList("A1", "A2"));
        assertEquals(2, adapter.getItemCount());
        // The placeholder is gone, so two items give a count of 2, not 3, and row 0 is a data row.
        assertEquals(101, adapter.getItemViewType(0));

        adapter.appendItems(Arrays.asList("A3"));
        assertEquals(3, adapter.getItemCount());
        // Position 2 holds "A3": the append went after "A1" and "A2" instead of replacing them.
        TextView text = bound(2).itemView.findViewById(R.id.tv_carport_number);
        assertEquals("A3", text.getText().toString());

        adapter.setItems(new ArrayList<>());
        // Replacing the items with an empty list brings the placeholder back, so the count returns
        // to 1.
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void aRowClickReportsItsPositionToTheListener() {
        adapter.setItems(Arrays.asList("A1", "A2"));
        List<Integer> clicked = new ArrayList<>();
        // The listener receives the clicked position. `clicked::add` records each one in order.
        adapter.setOnItemClickListener(clicked::add);

        bound(1).itemView.performClick();
        assertEquals(Arrays.asList(1), clicked);
        assertEquals("A2", adapter.getItem(clicked.get(0)));

        // A listener set after binding is still the one that hears the click.
        List<Integer> longClicked = new ArrayList<>();
        RecyclerView.ViewHolder first = bound(0);
        adapter.setOnItemLongClickListener(longClicked::add);
        // `performLongClick` returns true only when the long-click handler consumed the event.
        assertTrue(first.itemView.performLongClick());
        assertEquals(Arrays.asList(0), longClicked);
    }
}
