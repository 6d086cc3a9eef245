package com.draritra.mobile.app;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.draritra.edu.app.mobile.R;
import com.draritra.mobile.app.classes.ClassesActivity;
import com.draritra.mobile.app.grades.GradesActivity;
import com.draritra.mobile.app.news.AndroidXMLParsingActivity;

public class HelloActivity extends Activity {

	  static final int REQUEST_CODE_PICK_ACCOUNT = 1000;

    static final int REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 1001;

    static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1002;

    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.profile";

    private static final String TAG = "PlayHelloActivity";

     private String in = "Sign In'";

     private String out = "Sign Out'";

    /** The e-mail address of the account the app is using to say hello */
    private String mEmail;

    private TextView mOut;

    private TextView vers;

		/**
	     * Enum used to identify the tracker that needs to be used for tracking.
	     */
	    public enum TrackerName {
			APP_TRACKER, // Tracker used only in this app.
			GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
			ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
		}


		public static String TYPE_KEY = "FOREGROUND";

	    /**
	     * Enum used to identify the different types of tasks.
	     */
	    public enum Type {
	        FOREGROUND,
	    }

	    /**
	     * The type of task to run when button is pressed.
	     */
	    private Type requestType;

	    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	    public static int GENERAL_TRACKER = 0;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.accounts_tester);
	        findViewById(R.id.sign_out_button).setVisibility(View.INVISIBLE);
	        findViewById(R.id.message).setVisibility(View.INVISIBLE);
	        mOut = (TextView) findViewById(R.id.message);
	        vers = (TextView) findViewById(R.id.version);
	        getActionBar().setDisplayHomeAsUpEnabled(false);
	        PackageInfo pInfo = null;
	       		try {
					pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	       		} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}
	       		String version = pInfo.versionName;
	       		version = "v" + version;
	       		vers.setText(version);

        Bundle extras = getIntent().getExtras();
        requestType = Type.valueOf(extras.getString(TYPE_KEY));
        setTitle(getTitle());
        if (extras.containsKey(EXTRA_ACCOUNTNAME)) {
            mEmail = extras.getString(EXTRA_ACCOUNTNAME);
            getTask(HelloActivity.this, mEmail, SCOPE).execute();
        }


	    }

	    public static final String EXTRA_ACCOUNTNAME = "extra_accountname";
    /**
     * Called after the user has signed in to a Google account or denied access
     * to one of their Google accounts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_ACCOUNT) {
            // Receiving a result from the AccountPicker
            if (resultCode == RESULT_OK) {
                mEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                String domain = mEmail.substring(mEmail.lastIndexOf('@') + 1);
                if(domain.equals("riverbend.example") || domain.endsWith(".riverbend.example")){
                // With the account name acquired, go get the auth token
                getUsername();
                }
                else{
                	Toast.makeText(this, "Sorry, you must sign in with a Riverbend University email.", Toast.LENGTH_SHORT).show();
                	mEmail = null;
                	return;
                }
            } else if (resultCode == RESULT_CANCELED) {
                // The account picker dialog closed without selecting an account.
                // Notify users that they must pick an account to proceed.
                Toast.makeText(this, "You must pick an account", Toast.LENGTH_SHORT).show();
            }
        } else if ((requestCode == REQUEST_CODE_RECOVER_FROM_AUTH_ERROR ||
                requestCode == REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR)
                && resultCode == RESULT_OK) {
            // Receiving a result that follows a GoogleAuthException, try auth again
            handleAuthorizeResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Examine the result from the GoogleAuthUtil.  If the user has granted
    // permission then kickoff the AsyncTask once again.
    private void handleAuthorizeResult(int resultCode, Intent data) {
        if (data == null) {
            show("Unknown error, click the button again");
            return;
        }
        if (resultCode == RESULT_OK) {
            // The user has granted consent to use their Google Account, kickoff the AsyncTask
            // again to pickup where the previous one left-off.
            Log.i(TAG, "Retrying");
            getTask(HelloActivity.this, mEmail, SCOPE).execute();
            return;
        }
        if (resultCode == RESULT_CANCELED) {
            // The user has denied this app consent to access their Google Account.
            show("User rejected authorization.");
            return;
        }
        show("Unknown error, click the button again");
    }
    public void Mash(View v) {
	}

    /**
     * Handles clicks on the "Greet me" button
     */
    public void greetTheUser(View view) {
        getUsername();
    }

    public void totalDestruction(View view) {
        signOut();
    }

    private void signOut() {
        findViewById(R.id.message).setVisibility(View.INVISIBLE);
        Toast.makeText(this, "You have been signed out.", Toast.LENGTH_SHORT).show();
        findViewById(R.id.greet_me_button).setVisibility(View.VISIBLE);
        findViewById(R.id.sign_out_button).setVisibility(View.INVISIBLE);
        mEmail = null;
    }

    /**
     * Attempt to get the user name.  If the email address isn't known yet,
     * then call pickUserAccount() method so the user can pick an account.
     */
    private void getUsername() {
        if (mEmail == null) {
            pickUserAccount();
        } else {
            if (isDeviceOnline()) {
            	getTask(HelloActivity.this, mEmail, SCOPE).execute();

            } else {
                Toast.makeText(this, "No network connection available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts an activity in Google Play Services so the user can pick an
     * account
     */
    private void pickUserAccount() {
    	  String[] accountTypes =  new String[]{"com.google"};
          Intent intent = AccountPicker.newChooseAccountIntent(null, null,
                  accountTypes, false, null, null, null, null);
          startActivityForResult(intent, REQUEST_CODE_PICK_ACCOUNT);
    }

    /**
     * Checks whether the device currently has a network connection
     * @return true if the device has a network connection, false otherwise.
     */
    private boolean isDeviceOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Shows a message in the output view on the UI thread.
     * @param message The message to show
     */
    public void show(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                mOut.setText(message);
                mOut.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * This method is a hook for subclasses to handle user recoverable exceptions.
     */
    public void handleException(final Exception e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (e instanceof GooglePlayServicesAvailabilityException) {
                    // The Google Play services APK is old, disabled, or not present.
                    // Attempt to recover by prompting the user to download it.
                    int statusCode = ((GooglePlayServicesAvailabilityException) e)
                            .getConnectionStatusCode();
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode,
                            HelloActivity.this, REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
                    dialog.show();
                } else if (e instanceof UserRecoverableAuthException) {
                    // Unable to authenticate, such as when the user has not yet granted
                    // the app access to the account, but the user can fix this.
                    // Forward the user to an activity in Google Play services.
                    Intent intent = ((UserRecoverableAuthException) e).getIntent();
                    startActivityForResult(intent,
                            REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
                }
            }
        });
    }

    /**
     * Creates the task that fetches the user's name and switches the
     * buttons to the signed-in state.
     */
    private AbstractGetNameTask getTask(
            HelloActivity activity, String email, String scope){
        AbstractGetNameTask task = null;
        switch (requestType) {
        case FOREGROUND:

        	findViewById(R.id.greet_me_button).setVisibility(View.GONE);
        	  findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
            Toast.makeText(this, "You are now signed in as " + mEmail, Toast.LENGTH_SHORT).show();
        	task = new GetNameInForeground(activity, email, scope);
            break;
        default:
        	findViewById(R.id.greet_me_button).setVisibility(View.GONE);
      	  findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
        	task = new GetNameInForeground(activity, email, scope);
        }
        return task;
    }



	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

	@Override
	public void onStart() {
	    super.onStart();
	    // Get an Analytics tracker to report app starts & uncaught exceptions etc.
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

	    public void onResume(Bundle savedInstanceState) {
				super.onResume();

	    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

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
    	case R.id.dining:
    		Intent diningIntent = new Intent(this, DiningActivity.class);
			diningIntent.putExtra("email", mEmail);
			startActivity(diningIntent);
    	break;
   	 	case R.id.news:
		   	 Intent newsIntent = new Intent(this, AndroidXMLParsingActivity.class);
			 newsIntent.putExtra("email", mEmail);
				startActivity(newsIntent);
   	 	 break;
   	 	case R.id.emerg:
		   	 Intent emergencyIntent = new Intent(this, EmergencyBinderActivity.class);
		   		emergencyIntent.putExtra("email", mEmail);
					startActivity(emergencyIntent);
		break;
   	 	case R.id.feedback:
   	 	 Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
	 		feedbackIntent.putExtra("email", mEmail);
				startActivity(feedbackIntent);
	 break;
    default:
    handled = super.onOptionsItemSelected(item);
    break;
    	}
    	return handled;
    }

}
