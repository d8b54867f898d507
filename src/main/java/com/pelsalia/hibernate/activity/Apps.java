/*
 * Keeps a static catalogue of app entries, each with a category, a display name and a store link,
 * and picks one of them at random. call() fills the shared list and getAppInfo() draws a uniformly
 * random entry and logs its index. call() must run before getAppInfo(), because an empty list
 * leaves no index to draw.
 */
package com.pelsalia.hibernate.activity;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class Apps {

    /**
     * Plain mutable holder for one catalogue entry. The type groups entries, for example "News
     * App" or "Learning Tutorial App", and appURL is the store link.
     */
    public static class AppInfo {
        private String type;
        private String appName;
        private String appURL;

        public AppInfo(String type, String appName, String appURL) {
            this.type = type;
            this.appName = appName;
            this.appURL = appURL;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppURL() {
            return appURL;
        }

        public void setAppURL(String appURL) {
            this.appURL = appURL;
        }
    }

    /**
     * Shared by every caller and filled only by call(). It is a plain ArrayList with no
     * synchronisation, so filling and reading it from different threads is not coordinated.
     */
    public static ArrayList<AppInfo> appInfos = new ArrayList<>();

    /**
     * Each call builds a new Random. nextInt(size) returns 0 to size-1, so with the 17 entries
     * from one call() each index from 0 to 16 is equally likely.
     */
    public static AppInfo getAppInfo() {
        Random rand = new Random();
        // Random.nextInt throws IllegalArgumentException when the bound is 0, so this fails if
        // call() has not filled the list yet.
        int n = rand.nextInt(appInfos.size());
        Log.w("Ad Selection :", "" + n);
        return appInfos.get(n);
    }

    /**
     * Appends all 17 entries on each run and never clears the list. Calling it twice stores each
     * entry twice: the draw stays uniform, but the list doubles to 34.
     */
    public static void call() {
        appInfos.add(new Apps.AppInfo("News App", "News and Newspapers - USA", "http://play.google.com/store/apps/details?id=com.example.newsbrowzeus"));
        appInfos.add(new Apps.AppInfo("News App", "News and Newspapers - Tech", "http://play.google.com/store/apps/details?id=com.example.newsbrowzetech"));
        appInfos.add(new Apps.AppInfo("News App", "News and Newspapers - UK", "http://play.google.com/store/apps/details?id=com.example.newsbrowzeuk"));
        appInfos.add(new Apps.AppInfo("News App", "News and Newspapers - India", "http://play.google.com/store/apps/details?id=com.example.newsbrowze"));
        appInfos.add(new Apps.AppInfo("Learning Tutorial App", "Learn C++", "http://play.google.com/store/apps/details?id=com.example.learncpp"));
        appInfos.add(new Apps.AppInfo("Learning Tutorial App", "Learn Ubuntu", "http://play.google.com/store/apps/details?id=com.example.learnubuntu"));
        appInfos.add(new Apps.AppInfo("Learning Tutorial App", "Learn Java", "http://play.google.com/store/apps/details?id=com.example.learnjava"));
        appInfos.add(new Apps.AppInfo("Learning Tutorial App", "Master In C++", "http://play.google.com/store/apps/details?id=com.example.masterlearncpp"));
        appInfos.add(new Apps.AppInfo("Learning Tutorial App", "Unix and Linux Commands", "http://play.google.com/store/apps/details?id=com.example.unixcommands"));
        appInfos.add(new Apps.AppInfo("Learning Tutorial App", "Java Reference", "http://play.google.com/store/apps/details?id=com.example.learnjavakeys"));
        appInfos.add(new Apps.AppInfo("Learning Tutorial App", "Learn C Programming", "http://play.google.com/store/apps/details?id=com.example.masterlearnc"));
        appInfos.add(new Apps.AppInfo("Documentation App", "Spring Framework - Java", "http://play.google.com/store/apps/details?id=com.example.springframework"));
        appInfos.add(new Apps.AppInfo("Learning Tutorial App", "Learn Perl", "http://play.google.com/store/apps/details?id=com.example.learnperl"));
        appInfos.add(new Apps.AppInfo("Learning Tutorial App", "Learn Python", "https://play.google.com/store/apps/details?id=com.example.learnpython"));
        appInfos.add(new Apps.AppInfo("Learning Tutorial App", "Learn Hibernate", "http://play.google.com/store/apps/details?id=com.example.hibernate"));
        appInfos.add(new AppInfo("Documentation App","PHP Docs","https://play.google.com/store/apps/details?id=com.example.phpdocs"));
        appInfos.add(new AppInfo("Documentation App","PostgreSQL Docs","https://play.google.com/store/apps/details?id=com.example.postgresql"));

    }

}
