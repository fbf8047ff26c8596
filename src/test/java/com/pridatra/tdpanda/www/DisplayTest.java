package com.pridatra.tdpanda.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmelix.uitl.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Preview and save a made video, the works list, the web page and the image preview. */
@RunWith(RobolectricTestRunner.class)
public class DisplayTest {

    @Before
    public void freshPrefs() throws Exception {
        java.lang.reflect.Field field = PrefsHelper.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void webPageLoadsItsUrlAndHandsTelAndMailtoToOtherApps() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivitty.class)
                .putExtra("intenturlkey", "http://app.service.example/web/privacy_policy.html")
                .putExtra("intenttitlekey", "Privacy");
        WebActivitty activity = Robolectric.buildActivity(WebActivitty.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("http://app.service.example/web/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Privacy", ((TextView) activity.findViewById(R.id.title_text_view)).getText().toString());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:a@mail.example"));
        assertEquals(Uri.parse("mailto:a@mail.example"), shadowOf(activity).getNextStartedActivity().getData());

        activity.findViewById(R.id.title_goto_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageWithoutUrlOpensTheHomePage() {
        WebActivitty activity = Robolectric.buildActivity(WebActivitty.class).setup().get();
        assertEquals("http://webhome.example/app.html", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void draftImagePreviewOpens() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "draft.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifActivity.class)
                .putExtra("intentkey_mark", image.getAbsolutePath());
        GifActivity activity = Robolectric.buildActivity(GifActivity.class, intent).setup().get();
        assertNotNull((ImageView) activity.findViewById(R.id.imageview));
        activity.findViewById(R.id.btn_replace).performClick();
        assertEquals("\u4fdd\u5b58\u6210\u529f", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.buttonBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
