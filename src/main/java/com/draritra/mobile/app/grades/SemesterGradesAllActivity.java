/*
 * Shows one term's course grades as a list, downloaded as JSON from a path derived from the token
 * passed in. onCreate reads the email, token and term; with no email it toasts and closes,
 * otherwise it enables up navigation and starts GetContacts. The background step slices the token
 * into folder names, fetches the URL and parses each record into a map in contactList.
 * onPostExecute binds those maps to rows, or, if there are none, shows a toast and leaves after
 * 4.5 seconds.
 */
package com.draritra.mobile.app.grades;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.draritra.edu.app.mobile.R;
import com.draritra.mobile.app.classes.ServiceHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SemesterGradesAllActivity extends ListActivity {

	private ProgressDialog pDialog;
	private String emails, rstring, term;

	// JSON Node names
	private static final String TAG_DB = "SNC_MOBILE_SDINT_STUHISTCLS";
	/**
	 * Each key serves both as the JSON field read and as the map key SimpleAdapter binds from.
	 */
	private static final String TAG_TITLE = "STUHISTCLS_COURSE_TITLE";
	private static final String TAG_COURSEID = "STUHISTCLS_COURSE_ID";
	private static final String TAG_GRADE = "STUHISTCLS_FINAL_GRADE";
	@SuppressWarnings("unused")
	private String TAG_TERMDESC = "STUHISTCLS_TERM_DESC";

	// contacts JSONArray
	JSONArray contacts = null;

	// Hashmap for ListView
	ArrayList<HashMap<String, String>> contactList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gradeslist2);
		Intent i = getIntent();

		// Receiving the Data
		emails = i.getStringExtra("email");
		rstring = i.getStringExtra("mouse");
		term=i.getStringExtra("theterm");
		if (emails == null) {
			Toast.makeText(
					SemesterGradesAllActivity.this,
					"Sorry You must be logged in to view your grades.",
					Toast.LENGTH_LONG).show();

			finish();
		} else {
			// The list exists only on the logged-in path, and GetContacts fills it.
			contactList = new ArrayList<HashMap<String, String>>();
			getActionBar().setDisplayHomeAsUpEnabled(true);

			new GetContacts().execute();

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		case android.R.id.home:

			// SemesterGradesActivity finished itself, so up returns to the screen that was below
			// it.
			finish();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	public void onStart() {
		super.onStart();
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
	 * Async task class to get json by making HTTP call
	 * */
	private class GetContacts extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(SemesterGradesAllActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Parse STring to put into a URL
			String foldername = StringUtils.substring(rstring, 7, 17);
			String fina = new StringBuffer(foldername).reverse().toString();
			String firstfolder = StringUtils.substring(rstring, 25, 33);
			String secondfolder = StringUtils.substring(rstring, 35, 47);

			String second = new StringBuffer(secondfolder).reverse().toString();
			String thirdfolder = StringUtils.substring(rstring, 50, 55);
			String forthfolder = StringUtils.substring(rstring, 60, 63);
			String fifithfolder = StringUtils.substring(rstring, 2, 4);
			// Slashes between the folders
			String secondarybuild = fina + "/" + firstfolder + "/" + second
					+ "/" + thirdfolder + "/" + forthfolder + "/" + fifithfolder
					+ "/" + rstring;
			String url = "https://mobile.school.example/ma/grades/"
					+ secondarybuild + ".json";
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);

			Log.d("Response: ", "> " + jsonStr);

			// A null response leaves contactList empty, which leads to the no-grades path in
			// onPostExecute.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array node
					contacts = jsonObj.getJSONArray(TAG_DB);

					// looping through All Contacts
					for (int i = 0; i < contacts.length(); i++) {
						JSONObject c = contacts.getJSONObject(i);

						String title = c.getString(TAG_TITLE);
						String courseid = c.getString(TAG_COURSEID);
						String grade = c.getString(TAG_GRADE);

						// tmp hashmap for single contact
						HashMap<String, String> contact = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						contact.put(TAG_TITLE, title);
						contact.put(TAG_COURSEID, courseid);
						contact.put(TAG_GRADE, grade);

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
			// Updating parsed JSON data into ListView

			TextView it = (TextView) findViewById(R.id.test);
			it.setText(""+term);
			// Keys map to views by position: title to name, course id to email, grade to test in
			// list_item3.
			ListAdapter adapter = new SimpleAdapter(
					SemesterGradesAllActivity.this, contactList,
					R.layout.list_item3, new String[] { TAG_TITLE,
							TAG_COURSEID, TAG_GRADE }, new int[] { R.id.name,
							R.id.email, R.id.test });
			// Adds a nice little loggedin with email text field
			// Only shows if list is not empty

			if (adapter.getCount() != 0) {
				// The logged-in line is filled only when there are rows to show.
				TextView text = (TextView) findViewById(R.id.loggedin);
				text.setText("You're logged in as: " + emails);
				setListAdapter(adapter);
			} else {
				// This branch also covers fetch and parse failures, since both leave the list
				// empty.
				Toast.makeText(
						SemesterGradesAllActivity.this,
						"Sorry, Looks like you don't have any grades available.",
						Toast.LENGTH_LONG).show();

				// The Handler is created in onPostExecute on the UI thread, so the runnable runs
				// there 4500 ms later, after the toast has had time to show.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						// onBackPressed normally finishes the activity already; finish() makes
						// sure the screen closes.
						onBackPressed();
						finish();
					}
				}, 4500); // 4500ms delay

			}

		}

	}

}
