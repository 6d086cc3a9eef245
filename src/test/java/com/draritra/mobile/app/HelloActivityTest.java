/*
 * Drives HelloActivity's sign-in screen in Robolectric, started with the FOREGROUND task type just
 * as LaunchActivity starts it. signIn puts the account and its token on the device, clicks Sign In
 * and answers the account picker. The tests then check the toasts, which buttons are visible, the
 * greeting or error in the message view, and what sign-out clears. Host.await is needed wherever
 * the text comes from the background name task, because AsyncTasks run on real threads here.
 */
package com.draritra.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draritra.edu.app.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelloActivityTest {
    static final String ADA = "ada.lovelace@riverbend.example";
    private HelloActivity hello;

    @Before
    public void open() {
        Intent intent = new Intent().putExtra(HelloActivity.TYPE_KEY, HelloActivity.Type.FOREGROUND.name());
        // setup takes the activity through create, start and resume, so its buttons and menu are
        // ready for clicks when this returns.
        hello = Robolectric.buildActivity(HelloActivity.class, intent).setup().get();
    }

    /** Picks the account, which the device holds with the token, in the picker that Sign In starts. */
    static void signIn(HelloActivity hello, String email, String token) throws Exception {
        Account account = new Account(email, "com.google");
        AccountManager accounts = AccountManager.get(hello);
        accounts.addAccountExplicitly(account, null, null);
        // The token is stored for the profile scope, so the token request that follows the pick
        // has this test's token to hand back.
        accounts.setAuthToken(account, "oauth2:https://www.googleapis.com/auth/userinfo.profile", token);
        hello.findViewById(R.id.greet_me_button).performClick();
        // Sign In starts the picker for a result. The test takes that intent and returns the
        // chosen account name as if the user had picked it.
        Intent picker = shadowOf(hello).getNextStartedActivityForResult().intent;
        shadowOf(hello).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
    }

    @Test
    public void signInGreetsTheStudentAndSignOutForgetsThem() throws Exception {
        signIn(hello, ADA, "ada-token");
        // The toast and the button swap follow directly from the picker result, so no wait is
        // needed before the greeting arrives.
        assertEquals("You are now signed in as " + ADA, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, hello.findViewById(R.id.greet_me_button).getVisibility());
        assertEquals(View.VISIBLE, hello.findViewById(R.id.sign_out_button).getVisibility());
        TextView message = hello.findViewById(R.id.message);
        // The message view stays empty until the background task shows the greeting.
        Host.await(() -> message.getText().length() > 0);
        assertEquals("Hello Ada Lovelace!", message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());

        hello.findViewById(R.id.sign_out_button).performClick();
        assertEquals("You have been signed out.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, hello.findViewById(R.id.greet_me_button).getVisibility());
        assertEquals(View.INVISIBLE, hello.findViewById(R.id.sign_out_button).getVisibility());
        shadowOf(hello).clickMenuItem(R.id.about);
        // About is started without an email extra after sign-out, which shows that the stored
        // email was cleared.
        assertEquals(null, shadowOf(hello).getNextStartedActivity().getStringExtra("email"));
    }

    @Test
    public void aProfileThatCannotBeReadShowsTheError() throws Exception {
        signIn(hello, "new.student@riverbend.example", "unknown-token");
        TextView message = hello.findViewById(R.id.message);
        Host.await(() -> message.getText().length() > 0);
        // This is the text AbstractGetNameTask shows when makeServiceCall returns null, so the
        // profile request for this token gets no 200 answer.
        assertEquals("Could not read your profile, please try again.", message.getText().toString());
    }

    @Test
    public void anotherDomainIsRefused() throws Exception {
        signIn(hello, "someone@gmail.com", "ada-token");
        assertEquals("Sorry, you must sign in with a Riverbend University email.", ShadowToast.getTextOfLatestToast());
        // Sign In is still offered, so the refused account was not signed in.
        assertEquals(View.VISIBLE, hello.findViewById(R.id.greet_me_button).getVisibility());
    }

    @Test
    public void cancellingThePickerAsksForAnAccount() {
        hello.findViewById(R.id.greet_me_button).performClick();
        Intent picker = shadowOf(hello).getNextStartedActivityForResult().intent;
        // A cancelled picker returns no data intent, hence the null.
        shadowOf(hello).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("You must pick an account", ShadowToast.getTextOfLatestToast());
    }
}
