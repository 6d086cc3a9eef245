/*
 * Robolectric tests of the grades screens, signed in by an "email" intent extra. The grades helper
 * starts GradesActivity, clicks the row whose item equals the wanted term, and passes the result
 * through Host.follow twice to reach SemesterGradesAllActivity. It then waits with Host.await
 * until that list has an adapter or a toast has shown. Each test then checks either the grade rows
 * and header texts, or the no-grades toast followed by the screen finishing. A start with no email
 * must finish at once with a sign-in toast.
 */
package com.draritra.mobile.app.grades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.draritra.edu.app.mobile.R;
import com.draritra.mobile.app.Host;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GradesTest {

    /** Opens Grades signed in, picks the term and follows the chain to the grade list. */
    private static SemesterGradesAllActivity grades(String email, String term) throws Exception {
        GradesActivity terms = Robolectric.buildActivity(GradesActivity.class, new Intent().putExtra("email", email)).setup().get();
        int position = 0;
        // The term must be one of the listed items, since this search has no other way to stop.
        while (!terms.getListAdapter().getItem(position).equals(term)) {
            position++;
        }
        shadowOf(terms.getListView()).performItemClick(position);
        SemesterGradesAllActivity list = Host.follow(Host.follow(terms, SemesterGradesActivity.class), SemesterGradesAllActivity.class);
        // Waiting for either outcome lets one helper serve both the graded and the empty term: the
        // empty term may never get an adapter, only a toast.
        Host.await(() -> list.getListAdapter() != null || ShadowToast.getLatestToast() != null);
        return list;
    }

    @Test
    public void theChosenTermsGrades() throws Exception {
        SemesterGradesAllActivity list = grades("ada.lovelace@riverbend.example", "Spring 2026");
        assertEquals(2, list.getListAdapter().getCount());
        // Each row is a map keyed by the server's column names, so both the title and the final
        // grade come from the same first row.
        Map<?, ?> first = (Map<?, ?>) list.getListAdapter().getItem(0);
        assertEquals("Calculus I", first.get("STUHISTCLS_COURSE_TITLE"));
        assertEquals("A", first.get("STUHISTCLS_FINAL_GRADE"));
        assertEquals("Spring 2026", ((TextView) list.findViewById(R.id.test)).getText().toString());
        assertEquals("You're logged in as: ada.lovelace@riverbend.example",
                ((TextView) list.findViewById(R.id.loggedin)).getText().toString());
    }

    @Test
    public void aTermWithoutGradesIsToldAndSentBack() throws Exception {
        SemesterGradesAllActivity list = grades("ada.lovelace@riverbend.example", "Fall 2025");
        assertEquals("Sorry, Looks like you don't have any grades available.", ShadowToast.getTextOfLatestToast());
        // Running five seconds of the main looper's queued work lets any delayed finish run before
        // the screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(list.isFinishing());
    }

    @Test
    public void notSignedInIsTold() {
        // No email extra is given here, so the screen must finish during setup itself.
        assertTrue(Robolectric.setupActivity(GradesActivity.class).isFinishing());
        assertEquals("Sorry You must be logged in to view your grades.", ShadowToast.getTextOfLatestToast());
    }
}
