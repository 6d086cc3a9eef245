/*
 * Shows a dining menu web page in a WebView and keeps link navigation inside that view. onCreate
 * reads the "email" extra, enables JavaScript, loads the page and sets a WebViewClient that lets
 * the view load clicked links itself. The back key steps back through the WebView's history before
 * closing the screen. onStart reports to EasyTracker and also sends an appview hit naming this
 * screen. The action-bar menu starts other screens and passes the address on to each of them.
 */
package com.draritra.mobile.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.draritra.edu.app.mobile.R;
import com.draritra.mobile.app.classes.ClassesActivity;
import com.draritra.mobile.app.grades.GradesActivity;

import java.util.HashMap;

public class DiningActivity extends Activity{
	
	/**
	 * Set in onCreate and used by onKeyDown to walk back through the visited pages.
	 */
	private WebView myWebView;
	private String emails;
	/**
	 * Address from the launching intent, handed on as the "email" extra by every menu case.
	 */
	private String mEmail;
	
	protected void onCreate(Bundle savedInstanceState){
		
	    super.onCreate(savedInstanceState); 
	    setContentView(R.layout.activity_dining);
	    
	    // Catching intent from previous activity
	    emails = getIntent().getStringExtra("email");
		mEmail=emails;
		
		//Adding back button on action bar
		getActionBar();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		myWebView = (WebView) findViewById(R.id.webview); 
		
		//Enabling javascript
		myWebView.getSettings().setJavaScriptEnabled(true);
		
		 //loading dining menu
         myWebView.loadUrl("http://menu.college.example/dining/");
         // Returning false lets this WebView load each clicked link itself; without a client set,
         // a clicked link would be handed to another app instead.
         myWebView.setWebViewClient(new WebViewClient() {
                 public boolean shouldOverrideUrlLoading(WebView view, String url) {
                 return false;
         }
  
	});
	}
	
	//Method for back button press handling
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events are handled here; key-up events and other keys go to the
        // superclass.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
               switch (keyCode)
               {
                       case KeyEvent.KEYCODE_BACK:
                               // Example: after following two links, two back presses return to
                               // the first page and a third closes the screen.
                               if (myWebView.canGoBack()) {
                                   myWebView.goBack();
                               } else {
                                   finish();
                               }
                               // Consuming the key stops the default back handling from also
                               // finishing the activity.
                               return true;
               }

        }
        return super.onKeyDown(keyCode, event);
} 


	@Override
	public void onStart() {
	  super.onStart();
	  EasyTracker.getInstance(this).activityStart(this);
	  
	  // Sending Google Analytics app view hit
		Tracker tracker;
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		// Gets the tracker for a fixed tracking id and sends one screen-view hit each time the
		// screen starts.
		tracker = analytics.getTracker("UA-XXXXXXXX-X");
		HashMap<String, String> hitParameters = new HashMap<String, String>();
		// The &t key sets the hit type and &cd the screen name, so each start records a view of a
		// screen called Dining Menu.
		hitParameters.put("&t", "appview");
		hitParameters.put("&cd", "Dining Menu");
		tracker.send(hitParameters);
	}

	@Override
	public void onPause() {
	  super.onPause();
	  
	}
	
	@Override
	public void onStop() {
	  super.onStop();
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
        // Each case starts its screen with the current address and returns true; ids not listed go
        // to the superclass.
        switch(item.getItemId()){
                    
                   
            		// About Activity 
            case R.id.about:
					Intent aboutIntent = new Intent(DiningActivity.this,AboutActivity.class);        			
					aboutIntent.putExtra("email", mEmail);
					startActivity(aboutIntent);
        			return true;
        			
            		// Social Activity
            case R.id.social:
            		Intent socialIntent = new Intent(DiningActivity.this,SocialMediaActivity.class);
					socialIntent.putExtra("email", mEmail);
					startActivity(socialIntent);
					return true;
					
            		// Directory Activity
            case R.id.people:
            		Intent peopleIntent = new Intent(DiningActivity.this,DirectoryActivity.class);
					peopleIntent.putExtra("email", mEmail);
					startActivity(peopleIntent);
					return true;
					
            case R.id.grades:
            		Intent gradesIntent = new Intent(DiningActivity.this,GradesActivity.class);
            		gradesIntent.putExtra("email", mEmail);
            		startActivity(gradesIntent);
            		return true;
            		
            	// Campus Maps Activity
            case R.id.map:
            		Intent mapIntent = new Intent(DiningActivity.this,MapsActivity.class);
            		mapIntent.putExtra("email", mEmail);
            		startActivity(mapIntent);
            		return true;
            		
            			
              // Snoodle Activity
            case R.id.snoodle:
            		Intent snoodleIntent = new Intent(DiningActivity.this,SnoodleActivity.class);
            		snoodleIntent.putExtra("email", mEmail);
            		startActivity(snoodleIntent);
            		return true;
            		
              case R.id.dining:
            		// Starts a new copy of this screen, which loads the menu page again.
            		Intent diningIntent = new Intent(DiningActivity.this,DiningActivity.class);        			
            		diningIntent.putExtra("email", mEmail);
            		startActivity(diningIntent);
        			return true;
            		
            // Classes Activity
        	case R.id.classes:
        		Intent classesIntent = new Intent(DiningActivity.this,ClassesActivity.class);        			
        		classesIntent.putExtra("email", mEmail);
        		startActivity(classesIntent);
        		return true;
    		
        	default:
        		return super.onOptionsItemSelected(item);
        }
        
        
    }
	}
