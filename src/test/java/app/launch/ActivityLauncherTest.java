/*
 * Each test creates a bare Activity, makes one ActivityLauncher call on it, and takes the intent
 * that call started from Robolectric's shadow. The intent's target class and selected extras are
 * then compared with the values passed in.
 */
package app.launch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import net.valvoro.parking.pos.ui.feedback.FeedbackActivity;
import net.valvoro.parking.pos.ui.orderdetail.OrderDetailActivity;

/**
 * Screens open through ActivityLauncher with the caller's values under the keys they read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLauncherTest {

    /**
     * Returns null if the call started nothing, and the assertions that follow then fail.
     */
    private Intent open(java.util.function.Consumer<Activity> call) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        call.accept(activity);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void openOrderDetailOpensTheOrderScreen() {
        // The order id and the from value 2 must come back under the keys orderId and from.
        Intent intent = open(a -> ActivityLauncher.openOrderDetail(a, "O-1", 2, 0));

        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("O-1", intent.getStringExtra("orderId"));
        // The -1 default tells a missing extra apart from the value 2 that was passed.
        assertEquals(2, intent.getIntExtra("from", -1));
    }

    @Test
    public void openFeedbackOpensTheEndOrderScreenWithTheOrder() {
        Intent intent = open(a -> ActivityLauncher.openFeedback(a, "O-2", "S-9", "2024-01-01 08:00",
                "C-3", "Main St", "A12345", 5, null, 1));

        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("O-2", intent.getStringExtra("orderId"));
        assertEquals("A12345", intent.getStringExtra("carNumber"));
        assertEquals(5, intent.getIntExtra("plateColor", -1));
    }
}
