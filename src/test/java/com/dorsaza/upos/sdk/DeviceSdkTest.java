package com.dorsaza.upos.sdk;

import static app.service.StandInBackend.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.dorsaza.upos.sdk.action.base.AuthDeviceAction;
import com.dorsaza.upos.sdk.action.base.BeepAction;
import com.dorsaza.upos.sdk.action.base.InstallAppAction;
import com.dorsaza.upos.sdk.action.base.LoginState;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.base.ReadModuleInfoAction;
import com.dorsaza.upos.sdk.action.base.ReadSNAction;
import com.dorsaza.upos.sdk.action.base.SetSystemClockAction;
import com.dorsaza.upos.sdk.action.cardsearch.CheckIcCardInsertAction;
import com.dorsaza.upos.sdk.action.cardsearch.ReadCardAction;
import com.dorsaza.upos.sdk.action.cardsearch.SetReaderParamsAction;
import com.dorsaza.upos.sdk.action.cardsearch.StopReadAction;
import com.dorsaza.upos.sdk.action.cashbox.OnCashBoxListenerImpl;
import com.dorsaza.upos.sdk.action.cashbox.OpenCashBoxAction;
import com.dorsaza.upos.sdk.action.modem.InitModemAction;
import com.dorsaza.upos.sdk.action.modem.IsConnectedAction;
import com.dorsaza.upos.sdk.action.printer.CutPaperAction;
import com.dorsaza.upos.sdk.action.printer.FeedPaperAction;
import com.dorsaza.upos.sdk.action.printer.GetStatusAction;
import com.dorsaza.upos.sdk.action.printer.InitPrinterAction;
import com.dorsaza.upos.sdk.action.printer.SetBitmapAction;
import com.dorsaza.upos.sdk.action.printer.SetGrayAction;
import com.dorsaza.upos.sdk.action.printer.SetPrnTextAction;
import com.dorsaza.upos.sdk.action.printer.SetPrnTplTextAction;
import com.dorsaza.upos.sdk.action.printer.SetReverseAction;
import com.dorsaza.upos.sdk.action.printer.StartPrintAction;
import com.dorsaza.upos.sdk.action.psam.PsamCardInitAction;
import com.dorsaza.upos.sdk.action.psam.PsamExchangeAction;
import com.dorsaza.upos.sdk.action.psam.PsamQuitAction;
import com.dorsaza.upos.sdk.action.serialport.RecvAction;
import com.dorsaza.upos.sdk.action.serialport.SendAction;
import com.dorsaza.upos.sdk.card.cpu.Apdu;
import com.dorsaza.upos.sdk.card.cpu.CpuCardManager;
import com.dorsaza.upos.sdk.card.m1.AuthEntity;
import com.dorsaza.upos.sdk.card.m1.BlockEntity;
import com.dorsaza.upos.sdk.card.m1.KeyTypeEnum;
import com.dorsaza.upos.sdk.card.m1.M1CardManager;
import com.dorsaza.upos.sdk.card.m1.OperateTypeEnum;
import com.dorsaza.upos.sdk.card.psam.PsamSlot;
import com.dorsaza.upos.sdk.cardslot.CardInfoEntity;
import com.dorsaza.upos.sdk.cardslot.CardSlotTypeEnum;
import com.dorsaza.upos.sdk.cardslot.CardTypeEnum;
import com.dorsaza.upos.sdk.cardslot.LrcEnum;
import com.dorsaza.upos.sdk.exception.SdkException;
import com.dorsaza.upos.sdk.modem.DialParamEntity;
import com.dorsaza.upos.sdk.printer.BoldEnum;
import com.dorsaza.upos.sdk.printer.FeedCount;
import com.dorsaza.upos.sdk.printer.FeedUnitEnum;
import com.dorsaza.upos.sdk.printer.FontConfig;
import com.dorsaza.upos.sdk.printer.GrayLevelEnum;
import com.dorsaza.upos.sdk.scanner.ScannerManager;
import com.dorsaza.upos.sdk.system.BeeperModeEnum;
import com.dorsaza.upos.sdk.system.ModuleEnum;
import com.dorsaza.upos.uservice.Card;
import com.dorsaza.upos.uservice.DeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The terminal SDK's jobs through its own classes, with the device service stand-in bound as the
 * terminal's device service (the bind MainAction makes answered by Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceSdkTest {
    /**
     * Receives the login answer and every job listener's answer. It is synchronized because
     * answers can arrive from other threads while `waitUntil` polls from the test thread.
     */
    private final List<Object> results = Collections.synchronizedList(new ArrayList<>());
    private Application app;
    private DeviceService device;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        device = new DeviceService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(MainAction.SERVICE_ACTION).setPackage(DeviceService.PACKAGE),
                new ComponentName(DeviceService.PACKAGE, DeviceService.class.getName()), device);
        // Every test gets a new MainAction with app name "parking", which login records in
        // `device.appName`.
        MainAction.create(app, null, "parking", results::add);
    }

    @After
    public void tearDown() {
        // System properties are process-wide, so the serial number set by one test must not reach
        // the next.
        System.clearProperty("terminal.sn");
    }

    /**
     * Requires exactly one answer, 0, for a successful login. It then empties `results`, so later
     * assertions see only job answers.
     */
    private void login() {
        MainAction.getInstance().execute("login");
        waitUntil(() -> MainAction.getInstance().getState() == LoginState.LOGINED);
        assertEquals(Collections.singletonList(0), results);
        results.clear();
    }

    @Test
    public void sessionAndDeviceInfo() throws Exception {
        System.setProperty("terminal.sn", "T0012345");
        login();
        assertEquals("parking", device.appName);

        ReadSNAction sn = new ReadSNAction();
        sn.execute(null);
        assertEquals("T0012345", sn.getRet());
        ReadModuleInfoAction versions = new ReadModuleInfoAction();
        versions.execute(null);
        assertEquals(Build.HARDWARE, ((Map<?, ?>) versions.getRet()).get(ModuleEnum.HARDWARE_VER));
        assertEquals(DeviceService.VERSION, ((Map<?, ?>) versions.getRet()).get(ModuleEnum.SERVICE_VER));
        AuthDeviceAction auth = new AuthDeviceAction("challenge-1");
        auth.execute(null);
        // The authentication data is 64 uppercase hex digits, which is 32 bytes.
        assertTrue(((String) ((Map<?, ?>) auth.getRet()).get("AUTHDATA")).matches("[0-9A-F]{64}"));
        new SetSystemClockAction("20240102030405").execute(null);
        // The clock string is parsed with the default time zone, the same way the expected value
        // is computed, so both give the same instant.
        assertEquals(new SimpleDateFormat("yyyyMMddHHmmss").parse("20240102030405").getTime(), device.clock);
        File apk = File.createTempFile("app", ".apk");
        new InstallAppAction(apk.getPath(), "com.example.pay", "Pay").execute(null);
        assertEquals(apk.getPath(), device.installed.get("com.example.pay"));

        MainAction.getInstance().execute("logout");
        // Logout is synchronous: the state and the cleared app name are checked with no wait.
        assertEquals(LoginState.LOGOUTED, MainAction.getInstance().getState());
        assertNull(device.appName);

        // The same session logs in again after its logout.
        MainAction.getInstance().execute("login");
        // The same MainAction logs in again after logout, so it must return to LOGINED.
        waitUntil(() -> MainAction.getInstance().getState() == LoginState.LOGINED);
        assertEquals("parking", device.appName);
    }

    @Test
    public void beepAndCashBox() throws Exception {
        login();
        new BeepAction(BeeperModeEnum.FAIL).execute(null);
        assertEquals(Collections.singletonList(BeeperModeEnum.FAIL.toInt()), device.beeps);
        new OpenCashBoxAction(new OnCashBoxListenerImpl(results::add)).execute(null);
        assertEquals(Collections.singletonList(0), results);
        assertEquals(1, device.cashBoxOpened);
    }

    @Test
    public void print() throws Exception {
        login();
        new InitPrinterAction().execute(null);
        Bundle config = new Bundle();
        config.putInt("linespace", 4);
        new com.dorsaza.upos.sdk.action.printer.SetConfigAction(config).execute(null);
        new SetGrayAction(GrayLevelEnum.LEVEL_3).execute(null);
        new SetReverseAction().execute(null);
        FontConfig bold = new FontConfig();
        bold.setBold(BoldEnum.BOLD);
        new SetPrnTextAction("Parking receipt", bold).execute(null);
        new SetBitmapAction(Bitmap.createBitmap(384, 96, Bitmap.Config.ARGB_8888)).execute(null);
        new SetPrnTplTextAction("Plate: A12345\nPaid: 5.00").execute(null);
        new StartPrintAction(results::add).execute(null);
        new FeedPaperAction(new FeedCount(3, FeedUnitEnum.LINE)).execute(null);
        new CutPaperAction().execute(null);
        GetStatusAction status = new GetStatusAction();
        status.execute(null);

        assertEquals(Collections.singletonList(0), results);
        assertEquals(0, status.getRet());
        // The printed log follows call order. The bitmap appears as its size, the template text is
        // split at the newline into two lines, and feed and cut add markers after the print.
        assertEquals(Arrays.asList("Parking receipt", "[image 384x96]", "Plate: A12345", "Paid: 5.00",
                "[feed 3 lines]", "[cut]"), device.printer.printed);
        assertEquals(4, device.printer.config.getInt("linespace"));
        // LEVEL_3 is stored in the printer config as graylevel 3.
        assertEquals(3, device.printer.config.getInt("graylevel"));
        assertTrue(device.printer.config.getBoolean("reverse"));
    }

    /**
     * The listener writes each answer as code, entry type, slot and card number, for example "0
     * M1CARD RF A1B2C3D4". The helper waits for the first answer and returns the action so its
     * return value can be checked.
     */
    private ReadCardAction readCard(CardSlotTypeEnum... slots) throws Exception {
        ReadCardAction read = new ReadCardAction(new HashSet<>(Arrays.asList(slots)),
                new HashSet<>(Arrays.asList(CardTypeEnum.values())), 3000, (code, card) -> results.add(code + " "
                + card.getActuralEnterType() + " " + card.getmSlotType() + " " + card.getCardNo()), null);
        read.execute(null);
        waitUntil(() -> !results.isEmpty());
        return read;
    }

    @Test
    public void mifareCardOnTheContactlessReader() throws Exception {
        login();
        byte[] keyA = {1, 2, 3, 4, 5, 6};
        // The card's key A is `keyA` and its key B is different, so which key type is chosen
        // decides whether authentication passes.
        device.readers.get(7).insert(Card.mifare("A1B2C3D4", keyA, new byte[] {9, 9, 9, 9, 9, 9}));
        ReadCardAction read = readCard(CardSlotTypeEnum.ICC1, CardSlotTypeEnum.RF);
        assertEquals(Collections.emptySet(), read.getRet());
        assertEquals(Collections.singletonList("0 M1CARD RF A1B2C3D4"), results);
        CheckIcCardInsertAction inserted = new CheckIcCardInsertAction();
        inserted.execute(null);
        assertEquals(true, inserted.getRet());

        M1CardManager m1 = new M1CardManager();
        AuthEntity auth = new AuthEntity();
        auth.setSerialNo("A1B2C3D4");
        auth.setKeyType(KeyTypeEnum.KEY_B);
        auth.setBlkNo(4);
        auth.setPwd(keyA);
        // Offering `keyA` as key B fails with a non-zero code, and the same bytes as key A then
        // succeed.
        assertNotEquals(0, m1.authority(auth));
        auth.setKeyType(KeyTypeEnum.KEY_A);
        assertEquals(0, m1.authority(auth));
        BlockEntity block = new BlockEntity();
        block.setBlkNo(5);
        // This is a Mifare value block: the value, its inverse and the value again, each
        // little-endian, then the block address and its inverse twice.
        block.setBlkData(ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(100).putInt(~100).putInt(100).put(new byte[] {5, ~5, 5, ~5}).array());
        assertEquals(0, m1.writeBlock(block));
        // Subtracts 30 from the value in block 5.
        assertEquals(0, m1.operateBlock(OperateTypeEnum.SUB, 5, 1, new byte[] {30}));
        BlockEntity balance = new BlockEntity();
        balance.setBlkNo(5);
        assertEquals(0, m1.readBlock(balance));
        // The value sits in the first four bytes, little-endian: 100 − 30 = 70.
        assertEquals(70, ByteBuffer.wrap(balance.getBlkData()).order(ByteOrder.LITTLE_ENDIAN).getInt());
        // Stops the card search so the contactless reader is released.
        new StopReadAction(null).execute(null);
    }

    @Test
    public void chipAndPsamCards() throws Exception {
        login();
        byte[] atr = {0x3B, 0x68, 0x00, 0x00, 0x11, 0x22, 0x33, 0x44};
        byte[] aid = {(byte) 0xA0, 0, 0, 0, 3, 0x10, 0x10};
        device.readers.get(1).insert(Card.cpu(atr).file(Card.hex(aid), "balance 42".getBytes(StandardCharsets.US_ASCII)));
        readCard(CardSlotTypeEnum.ICC1);
        // A CPU card has no card number here, so the answer ends in "null".
        assertEquals(Collections.singletonList("0 CPUCARD ICC1 null"), results);

        CpuCardManager cpu = new CpuCardManager();
        byte[] answer = new byte[8];
        // The buffer is 8 bytes, matching the ATR given to the card, which is copied into it.
        assertTrue(cpu.init(answer, CardSlotTypeEnum.ICC1));
        assertArrayEquals(atr, answer);
        Apdu select = new Apdu();
        select.setIns((byte) 0xA4);
        select.setP1((byte) 4);
        select.setLc(aid.length);
        select.setDataIn(aid);
        assertEquals(0, cpu.exchange(select));
        // A status byte of 0x90 means the SELECT succeeded.
        assertEquals((byte) 0x90, select.getSwa());
        Apdu read = new Apdu();
        read.setIns((byte) 0xB0);
        // READ BINARY with no parameters returns the content of the file just selected.
        assertEquals(0, cpu.exchange(read));
        assertEquals("balance 42", new String(read.getDataOut(), 0, read.getDataOutLen(), StandardCharsets.US_ASCII));
        cpu.quit();
        // `quit` also clears the reader MainAction holds.
        assertNull(MainAction.getInstance().getReader());

        device.readers.get(4).insert(Card.cpu(atr));
        Map<PsamSlot, Bundle> psamConfig = new HashMap<>();
        psamConfig.put(PsamSlot.PSAM1, new Bundle());
        com.dorsaza.upos.sdk.action.psam.SetConfigAction configure = new com.dorsaza.upos.sdk.action.psam.SetConfigAction(psamConfig);
        configure.execute(null);
        assertEquals(true, configure.getRet());
        PsamCardInitAction init = new PsamCardInitAction(PsamSlot.PSAM1, new byte[8]);
        init.execute(null);
        assertEquals(true, init.getRet());
        Apdu challenge = new Apdu();
        challenge.setIns((byte) 0x84);
        // GET CHALLENGE (INS 84) asking for 8 bytes, so 8 bytes come back with status 0x90.
        challenge.setLe(8);
        PsamExchangeAction exchange = new PsamExchangeAction(PsamSlot.PSAM1, challenge);
        exchange.execute(null);
        assertEquals(0, exchange.getRet());
        assertEquals(8, challenge.getDataOutLen());
        assertEquals((byte) 0x90, challenge.getSwa());
        new PsamQuitAction(PsamSlot.PSAM1).execute(null);
        // After `quit`, the reader refuses APDU exchanges with -1.
        assertEquals(-1, device.readers.get(4).exchangeApduCmd(new com.dorsaza.upos.uapi.card.cpu.APDUCmd()));
    }

    @Test
    public void swipedCardWithTheLrcChecked() throws Exception {
        login();
        Bundle lrc = new Bundle();
        // Only the swipe slot gets the LRC check. RF gets an empty bundle, and the action still
        // reports true.
        lrc.putBoolean("lrc_check", true);
        Map<CardSlotTypeEnum, Bundle> params = new HashMap<>();
        params.put(CardSlotTypeEnum.SWIPE, lrc);
        params.put(CardSlotTypeEnum.RF, new Bundle());
        SetReaderParamsAction set = new SetReaderParamsAction(params);
        set.execute(null);
        assertEquals(true, set.getRet());

        Card card = Card.magnetic("B6222021234567890^ZHANG/SAN^2512101", "6222021234567890=2512101", null);
        // Flipping the low bit of track 1's LRC makes that track fail the check. Track 2 passes,
        // and track 3, which is absent, is not verified.
        card.lrcs[0] ^= 1;
        device.magReader.insert(card);
        List<CardInfoEntity> swiped = Collections.synchronizedList(new ArrayList<>());
        // An empty set of card types is enough for a magnetic swipe.
        new ReadCardAction(Collections.singleton(CardSlotTypeEnum.SWIPE), new HashSet<>(), 3000,
                (code, info) -> swiped.add(info), null).execute(null);
        waitUntil(() -> !swiped.isEmpty());
        assertEquals("6222021234567890=2512101", swiped.get(0).getTk2());
        assertEquals(Arrays.asList(LrcEnum.NOT_PASS, LrcEnum.PASS, LrcEnum.NOT_VERIFY), Arrays.asList(
                swiped.get(0).getTk1ValidResult(), swiped.get(0).getTk2ValidResult(), swiped.get(0).getTk3ValidResult()));
    }

    @Test
    public void modemAndSerialPort() throws Exception {
        login();
        new InitModemAction(new Bundle()).execute(null);
        DialParamEntity dial = new DialParamEntity();
        dial.setPhoneNumber1("95588");
        new com.dorsaza.upos.sdk.action.modem.ConnectAction(dial, results::add).execute(null);
        // The dial listener answers 0 synchronously, so it is checked without a wait.
        assertEquals(Collections.singletonList(0), results);
        IsConnectedAction connected = new IsConnectedAction();
        connected.execute(null);
        assertEquals(true, connected.getRet());
        new com.dorsaza.upos.sdk.action.modem.SendAction("ATI".getBytes()).execute(null);
        byte[] line = new byte[16];
        com.dorsaza.upos.sdk.action.modem.RecvAction modemIn = new com.dorsaza.upos.sdk.action.modem.RecvAction(line);
        modemIn.execute(null);
        assertEquals(3, modemIn.getRet());
        assertEquals("ATI", new String(line, 0, 3));
        new com.dorsaza.upos.sdk.action.modem.ClrBufferAction().execute(null);
        new com.dorsaza.upos.sdk.action.modem.DisconnectAction().execute(null);
        // Re-running the same action refreshes `getRet`, which now reports the disconnect.
        connected.execute(null);
        assertEquals(false, connected.getRet());

        com.dorsaza.upos.sdk.action.serialport.ConnectAction open = new com.dorsaza.upos.sdk.action.serialport.ConnectAction("/dev/ttyS1", 1);
        open.execute(null);
        assertEquals(0, open.getRet());
        new SendAction("PING".getBytes(), 4, 1).execute(null);
        byte[] in = new byte[16];
        // Reads up to 16 bytes from port 1; the 4 bytes sent come back.
        RecvAction recv = new RecvAction(in, 16, 1000, 1);
        recv.execute(null);
        assertEquals(4, recv.getRet());
        assertEquals("PING", new String(in, 0, 4));
        new com.dorsaza.upos.sdk.action.serialport.ClrBufferAction(1).execute(null);
        new com.dorsaza.upos.sdk.action.serialport.DisconnectAction(1).execute(null);
        assertNull(device.serialPorts.get(1).path);
    }

    @Test
    public void scanner() throws Exception {
        login();
        ScannerManager scanner = new ScannerManager();
        scanner.initContext(app);
        scanner.initScanner(new Bundle());
        scanner.startScan(3000, (code, data) -> results.add(code + " " + new String(data, StandardCharsets.UTF_8)));
        device.scanner.show("P20240102-0001");
        waitUntil(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("0 P20240102-0001"), results);
        scanner.stopScan();
    }

    @Test
    public void refusedBeforeLoginAndWhenTheBindIsRefused() {
        // Before login, each manager throws SdkException instead of reaching a device.
        assertThrows(SdkException.class, () -> new CpuCardManager().init(new byte[8], CardSlotTypeEnum.ICC1));
        assertThrows(SdkException.class, () -> new M1CardManager().readBlock(new BlockEntity()));
        assertThrows(SdkException.class, () -> new ScannerManager().startScan(1000, (code, data) -> { }));

        // Robolectric now refuses the bind for MainAction's action. Login answers 1 at once, with
        // no wait, and the state stays LOGOUTED.
        shadowOf(app).declareActionUnbindable(MainAction.SERVICE_ACTION);
        MainAction.getInstance().execute("login");
        assertEquals(Collections.singletonList(1), results);
        assertEquals(LoginState.LOGOUTED, MainAction.getInstance().getState());
    }
}
