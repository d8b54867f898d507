/*
 * Drives MainActivity through Robolectric: choosing a topic from the drawer, the settings dialog
 * and its stored values, the share and mail intents, and the back-button sequence. Each test gets
 * a fresh activity and the topics parsed from R.string.jsondata, so the checks follow that data
 * rather than fixed titles. The helpers settle the looper and the drawer animation, click buttons
 * on either dialog class, and check the topic on screen.
 */
package com.pelsalia.hibernate.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.pelsalia.hibernate.R;
import com.pelsalia.hibernate.beans.CombineBean;
import com.pelsalia.hibernate.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    DrawerLayout drawer;
    ArrayList<CombineBean> topics;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the drawer and the first topic are already in
        // place.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        topics = Util.parseCombineBean(activity.getString(R.string.jsondata));
    }

    @Test
    public void startOpensTheDrawerOnTheFirstTopic() {
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertTopicShown(topics.get(0));
    }

    @Test
    public void drawerItemShowsItsTopicAndCloses() {
        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.nav_view);
        // The first five drawer items carry the first five topic titles, in order.
        for (int i = 0; i < 5; i++)
            assertEquals(topics.get(i).getMainTitle(), navigationView.getMenu().getItem(i).getTitle().toString());

        // nav_3 is the third item, so it should show topics.get(2).
        activity.onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_3));
        // Without settle the drawer would still report itself as open.
        settle();

        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTopicShown(topics.get(2));
    }

    @Test
    public void settingsSaveStoresTextSizeAndFullscreenAndCancelStoresNothing() {
        // The spinner's positions index this array of zoom values, and the default selection must
        // map to 100, the value read when nothing is stored.
        int[] sizes = activity.getResources().getIntArray(R.array.textSize);
        android.app.AlertDialog dialog = openSettings();
        Spinner spinner = (Spinner) dialog.findViewById(R.id.textsize_spinner);
        Switch fullscreen = (Switch) dialog.findViewById(R.id.fullscreen_switch);
        assertEquals(100, sizes[spinner.getSelectedItemPosition()]);
        assertFalse(fullscreen.isChecked());

        // Save stores sizes[2] as TextSize and 1 as Fullscreen, and the window gains
        // FLAG_FULLSCREEN at once.
        spinner.setSelection(2);
        fullscreen.setChecked(true);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(sizes[2], Util.retrieveIntFromSharedPrefrence(activity, "TextSize"));
        assertEquals(1, Util.retrieveIntFromSharedPrefrence(activity, "Fullscreen"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // A new dialog opens on the stored values, not the defaults.
        dialog = openSettings();
        spinner = (Spinner) dialog.findViewById(R.id.textsize_spinner);
        fullscreen = (Switch) dialog.findViewById(R.id.fullscreen_switch);
        assertEquals(2, spinner.getSelectedItemPosition());
        assertTrue(fullscreen.isChecked());

        // Cancel throws the edits away, so both stored values stay as they were saved above.
        spinner.setSelection(0);
        fullscreen.setChecked(false);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(sizes[2], Util.retrieveIntFromSharedPrefrence(activity, "TextSize"));
        assertEquals(1, Util.retrieveIntFromSharedPrefrence(activity, "Fullscreen"));
    }

    @Test
    public void shareOffersTheStoreLinkAndMailNeedsAMailApp() {
        // Share starts a chooser whose wrapped intent carries text that ends in the store's web
        // link for this app's id.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + activity.getString(R.string.app_link)));

        // When no app handles a mailto: SENDTO intent, the mail item starts nothing.
        shadowOf(activity).clickMenuItem(R.id.action_mail_to);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A fake mail app is registered for exactly that intent, so the second click starts it
        // with a single recipient address.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        shadowOf(activity).clickMenuItem(R.id.action_mail_to);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"android@contact.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void backOpensTheDrawerThenAsksToExit() {
        // The drawer is closed without animation so the first back press starts from a closed
        // drawer, which back then opens.
        drawer.closeDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // With the drawer open, back asks before leaving, and the negative button keeps the
        // activity running.
        activity.onBackPressed();
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        // The positive button finishes the activity with RESULT_OK.
        activity.onBackPressed();
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * The settings dialog is a framework AlertDialog, so it is fetched through ShadowAlertDialog.
     */
    private android.app.AlertDialog openSettings() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The drawer slides only as the window is drawn, which Robolectric does not do by itself.
     */
    private void settle() {
        // Twenty rounds of 100 ms give the drawer two seconds on the clock. The window is drawn
        // onto a 480 by 800 bitmap after each round so the slide moves forward.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    private void click(Dialog dialog, int which) {
        // The support and framework AlertDialog classes are unrelated, so the cast follows the
        // dialog's real type before getButton is called.
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        // Idling runs the click handlers posted to the main looper before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private void assertTopicShown(CombineBean topic) {
        // The looper is idled first so the posted list and title updates have landed.
        shadowOf(getMainLooper()).idle();
        assertEquals(topic.getSubTitle(), text(R.id.title_base));
        assertEquals("Reference Book", text(R.id.index_page));
        // The count label is the chapter count followed by " Chapters", so a topic with 12
        // chapters shows "12 Chapters".
        assertEquals(topic.getListTitles().length + " Chapters", text(R.id.count_parts));
        ListView list = (ListView) activity.findViewById(R.id.main_base_list);
        assertEquals(topic.getListTitles().length, list.getAdapter().getCount());
        // The activity title is the topic's mainTitle, while the header shows its subTitle.
        assertEquals(topic.getMainTitle(), activity.getTitle().toString());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
