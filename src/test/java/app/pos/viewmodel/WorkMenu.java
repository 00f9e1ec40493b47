package app.pos.viewmodel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.robolectric.Robolectric;

import app.service.ServiceProvider;
import app.service.StandInBackend;

/**
 * The home's work tab (WorkFragment) for a signed-in attendant, as HomeActivity shows it: its
 * items come from the server's menu config.
 */
public class WorkMenu {
    public final AppCompatActivity host;
    public final WorkFragment fragment;

    /** Signs the attendant in and fetches the on-duty info, as LoginActivity does, then opens the tab. */
    public WorkMenu(StandInBackend backend) {
        backend.signIn("10001", "123456");
        ServiceProvider.getLoginRepository().getSession().getUserRepository().fetchOnDuty().blockingFirst();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new WorkFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        StandInBackend.waitUntil(() -> fragment.indexOfWorkItem("指派任务") >= 0);
    }

    /** Taps the item with this title and returns the screen it starts. */
    public Intent tap(String title) {
        int index = fragment.indexOfWorkItem(title);
        if (index < 0) throw new AssertionError(title + " is not shown");
        fragment.workList.scrollToPosition(index);
        fragment.workList.measure(0, 0);
        fragment.workList.layout(0, 0, 1000, 4000);
        fragment.workList.findViewHolderForAdapterPosition(index).itemView.performClick();
        return shadowOf(host).getNextStartedActivity();
    }
}
