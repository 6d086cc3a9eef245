/*
 * Follows the class-schedule flow in Robolectric. ClassesActivity is opened with an email and
 * starts ClassListActivity, whose Exams item leads through ExamActivity to ExamListActivity. The
 * tests check that loading dialogs close, plus the list rows, headers and logged-in line, the
 * toast and double finish for a student with no classes, and that each screen closes when no email
 * is given. Host.follow and Host.await bridge the started intents and the background loads.
 */
package com.draritra.mobile.app.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.draritra.edu.app.mobile.R;
import com.draritra.mobile.app.Host;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassesTest {

    private static ClassesActivity post(String email) {
        // The email extra is what keeps these screens open, as the last test shows when it is left
        // out.
        return Robolectric.buildActivity(ClassesActivity.class, new Intent().putExtra("email", email)).setup().get();
    }

    private static ClassListActivity classList(ClassesActivity post) throws Exception {
        ClassListActivity list = Host.follow(post, ClassListActivity.class);
        // A student with no classes gets a toast instead of a list, so the wait ends on either.
        Host.await(() -> list.getListAdapter() != null || ShadowToast.getLatestToast() != null);
        return list;
    }

    private static String text(ClassListActivity list, int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    @Test
    public void classesThenExamsOfTheSignedInStudent() throws Exception {
        ClassesActivity post = post("ada.lovelace@riverbend.example");
        // Captured right after setup, the latest dialog is the loading dialog ClassesActivity
        // shows. It must be closed once the list has its data.
        Dialog loading = ShadowDialog.getLatestDialog();
        ClassListActivity list = classList(post);
        assertFalse(loading.isShowing());
        ListAdapter classes = list.getListAdapter();
        assertEquals(2, classes.getCount());
        // Rows are maps keyed by STUCURREG_ field names, read here by position in the adapter.
        Map<?, ?> first = (Map<?, ?>) classes.getItem(0);
        assertEquals("Calculus II", first.get("STUCURREG_COURSE_TITLE"));
        assertEquals("GMS", first.get("STUCURREG_BUILDING_CODE"));
        assertEquals("Fall 2026", text(list, R.id.header));
        assertEquals("You're logged in as: ada.lovelace@riverbend.example", text(list, R.id.loggedin));

        shadowOf(list).clickMenuItem(R.id.exam);
        // Choosing Exams finishes the class list before the exam screens open.
        assertTrue(list.isFinishing());
        ExamActivity exam = Host.follow(list, ExamActivity.class);
        Dialog examLoading = ShadowDialog.getLatestDialog();
        // ExamActivity shows its own loading dialog and then starts ExamListActivity, which reuses
        // the class list's layout and row keys.
        ExamListActivity exams = Host.follow(exam, ExamListActivity.class);
        Host.await(() -> exams.getListAdapter() != null);
        assertFalse(examLoading.isShowing());
        assertEquals("Calculus II Final", ((Map<?, ?>) exams.getListAdapter().getItem(0)).get("STUCURREG_COURSE_TITLE"));
        assertEquals("Fall 2026 Exams", text(exams, R.id.header));

        shadowOf(exams).clickMenuItem(android.R.id.home);
        assertTrue(exams.isFinishing());
    }

    @Test
    public void aStudentWithoutClassesIsToldAndSentBack() throws Exception {
        ClassesActivity post = post("sam.reed@riverbend.example");
        ClassListActivity list = classList(post);
        assertEquals("Sorry, you don't have any classes available.", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper's clock by five seconds runs work posted with a delay after
        // the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Back passes the finished request screen.
        assertTrue(list.isFinishing() && post.isFinishing());
    }

    @Test
    public void notSignedInClosesEachScreen() {
        // Each screen finishes during setup when its intent has no email. Only the latest toast
        // text is compared.
        assertTrue(Robolectric.setupActivity(ClassesActivity.class).isFinishing());
        assertTrue(Robolectric.setupActivity(ExamActivity.class).isFinishing());
        assertTrue(Robolectric.setupActivity(ClassListActivity.class).isFinishing());
        assertEquals("Sorry, you must be logged in to view your class schedule.", ShadowToast.getTextOfLatestToast());
    }
}
