package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPrefsTest {

    @Test
    public void rememberedPasswordSurvivesANewInstance() {
        AppPrefs.init(RuntimeEnvironment.getApplication());
        AppPrefs.getInstance().setRemember(true);
        AppPrefs.getInstance().setPassword("secret");

        AppPrefs.init(RuntimeEnvironment.getApplication());
        assertTrue(AppPrefs.getInstance().isRemember());
        assertEquals("secret", AppPrefs.getInstance().getPassword());
    }
}
