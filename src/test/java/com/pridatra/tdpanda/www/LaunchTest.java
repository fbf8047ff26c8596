/*
 * Drives the splash, home, menu, guide, template-list and SVGA screens under Robolectric. Each
 * test checks which activity a click or callback starts, by taking the next started intent from
 * the activity's shadow. Stored preferences decide what the screens show: "loade1" set to 1 skips
 * the home consent dialog, "AddView_TAG" picks the creator page and the extra tiles, and
 * "GuidActivity_KEY" stops the menu from opening the guide. Tests that need server answers start
 * the shared StubServer and poll with waitFor, because those answers arrive from worker threads as
 * posted main-looper work.
 */
package com.pridatra.tdpanda.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.pridatra.stubserver.StubServer;
import com.pridatra.tdpanda.www.creator.VideoCreatorFragment;
import com.pridatra.tdpanda.www.creator.VideoCreatorSecondFragment;
import com.solmelix.uitl.PrefsHelper;
import com.tdpanda.npclib.www.util.SharedpreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Splash, home, menu and guide screens as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Runs the main looper's due tasks without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work until the condition holds (answers from the stand-in server come on worker threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds, 100 ms apart (about 10 s). The final assertion fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static PrefsHelper prefs() {
        return PrefsHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void consentGiven() {
        // Stores the value the consent OK button stores, so HomeActivity starts without showing
        // the privacy dialog.
        SharedpreferenceUtils.getInitstance(RuntimeEnvironment.getApplication()).setInt("loade1", 1);
    }

    /**
     * Takes the next started intent off the shadow, so each call sees a later start. It returns
     * null both when nothing was started and when the intent has no component, such as a
     * permission request carrying only an action.
     */
    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /**
     * performClick returns true only when a listener is set, so a view that does nothing fails
     * here. Posted work then runs before the started screen is read.
     */
    private static String click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
        return nextScreen(activity);
    }

    @Test
    public void splashHandsOverToHomeAfterItsCountdown() throws Exception {
        WelComeActivity splash = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        assertEquals("1.0 for android", ((android.widget.TextView) splash.findViewById(R.id.text_view)).getText().toString());
        // Back is consumed during the countdown and does not stop it. The loop waits up to about
        // 10 s for the hand-over to HomeActivity, after which the splash is finishing.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        String next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            idle();
            next = nextScreen(splash);
        }
        assertEquals(HomeActivity.class.getName(), next);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adSwitchChoosesTheCreatorPage() {
        // With consent stored, a true AddView_TAG gives VideoCreatorFragment, whose top button
        // opens recharge. A false one gives VideoCreatorSecondFragment, whose top button has no
        // click listener at all.
        consentGiven();
        prefs().putBoolean("AddView_TAG", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        Fragment page = home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof VideoCreatorFragment);
        assertEquals("com.pridatra.tdpanda.www.user.RechargeActivity", click(home, R.id.iv_topbot));

        prefs().putBoolean("AddView_TAG", false);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        page = home.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof VideoCreatorSecondFragment);
        assertFalse(home.findViewById(R.id.iv_topbot).hasOnClickListeners());
    }

    @Test
    public void splashStoresTheServersAdSwitchAndShowsItself() throws Exception {
        // The first splash is only there to fetch the ad switch; waitFor polls until the stored
        // preference turns true.
        StubServer.startShared();
        // ads.json answers J_return false for the manifest's store "local"; the splash stores the opposite.
        Robolectric.buildActivity(WelComeActivity.class).setup();
        waitFor(() -> prefs().getBoolean("AddView_TAG"));

        // With the switch already stored as true, a new splash stays open after idling, and the
        // value is kept.
        WelComeActivity splash = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        idle();
        assertTrue(prefs().getBoolean("AddView_TAG"));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void firstRunConsentOkAsksForPermissionsAndIsRemembered() {
        // No consent is stored, so the dialog shows and no permission is requested until OK is
        // pressed.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(home).getLastRequestedPermission());
        dialog.findViewById(R.id.private_rule_ok).performClick();
        idle();
        // OK requests permissions with code 11, stores "loade1" as 1, and leaves home open.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(11, request.requestCode);
        assertEquals(1, SharedpreferenceUtils.getInitstance(home).getInt("loade1"));
        assertFalse(home.isFinishing());

        // With consent stored, a second home shows no new dialog (the latest is the same object)
        // and requests permissions right away.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        assertNotNull(shadowOf(again).getLastRequestedPermission());

        // A denial points to the settings and asks no more.
        home.onRequestPermissionsResult(11, request.requestedPermissions, new int[]{-1});
        // Identity comparison: the same request object means the shadow recorded no new request
        // after the denial.
        assertSame(request, shadowOf(home).getLastRequestedPermission());
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void firstRunConsentCancelLeaves() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Cancel finishes home and leaves "loade1" at 0, the value read back when nothing was
        // stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.private_rule_cancel).performClick();
        idle();
        assertTrue(home.isFinishing());
        assertEquals(0, SharedpreferenceUtils.getInitstance(home).getInt("loade1"));
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        consentGiven();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Package prefix for screens compared by class name.
        String w = "com.pridatra.tdpanda.www.";
        assertEquals(w + "video.MusicPhotoHomeActivity", click(home, R.id.rel_made_video));
        assertEquals(w + "editimage.MadeImgVideoActivity", click(home, R.id.rel_music_photo_video));
        assertEquals(w + "video.VideoStartResActivity", click(home, R.id.rel_template_video));
        assertEquals(w + "LocalVideoActivity", click(home, R.id.rel_rapid_production_video));
        assertEquals(w + "video.DarftFileActivity", click(home, R.id.rel_draft));
        assertEquals(w + "user.SettingActivity", click(home, R.id.rel_setting));

        // A picked video goes to the screen its request code names.
        Fragment page = home.getSupportFragmentManager().getFragments().get(0);
        // Request code 3, together with the picked path in "intentkey_value", starts
        // VideoEditActivity, which is passed the path as "VideoFilePath".
        page.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("intentkey_value", "/sdcard/a.mp4"));
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals("com.pridatra.michat.editVideo.VideoEditActivity", edit.getComponent().getClassName());
        assertEquals("/sdcard/a.mp4", edit.getStringExtra("VideoFilePath"));

        // With AddView_TAG true, the extra tiles work. The first tile leads to login while
        // "u_OpenId" is unset, and to binding once an id is stored.
        prefs().putBoolean("AddView_TAG", true);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        assertEquals(w + "user.LoginActivity", click(home, R.id.linoldmancar));
        prefs().putString("u_OpenId", "open-1");
        assertEquals(w + "user.BindinMacActivity", click(home, R.id.linoldmancar));
        assertEquals(w + "user.BuyTVBoxActivity", click(home, R.id.lin_buy_club));
        assertEquals(w + "adTemp.EditAdTempActivity", click(home, R.id.lin_template_video));
        assertEquals(w + "user.CustomizedActivity", click(home, R.id.lin_customized));
    }

    @Test
    public void menuOpensTheGuideOnceTilesAndExitsOnDoubleBack() {
        // GuidActivity_KEY is not yet set, so creating the menu starts the guide right away.
        MuenActivity menu = Robolectric.buildActivity(MuenActivity.class).setup().get();
        assertEquals(GuidActivity.class.getName(), nextScreen(menu));
        String w = "com.pridatra.tdpanda.www.";
        assertEquals(w + "video.MusicPhotoHomeActivity", click(menu, R.id.audio_music_view));
        assertEquals(SvgaResActivity.class.getName(), click(menu, R.id.svga_view));
        assertEquals(w + "temp.DrawTempOneActivity", click(menu, R.id.video_captions));
        assertEquals(w + "temp.DrawTempTwoActiviy", click(menu, R.id.matting_view));
        assertEquals(w + "temp.DrawTempZoreActivity", click(menu, R.id.photo_view));
        assertEquals(TempsActivity.class.getName(), click(menu, R.id.video_view));
        assertEquals(w + "VideoPakageActvitity", click(menu, R.id.audio_view));

        // The same event is sent twice without advancing the clock. The first press returns true
        // and leaves the menu open; only the second press finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(menu.isFinishing());
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(menu.isFinishing());

        // Once the key is set, the menu starts no guide, and its back view finishes it.
        prefs().putBoolean("GuidActivity_KEY", true);
        menu = Robolectric.buildActivity(MuenActivity.class).setup().get();
        assertNull(nextScreen(menu));
        click(menu, R.id.back);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void guideButtonRemembersAndCloses() {
        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class).setup().get();
        // The enter button is the view's second child, shown when there are no guide pages.
        ((ViewGroup) guide.findViewById(R.id.npc_welcome_view)).getChildAt(1).performClick();
        // The enter button stores the guide key, finishes the guide, and requests permissions with
        // code 1001.
        assertTrue(prefs().getBoolean("GuidActivity_KEY"));
        assertTrue(guide.isFinishing());
        assertEquals(1001, shadowOf(guide).getLastRequestedPermission().requestCode);
    }

    @Test
    public void templateListOpensTheChosenTemplate() {
        // The list holds 11 templates; clicking position 10, the last one, opens
        // DrawTempElevenActivity. A null view is accepted by performItemClick.
        TempsActivity temps = Robolectric.buildActivity(TempsActivity.class).setup().get();
        ListView list = temps.findViewById(R.id.temps_list);
        assertEquals(11, list.getAdapter().getCount());
        list.performItemClick(null, 10, 10);
        assertEquals("com.pridatra.tdpanda.www.temp.DrawTempElevenActivity", nextScreen(temps));
    }

    @Test
    public void svgaScreenListsTheServersEffectsAndPlaysTheChosenOne() throws Exception {
        // The list is filled from the server's answer, so the test waits for all six entries
        // before checking the first name.
        StubServer.startShared();
        SvgaResActivity screen = Robolectric.buildActivity(SvgaResActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.svga_list);
        waitFor(() -> list.getAdapter().getCount() == 6);
        assertEquals("星光", list.getAdapter().getItem(0));

        // Choosing item 1 loads its SVGA file. The wait lasts until the player holds an
        // SVGADrawable; the status text then shows the chosen name, and a frame count above zero
        // shows the file was parsed.
        list.performItemClick(null, 1, 1);
        SVGAImageView player = screen.findViewById(R.id.svga_player);
        waitFor(() -> player.getDrawable() instanceof SVGADrawable);
        assertEquals(list.getAdapter().getItem(1), ((TextView) screen.findViewById(R.id.svga_status)).getText().toString());
        assertTrue(((SVGADrawable) player.getDrawable()).getVideoItem().getFrames() > 0);
    }
}
