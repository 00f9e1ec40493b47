package com.dorsaza.upos.sdk;

import static app.service.StandInBackend.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.AuthDeviceAction;
import com.dorsaza.upos.sdk.action.base.BeepAction;
import com.dorsaza.upos.sdk.action.base.LoginState;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.base.ReadModuleInfoAction;
import com.dorsaza.upos.sdk.action.base.ReadSNAction;
import com.dorsaza.upos.sdk.action.cardsearch.ReadCardAction;
import com.dorsaza.upos.sdk.action.cardsearch.StopReadAction;
import com.dorsaza.upos.sdk.action.cashbox.OnCashBoxListenerImpl;
import com.dorsaza.upos.sdk.action.cashbox.OpenCashBoxAction;
import com.dorsaza.upos.sdk.action.modem.ConnectAction;
import com.dorsaza.upos.sdk.action.modem.RecvAction;
import com.dorsaza.upos.sdk.action.modem.SendAction;
import com.dorsaza.upos.sdk.action.printer.InitPrinterAction;
import com.dorsaza.upos.sdk.action.printer.SetPrnTextAction;
import com.dorsaza.upos.sdk.action.printer.StartPrintAction;
import com.dorsaza.upos.sdk.card.cpu.Apdu;
import com.dorsaza.upos.sdk.card.cpu.CpuCardManager;
import com.dorsaza.upos.sdk.card.m1.AuthEntity;
import com.dorsaza.upos.sdk.card.m1.BlockEntity;
import com.dorsaza.upos.sdk.card.m1.KeyTypeEnum;
import com.dorsaza.upos.sdk.card.m1.M1CardManager;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;
import com.dorsaza.upos.sdk.modem.DialParamEntity;
import com.dorsaza.upos.sdk.printer.FontConfig;
import com.dorsaza.upos.sdk.scanner.ScannerManager;
import com.dorsaza.upos.sdk.system.BeeperModeEnum;
import com.dorsaza.upos.uservice.Card;
import com.dorsaza.upos.uservice.DeviceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * The terminal SDK's example (README, "Terminal device SDK"): binds the device service stand-in
 * as the terminal's device service, logs in through MainAction and runs each job on the input
 * given (-Dprint=line|line, -Dcard=serial number, -Dkey=hex key A, -Ddata=text for the cards,
 * -Dsend=text for the modem and serial port, -Dcode=scanned code; -Dterminal.sn=serial number),
 * printing what came back. Not part of the test run (pom.xml's surefire excludes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceSdkStart {
    /**
     * Listeners may add answers from threads other than the test's, while the waits poll the list
     * from the test thread.
     */
    private final List<Object> answers = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceService device = new DeviceService();
        // Without this, `bindService` for MainAction's action and package finds no service, and
        // login cannot succeed.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(MainAction.SERVICE_ACTION).setPackage(DeviceService.PACKAGE),
                new ComponentName(DeviceService.PACKAGE, DeviceService.class.getName()), device);
        // The login listener reports into the same list as the jobs, so the first answer is the
        // login result.
        MainAction.create(app, null, "example", answers::add);
        MainAction.getInstance().execute("login");
        // Waits until login has either succeeded or failed; the answer printed next tells which.
        waitUntil(() -> MainAction.getInstance().getState() != LoginState.LOGINING);
        show("login", answer());

        show("serial number", run(new ReadSNAction()));
        show("versions", run(new ReadModuleInfoAction()));
        show("device authentication", run(new AuthDeviceAction("example")));
        run(new BeepAction(BeeperModeEnum.SUCCESS));
        show("beeps", device.beeps);
        run(new OpenCashBoxAction(new OnCashBoxListenerImpl(answers::add)));
        show("cash box", answer());

        run(new InitPrinterAction());
        // `split` takes a regex, so the bar separator is escaped. Each piece is sent as its own
        // text line.
        for (String line : input("print", "Parking receipt|Plate A12345|Paid 5.00").split("\\|")) {
            run(new SetPrnTextAction(line, new FontConfig()));
        }
        run(new StartPrintAction(answers::add));
        show("print", answer() + " " + device.printer.printed);

        String serial = input("card", "A1B2C3D4");
        byte[] key = hex(input("key", "FFFFFFFFFFFF"));
        // One Mifare block is 16 bytes. `copyOf` pads or cuts the text to fit, so the 15-byte
        // default gets one zero byte, which `trim` later removes.
        byte[] data = Arrays.copyOf(input("data", "month card 2025").getBytes(StandardCharsets.UTF_8), 16);
        // The same key serves as both key A and key B. The RF search below finds the card in this
        // reader.
        device.readers.get(7).insert(Card.mifare(serial, key, key));
        show("card search", readCard(CardSlotTypeEnum.RF));
        M1CardManager m1 = new M1CardManager();
        AuthEntity auth = new AuthEntity();
        auth.setSerialNo(serial);
        auth.setKeyType(KeyTypeEnum.KEY_A);
        // Authentication, write and read all use block 4, and authentication must come first for
        // the write and read to be allowed.
        auth.setBlkNo(4);
        auth.setPwd(key);
        BlockEntity block = new BlockEntity();
        block.setBlkNo(4);
        block.setBlkData(data);
        BlockEntity read = new BlockEntity();
        read.setBlkNo(4);
        // Concatenation evaluates left to right, so authority, write and read run in that order,
        // and `read.getBlkData` is taken after `readBlock` filled it.
        show("mifare authority, write, read", m1.authority(auth) + ", " + m1.writeBlock(block) + ", "
                + m1.readBlock(read) + " " + new String(read.getBlkData(), 0, 16, StandardCharsets.UTF_8).trim());

        // The same bytes name the card's file and go into the SELECT command below.
        byte[] aid = {(byte) 0xA0, 0, 0, 0, 3, 0x10, 0x10};
        device.readers.get(1).insert(Card.cpu(new byte[] {0x3B, 0x02, 0x14, 0x50}).file(Card.hex(aid), data));
        show("card search", readCard(CardSlotTypeEnum.ICC1));
        CpuCardManager cpu = new CpuCardManager();
        // Sized to the 4-byte ATR given to the card above.
        byte[] atr = new byte[4];
        show("cpu card power on", cpu.init(atr, CardSlotTypeEnum.ICC1) + " ATR " + Card.hex(atr));
        Apdu select = new Apdu();
        // In ISO 7816, INS A4 is SELECT and P1 4 selects by name. INS B0 is READ BINARY, which
        // reads the file just selected.
        select.setIns((byte) 0xA4);
        select.setP1((byte) 4);
        select.setLc(aid.length);
        select.setDataIn(aid);
        Apdu readBinary = new Apdu();
        readBinary.setIns((byte) 0xB0);
        show("cpu card select, read", cpu.exchange(select) + " " + sw(select) + ", " + cpu.exchange(readBinary)
                + " " + sw(readBinary) + " " + new String(readBinary.getDataOut(), 0, readBinary.getDataOutLen(), StandardCharsets.UTF_8).trim());
        // Powers the card off so the reader is released.
        cpu.quit();

        byte[] sent = input("send", "AT&F").getBytes(StandardCharsets.UTF_8);
        DialParamEntity dial = new DialParamEntity();
        dial.setPhoneNumber1("95588");
        run(new ConnectAction(dial, answers::add));
        show("modem dial", answer());
        run(new SendAction(sent));
        byte[] in = new byte[64];
        show("modem received", run(new RecvAction(in)) + " " + new String(in, 0, sent.length, StandardCharsets.UTF_8));
        // The trailing 1 selects the same port in the connect, send and receive calls.
        run(new com.dorsaza.upos.sdk.action.serialport.ConnectAction("/dev/ttyS1", 1));
        run(new com.dorsaza.upos.sdk.action.serialport.SendAction(sent, sent.length, 1));
        show("serial port received", run(new com.dorsaza.upos.sdk.action.serialport.RecvAction(in, in.length, 1000, 1))
                + " " + new String(in, 0, sent.length, StandardCharsets.UTF_8));

        ScannerManager scanner = new ScannerManager();
        scanner.initContext(app);
        scanner.initScanner(new Bundle());
        // The scan listener gets a result code and the raw bytes, which are decoded as UTF-8.
        scanner.startScan(5000, (code, bytes) -> answers.add(code + " " + new String(bytes, StandardCharsets.UTF_8)));
        device.scanner.show(input("code", "P20240102-0001"));
        show("scan", answer());

        MainAction.getInstance().execute("logout");
        // Logout takes effect at once, so the state is read without waiting.
        show("logout", MainAction.getInstance().getState());
    }

    /**
     * Blocks until some answer exists and removes the oldest. Jobs run one at a time, so answers
     * match jobs in order.
     */
    private Object answer() {
        waitUntil(() -> !answers.isEmpty());
        return answers.remove(0);
    }

    /**
     * Searches a single slot for any card type and takes the first answer. It then stops the
     * search so the next `readCard` can start one.
     */
    private Object readCard(CardSlotTypeEnum slot) throws Exception {
        run(new ReadCardAction(new HashSet<>(Collections.singleton(slot)), new HashSet<>(Arrays.asList(CardTypeEnum.values())),
                5000, (code, card) -> answers.add(code + " " + card.getActuralEnterType() + " " + card.getCardNo()), null));
        Object found = answer();
        run(new StopReadAction(null));
        return found;
    }

    /**
     * Runs a job synchronously and returns its result. This only suits jobs that answer without a
     * listener.
     */
    private static Object run(Action action) throws Exception {
        action.execute(null);
        return action.getRet();
    }

    private static String input(String name, String example) {
        return System.getProperty(name, example);
    }

    /**
     * Formats the two status bytes as four hex digits: 0x90 and 0 give "9000".
     */
    private static String sw(Apdu apdu) {
        return String.format("%02X%02X", apdu.getSwa(), apdu.getSwb());
    }

    /**
     * Two hex characters per byte: "0A1B" gives 0x0A, 0x1B. A trailing odd character is ignored,
     * and a non-hex pair throws NumberFormatException.
     */
    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    private static void show(String job, Object answer) {
        System.out.println(job + ": " + answer);
    }
}
