/*
 * Runs the invite-to-buy month card flow from the work menu, on a terminal with its printer
 * connected. The card list loads from the server, and selecting a card and pressing invite starts
 * the buy screen with the card's id and price extras. Searching a plate there shows a QR code and
 * stores a cardInvites row, and printing the invitation prints an image and marks an invite
 * printed. The second test checks that inviting without a card and printing without a plate are
 * both refused with toasts and leave the store untouched.
 */
package net.valvoro.parking.pos.ui.monthcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.pos.viewmodel.WorkMenu;
import app.service.StandInBackend;
import device.mnt.printer.sdk.MntPrinter;
import net.valvoro.parking.pos.ui.TerminalPrinter;
import net.valvoro.parking.pos.ui.monthcardbuy.MonthCardBuyActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonthCardActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void sellsTheChosenCardToAPlateByQrCodeOrPrintedInvitation() {
        WorkMenu menu = new WorkMenu(backend);
        // The printer is connected before the screens open, so the print step later in this test
        // has a printer to write to.
        TerminalPrinter.connect(menu.host);
        Intent intent = menu.tap("邀请购买月卡");
        MonthCardActivity cards = Robolectric.buildActivity(MonthCardActivity.class, intent).setup().get();
        // The card list fills asynchronously; selecting index 0 before it holds one item would
        // pick nothing.
        StandInBackend.waitUntil(() -> cards.adapter.items.size() == 1);
        assertEquals("1月", cards.adapter.items.get(0).getName());

        // Selection goes through the list's listener rather than a row click, then the invite
        // button starts the buy screen.
        cards.itemSelectListener.onResult(0);
        cards.inviteBuyButton.performClick();
        MonthCardBuyActivity buy = Robolectric.buildActivity(MonthCardBuyActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        assertEquals("mc1", buy.cardId);
        // The price travels as an int extra; 30000 here is the same value the second test passes
        // as "price".
        assertEquals(30000, buy.price);

        buy.carInputBlock.setText("粤E88888");
        buy.searchButton.performClick();
        // The QR group only shows once the server has answered the plate search, and by then the
        // cardInvites row exists.
        StandInBackend.waitUntil(() -> buy.qrCodeGroup.getVisibility() == View.VISIBLE);
        Map<String, Object> invite = backend.server.store.find("cardInvites", "cardId", "mc1");
        assertEquals("粤E88888", invite.get("plateNumber"));

        // Backing out of the QR view returns to the form, where the print button is pressed.
        buy.onBackPressed();
        buy.printInvoiceButton.performClick();
        StandInBackend.waitUntil(() -> MntPrinter.printed.stream().anyMatch(line -> line.startsWith("[image")));
        // Index 1 is read because printing stores a second cardInvites row after the QR one at
        // index 0.
        assertEquals(true, backend.server.store.table("cardInvites").get(1).get("printed"));
    }

    @Test
    public void refusesToInviteWithoutACardOrAPlate() {
        Intent intent = new WorkMenu(backend).tap("邀请购买月卡");
        MonthCardActivity cards = Robolectric.buildActivity(MonthCardActivity.class, intent).setup().get();
        cards.inviteBuyButton.performClick();
        assertEquals("请选择月卡", ShadowToast.getTextOfLatestToast());
        // With no card selected the buy screen is never started.
        assertEquals(null, shadowOf(cards).getNextStartedActivity());

        // The buy screen is built directly with the same id and price extras the list would pass.
        MonthCardBuyActivity buy = Robolectric.buildActivity(MonthCardBuyActivity.class,
                new Intent().putExtra("id", "mc1").putExtra("price", 30000)).setup().get();
        buy.carInputBlock.setText("");
        buy.printInvoiceButton.performClick();
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        // The plate check runs before any request, so no invite is stored.
        assertTrue(backend.server.store.table("cardInvites").isEmpty());
    }
}
