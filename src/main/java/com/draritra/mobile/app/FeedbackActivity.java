/*
 * Collects feedback text and a category from a spinner and hands them to an email app the user
 * picks. onCreate reads the "email" extra and looks up the app's version name, which it shows on
 * screen and keeps for the subject. It also wires the send button to sendEmail. sendEmail builds
 * an ACTION_SEND intent to a fixed feedback address, with the spinner choice and version in the
 * subject and the typed text as body, then opens a chooser. A toast appears if no app can take it,
 * and the menu forwards the address to other screens.
 */
package com.draritra.mobile.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.draritra.edu.app.mobile.R;
import com.draritra.mobile.app.classes.ClassesActivity;
import com.draritra.mobile.app.grades.GradesActivity;

public class FeedbackActivity extends Activity{

	EditText address;
	/**
	 * Set from the package info in onCreate and appended to the subject by sendEmail.
	 */
	String version;
	EditText subject;
	EditText emailbody;
	TextView textView;
	private String sub_line;
	Button send;
	private String emailaddress;
	private String emails;

	/**
	 * Address from the launching intent, handed on as the "email" extra by every menu case.
	 */
	private String mEmail;
	/**
	 * Its selected item becomes the category word in the subject line.
	 */
	private Spinner spinner1;
	
	
	// Used for Google Analytics Tracking
	private EasyTracker easyTracker = null;
	@Override
	    public void onCreate(Bundle save) {
	        super.onCreate(save);
	        setContentView(R.layout.activity_feedback);
	        easyTracker = EasyTracker.getInstance(this);
	        
			getActionBar();
			// Shows the up arrow, handled as android.R.id.home in onOptionsItemSelected.
			getActionBar().setDisplayHomeAsUpEnabled(true);
			
			// Catching intent call from previous activity
			emails = getIntent().getStringExtra("email");
			mEmail=emails;
	
			
			// Setting up email ids for addressing
	        emailaddress = "app.feedback@college.example";
	        
	        // Spinner for feedback header
	        spinner1 = (Spinner) findViewById(R.id.spinner1);
	        
	        // Subject line (not used when sending)
	        sub_line = "Mobile App Feedback"+spinner1;
	        
	        // email body
	        emailbody = (EditText)findViewById(R.id.EditTextFeedbackBody);
	        
	        // To fetch app version
	        PackageInfo pInfo = null;
			try {
				// On a failed lookup the stack trace is printed and pInfo keeps its null value.
				pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			version=pInfo.versionName;
			
	        TextView t = (TextView)findViewById(R.id.version);
			// Example: a versionName of 1.2 shows as "App Version: 1.2".
			t.setText("App Version: "+pInfo.versionName);
	        
	        
	        // to launch sendEmail method for emailing all this text
	        send=(Button)findViewById(R.id.send);
	        // Each tap builds a new email from the current spinner and body text.
	        send.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	            	sendEmail();
	            }
	        });
	        

	    }
	    

	    /**
	     * Reads the spinner and body when called, so choices and edits made after onCreate are
	     * included.
	     */
	    protected void sendEmail() {

	    	// obtaining spinner selected value
        	String spin = spinner1.getSelectedItem().toString();
	    	
        	// creating implicit intent for emailing
	        Intent email = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
	        // setType also clears the mailto: data set by the constructor, so apps are matched on
	        // the message/rfc822 type alone.
	        email.setType("message/rfc822");
	        // EXTRA_EMAIL takes an array of recipients, here holding one fixed feedback address.
	        email.putExtra(Intent.EXTRA_EMAIL, new String[] { "app.feedback@college.example"});
	        
	        // Setting email subject line
	        email.putExtra(Intent.EXTRA_SUBJECT, "Mobile App Feedback "+spin+" "+version);
	        
	        // email body
	        email.putExtra(Intent.EXTRA_TEXT,emailbody.getText().toString());
	        
	        // Let the user pick an email client
	        try {
	        	  
                // Example: spinner item Bug with version 1.2 gives the subject "Mobile App
                // Feedback Bug 1.2"; the chooser lists each app that accepts this intent.
                startActivity(Intent.createChooser(email, "Choose an email client from..."));
            
	        } catch (ActivityNotFoundException ex) {
	            // Reached when no installed app can handle the send intent, so the tap ends with a
	            // message instead of a crash.
	            Toast.makeText(FeedbackActivity.this, 
	            "No email client installed.",Toast.LENGTH_LONG).show();
	        }
	        
	        
	    }
	    
	    
	    
	   

	    
		 @Override
		 public void onStart() {
		   super.onStart();
		   // Pairs with activityStop in onStop so the tracker sees each visit begin and end.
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
	        // Each case returns true after starting its screen with the current address; ids not
	        // listed go to the superclass.
	        switch(item.getItemId()){
	        	
	        	// Back button action on action bar
	            case android.R.id.home:
	                    NavUtils.navigateUpFromSameTask(this);
	                    return true;
	                    
	                    // Grades Activity
	            case R.id.grades:
	            		Intent gradesIntent = new Intent(FeedbackActivity.this,GradesActivity.class);
	            		gradesIntent.putExtra("email", mEmail);
	            		startActivity(gradesIntent);
	            		return true;
	            		
	            		// Campus Maps Activity
	            case R.id.map:
	            		Intent mapIntent = new Intent(FeedbackActivity.this,MapsActivity.class);
	            		mapIntent.putExtra("email", mEmail);
	            		startActivity(mapIntent);
	            		return true;
	                   
	            		// About Activity 
	            case R.id.about:
							Intent aboutIntent = new Intent(FeedbackActivity.this,AboutActivity.class);        			
							aboutIntent.putExtra("email", mEmail);
							startActivity(aboutIntent);
	        			return true;
	        			
	            		// Social Activity
	            case R.id.social:
	            		Intent socialIntent = new Intent(FeedbackActivity.this,SocialMediaActivity.class);
						socialIntent.putExtra("email", mEmail);
						startActivity(socialIntent);
						return true;
						
	            		// Directory Activity
	            case R.id.people:
	            		Intent peopleIntent = new Intent(FeedbackActivity.this,DirectoryActivity.class);
						peopleIntent.putExtra("email", mEmail);
						startActivity(peopleIntent);
						return true;
						
	            		// Snoodle Activity
	            case R.id.snoodle:
	            		Intent snoodleIntent = new Intent(FeedbackActivity.this,SnoodleActivity.class);
						snoodleIntent.putExtra("email", mEmail);
						startActivity(snoodleIntent);
						return true;
						
	            // Classes Activity
	        	case R.id.classes:
	        		Intent classesIntent = new Intent(FeedbackActivity.this,ClassesActivity.class);        			
					classesIntent.putExtra("email", mEmail);
					startActivity(classesIntent);
	        		return true;
	    		
	        	default:
	        		return super.onOptionsItemSelected(item);
	        }
	    }
}
