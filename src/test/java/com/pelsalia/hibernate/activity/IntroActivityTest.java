/*
 * Walks the intro from start to end. Done is refused until the disclaimer box on the last slide is
 * ticked, and after that it opens the main screen.
 */
package com.pelsalia.hibernate.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelsalia.hibernate.R;
import com.pelsalia.hibernate.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void doneNeedsTheDisclaimerThenOpensTheMainScreen() {
        // The flag is static and outlives earlier tests, so it is cleared before the activity is
        // built.
        Util.disclaimerCheck = false;
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        intro.findViewById(R.id.done).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please accept the Ads Disclaimer to continue.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(intro).getNextStartedActivity());
        // Back must not skip the disclaimer either: the activity keeps running.
        intro.onBackPressed();
        assertFalse(intro.isFinishing());

        // Three Next clicks move from the first slide to the fourth, where the disclaimer box is.
        for (int i = 0; i < 3; i++)
            intro.findViewById(R.id.next).performClick();
        ((CheckBox) intro.findViewById(R.id.disclaimer_check)).performClick();
        intro.findViewById(R.id.done).performClick();

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // The started intent is used to build MainActivity, which checks that it opens on its list
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.main_base_list));
    }
}
