/*
 * Opens the app's screens in Robolectric with a signed-in email and checks each one's behaviour.
 * Covered are: which activity each menu item starts and that the email travels with it, the URLs
 * the WebView screens load, analytics hits and the active-screen count, Back in Dining, the
 * feedback mail intent, the map's markers and location layer, and the manifest's first permission.
 * Most screens are built straight from an intent carrying the email. Only HelloActivity goes
 * through a real sign-in, since there the email comes from the account picker.
 */
package com.draritra.mobile.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.draritra.edu.app.mobile.R;
import com.draritra.mobile.app.classes.ClassesActivity;
import com.draritra.mobile.app.grades.GradesActivity;
import com.draritra.mobile.app.news.AndroidXMLParsingActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String ADA = HelloActivityTest.ADA;

    /**
     * setup runs create, start and resume, so the page load, analytics start and menus have all
     * happened by the time the activity is returned.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent().putExtra("email", ADA)).setup().get();
    }

    /**
     * The WebView shadow records the last URL passed to loadUrl. The test reads that rather than
     * any fetched page.
     */
    private static String loaded(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static void assertMenuOpensWithEmail(Activity screen, int... items) {
        // Every menu id a caller passes needs an entry here. An unmapped id makes screens.get
        // return null and the test fails with a NullPointerException.
        Map<Integer, Class<?>> screens = new HashMap<Integer, Class<?>>();
        screens.put(R.id.about, AboutActivity.class);
        screens.put(R.id.classes, ClassesActivity.class);
        screens.put(R.id.people, DirectoryActivity.class);
        screens.put(R.id.snoodle, SnoodleActivity.class);
        screens.put(R.id.grades, GradesActivity.class);
        screens.put(R.id.map, MapsActivity.class);
        screens.put(R.id.social, SocialMediaActivity.class);
        screens.put(R.id.dining, DiningActivity.class);
        screens.put(R.id.news, AndroidXMLParsingActivity.class);
        screens.put(R.id.emerg, EmergencyBinderActivity.class);
        screens.put(R.id.feedback, FeedbackActivity.class);
        for (int item : items) {
            // clickMenuItem returns whether the screen handled the item, so a screen that ignores
            // an item fails here.
            assertTrue(shadowOf(screen).clickMenuItem(item));
            // getNextStartedActivity removes the intent it returns, so each click is matched with
            // the intent that click started, in order.
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens.get(item).getName(), started.getComponent().getClassName());
            assertEquals(ADA, started.getStringExtra("email"));
        }
    }

    @Test
    public void eachMenuOpensItsScreensWithTheSignedInEmail() throws Exception {
        HelloActivity hello = Robolectric.buildActivity(HelloActivity.class,
                new Intent().putExtra(HelloActivity.TYPE_KEY, "FOREGROUND")).setup().get();
        // HelloActivity holds an email only after the picker returns one, so the sign-in has to
        // come first.
        HelloActivityTest.signIn(hello, ADA, "ada-token");
        // Waiting for the greeting lets the name task finish before the menu clicks start.
        Host.await(() -> ((TextView) hello.findViewById(R.id.message)).getText().length() > 0);
        assertMenuOpensWithEmail(hello, R.id.about, R.id.classes, R.id.people, R.id.snoodle, R.id.grades, R.id.map,
                R.id.social, R.id.dining, R.id.news, R.id.emerg, R.id.feedback);
        // These seven items form the menu shared by the other screens. Dining also handles its own
        // dining item, which is checked on a fresh instance below.
        int[] shared = { R.id.about, R.id.classes, R.id.people, R.id.snoodle, R.id.grades, R.id.map, R.id.social };
        assertMenuOpensWithEmail(open(AboutActivity.class), shared);
        assertMenuOpensWithEmail(open(FeedbackActivity.class), shared);
        assertMenuOpensWithEmail(open(SnoodleActivity.class), shared);
        assertMenuOpensWithEmail(open(DiningActivity.class), shared);
        assertMenuOpensWithEmail(open(DiningActivity.class), R.id.dining);
    }

    @Test
    public void aboutShowsTheVersionAndGoesUpToTheSignedInHome() throws Exception {
        AboutActivity about = open(AboutActivity.class);
        // This label has a space after the v, unlike HelloActivity's version text.
        assertEquals("v 1.0", ((TextView) about.findViewById(R.id.textView13)).getText().toString());
        assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
        // Up clears the task down to the parent, which takes the up intent without being recreated.
        Intent up = NavUtils.getParentActivityIntent(about);
        assertEquals(HelloActivity.class.getName(), up.getComponent().getClassName());
        // The launch mode is read from the parent's entry in the manifest.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, about.getPackageManager().getActivityInfo(up.getComponent(), 0).launchMode);
    }

    @Test
    public void diningLoadsTheMenuAndBackWalksItsHistoryThenCloses() {
        DiningActivity dining = open(DiningActivity.class);
        assertEquals("http://menu.college.example/dining/", loaded(dining));
        // Hits are stored as field maps, so the screen view must equal appview("Dining Menu")
        // field for field.
        assertTrue(GoogleAnalytics.getInstance(dining).getTracker("UA-XXXXXXXX-X").hits.contains(appview("Dining Menu")));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The shadow decides canGoBack, so no real page history is needed.
        shadowOf((WebView) dining.findViewById(R.id.webview)).setCanGoBack(true);
        // With history, Back is consumed and turned into exactly one goBack, and the screen stays
        // open.
        assertTrue(dining.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf((WebView) dining.findViewById(R.id.webview)).getGoBackInvocations());
        assertFalse(dining.isFinishing());
        shadowOf((WebView) dining.findViewById(R.id.webview)).setCanGoBack(false);
        // Without history, Back is still consumed, but the screen finishes instead.
        assertTrue(dining.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(dining.isFinishing());
    }

    /**
     * Builds the expected screen-view hit from the analytics hit-type and screen-name fields. For
     * example, appview("Snoodle") gives {&t=appview, &cd=Snoodle}.
     */
    private static Map<String, String> appview(String screen) {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "appview");
        hit.put("&cd", screen);
        return hit;
    }

    @Test
    public void snoodleLoadsThePortal() {
        SnoodleActivity snoodle = open(SnoodleActivity.class);
        // The comparison is exact, so a trailing slash would fail it.
        assertEquals("http://learning.example", loaded(snoodle));
        assertTrue(GoogleAnalytics.getInstance(snoodle).getTracker("UA-XXXXXXXX-X").hits.contains(appview("Snoodle")));
    }

    @Test
    public void schoolPagesLoad() {
        // Each subclass's pageUrl is exactly what SchoolPageActivity passes to loadUrl.
        assertEquals("http://www.school.example/directory/", loaded(open(DirectoryActivity.class)));
        assertEquals("http://www.school.example/social-media/", loaded(open(SocialMediaActivity.class)));
        assertEquals("http://www.school.example/emergency-binder/", loaded(open(EmergencyBinderActivity.class)));
    }

    @Test
    public void feedbackMailsTheCategoryVersionAndBody() {
        FeedbackActivity feedback = open(FeedbackActivity.class);
        assertEquals("App Version: 1.0", ((TextView) feedback.findViewById(R.id.version)).getText().toString());
        ((Spinner) feedback.findViewById(R.id.spinner1)).setSelection(1);
        ((EditText) feedback.findViewById(R.id.EditTextFeedbackBody)).setText("The map is great.");
        // Spinner position 1 and the app version build the subject: the expected subject puts
        // Problem between the fixed prefix and 1.0.
        feedback.findViewById(R.id.send).performClick();
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail goes through a chooser, and the ACTION_SEND intent travels in the chooser's
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] { "app.feedback@college.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Mobile App Feedback Problem 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The map is great.", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static GoogleMap map(MapsActivity maps) {
        // The one-element array lets the lambda store the map. Reading it right after getMapAsync
        // relies on the callback having run by then; otherwise the helper returns null.
        GoogleMap[] ready = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> ready[0] = m);
        return ready[0];
    }

    @Test
    public void mapMarksTheBuildingsAroundMainHall() {
        // The permission is granted before the screen opens, so the screen can turn on the
        // my-location layer while setting up the map.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GoogleMap map = map(open(MapsActivity.class));
        assertEquals(36, map.markers.size());
        assertEquals("Main Hall", map.markers.get(0).title);
        // A delta of 0 requires the exact coordinates and zoom, with no rounding tolerance.
        assertEquals(44.444075, map.camera.target.latitude, 0);
        assertEquals(-88.066556, map.camera.target.longitude, 0);
        assertEquals(16f, map.camera.zoom, 0);
        assertTrue(map.myLocationEnabled);
    }

    @Test
    public void mapWithoutTheLocationPermissionSaysSo() {
        // Nothing is granted in this test, so the same screen falls back to a toast and leaves the
        // layer off.
        GoogleMap map = map(open(MapsActivity.class));
        assertFalse(map.myLocationEnabled);
        assertEquals("Uh oh! We couldn't get your permissions set.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screensReportTheirStartAndStop() {
        EasyTracker tracker = EasyTracker.getInstance(RuntimeEnvironment.getApplication());
        // A baseline is taken first, so the check holds even if other screens are already counted
        // as active.
        int active = tracker.activeScreens;
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        assertEquals(active + 1, tracker.activeScreens);
        // EasyTracker names the screen-view hit after the activity's full class name.
        assertEquals(appview(AboutActivity.class.getName()), tracker.hits.get(tracker.hits.size() - 1));
        // Pause comes before stop, following the real lifecycle order. The stop reaches
        // activityStop and brings the count back down.
        about.pause().stop();
        assertEquals(active, tracker.activeScreens);
    }

    @Test
    public void theManifestDeclaresThePushPermission() throws Exception {
        Activity any = open(AboutActivity.class);
        // PackageInfo.permissions is filled only when GET_PERMISSIONS is requested. Index 0 is the
        // first permission the manifest declares.
        assertEquals(com.draritra.edu.mobile.app.Manifest.permission.C2D_MESSAGE,
                any.getPackageManager().getPackageInfo(any.getPackageName(), PackageManager.GET_PERMISSIONS).permissions[0].name);
    }
}
