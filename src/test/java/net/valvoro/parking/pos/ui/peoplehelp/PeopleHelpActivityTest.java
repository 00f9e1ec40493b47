/*
 * Follows a citizen help request (市民求助) from the work menu's badge to its detail, a call, solving
 * it and its solved view. The list's listeners are called directly with row positions instead of
 * tapping rows. A dialer is registered with the package manager so the ACTION_DIAL intent
 * resolves. The solve dialog is first sent empty to check its refusal, then filled, and the helps
 * row in the store is checked for its type and remark.
 */
package net.valvoro.parking.pos.ui.peoplehelp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.ListRows;
import net.valvoro.parking.pos.ui.peoplehelpdetail.PeopleHelpDetailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeopleHelpActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void showsCallsAndSolvesACitizensRequest() {
        WorkMenu menu = new WorkMenu(backend);
        // The badge on the menu item counts the open requests; one is expected here.
        StandInBackend.waitUntil(() -> menu.fragment.workItems.get(menu.fragment.indexOfWorkItem("市民求助")).getBadgeCount() == 1);
        PeopleHelpActivity list = Robolectric.buildActivity(PeopleHelpActivity.class, menu.tap("市民求助")).setup().get();
        // Waits for the single open request and for vehicleTypes, which the list loads separately.
        StandInBackend.waitUntil(() -> list.adapter.items.size() == 1 && list.vehicleTypes != null);

        // onResult with a row position opens that request's detail screen.
        list.actionListener.onResult(0);
        PeopleHelpDetailActivity detail = Robolectric.buildActivity(PeopleHelpDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // contentEquals is used because the view returns a CharSequence, not a String.
        StandInBackend.waitUntil(() -> "车辆被挡无法驶出".contentEquals(detail.contentView.getText()));

        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "DialtactsActivity";
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13700000001"));
        // With this resolve info registered, the dial intent resolves to an activity and can be
        // started.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(dial, dialer);
        list.itemListener.onPhoneClick(0);
        // Only the tel: data is compared, not the rest of the intent.
        assertEquals(dial.getData(), shadowOf(list).getNextStartedActivity().getData());

        list.itemListener.onSolveClick(0);
        list.dialog.leftButton.performClick();
        // Sending with no remark gives the toast "请填写解决说明" and nothing is written.
        assertEquals("请填写解决说明", ShadowToast.getTextOfLatestToast());
        // Spinner position 1 is the type stored as processTypeName 缴费咨询.
        list.dialog.typeSpinner.setSelection(1);
        list.dialog.remarkEdit.setText("已联系车主挪车");
        list.dialog.leftButton.performClick();
        // Once solved, the request leaves the open list, so the list empties together with the
        // success toast.
        StandInBackend.waitUntil(() -> "解决求助成功".equals(ShadowToast.getTextOfLatestToast()) && list.adapter.items.isEmpty());
        Map<String, Object> help = backend.server.store.find("helps", "id", "h1");
        assertEquals("缴费咨询", help.get("processTypeName"));
        assertEquals("已联系车主挪车", help.get("processRemark"));

        // Listed as solved, and its detail shows how.
        list.solvedTab.performClick();
        StandInBackend.waitUntil(() -> list.adapter.items.size() == 1);
        // A solved row shows 已解决 in the view that holds its time.
        assertEquals("已解决", ((TextView) ListRows.row(list.recyclerView, 0).findViewById(R.id.tv_create_to_now)).getText().toString());
        list.actionListener.onResult(0);
        PeopleHelpDetailActivity solved = Robolectric.buildActivity(PeopleHelpDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The solve section is shown only once the detail has loaded a solved request.
        StandInBackend.waitUntil(() -> solved.solveLayout.getVisibility() == View.VISIBLE);
        assertEquals("已联系车主挪车", solved.solveRemarkDescView.getText().toString());
    }
}
