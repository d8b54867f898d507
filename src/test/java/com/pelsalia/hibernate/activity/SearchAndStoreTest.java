/*
 * Follows MainActivity's menu and drawer items to the screens and intents they start: the bundled
 * search page, the site view, the store page for rating, and the other-apps dialog. Going offline
 * is done through the ConnectivityManager shadow. The store fallback is forced by registering only
 * a browser and turning on activity checks.
 */
package com.pelsalia.hibernate.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelsalia.hibernate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Scanner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchAndStoreTest {

    MainActivity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void searchOpensTheBundledSearchPage() throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_search);
        SearchWebActivity search = (SearchWebActivity) startNext(SearchWebActivity.class);
        WebView webView = (WebView) search.findViewById(R.id.BlankWebEngine);
        assertEquals("file:///android_asset/search.html", shadowOf(webView).getLastLoadedUrl());

        // The asset itself is read to check that its form sends a required q field to the site's
        // search.
        InputStream page = search.getAssets().open("search.html");
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // file as one token.
        String html = new Scanner(page, "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("action=\"https://learnsite.example/search\""));
        assertTrue(html.contains("name=\"q\""));
        assertTrue(html.contains("required"));
    }

    @Test
    public void visitUsOpensTheSiteWithoutActionBarOnlyWhenOnline() {
        shadowOf(main).clickMenuItem(R.id.action_visit_us);
        VisitUsWebview visit = (VisitUsWebview) startNext(VisitUsWebview.class);
        WebView webView = (WebView) visit.findViewById(R.id.BlankWebEngine);
        assertEquals("https://learnsite.example/", shadowOf(webView).getLastLoadedUrl());
        // The site screen hides its action bar.
        assertFalse(visit.getSupportActionBar().isShowing());

        // Offline, the menu item shows a dialog and starts nothing.
        shadowOf((ConnectivityManager) main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(main).clickMenuItem(R.id.action_visit_us);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rateUsOpensTheStorePageFromMenuAndDrawerOrTheSiteWithoutAStoreApp() {
        String market = "market://details?id=" + main.getString(R.string.app_link);
        // By default Robolectric does not check that an intent resolves, so the market: intent
        // starts without an exception.
        shadowOf(main).clickMenuItem(R.id.action_rate_us);
        assertView(market, shadowOf(main).getNextStartedActivity());

        NavigationView navigationView = (NavigationView) main.findViewById(R.id.nav_view);
        // The drawer's rate item leads to the same intent as the menu item.
        main.onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_rate_us));
        assertView(market, shadowOf(main).getNextStartedActivity());

        String site = "https://play.google.com/store/apps/details?id=" + main.getString(R.string.app_link);
        // Only the web page has a handler here. With checkActivities on, the market: intent throws
        // ActivityNotFoundException and RateApp falls back to the web page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "web.browser";
        browser.activityInfo.name = "web.browser.Browse";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(site)), browser);
        shadowOf(main.getApplication()).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.action_rate_us);
        assertView(site, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void otherAppsOffersOneOfTheMakersAppsAndOpensIt() {
        // Clearing the static list makes the first click fill it and the second click reuse it, so
        // the count is one fill, 17, not 34.
        Apps.appInfos.clear();
        shadowOf(main).clickMenuItem(R.id.action_other_apps);
        shadowOf(main).clickMenuItem(R.id.action_other_apps);
        assertEquals(17, Apps.appInfos.size());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The shown app is found by the name at the end of the dialog message.
        Apps.AppInfo shown = null;
        for (Apps.AppInfo appInfo : Apps.appInfos)
            if (message.endsWith(appInfo.getAppName()))
                shown = appInfo;

        // OPEN then starts a view intent for that app's own URL.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertView(shown.getAppURL(), shadowOf(main).getNextStartedActivity());
    }

    /**
     * Checks that the next started intent names the expected screen, then builds that screen from
     * it.
     */
    private BlankWebview startNext(Class<? extends BlankWebview> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Store and app links are plain ACTION_VIEW intents whose data is the link.
     */
    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
