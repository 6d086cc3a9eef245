/*
 * Robolectric test that waits until the news list has an adapter, expects two rows, and clicks the
 * second one. It then checks the title and body extras handed to SingleMenuItemActivity and the
 * URL its WebView last loaded.
 */
package com.draritra.mobile.app.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.draritra.edu.app.mobile.R;
import com.draritra.mobile.app.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void theFeedIsListedAndATapOpensTheRelease() throws Exception {
        AndroidXMLParsingActivity news = Robolectric.setupActivity(AndroidXMLParsingActivity.class);
        Host.await(() -> news.getListAdapter() != null);
        assertEquals(2, news.getListAdapter().getCount());
        // Position 1 is the second row, the release whose extras and link are checked below.
        shadowOf(news.getListView()).performItemClick(1);
        SingleMenuItemActivity release = Host.follow(news, SingleMenuItemActivity.class);
        assertEquals("Library extends finals week hours", release.getIntent().getStringExtra("title"));
        assertEquals("<p>The library stays open until 2 a.m. during finals.</p>", release.getIntent().getStringExtra("content:encoded"));
        // The WebView must load the release's link, not its encoded content, so the URL comes from
        // the item's link.
        assertEquals("http://news.school.example/news/release/pr-1202",
                shadowOf((WebView) release.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
