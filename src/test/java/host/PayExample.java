/*
 * Plays the host around the pay screen. createRuntime comes first; open then starts FileServer and
 * builds the activity from the order bundle, and idleUntil pumps the main looper while the
 * screen's background work finishes. sdkLoaded, shownDialog and text read the outcome, card feeds
 * a card tap through newIntent, and sendExit broadcasts the exit and reports whether the process
 * was killed. run chains these steps using system-property settings and prints each stage.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import CardPay.Channel;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.nfc.payplugin.R;
import com.tencent.mobileqq.thirdpay.QQExitReceiver;
import com.tencent.mobileqq.thirdpay.ThirdPayInterface;
import com.tencent.mobileqq.thirdpay.activity.PayBusCardActivity;
import com.tencent.qphone.base.util.MD5;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import mqq.app.MobileQQ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import server.FileServer;

/**
 * The start: does the host's part under Robolectric. It creates the plug-in's runtime, starts the
 * file server, opens the pay screen with an order, holds a card to it and sends the exit broadcast.
 * Settings: -Dorder=<order id>, -Dchannel=<name>,<payChannel>,<payChannelSubId>,<paySubType>,
 * -Dcard=<card balance in fen, or none for a card that cannot be read>.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
    public static ThirdPayInterface createRuntime() {
        Application application = RuntimeEnvironment.getApplication();
        // The process name is set to the package name, which the exit broadcast's process list
        // must contain for the process to be killed.
        MobileQQ.processName = application.getPackageName();
        ThirdPayInterface runtime = new ThirdPayInterface();
        runtime.setApplication(application);
        runtime.onCreate(null);
        return runtime;
    }

    public static ActivityController<PayBusCardActivity> open(String orderId, Channel channel) throws Exception {
        FileServer.start();
        Bundle orderInfo = new Bundle();
        orderInfo.putString(PayBusCardActivity.Key_Order_ID, orderId);
        // The channel is stored as Serializable, and the order id and the channel travel in one
        // bundle nested under Key_Order_Info.
        orderInfo.putSerializable(PayBusCardActivity.Key_Channel, channel);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayBusCardActivity.class);
        intent.putExtra(PayBusCardActivity.Key_Order_Info, orderInfo);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist when this returns.
        return Robolectric.buildActivity(PayBusCardActivity.class, intent).setup();
    }

    // Runs the main thread's work until done, for ten seconds at most.
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of a 20 ms sleep give the ten seconds; the looper is idled before each check,
        // so idleUntil(() -> true) just runs the pending main-thread work once.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    public static boolean sdkLoaded(PayBusCardActivity activity) {
        // The waiting view turning GONE is taken as the sign that the pay SDK has finished
        // loading.
        return activity.findViewById(R.id.order_waiting).getVisibility() == View.GONE;
    }

    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still on screen counts; once the latest dialog is dismissed, this gives
        // null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    // The text a view shows: a row's parts joined.
    public static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        // Non-text views are walked depth first and their texts joined, so a link row of "Call ",
        // "4008001234" and " now" reads "Call 4008001234 now".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    public static Intent card(String balance) {
        Intent intent = new Intent();
        // "none" leaves out the cardBalance extra, which stands for a card that cannot be read;
        // any other text must parse as an int, or parseInt throws.
        if (!"none".equals(balance)) {
            intent.putExtra("cardBalance", Integer.parseInt(balance));
        }
        return intent;
    }

    // The host's exit broadcast; its token is made of this minute and the process list.
    public static boolean sendExit(ArrayList<String> procNameList, boolean rightToken) throws InterruptedException {
        Time now = new Time();
        now.setToNow();
        // Time.month counts from 0, hence the +1; the parts are joined with no padding or
        // separators, and the list adds its toString, such as [a, b], or null.
        String text = QQExitReceiver.exitAction + now.year + (now.month + 1) + now.monthDay + now.hour + now.minute
                + (procNameList == null ? "null" : procNameList.toString());
        Intent intent = new Intent(QQExitReceiver.exitAction);
        // The right token is the MD5 of MD5(text) followed by text; a wrong token is the fixed
        // string wrong.
        intent.putExtra("verify", rightToken ? MD5.toMD5(MD5.toMD5(text) + text) : "wrong");
        intent.putStringArrayListExtra("procNameList", procNameList);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idleUntil(() -> true);
        // Robolectric records killProcess calls instead of ending the JVM, so this reads whether
        // this process's pid was recorded.
        return ShadowProcess.wasKilled(android.os.Process.myPid());
    }

    private static void printResult(PayBusCardActivity activity) {
        Intent result = shadowOf(activity).getResultIntent();
        System.out.println("result: " + shadowOf(activity).getResultCode()
                + (result == null ? "" : " " + result.getExtras()));
    }

    @Test
    public void run() throws Exception {
        String orderId = System.getProperty("order", "20261215001");
        // The channel setting must split into four comma-separated parts, so a name that contains
        // a comma would shift the fields.
        String[] channel = System.getProperty("channel", "Beijing bus card,bjcard,1,bjcard").split(",");
        createRuntime();
        ActivityController<PayBusCardActivity> screen = open(orderId, new Channel(channel[0], channel[1], channel[2], channel[3]));
        PayBusCardActivity activity = screen.get();
        // The result is not checked: after ten seconds the run goes on and prints whatever state
        // the screen has reached.
        idleUntil(() -> sdkLoaded(activity) || shownDialog() != null);

        System.out.println("title: " + text(activity.findViewById(R.id.ivTitleName)));
        System.out.println("order: " + text(activity.findViewById(R.id.boss_unipay_id_buyInfo)));
        System.out.println("amount: " + text(activity.findViewById(R.id.boss_unipay_id_amount)));
        ViewGroup bottom = activity.findViewById(R.id.bottom_view);
        for (int i = 0; i < bottom.getChildCount(); i++) {
            System.out.println("bottom line: " + text(bottom.getChildAt(i)));
        }
        ImageView brand = activity.findViewById(R.id.pay_brand_image);
        System.out.println("brand image shown: " + (brand.getDrawable() != null));
        System.out.println("pay SDK loaded: " + sdkLoaded(activity));

        // A card is held to the phone only when the SDK has loaded and no error dialog is up.
        if (sdkLoaded(activity) && shownDialog() == null) {
            String balance = System.getProperty("card", "5000");
            System.out.println("card held to the phone, balance (fen): " + balance);
            screen.newIntent(card(balance));
            idleUntil(() -> true);
        }
        Dialog dialog = shownDialog();
        if (dialog != null) {
            System.out.println("dialog: " + text(dialog.findViewById(R.id.dialogTitle)) + ": "
                    + text(dialog.findViewById(R.id.dialogText)));
            // A dialog is closed with its left button; otherwise back is pressed if the screen is
            // still open.
            dialog.findViewById(R.id.dialogLeftBtn).performClick();
        } else if (!activity.isFinishing()) {
            activity.findViewById(R.id.ivTitleBtnLeft).performClick();
        }
        printResult(activity);

        ArrayList<String> all = new ArrayList<>();
        System.out.println("exit broadcast sent, process ended: " + sendExit(all, true));
    }
}
