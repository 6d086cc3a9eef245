/*
 * Needs an email in the starting intent. Without one it closes with a toast. With one it lists the
 * terms from the terms string array. Tapping a term starts SemesterGradesActivity with the same
 * email and the tapped term's text under the STUHISTCLS_TERM_DESC key. Start and stop are reported
 * to EasyTracker.
 */
package com.draritra.mobile.app.grades;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.draritra.edu.app.mobile.R;

/**
 * Lets the student pick a term, then shows that term's grades.
 */
public class GradesActivity extends ListActivity {
    /**
     * Set once in onCreate and forwarded unchanged on every tap, so it is non-null whenever the
     * list has items.
     */
    private String emails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emails = getIntent().getStringExtra("email");
        if (emails == null) {
            Toast.makeText(this, "Sorry You must be logged in to view your grades.", Toast.LENGTH_LONG).show();
            // finish only takes effect after onCreate returns, and no adapter is set in this
            // branch, so there is no term to tap meanwhile.
            finish();
        } else {
            setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                    getResources().getStringArray(R.array.terms)));
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(this, SemesterGradesActivity.class);
        intent.putExtra("email", emails);
        // The clicked row's item is the term string itself. For example, position 0 gives the
        // first entry of R.array.terms.
        intent.putExtra("STUHISTCLS_TERM_DESC", (String) l.getItemAtPosition(position));
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}
