/*
 * Shows the signed-in user's class schedule as a list, read from JSON at a path built from the
 * request token. onCreate reads the "email" and "mouse" extras. Without an email it shows a toast
 * and finishes; otherwise it starts GetContacts. GetContacts builds the URL from fixed character
 * ranges of the token, gives that URL to ServiceHandler for the class rows and to JSONParser for
 * the term header, and fills contactList with one map per class. onPostExecute binds the list to
 * the ListView, or, when the list is empty, shows a toast and closes the screen after a delay.
 */
package com.draritra.mobile.app.classes;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.draritra.edu.app.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassListActivity extends ListActivity {

	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so it spans the whole background
	 * load.
	 */
	private ProgressDialog pDialog;
	/**
	 * Token from the "mouse" extra; doInBackground slices it by index into the URL path, and
	 * StringUtils.substring clamps out-of-range indices instead of throwing, so a short token
	 * yields shorter or empty segments.
	 */
	private String rstring;
	private String header;
	/**
	 * Presence of this extra gates the whole screen; it is also shown in the "logged in" line and
	 * forwarded to ExamActivity.
	 */
	private String emails;
	private String id;
    /**
     * Holds the TAG_TERM array; only its first element is read, for the header text.
     */
    JSONArray term = null;
    JSONArray contacts = null;
    TextView textView;
    /**
     * Written once per parsed row in doInBackground and read in onPostExecute, so it ends up
     * holding the last row's term description.
     */
    private String theterm;
    private int limit;

	// JSON Node names

    private static final String TAG_DB1 = "SNC_MOBILE_SDINT_STUCURREG_T";
    /**
     * These keys name both the JSON fields and the HashMap keys that the SimpleAdapter reads, so
     * changing one affects parsing and binding together.
     */
    private static final String TAG_TERM = "SNC_MOBILE_SDINT_STUCURREG_T";
    private static final String TAG_TERMDESC = "STUCURREG_TERM_DESC";
    /**
     * Top-level array holding one object per class row, separate from the term array above.
     */
    private static final String TAG_DB = "SNC_MOBILE_SDINT_STUCURREG";
    private static final String TAG_TITLE = "STUCURREG_COURSE_TITLE";
    private static final String TAG_COURSEID = "STUCURREG_COURSE_ID";
    private static final String TAG_BUILDINGCODE = "STUCURREG_BUILDING_CODE";
    private static final String TAG_ROOM = "STUCURREG_CLASS_ROOM";
    private static final String TAG_ID = "STUCURREG_TERM_DESC";
    private static final String TAG_DAYS = "STUCURREG_MEET_DAYS";


// Hashmap for ListView
ArrayList<HashMap<String, String>> contactList;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_classlist);

   Intent i = getIntent();
    String emails = i.getStringExtra("email");
    String rstring = i.getStringExtra("mouse");
    this.emails = emails;
    this.rstring = rstring;
    // Enabling home-as-up makes the action bar icon report android.R.id.home, which
    // onOptionsItemSelected treats as close.
    getActionBar();
    getActionBar().setDisplayHomeAsUpEnabled(true);

    // On the null path contactList is never created and the task never starts, so nothing later
    // may touch it.
    if (emails == null) {
	    Toast toast = Toast.makeText(this, "Sorry, you must be logged in to view your class schedule.", Toast.LENGTH_LONG);
	    toast.show();
	    this.finish();
	}
   else {
    // Calling async task to get json
    // Hashmap for ListView
    contactList = new ArrayList<HashMap<String, String>>();
    new GetContacts().execute();
   }
}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.classes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Passes the email on and finishes this screen, so Back from the exam flow does not
            // return here.
            case R.id.exam: //user touched the popup menu
                Intent examIntent = new Intent(this, ExamActivity.class);
                examIntent.putExtra("email", emails);
                startActivity(examIntent);
                this.finish();
                return true;
            case android.R.id.home: //user touched the icon
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Must stay paired with activityStop in onStop for the analytics session of this screen.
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


/**
 * doInBackground runs off the UI thread and writes term, contacts, theterm and contactList;
 * AsyncTask runs onPostExecute on the UI thread after it returns, which is when those fields are
 * read.
 */
