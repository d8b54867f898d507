/*
 * Shows one web page, passed in the "URL" intent extra, inside a WebView with a banner ad below
 * it. Text zoom and fullscreen come from stored integer preferences, and the label under the page
 * shows load progress when MainActivity.showLink is set. Taps on links to the tutorial site are
 * left to the WebView. Any other link is loaded by hand only when the device is online, and
 * otherwise a retry dialog appears. Load errors send the view to a bundled search page. Back walks
 * the page history before closing, while the up arrow closes at once with a custom animation.
 */
package com.pelsalia.hibernate.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelsalia.hibernate.R;
import com.pelsalia.hibernate.utils.Util;

public class BlankWebview extends AppCompatActivity {

    WebView webView;
    TextView urlTextview;
    String TAG = "BlankWebview";
    /**
     * Replaced in onCreate by the intent extra, so the starting intent must carry "URL". Later
     * navigation never updates it, so it keeps the first address.
     */
    String url = "";
    AdView mAdView;

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_webview);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        url = getIntent().getStringExtra("URL");
        Log.d(TAG, "Loading : "+url);
        urlTextview = findViewById(R.id.url_text);
        mAdView = findViewById(R.id.adView);

        webView = findViewById(R.id.BlankWebEngine);

        // The static flag is read only here, so a change made while this screen is open shows up
        // only on the next launch.
        if (MainActivity.showLink)
            urlTextview.setVisibility(View.VISIBLE);
        else
            urlTextview.setVisibility(View.GONE);

        // The stored value is used as a percentage of normal text size, so 150 means one and a
        // half times.
        webView.getSettings().setTextZoom(Util.retrieveIntFromSharedPrefrence(this, "TextSize"));

        // Only the value 1 means fullscreen, and any other value forces the bar on. Each branch
        // clears the opposite flag first so both flags are never set together.
        if (Util.retrieveIntFromSharedPrefrence(this, "Fullscreen") == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

        // Draw the scrollbars over the content
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Allow JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // Keep local file access off (bundled assets stay reachable) and allow the app cache
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAppCacheEnabled(true);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Devices listed in these string resources get test ads from the ad library instead of
        // live ones.
        adRequestBuilder.addTestDevice(getResources().getString(R.string.boss_device_id1));
        adRequestBuilder.addTestDevice(getResources().getString(R.string.boss_device_id2));
        adRequestBuilder.addTestDevice(getResources().getString(R.string.developer_device_id));

        AdRequest adRequest = adRequestBuilder.build();
        mAdView.loadAd(adRequest);

        webView.setWebViewClient(new MyWebViewClient(this));

        // Progress 0 to 98 shows, for example, "Loading... 42 %" above the URL. 99 and 100 show
        // the URL alone. The text always uses the starting URL field, not the page now shown.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (newProgress < 99)
                    urlTextview.setText("Loading... " + newProgress + " %\n" + url);
                else {
                    urlTextview.setText(url);
                }
            }
        });

        webView.loadUrl(url);

        // Checked once, against the starting URL, so the bar's state does not change as the user
        // moves between pages.
        if (url.contains("learnsite.example"))
            getSupportActionBar().hide();
        else
            getSupportActionBar().show();

    }

    @Override
    public void onPause() {
        // The ad is paused before the activity itself pauses and resumed only after it resumes.
        // This keeps the ad inside the activity's foreground span.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Releases the ad view before the activity is torn down. The null check covers a destroy
        // that comes before onCreate assigned it.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow leaves the screen at once, unlike the back key, which first walks the
            // WebView history.
            case android.R.id.home:
                goBack();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Goes back one page while there is history, and closes only on the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public class MyWebViewClient extends WebViewClient {

        /**
         * Used for the connectivity check and as the parent of the retry dialog.
         */
        Context context;

        MyWebViewClient(Context context) {
            this.context = context;
        }

        /**
         * Used on API 21 and later. Returning false lets the WebView load the link itself.
         * Returning true means this method has handled it, either by loading it into the
         * activity's WebView or by showing the dialog.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d("Inside URL", "is " + request.getUrl());
            // let the WebView handle links to the tutorial site itself
            if (request.getUrl().toString().contains("learnsite.example"))
                return false;

            // When offline nothing is loaded. Returning true still keeps the current page on
            // screen under the dialog.
            if (Util.isOnline(context))
                webView.loadUrl(request.getUrl().toString());
            else
                Util.showRetryInternetConnectionDialog(context);

            return true;
        }

        /**
         * Older-platform form of the same callback, with the same rules as the request-based
         * version above.
         */
        @Override
        @Deprecated
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("Inside URL", "is " + url);

            // let the WebView handle links to the tutorial site itself
            if (url.contains("learnsite.example"))
                return false;

            if (Util.isOnline(context))
                webView.loadUrl(url);
            else
                Util.showRetryInternetConnectionDialog(context);

            return true;
        }

        /**
         * The WebView reports this for any resource whose response has an HTTP error status. A
         * failing image or script on a page therefore also moves the view to the search page.
         */
        @Override
        public void onReceivedHttpError(
                WebView view,
                WebResourceRequest request,
                WebResourceResponse errorResponse) {

            Toast.makeText(getApplicationContext(), "Some error occurred while loading... Redirecting to search screen...", Toast.LENGTH_SHORT).show();

            String searchPageURL = "file:///android_asset/search.html";
            view.loadUrl(searchPageURL);
        }

        /**
         * The older error callback, with the integer error code. It gets the same toast and the
         * same redirect as the HTTP-error case.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Toast.makeText(getApplicationContext(), "Some error occurred while loading... Redirecting to search screen...", Toast.LENGTH_SHORT).show();

            String searchPageURL = "file:///android_asset/search.html";
            view.loadUrl(searchPageURL);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.v("", "Webview onPageStarted URL: " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Once a page finishes, its title becomes the activity title, so the title follows
            // navigation while the URL label does not.
            Log.d("Finish", "title" + view.getTitle());

            setTitle(view.getTitle());
        }

    }

    public void goBack() {
        // close the current screen
        finish();
        // Must come right after finish() so the closing uses these enter and exit animations
        // instead of the default transition.
        overridePendingTransition(R.anim.flow_out_entrance, R.anim.flow_out_exit);
    }

}
