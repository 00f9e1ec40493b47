package net.valvoro.parking.pos.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.kernal.plateid.activity.PlateidCameraActivity;

import app.launch.ActivityLauncher;
import app.service.ServiceProvider;
import app.service.StandInBackend;
import net.valvoro.parking.pos.chancheng.R;
import net.valvoro.parking.pos.ui.camera.CameraActivity;
import net.valvoro.parking.pos.ui.camera.SignCameraActivity;
import net.valvoro.parking.pos.ui.orderdetail.OrderDetailActivity;

/**
 * The order screen's actions as the app reaches them: the attendant signs in, an order's detail
 * screen opens as the spaces list opens it, and its buttons start the action screens.
 */
public final class OrderActions {

    public static OrderDetailActivity openOrder(StandInBackend backend, String orderId) {
        backend.signIn("10001", "123456");
        ServiceProvider.getLoginRepository().getSession().getUserRepository().fetchOnDuty().blockingFirst();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openOrderDetail(caller, orderId, 0, 0);
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        StandInBackend.waitUntil(() -> order.orderInfo != null);
        return order;
    }

    /** The seeded order's car came the minutes before now (its fee follows the street's tariff). */
    public static void parkedFor(StandInBackend backend, String orderId, int minutes) {
        backend.server.store.find("orders", "id", orderId).put("startTime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60000L)));
    }

    /** Taps the view and builds the screen it started, which must be of the given class. */
    public static <T extends Activity> T tap(Activity activity, int id, Class<T> screen) {
        activity.findViewById(id).performClick();
        return Robolectric.buildActivity(screen, started(activity, screen).intent).setup().get();
    }

    /**
     * The next screen of this class that was started (the app's other starts, e.g. of screens
     * already built, are passed over); waits for it while network answers arrive.
     */
    public static ShadowActivity.IntentForResult started(Activity activity, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        StandInBackend.waitUntil(() -> {
            for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (screen.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Taps the view that opens the camera and takes a picture there: Robolectric's camera gives
     * no frame, so the shot shown for review is a plain picture; confirm saves it where the caller
     * asked and the caller gets the camera's result.
     */
    public static void takePhoto(Activity activity, int id) {
        takePhoto(activity, activity.findViewById(id));
    }

    public static void takePhoto(Activity activity, View view) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        view.performClick();
        ShadowActivity.IntentForResult started = started(activity, CameraActivity.class);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        camera.findViewById(R.id.iv_capture).performClick();
        camera.showCapturedPicture(jpeg());
        camera.findViewById(R.id.confirm).performClick();
        shadowOf(activity).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** A small picture, as a camera's shot. */
    private static byte[] jpeg() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /** Takes a picture, as takePhoto does, in the watermark camera that the activity has just started. */
    public static void takeSignPhoto(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        org.junit.Assert.assertEquals(SignCameraActivity.class.getName(), started.intent.getComponent().getClassName());
        SignCameraActivity camera = Robolectric.buildActivity(SignCameraActivity.class, started.intent).setup().get();
        camera.findViewById(R.id.iv_capture).performClick();
        camera.showCapturedPicture(jpeg());
        camera.findViewById(R.id.confirm).performClick();
        shadowOf(activity).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /**
     * Taps the view that opens the plate engine's camera with a car in front of it whose plate the
     * picture's name carries (the engine's stand-in reads it from there); the caller gets the
     * engine's result.
     */
    public static void readPlate(Activity activity, int id, File dir, String plate) throws IOException {
        File scene = new File(dir, plate + ".jpg");
        try (FileOutputStream out = new FileOutputStream(scene)) {
            // A portrait frame of the terminal's camera, which the plate crop lies within.
            Bitmap.createBitmap(1080, 1440, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 50, out);
        }
        PlateidCameraActivity.scenePath = scene.getPath();
        activity.findViewById(id).performClick();
        ShadowActivity.IntentForResult started = started(activity, PlateidCameraActivity.class);
        PlateidCameraActivity camera = Robolectric.buildActivity(PlateidCameraActivity.class, started.intent).setup().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }
}