private class GetContacts extends AsyncTask<Void, Void, Void> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Showing progress dialog
        pDialog = new ProgressDialog(ClassListActivity.this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so the user stays on the dialog until onPostExecute dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();

    }

    @Override
    protected Void doInBackground(Void... arg0) {

        // Build the folder path from slices of the request token
        String folder = StringUtils.substring( rstring, 7, 17 );
        String folder_a = new StringBuffer(folder).reverse().toString();
        String subfolder = StringUtils.substring( rstring, 25, 33 );
        String subfolder2 = StringUtils.substring( rstring, 35, 47 );
        String subfolder2_b = new StringBuffer(subfolder2).reverse().toString();
        String subfolder3 = StringUtils.substring( rstring, 50, 55 );
        String subfolder4 = StringUtils.substring( rstring, 60, 63 );
        String subfolder5 = StringUtils.substring( rstring, 2, 4 );
        // Indices are end-exclusive. For the 70-character token from ClassesActivity the path is:
        // chars 7–16 reversed, 25–32, 35–46 reversed, 50–54, 60–62, 2–3, then the whole token.
        // That gives seven segments, all within range.
        String subs = folder_a + "/" + subfolder+ "/"+ subfolder2_b + "/"+ subfolder3+ "/"+ subfolder4+ "/"+ subfolder5 + "/" + rstring;

        String url = "https://app.school.example/ma/classes/" + subs + ".json";

        // Creating service handler class instance
        ServiceHandler sh = new ServiceHandler();

        // Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);

        // String concatenation makes a null response log as "> null" rather than throwing.
        Log.d("Response: ", "> " + jsonStr);

        // Creating JSON Parser instance
        JSONParser jParser = new JSONParser();

        // getting JSON string from URL
        JSONObject json = jParser.getJSONFromUrl(url);

        try {
            // Getting the term array
            term = json.getJSONArray(TAG_TERM);

            // An empty array or a missing key throws JSONException, caught below, and the header
            // is simply not set here.
            JSONObject c = term.getJSONObject(0);

                // Storing each json item in variable
                String termdesc = c.getString(TAG_TERMDESC);
                // header name

                final TextView headerView = (TextView)findViewById(R.id.header);
                // Views may only be changed on the UI thread, so the text update is posted there
                // rather than done in the background.
                runOnUiThread(new Runnable() {
                    public void run() {
                        headerView.setText(termdesc);
                    }
                });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no response nothing is added, contactList stays empty, and onPostExecute takes its
        // "no classes" branch.
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // Getting JSON Array node
                contacts = jsonObj.getJSONArray(TAG_DB);

                // looping through All Contacts
                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject c = contacts.getJSONObject(i);

                    String id = c.getString(TAG_TITLE);
                    String course = c.getString(TAG_COURSEID);
                    String term = c.getString(TAG_TERMDESC);
                    String days = c.getString(TAG_DAYS);
                    String code = c.getString(TAG_BUILDINGCODE);
	                String room = c.getString(TAG_ROOM);

                    // tmp hash map for single contact
                    HashMap<String, String> contact = new HashMap<String, String>();

                    // adding each child node to HashMap key => value
                    contact.put(TAG_TITLE, id);
                    contact.put(TAG_COURSEID, course);
                    contact.put(TAG_DAYS, days);
                    contact.put(TAG_BUILDINGCODE, code);
	                contact.put(TAG_ROOM, room);
	                contact.put(TAG_TERMDESC, term);

                    // Overwritten on every iteration, so only the last row's term survives.
                    theterm = term;
                    // adding contact to contact list
                    contactList.add(contact);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Dismiss the progress dialog
        if (pDialog.isShowing())
            pDialog.dismiss();

        /**
         * Updating parsed JSON data into ListView
         * */
        ListAdapter adapter = new SimpleAdapter(ClassListActivity.this, contactList,
                R.layout.list_item2, new String[] { TAG_TITLE, TAG_BUILDINGCODE, TAG_ROOM,
		                 TAG_COURSEID, TAG_DAYS}, new int[] {
                R.id.name, R.id.building, R.id.room, R.id.email, R.id.mon });


	    // Sets the header again from theterm, overwriting the text posted from doInBackground with
	    // the last row's term.
	    if (adapter.getCount() != 0) {
		    TextView loggedin = (TextView)findViewById(R.id.loggedin);
		    loggedin.setText("You're logged in as: " + emails);

		    TextView text = (TextView)findViewById(R.id.header);
		    text.setText(""+ theterm);
	    }
	    if (adapter.getCount() != 0) {
		    setListAdapter(adapter);
	    } else {
		    // Empty list: the user sees the toast while the screen stays open briefly.
		    Toast toast = Toast.makeText(ClassListActivity.this, "Sorry, you don't have any classes available.", Toast.LENGTH_LONG);
		    toast.show();
		    // The Handler is created here on the UI thread, so the runnable runs there 4500 ms
		    // later and closes the screen.
		    new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {
				    onBackPressed();
				    finish();
			    }
		    }, 4500);
	    }
    }

}
}
