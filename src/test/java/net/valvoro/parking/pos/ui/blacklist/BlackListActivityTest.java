package net.valvoro.parking.pos.ui.blacklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void addsAPlateToTheBlacklistOnlyWhenEntered() {
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class,
                new WorkMenu(backend).tap("黑名单")).setup().get();
        // Searching with an empty plate must stop before any request, so the store has no row for
        // the empty value.
        activity.carNumberInput.setOriNumber("");
        activity.findViewById(R.id.btn_search).performClick();
        assertTrue(ShadowToast.showedToast("请输入完整车牌号"));
        assertNull(backend.server.store.find("blacklist", "platenumber", ""));

        activity.carNumberInput.setOriNumber("粤E6789A");
        activity.findViewById(R.id.btn_search).performClick();
        // The add is asynchronous, and the screen finishing marks that the server answered, so the
        // store is checked only after this wait.
        StandInBackend.waitUntil(activity::isFinishing);
        Map<String, Object> added = backend.server.store.find("blacklist", "platenumber", "粤E6789A");
        assertEquals("u1", added.get("posUserId"));
        assertTrue(ShadowToast.showedToast("加入黑名单成功"));
    }
}
