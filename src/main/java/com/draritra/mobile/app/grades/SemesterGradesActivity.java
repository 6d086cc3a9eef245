/*
 * Requests a student's grades for one term from a server, then opens the list screen that shows
 * them. onCreate reads the email, term and "mouse" extras. If there is no email it shows a toast
 * and closes; otherwise it starts MyPost. In the background MyPost builds a random 70-character
 * token, a day-dependent encoding of the email's local part, and device and app details, then
 * posts them as form fields. onPostExecute forwards the email, the new token and the term to
 * SemesterGradesAllActivity, whose JSON path is cut from that same token.
 */
package com.draritra.mobile.app.grades;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.draritra.edu.app.mobile.R;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class SemesterGradesActivity extends Activity {
	/**
	 * rstring starts as the "mouse" extra but is replaced in doInBackground by the generated
	 * token, and that token is what gets forwarded.
	 */
	private String emails, term, rstring; // These strings and their values will
											// be passed to the new activity

	private String TAG_TERMDESC = "STUHISTCLS_TERM_DESC";
	/**
	 * The dialog is created in onPreExecute on the UI thread and dismissed in onPostExecute after
	 * the background work.
	 */
	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grades);

		Intent i = getIntent();
		// check to see if there is an email or not
		emails = i.getStringExtra("email");
		term = i.getStringExtra(TAG_TERMDESC);
		rstring = i.getStringExtra("mouse");

		// if no email redirect
		if (emails == null) {
			Toast.makeText(
					SemesterGradesActivity.this,
					"Sorry You must be logged in to view your class schedule.",
					Toast.LENGTH_LONG).show();
			// Finishing here means MyPost never starts, so doInBackground can rely on emails being
			// non-null.
			finish();
		} else {

			new MyPost().execute();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so analytics sees the whole visible period.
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
	 * The task takes no input and returns nothing; its result reaches onPostExecute through the
	 * rstring field, and AsyncTask makes the background write visible there.
	 */
	private class MyPost extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// The true argument makes the dialog indeterminate, since the request's progress is
			// not tracked.
			pDialog = ProgressDialog.show(SemesterGradesActivity.this, "",
					"Loading. Please wait...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Random 3
			String subfolder = "30";
			char[] characterArray = "bj81G5323456DdzYQqPoL09gSFSSBffdsw31ozMzRDED3DC6142kasok"
					.toCharArray();
			// Picks 70 characters from indices 0 up to 29 of characterArray, because end is parsed
			// from subfolder. Both letter and digit flags are true, and SecureRandom is the
			// source.
			String strN3 = RandomStringUtils.random(70, 0,
					Integer.parseInt(subfolder), true, true, characterArray,
					new SecureRandom());

			// The same token is posted as "mouse" and forwarded to the list screen, so the server
			// and the next screen agree on it.
			rstring = strN3;
			// ------Make the user id----------
			String broken = "", appendme = "";

			// The day of the month (1 to 31) enters each encoded value, so the same email gives
			// different digits on different days.
			int calender = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			String emailToCut = emails;
			// Dots become spaces before the split, so "a.b@x" yields the local part "a b", and the
			// space is encoded like any other character.
			emailToCut = emailToCut.replace(".", " ");
			String cut_me = emailToCut;
			// If the address has no "@", element 0 is the whole string, so all of it is encoded.
			String[] cuttedmail = cut_me.split("@");
			cut_me = cuttedmail[0];
			for (int i = 0; i < cut_me.length(); i++) {
				char nextChar = cut_me.charAt(i);
				if (!broken.isEmpty())
					broken = appendme + broken;
				// encode the character from its alphabet position and the day
				// of the month
				int Position = ((nextChar - 97) + 1) * 3 + 240 - 14 + 27 - 23
						+ (calender + 9) + 102;
				// The constants sum to 341, so each value is 3*(c-96)+day+341. For example, 'a' on
				// day 5 gives 3+5+341=349 and 'b' gives 352, so "ab" appends "349352" with no
				// separator.
				broken = broken + String.valueOf(Position);
			}
			System.out.println(broken);
			// The encoded digits sit between fixed leading and trailing segments.
			String llal = "22735" + "7yoj" + "xol" + "90s354" + "783235"
					+ "783221" + broken + "690" + "238" + "336" + "1017" + "6160";
			String whoknows = llal;
			String now = "9833xkz92-kdh192sx80n5-cbf";
			// The whole string, fixed tail included, is reversed, so the result begins with now
			// reversed.
			String reverse = new StringBuffer(whoknows + now).reverse().toString();
			// --------------Random Numbers----------
			String stringme = RandomStringUtils.random(Integer
					.parseInt("11"), 0, 30, true, true,
					"bj81G5323456DSFSSBffdsw31ozMzRDED3DC6142kasok"
							.toCharArray());
			// Random padding of 11 and 14 characters, each drawn from the first 30 characters of
			// its table, wraps the reversed string. The final llal is therefore 25 characters
			// longer than reverse.
			String stringme2 = RandomStringUtils.random(Integer
					.parseInt("14"), 0, 30, true, true,
					"bsdfjns83jknwd-220821basd1193ka-sscvbjuyvcxaqg"
							.toCharArray());
			llal = stringme + reverse + stringme2;

			// ---------Get Device infomation--------
			String brand; // Variable for device branding
			String model; // Variable for device model
			String product; // Variable for device product
			String manufacturer;
			brand = Build.BRAND;
			model = Build.MODEL;
			product = Build.PRODUCT;
			manufacturer = Build.MANUFACTURER;

			// getting droid version and post with it
			String droid_v = android.os.Build.VERSION.RELEASE; // Version
			PackageInfo pInfo = null;
			try {
				pInfo = getPackageManager().getPackageInfo(
						getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			// pInfo is looked up for this app's own package, and versionName is sent as "vulture".
			String version = pInfo.versionName; // APP Version

			// Posts the grades request to the URL below
			DefaultHttpClient client = new DefaultHttpClient();
			client.getParams().setBooleanParameter(
					"https.protocol.expect-continue", false);

			HttpPost httppost = new HttpPost(
					"https://mobile.school.example/cgi-bin/getgrades.cgi");

			try {
				// ---------Build post Info here-----------
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

				// llal carries the padded, reversed email encoding built above.
				nameValuePairs.add(new BasicNameValuePair("lion", llal)); // send
																			// email
																			// string
				nameValuePairs.add(new BasicNameValuePair("ostrich", "Android"));
				nameValuePairs.add(new BasicNameValuePair("mouse", strN3));
				nameValuePairs.add(new BasicNameValuePair("cougar", "G"));
				nameValuePairs.add(new BasicNameValuePair("boar", brand)); // Holds
																			// brand
																			// of
																			// the
																			// device
				nameValuePairs.add(new BasicNameValuePair("monkey", model)); // Holds
																				// the
																				// device
																				// name
				nameValuePairs.add(new BasicNameValuePair("puma", product)); // Holds
																				// the
																				// product
				nameValuePairs.add(new BasicNameValuePair("manatee",
						manufacturer)); // Holds the Device Manufacturer
				nameValuePairs.add(new BasicNameValuePair("raccoon", droid_v)); // Holds
																				// the
																				// droid
																				// version
				nameValuePairs.add(new BasicNameValuePair("vulture", version)); // Holds
																				// the
																				// version
																				// of
																				// the
																				// current
																				// app
				nameValuePairs.add(new BasicNameValuePair("theterm", term)); // send
																				// the
																				// term

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// Only the status code is logged and the response body is not read. Protocol and
				// IO exceptions are caught with no action, so onPostExecute still opens the list
				// screen either way.
				HttpResponse response = client.execute(httppost);
				Log.v("Post Status",
						"Code: "
								+ response.getStatusLine().getStatusCode());

			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}
			// This runs after both a completed post and a caught exception, releasing the client's
			// connections.
			client.getConnectionManager().shutdown();
			return null;
		}

		protected void onPostExecute(Void unused) {
			pDialog.dismiss();
			Intent intent = new Intent(SemesterGradesActivity.this,
					SemesterGradesAllActivity.class);

			// Add custom data to SemesterGradesAllActivity
			intent.putExtra("email", emails);
			// The extra keys match what SemesterGradesAllActivity reads: "email", "mouse" and
			// "theterm".
			intent.putExtra("mouse", rstring);
			intent.putExtra("theterm", term);

			// Start the SemesterGradesAllActivity
			startActivity(intent);
			// Finishing removes this loading screen from the back stack, so leaving the list does
			// not land here.
			finish();

		}

	}

}
