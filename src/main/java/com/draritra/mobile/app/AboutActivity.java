/*
 * Shows the installed app's version name on an About screen and starts other screens from the
 * action-bar menu. onCreate copies the "email" extra of the launching intent into mEmail. Each
 * menu case puts that value back as the "email" extra of the intent it starts, so the address is
 * handed on from screen to screen. onStart and onStop report the screen's start and stop to
 * EasyTracker, and the up arrow returns to the parent screen through NavUtils.
 */
package com.draritra.mobile.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.draritra.edu.app.mobile.R;
import com.draritra.mobile.app.classes.ClassesActivity;
import com.draritra.mobile.app.grades.GradesActivity;

public class AboutActivity extends Activity {
	
	/**
	 * Address taken from the launching intent and passed on by every menu case; it is null when
	 * the caller sent no "email" extra, and then null is passed on too.
	 */
	private String mEmail;
	
	
	private String emails;
	
	
	// Used for Google Analytics Tracking
	private EasyTracker easyTracker = null;
	TextView textView;
	
	@Override
	public void onCreate(Bundle save) {
		super.onCreate(save);
		setContentView(R.layout.activity_about);
		
		// Google Analytics Tracking
		 easyTracker = EasyTracker.getInstance(this);
		 
		 // Adding back button to action bar.
		 getActionBar();
		 // Shows the up arrow, whose taps reach onOptionsItemSelected as android.R.id.home.
		 getActionBar().setDisplayHomeAsUpEnabled(true);

		// Catching intent call from previous activity
		emails = getIntent().getStringExtra("email");
		mEmail=emails;
		
		// Stays empty when the package lookup fails, so the label then shows an empty text.
		String version = "";
	    
		// Setting app version on About page in navigation drawer
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// For example, a versionName of 2.1 is shown as "v 2.1".
			version = "v "+pinfo.versionName;
	    
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		TextView t = (TextView)findViewById(R.id.textView13);
		
		t.setText(version);

	}
	
	
	 @Override
	 public void onStart() {
	   super.onStart();
	   // Pairs with activityStop in onStop so the tracker sees where each visit to this screen
	   // begins and ends.
	   EasyTracker.getInstance(this).activityStart(this);
	   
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
        // Each case returns true to mark the item handled, and ids not listed go to the
        // superclass.
        switch(item.getItemId()){
        	
        	// Back button action on action bar
            case android.R.id.home:
                    NavUtils.navigateUpFromSameTask(this);
                    return true;
                    
                    // Grades Activity
            case R.id.grades:
            		Intent gradesIntent = new Intent(AboutActivity.this,GradesActivity.class);
            		gradesIntent.putExtra("email", mEmail);
            		startActivity(gradesIntent);
            		return true;
            		
            		// Campus Maps Activity
            case R.id.map:
            		Intent mapIntent = new Intent(AboutActivity.this,MapsActivity.class);
            		mapIntent.putExtra("email", mEmail);
            		startActivity(mapIntent);
            		return true;
                   
            		// About Activity 
            case R.id.about:
					// Starts a new copy of this screen on top of the current one, still carrying
					// the same address.
					Intent aboutIntent = new Intent(AboutActivity.this,AboutActivity.class);        			
					aboutIntent.putExtra("email", mEmail);
					startActivity(aboutIntent);
        			return true;
        			
            		// Social Activity
            case R.id.social:
            		Intent socialIntent = new Intent(AboutActivity.this,SocialMediaActivity.class);
					socialIntent.putExtra("email", mEmail);
					startActivity(socialIntent);
					return true;
					
            		// Directory Activity
            case R.id.people:
            		Intent peopleIntent = new Intent(AboutActivity.this,DirectoryActivity.class);
					peopleIntent.putExtra("email", mEmail);
					startActivity(peopleIntent);
					return true;
					
            		// Snoodle Activity
            case R.id.snoodle:
            		Intent snoodleIntent = new Intent(AboutActivity.this,SnoodleActivity.class);
					snoodleIntent.putExtra("email", mEmail);
					startActivity(snoodleIntent);
					return true;
					
            // Classes Activity
        	case R.id.classes:
        		Intent classesIntent = new Intent(AboutActivity.this,ClassesActivity.class);        			
				classesIntent.putExtra("email", mEmail);
				startActivity(classesIntent);
        		return true;
    		
        	default:
        		return super.onOptionsItemSelected(item);
        }
    }
	}
