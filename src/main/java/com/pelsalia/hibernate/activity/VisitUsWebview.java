/*
 * Points the shared web screen at the site URL from resources, setting it in the intent before the
 * base onCreate runs.
 */
package com.pelsalia.hibernate.activity;

import android.os.Bundle;

import com.pelsalia.hibernate.R;

/**
 * Shows the tutorial site.
 */
public class VisitUsWebview extends BlankWebview {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("URL", getResources().getString(R.string.visit_us_url));
        super.onCreate(savedInstanceState);
    }
}
