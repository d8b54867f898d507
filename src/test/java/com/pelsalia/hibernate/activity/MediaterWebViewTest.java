/*
 * Opens chapters the way a user does, from a topic's list in MainActivity, and checks the chapter
 * screen. It covers the stored text zoom and the loaded URL, bookmarking and reopening from the
 * bookmarks dialog, and how the WebViewClient treats links online and offline. Each started intent
 * is taken from the shadow and built into a real activity.
 */
package com.pelsalia.hibernate.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalia.hibernate.R;
import com.pelsalia.hibernate.beans.CombineBean;
import com.pelsalia.hibernate.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaterWebViewTest {

    MainActivity main;
    ArrayList<CombineBean> topics;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        topics = Util.parseCombineBean(main.getString(R.string.jsondata));
    }

    @Test
    public void tappedChapterLoadsWithTheStoredTextZoomAndUpCloses() {
        // The zoom is stored before the chapter screen is built, and the web view must pick it up.
        Util.storeIntoSharedPrefrence(main, "TextSize", 120);
        MediaterWebView chapter = openChapter(R.id.nav_1, 1);

        assertEquals(topics.get(0).getListUrls()[1], shadowOf(webView(chapter)).getLastLoadedUrl());
        assertEquals(120, webView(chapter).getSettings().getTextZoom());
        // The Up item finishes the chapter screen.
        shadowOf(chapter).clickMenuItem(android.R.id.home);
        assertTrue(chapter.isFinishing());
    }

    @Test
    public void bookmarkedChapterReopensFromTheBookmarksDialog() {
        // A fresh test has no stored bookmarks, so the dialog shows only its empty message.
        shadowOf(main).clickMenuItem(R.id.action_bookmarks);
        assertEquals("No bookmarks added yet !!!", dialogMessage());

        // Chapter 1 of the third topic is bookmarked from the chapter screen's menu.
        MediaterWebView chapter = openChapter(R.id.nav_3, 1);
        shadowOf(chapter).clickMenuItem(R.id.action_bookmark);
        assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());

        // Switching to the first topic means reopening the bookmark must switch the topic back.
        selectTopic(R.id.nav_1);
        shadowOf(main).clickMenuItem(R.id.action_bookmarks);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list is the only child of the dialog's custom frame. Each row reads as mainTitle,
        // then " - ", then the chapter title.
        ListView bookmarks = (ListView) ((FrameLayout) dialog.findViewById(R.id.custom)).getChildAt(0);
        assertEquals(topics.get(2).getMainTitle() + " - " + topics.get(2).getListTitles()[1], bookmarks.getAdapter().getItem(0));

        // Clicking a row both shows the bookmark's topic in MainActivity and starts the chapter
        // screen with the bookmark.
        shadowOf(bookmarks).performItemClick(0);
        shadowOf(getMainLooper()).idle();
        assertEquals(topics.get(2).getSubTitle(), ((TextView) main.findViewById(R.id.title_base)).getText().toString());
        MediaterWebView reopened = Robolectric.buildActivity(MediaterWebView.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(topics.get(2).getListUrls()[1], shadowOf(webView(reopened)).getLastLoadedUrl());
    }

    @Test
    public void offSiteLinkLoadsOnlyWhenOnline() {
        WebView webView = webView(openChapter(R.id.nav_2, 0));
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The client takes over a link off the tutorial site and loads it itself, returning true.
        // It returns false for the site's own link, which leaves that link to the web view.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://hibernate.org/orm/"));
        assertEquals("https://hibernate.org/orm/", shadowOf(webView).getLastLoadedUrl());
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://learnsite.example/hibernate"));

        // A null active network makes Util.isOnline return false.
        shadowOf((ConnectivityManager) main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Offline, an off-site link is still taken over but not loaded: the last URL stays the
        // same and the retry dialog shows.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://hibernate.org/search/"));
        assertEquals("https://hibernate.org/orm/", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Please connect to the internet and try again.", dialogMessage());

        // A load error swaps in the bundled search page.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://hibernate.org/orm/");
        assertEquals("file:///android_asset/search.html", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Selects the topic, clicks the chapter's row, then builds the chapter screen from the intent
     * MainActivity started.
     */
    private MediaterWebView openChapter(int topicItem, int chapter) {
        selectTopic(topicItem);
        ListView list = (ListView) main.findViewById(R.id.main_base_list);
        shadowOf(list).performItemClick(chapter);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MediaterWebView.class, intent).setup().get();
    }

    private void selectTopic(int topicItem) {
        NavigationView navigationView = (NavigationView) main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(navigationView.getMenu().findItem(topicItem));
        shadowOf(getMainLooper()).idle();
    }

    private static WebView webView(MediaterWebView chapter) {
        return (WebView) chapter.findViewById(R.id.BlankWebEngine);
    }

    /**
     * Reads the message text of the dialog shown last.
     */
    private static String dialogMessage() {
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
