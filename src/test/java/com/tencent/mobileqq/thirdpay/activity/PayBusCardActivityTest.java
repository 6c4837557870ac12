/*
 * Drives the bus-card pay screen under Robolectric through the PayExample helpers. open builds and
 * resumes the activity for an order and a channel, and idleUntil runs main-thread work until a
 * condition holds. Each test then checks views, dialogs, the result intent or stored files.
 * FileServer serves orders.json and content_4.json, and serveConfig swaps in other configs through
 * the server.data property, which setUp clears. setUp also deletes the cached brand picture and
 * recreates the runtime, so every test starts as a first start.
 */
package com.tencent.mobileqq.thirdpay.activity;

import static host.PayExample.card;
import static host.PayExample.idleUntil;
import static host.PayExample.open;
import static host.PayExample.sdkLoaded;
import static host.PayExample.sendExit;
import static host.PayExample.shownDialog;
import static host.PayExample.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import CardPay.Channel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.tencent.mobileqq.nfc.payplugin.R;
import com.tencent.mobileqq.thirdpay.QQExitReceiver;
import com.tencent.mobileqq.thirdpay.iface.IPay;
import com.tencent.mobileqq.thirdpay.jar.JarLoadListener;
import com.tencent.mobileqq.thirdpay.jar.JarManager;
import com.tencent.mobileqq.thirdpay.jar.JarPaths;
import com.tencent.mobileqq.thirdpay.util.FileDigestUtil;

import host.PayExample;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import mqq.app.MobileQQ;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sdk.BusCardPay;
import server.FileServer;

@RunWith(RobolectricTestRunner.class)
public class PayBusCardActivityTest {
    /**
     * Its paySubType names the picture and jar files that setUp and the MD5 test look at.
     */
    private static final Channel CHANNEL = new Channel("Beijing bus card", "bjcard", "1", "bjcard");
    private static final String ORDER = "20261215001";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Before
    public void setUp() {
        System.clearProperty("server.data");
        new File(JarPaths.getPicPath(CHANNEL.paySubType)).delete();
        PayExample.createRuntime();
    }

    private static String servedConfig() throws Exception {
        // The stored config is expected to equal this template with ${port} replaced by the file
        // server's port.
        return new String(Files.readAllBytes(new File("stubs/data/content_4.json").toPath()), StandardCharsets.UTF_8).trim()
                .replace("${port}", String.valueOf(FileServer.start()));
    }

    private static String storedConfig() {
        return FileDigestUtil.readFileToString(new File(RuntimeEnvironment.getApplication().getFilesDir(), "nfc_jar_config.json"));
    }

