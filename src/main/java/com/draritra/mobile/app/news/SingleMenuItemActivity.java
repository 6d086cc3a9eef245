package com.draritra.mobile.app.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draritra.edu.app.mobile.R;

// single page news activity
public class SingleMenuItemActivity extends Activity{
	
	private WebView myWebView;

	// XML node keys
	static final String KEY_NAME = "title"; 
	static final String KEY_LINK = "link";
	/**
	 * The extra keys match the feed's XML element names, including the namespaced
	 * "content:encoded".
	 */
	static final String KEY_CONT = "content:encoded";

	@Override
	public void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_list_news);  

		Intent i = getIntent();
		// grab information from previous page

		//grab title
		String title = i.getStringExtra(KEY_NAME);

		//grab link - for release number, for PR url
		String link = i.getStringExtra(KEY_LINK);

		//get content - message content
		String content = i.getStringExtra(KEY_CONT);

		// Every non-digit character is stripped, so a link like "pr-123.html" becomes "123". If
		// the link has no digits, the result is empty and the page URL ends in "pr-". A missing
		// link extra makes link null and this call throws.
		String linknumber = link.replaceAll("[^0-9]", "");

		myWebView = (WebView) findViewById(R.id.webview);
		myWebView.getSettings().setJavaScriptEnabled(true);
		String mylink = "http://news.school.example/news/release/pr-"+(linknumber);
		myWebView.loadUrl(mylink);

		//prevents intent screen from opening in external app
		myWebView.setWebViewClient(new WebViewClient() {  
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {  
				// Returning false keeps each navigation inside this WebView instead of handing it
				// to an external browser.
				return false;
			}
		});


	}
}
