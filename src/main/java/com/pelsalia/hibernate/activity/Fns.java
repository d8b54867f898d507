/*
 * Small dialog and link helpers shared by the screens: a plain message box, the store page for
 * rating, and a random pick from the maker's other apps. Every dialog text goes through
 * Util.changeFontOf, so titles, messages and buttons share one font.
 */
package com.pelsalia.hibernate.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.pelsalia.hibernate.R;
import com.pelsalia.hibernate.utils.Util;

public class Fns {

    /**
     * Unlike the other helpers this one needs an instance, and its OK button only dismisses the
     * dialog because the listener is null.
     */
    public void infoBox(Context context, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(Util.changeFontOf(message));
        alert.setPositiveButton(Util.changeFontOf("OK"), null);
        alert.show();
    }

    /**
     * Opens the app's page in the store app, or on the store's web site when no store app is there.
     */
    public static void RateApp(Context context) {
        String appLink = context.getResources().getString(R.string.app_link);
        // The exception alone picks the fallback: the web page opens only when startActivity finds
        // no activity for the market: link, and both use the same id.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appLink)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appLink)));
        }
    }

    /**
     * Shows one of the maker's other apps, picked at random, with a button that opens its page.
     */
    public static void openMoreApps(final Context context) {
        // Apps.call runs only while the list is empty, so later opens reuse the list from the
        // first fill.
        if (Apps.appInfos.isEmpty())
            Apps.call();
        final Apps.AppInfo appInfo = Apps.getAppInfo();

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(Util.changeFontOf(appInfo.getType()));
        alert.setMessage(Util.changeFontOf("Try our app " + appInfo.getAppName()));
        // appInfo is final so the click listener opens the same app whose name the dialog shows.
        alert.setPositiveButton(Util.changeFontOf("OPEN"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.getAppURL())));
            }
        });
        alert.setNegativeButton(Util.changeFontOf("CANCEL"), null);
        alert.show();
    }
}
