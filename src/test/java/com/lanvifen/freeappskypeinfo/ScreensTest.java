/*
 * Runs the same checks against each launcher screen as a parameterized Robolectric test, with
 * screens() supplying one row per screen: its name, its WebView id and the page it should load
 * first. Before every test, openFromLauncher resolves that screen's single launcher entry through
 * Launch, starts the activity, and caches the WebView, its shadow and its WebViewClient. The tests
 * then call the client's callbacks or send keys directly, and read the outcome from the shadow
 * WebView, the queue of started activities, the latest dialog and the log.
 */
package com.lanvifen.freeappskypeinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** The jobs of each of the five screens, started from its launcher entry as the manifest declares it. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {
    private static final String SITE = "http://apk.webpages.example/freeappskypeinfo/";

    /**
     * The "{0}" pattern names each run after the row's first element, the screen name.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Each screen name must match, after a dot, the end of exactly one launcher activity's
        // class name, because Launch.launcherEntries filters on that suffix.
        return Arrays.asList(new Object[][] {
                {"Sc_wv_one", R.id.webView, SITE + "asp_1/index.html"},
                {"Sc_wv_four", R.id.webView4, SITE + "/asp_4/index.html"},
                {"Sc_wv_five", R.id.webView5, SITE + "/asp_5/index.html"},
                {"Sc_wv_six", R.id.webView6, SITE + "/asp_6/index.html"},
                {"Sc_wv_seven", R.id.webView7, "https://play.google.com/store/apps/details?id=com.lanvifen.freeappskypeinfo"},
        });
    }

    private final String screen;
    private final int webViewId;
    private final String page;
    private Activity activity;
    private WebView webView;
    private ShadowWebView shadowWebView;
    private WebViewClient client;

    public ScreensTest(String screen, int webViewId, String page) {
        this.screen = screen;
        this.webViewId = webViewId;
        this.page = page;
    }

    @Before
    public void openFromLauncher() throws Exception {
        List<ResolveInfo> entries = Launch.launcherEntries(screen);
        // A count of zero means the screen is not a launcher entry; more than one means several
        // activity names end in "." plus this name.
        assertEquals(screen + " as a launcher entry", 1, entries.size());
        activity = Launch.start(entries.get(0));
        webView = activity.findViewById(webViewId);
        shadowWebView = shadowOf(webView);
        // Tests drive navigation by calling this client's callbacks themselves, so it is read once
        // after setup.
        client = shadowWebView.getWebViewClient();
    }

    @Test
    public void opensItsPageWithJavaScriptZoomAndCache() {
        assertEquals(page, shadowWebView.getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getBuiltInZoomControls());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, settings.getCacheMode());
    }

    @Test
    public void followsWebLinksInPlaceAndLeavesOtherSchemesToTheSystem() {
        // A true result means the client handled the link by loading it into the same WebView,
        // which shows up as the last loaded URL.
        for (String link : new String[] {"http://example.org/a.html", "https://example.org/b.html", "file:///android_asset/c.html"}) {
            assertTrue(link, client.shouldOverrideUrlLoading(webView, link));
            assertEquals(link, shadowWebView.getLastLoadedUrl());
        }
        // For mailto the client must return false and load nothing, so the last loaded URL is
        // still the file link from the loop.
        assertFalse(client.shouldOverrideUrlLoading(webView, "mailto:someone@example.org"));
        assertEquals("file:///android_asset/c.html", shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void opensBlankLinksInAnotherApp() {
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/page/blank"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/page"), view.getData());
        assertEquals(page, shadowWebView.getLastLoadedUrl());
        // Only the trailing "/blank" is dropped, and the earlier "/blanks" segment stays in the
        // URI.
        client.shouldOverrideUrlLoading(webView, "https://example.org/blanks/page/blank");
        assertEquals(Uri.parse("https://example.org/blanks/page"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void staysWhenNoAppOpensABlankLink() {
        // With this check on, Robolectric refuses to start an intent that no activity resolves, so
        // the client has to survive the failed VIEW without recording a start or finishing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/page/blank"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(page, shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void backKeyGoesBackThroughPagesThenCloses() {
        String next = "https://example.org/next.html";
        client.shouldOverrideUrlLoading(webView, next);
        shadowWebView.pushEntryToHistory(page); // the history that the loaded pages leave in the WebView
        shadowWebView.pushEntryToHistory(next);
        // With two history entries, the first press should step back to page, and the second, with
        // nothing left to go back to, should close the activity.
        pressBack();
        assertEquals(page, webView.getOriginalUrl());
        assertFalse(activity.isFinishing());
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsLoadingWhileAPageLoads() {
        // Expected sequence: a start shows a "Loading ..." dialog, a second start hides the shown
        // one, a finish hides the latest, and destroying mid-load hides it too.
        client.onPageFinished(webView, page);
        client.onPageStarted(webView, page, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading ...", shadowOf((ProgressDialog) dialog).getMessage().toString());
        client.onPageStarted(webView, "https://example.org/redirected.html", null);
        assertFalse(dialog.isShowing());
        dialog = ShadowDialog.getLatestDialog();
        client.onPageFinished(webView, page);
        assertFalse(dialog.isShowing());
        client.onPageStarted(webView, page, null);
        dialog = ShadowDialog.getLatestDialog();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity); // closed while loading
        assertFalse(dialog.isShowing());
    }

    @Test
    public void requestsTheBannerThroughItsListener() {
        assertEquals("Status: Banner onAdFailedToLoad 2", ShadowLog.getLogsForTag("Admob BANNER").get(0).msg);
    }

    /**
     * Only the down event is sent, so the activity is expected to react to ACTION_DOWN of the back
     * key.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
