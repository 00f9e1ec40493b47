package app.payafter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.parking.util.ClickThrottle;
import app.pos.viewmodel.WorkFragment;
import app.printer.service.MntPrintService;
import app.service.ServiceProvider;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.ListRows;
import net.valvoro.parking.pos.ui.home.HomeActivity;

/**
 * Home's tabs as the attendant reaches them: signed in with the on-duty info, a tap on the tab.
 */
public final class HomeTabs {

    public static void signIn(StandInBackend backend) {
        backend.signIn("10001", "123456");
        ServiceProvider.getLoginRepository().getSession().getUserRepository().fetchOnDuty().blockingFirst();
    }

    /** Signs in, starts Home and taps the tab with the given id. */
    public static HomeActivity open(StandInBackend backend, int tab) {
        signIn(backend);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        select(home, tab);
        return home;
    }

    public static void select(HomeActivity home, int tab) {
        ClickThrottle.lastClickTime = 0;
        home.findViewById(tab).performClick();
        StandInBackend.waitUntil(() -> true);
    }

    /** Taps the view with the given id in the current tab; returns the screen it started. */
    public static Intent tap(HomeActivity home, View root, int id) {
        root.findViewById(id).performClick();
        return next(home);
    }

    /** The next screen the activity started (Home also asks to enable Bluetooth for the printer). */
    public static Intent next(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() == null) { }
        return next;
    }

    /** Confirms the dialog on screen with its right button. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
    }

    /** Lays the list out and taps its row at position. */
    public static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** The list's row at position, laid out. */
    public static View row(RecyclerView list, int position) {
        return ListRows.row(list, position);
    }

    /** Answers the printer scan that Home starts (the attendant scans the printer's label). */
    public static void connectPrinter(HomeActivity home) {
        ShadowActivity.IntentForResult scan;
        while ((scan = shadowOf(home).getNextStartedActivityForResult()) != null && scan.requestCode != 11000) { }
        while (shadowOf(home).getNextStartedActivity() != null) { }
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "00:11:22:AA:BB:CC"));
        StandInBackend.waitUntil(() -> MntPrintService.getInstance().connected);
    }

    /** Taps the work tab's item with the given title; returns the screen it started. */
    public static Intent work(HomeActivity home, String title) {
        select(home, R.id.ll_work);
        WorkFragment work = home.workFragment;
        StandInBackend.waitUntil(() -> work.indexOfWorkItem(title) >= 0);
        work.workClickListener.onResult(work.indexOfWorkItem(title));
        return next(home);
    }

    /** How many requests the server had for the endpoint. */
    public static long requests(StandInBackend backend, String path) {
        return backend.server.log.stream().filter(entry -> path.equals(entry.get("path"))).count();
    }
}
