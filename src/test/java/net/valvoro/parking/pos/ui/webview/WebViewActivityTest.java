/*
 * A Robolectric test that the work-statistics menu entry opens the web view screen with that title
 * and a backend URL carrying the user and operator ids. The test then fetches that URL itself and
 * checks that the page names the attendant and counts the street's orders.
 */
package net.valvoro.parking.pos.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void statisticsPagesComeFromTheBackend() throws Exception {
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class,
                new WorkMenu(backend).tap("工作统计")).setup().get();
        assertEquals("工作统计", screen.topbar.tvTitle.getText().toString());
        // Robolectric's WebView only records the URL it was asked to load, so the page is fetched
        // separately below.
        String url = shadowOf(screen.webView).getLastLoadedUrl();
        assertEquals(backend.server.url() + "/mobile/posWorkCount?posUserId=u1&operatorId=1301", url);
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The expected count is the number of store orders of street st1, so the page must
            // count orders the same way.
            int orders = backend.server.store.where("orders", "streetId", "st1").size();
            assertTrue(page, page.contains("张敏") && page.contains("订单：" + orders + "笔"));
        }
    }
}
