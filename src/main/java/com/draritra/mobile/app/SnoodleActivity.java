/*
 * Shows a web page inside the app and passes the signed-in email on to other screens from the
 * options menu. onCreate copies the "email" extra into mEmail, enables JavaScript on the WebView
 * and loads the page. onStart and onStop report the screen to Google Analytics.
 * onOptionsItemSelected starts the chosen activity with the same "email" extra.
 */
package com.draritra.mobile.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.draritra.edu.app.mobile.R;
import com.draritra.mobile.app.classes.ClassesActivity;
import com.draritra.mobile.app.grades.GradesActivity;

import java.util.HashMap;
import java.util.Map;

public class SnoodleActivity extends Activity {

	private WebView myWebView;

	/**
	 * Holds the raw "email" extra; it is copied into mEmail, and only mEmail is used by the menu.
	 */
	private String emails;

	private String mEmail;


	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_snoodle);
	        Intent myintent = getIntent();
	        // getStringExtra returns null when the extra is absent, and that null is then put into
	        // every menu intent.
	        emails = myintent.getStringExtra("email");
			mEmail = emails;
	        getActionBar();
	        getActionBar().setDisplayHomeAsUpEnabled(true);
	        myWebView = (WebView) findViewById(R.id.webview);
	        // JavaScript must be enabled before loadUrl so that scripts on the first page can run.
	        myWebView.getSettings().setJavaScriptEnabled(true);
	        myWebView.loadUrl("http://learning.example");
	        // shouldOverrideUrlLoading returns false, so the WebView loads every clicked link
	        // itself instead of handing it to an external browser.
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
			// Get an Analytics tracker to report app starts & uncaught exceptions etc.
			EasyTracker.getInstance(this).activityStart(this);
			// Besides EasyTracker's start tracking, sends one appview hit named "Snoodle" each
			// time the activity becomes visible.
			Tracker tracker = GoogleAnalytics.getInstance(this).getTracker(PROPERTY_ID);
			Map<String, String> hitParams = new HashMap<String, String>();
			 hitParams.put(Fields.HIT_TYPE, "appview");   // View hit type.
			 hitParams.put(Fields.SCREEN_NAME, "Snoodle"); // Appview path.

			 tracker.send(hitParams);
		}
	    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";


		@Override
		public void onPause() {
			super.onPause();
			}
		@Override
		  public void onStop() {
		    super.onStop();
		    // Pairs with activityStart in onStart, so the tracked session ends when the screen is
		    // hidden.
		    EasyTracker.getInstance(this).activityStop(this);
		  }
		@Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.main, menu);
	        return true;
	    }


	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	// Matched items return true. Any other item goes to the superclass, and its result is
	    	// returned instead.
	    	boolean handled = true;
	    	switch (item.getItemId()) {
	    	case R.id.about:
	    		Intent aboutIntent = new Intent(this, AboutActivity.class);
				aboutIntent.putExtra("email", mEmail);
				startActivity(aboutIntent);
	    	break;
	    	case R.id.classes:
	    		Intent classesIntent = new Intent(this, ClassesActivity.class);
				classesIntent.putExtra("email", mEmail);
				startActivity(classesIntent);
	    	break;
	    	case R.id.people:
	    		Intent peopleIntent = new Intent(this, DirectoryActivity.class);
				peopleIntent.putExtra("email", mEmail);
				startActivity(peopleIntent);
	    	break;
	    	// Choosing this screen's own item starts a new copy of it on top of the current one.
	    	case R.id.snoodle:
	    		Intent snoodleIntent = new Intent(this, SnoodleActivity.class);
				snoodleIntent.putExtra("email", mEmail);
				startActivity(snoodleIntent);
	    	break;
	    	case R.id.grades:
	    		Intent gradesIntent = new Intent(this, GradesActivity.class);
				gradesIntent.putExtra("email", mEmail);
				startActivity(gradesIntent);
	    	break;
	    	case R.id.map:
	    		Intent mapIntent = new Intent(this, MapsActivity.class);
				mapIntent.putExtra("email", mEmail);
				startActivity(mapIntent);
	    	break;
	    	case R.id.social:
	    		Intent socialIntent = new Intent(this, SocialMediaActivity.class);
				socialIntent.putExtra("email", mEmail);
				startActivity(socialIntent);
	    	break;
	    default:
	    handled = super.onOptionsItemSelected(item);
	    break;
	    	}
	    	return handled;
	    	}
	}
