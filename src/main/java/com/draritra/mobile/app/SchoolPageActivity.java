/*
 * Loads the address that each subclass returns from pageUrl into a JavaScript-enabled WebView,
 * with an Up arrow in the action bar. Reports the screen's start and stop to EasyTracker.
 * Subclasses supply nothing but the address.
 */
package com.draritra.mobile.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.EasyTracker;
import com.draritra.edu.app.mobile.R;

/**
 * A screen whose WebView shows one of the school's pages, with its links kept inside.
 */
public abstract class SchoolPageActivity extends Activity {

    protected abstract String pageUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snoodle);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        WebView myWebView = (WebView) findViewById(R.id.webview);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl(pageUrl());
        // Returning false lets this WebView load every clicked link itself instead of handing it
        // to another app.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The start and stop calls pair up, which lets the tracker count this screen as active
        // only between them.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
