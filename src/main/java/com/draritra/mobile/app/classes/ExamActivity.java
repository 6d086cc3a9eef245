/*
 * Shows a loading dialog while posting a request to the exams endpoint, then opens
 * ExamListActivity. onCreate needs the "email" extra; without it a toast is shown and the activity
 * finishes before MyPost starts. MyPost builds a 70-character SecureRandom token and turns the
 * address's local part into digits tied to the day of the month. It wraps and reverses those
 * digits with fixed text and random padding, then posts them with the token, device fields and app
 * version. onPostExecute passes the email and the token, as "mouse", to ExamListActivity whatever
 * the POST returned, then finishes.
 */
package com.draritra.mobile.app.classes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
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
import org.apache.http.params.HttpParams;

public class ExamActivity extends Activity {

	    private String emails;
	    private String url;
	    /**
	     * Written in doInBackground and read in onPostExecute; AsyncTask guarantees that order.
	     */
	    private String rstring;
	    private ProgressDialog pDialog;

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Uses the same layout as ClassesActivity.
	        setContentView(R.layout.activity_classes);

	        Intent i = getIntent();
	        String email = i.getStringExtra("email");
	        this.emails = email;

	        // The null-email path never starts MyPost, so doInBackground never runs with a null
	        // address.
	        if (emails == null) {
		        Toast toast = Toast.makeText(this, "Sorry, you must be logged in to view your class schedule.", Toast.LENGTH_LONG);
		        toast.show();
		        this.finish();
	        }
	        else {
		        new MyPost().execute();
	        }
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

        private class MyPost extends AsyncTask<Void, Void, Void> {
        	@Override
        	protected void onPreExecute() {
	            // The final true makes the dialog indeterminate; it stays up until onPostExecute.
	            pDialog = ProgressDialog.show(ExamActivity.this, "", "Loading. Please wait...",true);

	        }
        	@Override
        	protected Void doInBackground(Void... arg0) {

	            // start 0 and end 30 index into the given pool, and only letters and digits among
	            // those 30 characters can be drawn.
	            String juniper = RandomStringUtils.random( 70, 0, 30, true, true, "bj81ggsxlp78AHCBV6ZxXG5323456DSFSSBffdsw31ozMzRDED3DC6142kasok".toCharArray(), new SecureRandom());
	            rstring = juniper;

	            Calendar c = Calendar.getInstance();
	            // Day of month, 1 to 31, so the encoded digits differ from day to day.
	            int day = c.get(Calendar.DAY_OF_MONTH);

	            // For "ann.lee@x" this yields "ann lee": dots become spaces and the domain is
	            // dropped.
	            String e_short = emails.replace(".", " ");
	            String e_shorter = e_short.split("@")[0];

	            String s = e_shorter;

	            String t = "";

	            // Encode each character of the address's local part with a day-dependent offset
	            for (int i = 0; i < s.length(); i++) {
		            char c2 = s.charAt(i);
		            if (!t.isEmpty()) {
			            t = "" + t;
		            }
		            // The fixed terms total 332, giving p = 3·n2 + day + 341. For 'b' (n2 = 2) on
		            // the 10th: 6 + 10 + 341 = 357.
		            int n2 = (int) c2 - 97 + 1;
		            int p = (n2 * 3) + 240 - 14 + 27 - 23 + (day + 9) + 102;
		            t += String.valueOf(p);
	            }

	            // Here result1 is always the encoded digits alone, with no extra suffix.
	            String result1 = t;

	            System.out.println(t);

	            // The digits sit between fixed text, and the whole string is then reversed before
	            // padding.
	            String all = "227357yojxol90s354783235783221" + result1 + "690238336101761609833xkz92-kdh192sx80n5-cbf";
	            String lla = new StringBuffer(all).reverse().toString();

	            String stringme = RandomStringUtils.random(11, 0, 30, true, true, "bj81G5323456DSFSSBffdsw31ozMzRDED3DC6142kasok".toCharArray());
	            String stringme2 = RandomStringUtils.random(14, 0, 30, true, true, "bsdfjns83jknwd-220821basd1193ka-sscvbjuyvcxaqg".toCharArray());
	            // Posted value: 11 random pool characters, the reversed string, then 14 more.
	            String llal = stringme + lla + stringme2;
	            String brand = android.os.Build.BRAND;
	            String model = android.os.Build.MODEL;
	            String product = android.os.Build.PRODUCT;
	            String manufacturer = android.os.Build.MANUFACTURER;
	            String droid_v = android.os.Build.VERSION.RELEASE;

	            PackageInfo pInfo = null;
	            try {
		            pInfo = getPackageManager().getPackageInfo(ExamActivity.this.getPackageName(), 0);
	            } catch (PackageManager.NameNotFoundException e) {
		            e.printStackTrace();
	            }
	            // App versionName, sent as the "vulture" field.
	            String version = pInfo.versionName;

	            // Create a new HttpClient and Post Header
	            DefaultHttpClient client = new DefaultHttpClient();
	            HttpParams httpParams = client.getParams();
	            // Disables the Expect: 100-continue handshake, so the body is sent with the
	            // request.
	            httpParams.setBooleanParameter("https.protocol.expect-continue", false);
	            HttpPost httppost = new HttpPost("https://app.school.example/cgi-bin/getexams.cgi");

	            try {
		            // Add your data
		            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		            nameValuePairs.add(new BasicNameValuePair("lion", llal));
		            nameValuePairs.add(new BasicNameValuePair("ostrich", "Android"));
		            // This token is the same value later handed to ExamListActivity as "mouse".
		            nameValuePairs.add(new BasicNameValuePair("mouse", juniper));
		            nameValuePairs.add(new BasicNameValuePair("cougar", "C"));
		            nameValuePairs.add(new BasicNameValuePair("boar", brand));
		            nameValuePairs.add(new BasicNameValuePair("monkey", model));
		            nameValuePairs.add(new BasicNameValuePair("puma", product));
		            nameValuePairs.add(new BasicNameValuePair("manatee", manufacturer));
		            nameValuePairs.add(new BasicNameValuePair("raccoon", droid_v));
		            nameValuePairs.add(new BasicNameValuePair("vulture", version));
		            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

		            // Execute HTTP Post Request
		            HttpResponse response = client.execute(httppost);
		            Log.v("Post Status","Code: " + response.getStatusLine().getStatusCode());

	            } catch (ClientProtocolException e) {
	            } catch (IOException e) {
	            }
	            // Frees the client's connections after the request, whether or not it threw.
	            client.getConnectionManager().shutdown();
	            return null;

	        }

            @Override
            protected void onPostExecute(Void v) {
                 pDialog.dismiss();
                 // finish below removes this loading screen from the back stack.
                 Intent i = new Intent(ExamActivity.this, ExamListActivity.class);
                 i.putExtra("email", emails);
	            i.putExtra("mouse", rstring);
                 startActivity(i);
                 finish();

			}
        	}
	}
