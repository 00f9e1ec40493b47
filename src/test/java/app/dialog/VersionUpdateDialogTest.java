/*
 * Drives the update check end to end against StandInBackend. A newer version record is stored, the
 * user signs in, and the settings fragment's check-update button is pressed. The test checks the
 * dialog's text and button, then confirms that accepting the update downloads the published
 * content into the downloads directory. It also checks that the install starts as a
 * package-archive VIEW intent through the app's file provider, with read permission granted.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import app.service.ServiceProvider;
import app.service.StandInBackend;
import app.ui.payment3.MySettingFragment;
import app.util2.AppStorage;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VersionUpdateDialogTest {
    /**
     * Gives each test its own in-process backend, whose store and sign-in are used below.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // A newer version of the app is published.
        Map<String, Object> version = new HashMap<>();
        version.put("id", "v15");
        version.put("newVersion", 15);
        version.put("updateType", "N");
        version.put("decription", "修复打印问题");
        version.put("content", "apk-15");
        // The record's content becomes the body of the downloaded file, which is checked against
        // the APK at the end.
        backend.server.store.insert("appVersions", version);
        backend.signIn("10001", "123456");
        // Blocks until the on-duty fetch finishes, so the session is ready before the screen asks
        // for versions.
        ServiceProvider.getLoginRepository().getSession().getUserRepository().fetchOnDuty().blockingFirst();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MySettingFragment settings = new MySettingFragment();
        // commitNow attaches the fragment synchronously, so its button exists before the click.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();

        settings.fbCheckUpdate.performClick();
        // The check runs asynchronously, so the test polls until the latest dialog is the update
        // dialog.
        StandInBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        VersionUpdateDialog dialog = (VersionUpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复打印问题", dialog.contentView.getText().toString());
        assertEquals("确定", dialog.rightButton.getText().toString());

        dialog.rightButton.performClick();
        StandInBackend.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("net.valvoro.parking.pos.chancheng.fileprovider", install.getData().getAuthority());
        // The file name is the last segment of the provider URI, resolved in the app's downloads
        // directory.
        File apk = new File(AppStorage.getDownloadsDir(), install.getData().getLastPathSegment());
        assertEquals("apk-15", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}
