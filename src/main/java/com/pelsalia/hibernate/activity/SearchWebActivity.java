/*
 * Points the shared web screen at the bundled search page by setting URL before the base onCreate
 * runs.
 */
package com.pelsalia.hibernate.activity;

import android.os.Bundle;

/**
 * Shows the bundled search page.
 */
public class SearchWebActivity extends BlankWebview {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("URL", "file:///android_asset/search.html");
        super.onCreate(savedInstanceState);
    }
}
