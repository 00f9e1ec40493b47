package app.launch.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.service.StandInBackend;
import app.ui.adapter.ParkingListAdapter;
import app.util2.AppPrefs;

/** Job 6: the street's spaces on home tab 0, with the drawer's filters, berth groups and columns. */
@RunWith(RobolectricTestRunner.class)
public class ParkingManageFragmentTest {
    @Rule
    public StandInBackend backend = new StandInBackend();
    @Rule
    public HomeScreen home = new HomeScreen(backend);

    public static List<String> shownSpaces(ParkingManageFragment pm) {
        RecyclerView list = pm.parkingInfoRecycler;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < pm.parkingAdapter.getItemCount(); i++) {
            ParkingListAdapter.ParkingViewHolder holder = (ParkingListAdapter.ParkingViewHolder) list.findViewHolderForAdapterPosition(i);
            numbers.add(holder.carportNumber.getText().toString());
        }
        return numbers;
    }

    /** Whether a toast with the text was shown (ToastUtil's toasts carry their text in a TextView). */
    public static boolean toasted(String text) {
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (text.equals(((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString())) return true;
        }
        return false;
    }

    @Test
    public void listsFiltersAndGroupsTheSpaces() {
        AppPrefs.init(RuntimeEnvironment.getApplication());
        AppPrefs.getInstance().setShowCarportGroup(true);
        ParkingManageFragment pm = home.open();
        assertEquals(5, shownSpaces(pm).size());

        // Drawer filter "未登记": right after the tap, only the spaces whose car is not registered.
        tapFilter(pm, "未登记");
        assertEquals("仅未登记", pm.filterTextView.getText().toString());
        assertEquals(List.of("ZM005"), shownSpaces(pm));
        tapFilter(pm, "未登记");
        assertEquals(5, shownSpaces(pm).size());

        // Drawer filter "离线泊位": only the offline space stays.
        int offline = tapFilter(pm, "离线泊位");
        assertEquals("仅离线泊位", pm.filterTextView.getText().toString());
        assertEquals(List.of("ZM004"), shownSpaces(pm));

        // Two columns instead of three, kept for the next start.
        pm.typeSpinner.setSelection(1);
        StandInBackend.waitUntil(() -> ((GridLayoutManager) pm.parkingInfoRecycler.getLayoutManager()).getSpanCount() == 2);
        assertEquals(2, AppPrefs.getInstance().getParkingManageColumn());

        // Berth groups: dropping the second group leaves the first group's spaces.
        pm.tabAdapter.getItem(offline).setEnabled(false);
        pm.setOfflineFilter(false);
        StandInBackend.waitUntil(() -> pm.carportGroups != null && !pm.requesting);
        pm.carportGroupButton.performClick();
        assertEquals(2, pm.groupContainer.getChildCount());
        View west = pm.groupContainer.getChildAt(1);
        assertEquals("祖庙路西", ((TextView) west).getText().toString());
        west.performClick();
        StandInBackend.waitUntil(() -> pm.parkingAdapter.getItemCount() == 2);
        assertEquals(List.of("ZM001", "ZM002"), shownSpaces(pm));
        assertTrue(backend.server.log.stream().anyMatch(r -> "v1/user/system/time".equals(r.get("path"))));
    }

    /** A load left unfinished (its screen closed first) does not block the next pull to refresh. */
    @Test
    public void refreshesAfterALoadWasLeftUnfinished() {
        ParkingManageFragment pm = home.open();
        pm.viewModel.posRepository.loadParkingSpaces(false, null, null).subscribe().dispose();
        Map<String, Object> space = new LinkedHashMap<>(backend.server.store.find("spaces", "code", "ZM005"));
        space.put("id", "p6");
        space.put("code", "ZM006");
        backend.server.store.insert("spaces", space);

        pm.refreshListener.onRefresh(pm.refreshLayout);
        StandInBackend.waitUntil(() -> !pm.requesting);
        assertEquals(6, shownSpaces(pm).size());
    }

    /** Taps the drawer's filter with the name; returns its position. */
    public static int tapFilter(ParkingManageFragment pm, String name) {
        RecyclerView tabs = pm.tabRecycler;
        tabs.measure(0, 0);
        tabs.layout(0, 0, 600, 2000);
        int position = 0;
        while (!name.equals(pm.tabAdapter.getItem(position).getName())) position++;
        tabs.findViewHolderForAdapterPosition(position).itemView.performClick();
        return position;
    }
}