    private void serveConfig(String json) throws Exception {
        // orders.json is copied alongside so that orders still resolve after server.data points at
        // this folder.
        Files.copy(new File("stubs/data/orders.json").toPath(), new File(data.getRoot(), "orders.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.write(new File(data.getRoot(), "content_4.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("server.data", data.getRoot().getPath());
    }

    private static boolean brandShown(PayBusCardActivity activity) {
        return ((ImageView) activity.findViewById(R.id.pay_brand_image)).getDrawable() != null;
    }

    @Test
    public void showsTheOrderInFenAndInYuan() throws Exception {
        PayBusCardActivity fen = open(ORDER, CHANNEL).get();
        // An order of 250 fen shows as 2.50 yuan in the text and as 2.5 in the amount field.
        assertTrue(idleUntil(() -> fen.order != null));
        assertEquals("Beijing bus card", text(fen.findViewById(R.id.ivTitleName)));
        assertEquals("Bus card top-up, 2.50 yuan", text(fen.findViewById(R.id.boss_unipay_id_buyInfo)));
        assertEquals("2.5", text(fen.findViewById(R.id.boss_unipay_id_amount)));

        PayBusCardActivity yuan = open("20261215002", CHANNEL).get();
        assertTrue(idleUntil(() -> yuan.order != null));
        assertEquals("30.0", text(yuan.findViewById(R.id.boss_unipay_id_amount)));
    }

    @Test
    public void unknownOrderShowsErrorDialogAndCancelGivesResult2() throws Exception {
        PayBusCardActivity activity = open("no-such-order", CHANNEL).get();
        assertTrue(idleUntil(() -> shownDialog() != null));
        Dialog dialog = shownDialog();
        assertEquals(activity.getString(R.string.get_order_fail), text(dialog.findViewById(R.id.dialogText)));
        // The error dialog's left button cancels: the result code is 2 and the activity finishes.
        dialog.findViewById(R.id.dialogLeftBtn).performClick();
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGivesResult0WithTracesAndChannel() throws Exception {
        PayBusCardActivity activity = open(ORDER, CHANNEL).get();
        // Back is pressed at once, without waiting for the pay SDK; the result still carries the
        // traces, joined by a bar, and the channel's two ids.
        activity.findViewById(R.id.ivTitleBtnLeft).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(0, shadowOf(activity).getResultCode());
        assertEquals("sdk.buscard.show|sdk.buscard.keyback", result.getStringExtra("traces"));
        assertEquals("bjcard", result.getStringExtra("payChannel"));
        assertEquals("1", result.getStringExtra("payChannelSubId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitBroadcastEndsTheProcessOnlyWithRightTokenAndProcess() throws Exception {
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(
                wrapper -> wrapper.broadcastReceiver instanceof QQExitReceiver && wrapper.flags == Context.RECEIVER_NOT_EXPORTED));
        // Three sends, in order: a wrong token does nothing; a right token whose list lacks this
        // process does nothing; a right token whose list names this process kills it. The killing
        // case goes last because ShadowProcess keeps a recorded kill, which would make any later
        // check true.
        assertFalse(sendExit(null, false));
        assertFalse(sendExit(new ArrayList<>(Arrays.asList("other.process")), true));
        assertTrue(sendExit(new ArrayList<>(Arrays.asList("other.process", MobileQQ.processName)), true));
    }

    @Test
    public void firstStartStoresConfigShowsItAndInitsThePay() throws Exception {
        PayBusCardActivity activity = open(ORDER, CHANNEL).get();
        // A hidden waiting view, the brand picture and three bottom rows together show that the
        // config was fetched, stored and applied.
        assertTrue(idleUntil(() -> sdkLoaded(activity) && brandShown(activity) && activity.bottomView.getChildCount() == 3));
        assertEquals(servedConfig(), storedConfig());
        // The pay object loaded from the jar gets the order's id, time, amount in fen and Key_Uin
        // value in its bundle; 250 and 10001 come from the served order.
        Bundle bundle = ((BusCardPay) activity.pay).bundle;
        assertEquals(ORDER, bundle.getString(IPay.Key_Order_ID));
        assertEquals(1765771200L, bundle.getLong(IPay.Key_Time));
        assertEquals(250, bundle.getInt(IPay.Key_Pay_Amt));
        assertEquals(10001L, bundle.getLong(IPay.Key_Uin));
    }

    @Test
    public void md5MismatchDeletesTheJarAndLoadsNoPay() throws Exception {
        CompletableFuture<IPay> loaded = new CompletableFuture<>();
        JarManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Swapping the expected MD5 for a different 32-digit value makes the downloaded jar fail
        // its check, so the listener gets null and the jar file must be gone.
        JarManager.getInstance().loadPayAsync(servedConfig().replace("22cb65b253dc58e925e076db841bfd43", "0123456789abcdef0123456789abcdef"),
                CHANNEL.paySubType, new JarLoadListener() {
                    public void onLoadFinish(IPay pay) {
                        loaded.complete(pay);
                    }

                    public void onLoadBottomView(JSONArray bottomViews) {
                    }

                    public void onLoadPic(Bitmap bitmap) {
                    }
                });
        // The ten-second bound turns a listener that is never called into a TimeoutException
        // instead of a hang.
        assertNull(loaded.get(10, TimeUnit.SECONDS));
        assertFalse(new File(JarPaths.getJarPath(RuntimeEnvironment.getApplication(), CHANNEL.paySubType)).exists());
    }

    @Test
    public void laterStartsReuseStoredConfigImageAndJarUntilANewerVersion() throws Exception {
        PayBusCardActivity first = open(ORDER, CHANNEL).get();
        assertTrue(idleUntil(() -> sdkLoaded(first) && brandShown(first)));
        String stored = storedConfig();

        // an older config whose image and jar cannot be fetched
        String older = servedConfig().replace("\"version\":1", "\"version\":0").replace("/buscard.", "/missing.")
                .replace("\"bottom_views\":[", "\"bottom_views\":[\"older\",");
        // The older config also adds an "older" bottom line, so if it were applied the bottom view
        // would show four rows instead of three.
        serveConfig(older);
        PayBusCardActivity second = open(ORDER, CHANNEL).get();
        assertTrue(idleUntil(() -> sdkLoaded(second) && brandShown(second) && second.bottomView.getChildCount() == 3));
        // The stored config is still the first one, so the brand and the SDK came from the stored
        // picture and jar.
        assertEquals(stored, storedConfig());

        // Version 2 is newer than the stored 1, so this config must replace the stored one even
        // though its picture and jar links point at missing files.
        String newer = older.replace("\"version\":0", "\"version\":2");
        serveConfig(newer);
        // Only the stored file is awaited here; the new screen itself is not checked.
        open(ORDER, CHANNEL);
        assertTrue(idleUntil(() -> newer.equals(storedConfig())));
    }

    @Test
    public void cardPaysWithBalanceOrFailsWithItsMessage() throws Exception {
        ActivityController<PayBusCardActivity> screen = open(ORDER, CHANNEL);
        PayBusCardActivity activity = screen.get();
        assertTrue(idleUntil(() -> sdkLoaded(activity)));

        // A card holding 100 fen cannot pay the 250 fen order, so a dialog shows the card's
        // failure message.
        screen.newIntent(card("100"));
        idleUntil(() -> true);
        Dialog dialog = shownDialog();
        assertEquals("余额不足", text(dialog.findViewById(R.id.dialogText)));
        // While that dialog is showing, a card with enough balance is ignored and the screen stays
        // open.
        screen.newIntent(card("5000"));
        idleUntil(() -> true);
        assertFalse(activity.isFinishing());

        dialog.dismiss();
        // Once the dialog is dismissed, the same card pays: 5000 minus 250 leaves 4750 fen, which
        // is returned as "47.50" with result code 1.
        screen.newIntent(card("5000"));
        idleUntil(() -> true);
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("47.50", shadowOf(activity).getResultIntent().getStringExtra("balance"));
        assertTrue(activity.isFinishing());
    }
}
