/*
 * Static helpers shared by the screens: JSON parsing with Gson, a font span for dialog text, a
 * connectivity check, and storage in one private SharedPreferences file. That file holds the int
 * settings and the bookmark list as a JSON string. The bookmark list is read and rewritten as a
 * whole on each save.
 */
package com.pelsalia.hibernate.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsalia.hibernate.beans.BookmarkBean;
import com.pelsalia.hibernate.beans.CombineBean;

import java.util.ArrayList;

public class Util {

    /**
     * Set by the intro's last slide; IntroActivity goes on to MainActivity only while it is true.
     */
    public static boolean disclaimerCheck = false;

    /**
     * All reads and writes go through this one file name, so settings and bookmarks share it.
     * BOOKMARKS is the key of the JSON array.
     */
    private static final String PREFERENCES = "HibernatePreferences";
    private static final String BOOKMARKS = "Bookmarks";

    public static ArrayList<CombineBean> parseCombineBean(String json) {
        // The anonymous TypeToken subclass carries the generic list type at runtime, so Gson
        // builds CombineBean items rather than plain maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<CombineBean>>() {
        }.getType());
    }

    /**
     * Returns the text in the app's title font.
     */
    public static CharSequence changeFontOf(String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TypefaceSpan("serif"), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * A key never stored reads as 100, the normal text zoom.
     */
    public static int retrieveIntFromSharedPrefrence(Context context, String key) {
        return preferences(context).getInt(key, 100);
    }

    public static void storeIntoSharedPrefrence(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    /**
     * The stored bookmarks, oldest first.
     */
    public static ArrayList<BookmarkBean> loadBookmarks(Context context) {
        // With nothing stored, the default "[]" parses to an empty list, so callers can add to it
        // without a null check.
        String json = preferences(context).getString(BOOKMARKS, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<BookmarkBean>>() {
        }.getType());
    }

    public static void saveBookmark(Context context, BookmarkBean bookmarkBean) {
        // The save reads the list, appends the bean and writes it back, so the same chapter saved
        // twice is stored twice. apply writes the file in the background.
        ArrayList<BookmarkBean> bookmarks = loadBookmarks(context);
        bookmarks.add(bookmarkBean);
        preferences(context).edit().putString(BOOKMARKS, new Gson().toJson(bookmarks)).apply();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the call returns null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showRetryInternetConnectionDialog(Context context) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(changeFontOf("No Internet Connection"));
        alert.setMessage(changeFontOf("Please connect to the internet and try again."));
        alert.setPositiveButton(changeFontOf("OK"), null);
        alert.show();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
