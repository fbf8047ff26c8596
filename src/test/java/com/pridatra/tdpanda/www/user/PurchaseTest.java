/*
 * Drives the purchase screens under Robolectric against the shared stub server and a billing
 * client whose paid state the tests switch by hand. The save-gate test goes from a video preview
 * to the recharge screen. There it checks that an unpaid tap changes nothing, that a paid tap adds
 * saves, and that the next save spends one and reaches the server. The other two tests check each
 * pay button's unpaid and paid toasts with the contact copy, and that each settings row starts its
 * screen. The paid flag is static, so it is set back to unpaid after every test.
 */
package com.pridatra.tdpanda.www.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.billing.BillingClient;
import com.pridatra.stubserver.StubServer;
import com.pridatra.tdpanda.www.DisplayTest;
import com.pridatra.tdpanda.www.DisplayVideoActivity;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.WebActivitty;
import com.solmelix.uitl.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Recharge, TV box and customized purchases through the billing stand-in; the settings entries. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @After
    public void unpaidAgain() {
        // The billing flag is a static switch, so without this reset a paid state would leak into
        // the next test, whose first tap expects the unpaid toast.
        BillingClient.setPaidForTest(false);
    }

    static void idle() {
        // Runs everything queued on the main looper, so posted clicks, list binding, toasts and
        // preference writes have happened before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int credits() {
        // Reads the locally stored save count under "User_macCount"; the save-gate test expects 0
        // here before any paid recharge.
        return PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).getInt("User_macCount");
    }

    /** Taps the recharge row at position (10, 40 or 80 saves). */
    static void choose(RechargeActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recharge_list);
        // Idles first so the RecyclerView has laid out and bound its rows; a row that is not yet
        // bound gives no view holder, and the next line would throw.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idles again so the click's effects (toast, credit write, finish) are visible to the
        // caller's assertions.
        idle();
    }

    @Test
    public void saveGateRechargePathPaysThroughBillingThenTheSaveGoesThrough() throws Exception {
        PrefsHelper prefs = PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
        // Seeds the preferences the save path reads; the open id matches the stub server's seed
        // user, whose remote count is checked at the end.
        prefs.putInt("mac_pricty_s", 1);
        prefs.putBoolean("AddView_TAG", true);
        prefs.putString("u_OpenId", "qq_seed_openid_0001");
        // Reset puts the seed user back at 2 saves on the server, whatever earlier tests did to
        // it.
        StubServer.startShared().reset();
        File video = DisplayTest.madeVideo(RuntimeEnvironment.getApplication().getCacheDir(), "recharge.mp4");
        DisplayVideoActivity display = DisplayTest.preview(video);
        // With 0 local saves the add button starts RechargeActivity instead of saving.
        display.findViewById(R.id.btn_addsquare).performClick();
        Intent started = shadowOf(display).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), started.getComponent().getClassName());

        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class, started).setup().get();
        // Position 1 is the 40-save row. Unpaid, it credits nothing, leaves the screen open and
        // shows the unpaid toast.
        choose(activity, 1);
        assertEquals(0, credits());
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.recharge_unpaid), ShadowToast.getTextOfLatestToast());

        BillingClient.setPaidForTest(true);
        // The same row, now paid, credits 40 and finishes the recharge screen.
        choose(activity, 1);
        assertEquals(40, credits());
        assertTrue(activity.isFinishing());

        // The same button now saves the copy and spends one save locally: 40 becomes 39.
        display.findViewById(R.id.btn_addsquare).performClick();
        assertTrue(DisplayTest.savedCopy(video).exists());
        assertEquals(39, credits());
        // The server is told of the save: the seed user's 2 saves there become 1.
        String user = "";
        // The server update happens off the test thread, so this polls up to 100 times at 50 ms
        // (about 5 s) and stops as soon as the count reads 1; the last reply is the failure
        // message.
        for (int i = 0; i < 100 && !user.contains("\"mac_count\":1"); i++) {
            Thread.sleep(50);
            user = post("http://app.service.example/bizhuan_user/bizhuan_mac_getUserInfo.php", "openId=qq_seed_openid_0001");
        }
        assertTrue(user, user.contains("\"mac_count\":1"));
    }

    /**
     * Setting doOutput makes HttpURLConnection send a POST with the UTF-8 form as body. The "\A"
     * delimiter turns the whole reply into one token, and an empty body gives "".
     */
    static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }

    @Test
    public void tvBoxAndCustomizedPayThroughBillingAndCopyContacts() {
        // Runs the same checks on both screens; only the pay button's id differs between them.
        for (Class<? extends Activity> cls : java.util.Arrays.<Class<? extends Activity>>asList(BuyTVBoxActivity.class, CustomizedActivity.class)) {
            Activity activity = Robolectric.buildActivity(cls).setup().get();
            int pay = cls == BuyTVBoxActivity.class ? R.id.buy_tvbox_pay : R.id.customized_pay;
            activity.findViewById(pay).performClick();
            assertEquals(activity.getString(R.string.recharge_unpaid), ShadowToast.getTextOfLatestToast());
            BillingClient.setPaidForTest(true);
            activity.findViewById(pay).performClick();
            assertEquals(activity.getString(R.string.purchase_paid), ShadowToast.getTextOfLatestToast());
            // Goes back to unpaid inside the loop, so the second screen's first tap again expects
            // the unpaid toast.
            BillingClient.setPaidForTest(false);

            // Tapping the email row puts the contact address on the clipboard as the first item of
            // the primary clip.
            activity.findViewById(R.id.emailView).performClick();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("10000001@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void eachSettingsEntryOpensItsScreen() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // rows and screens are parallel arrays: the row at index i must start the class named at
        // index i.
        int[] rows = {R.id.setting_login, R.id.setting_bind_box, R.id.setting_agent, R.id.setting_fonts,
                R.id.setting_privacy, R.id.setting_user_rule};
        String[] screens = {"com.pridatra.tdpanda.www.user.LoginActivity", "com.pridatra.tdpanda.www.user.BindinMacActivity",
                AgentActivity.class.getName(), "com.pridatra.tdpanda.www.video.FontActivity",
                WebActivitty.class.getName(), WebActivitty.class.getName()};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the intent, so each read sees only the intent of the
            // click just made.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i], started.getComponent().getClassName());
        }
        // The two policy rows: the started intents carry the page under the key WebActivitty reads.
        activity.findViewById(R.id.setting_privacy).performClick();
        assertEquals("http://app.service.example/web/privacy_policy.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("intenturlkey"));
        // Both policy rows start WebActivitty, so only the "intenturlkey" page tells them apart.
        activity.findViewById(R.id.setting_user_rule).performClick();
        assertEquals("http://app.service.example/web/qd_userRule.html",
                shadowOf(activity).getNextStartedActivity().getStringExtra("intenturlkey"));
    }
}
