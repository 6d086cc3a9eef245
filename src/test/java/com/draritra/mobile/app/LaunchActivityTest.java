/*
 * Starts LaunchActivity, follows it to the HelloActivity it launches (built from that very
 * intent), and checks the version label and that only the sign-in button is shown before anyone
 * signs in.
 */
package com.draritra.mobile.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.draritra.edu.app.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void startOpensTheSignInScreenWithTheVersion() throws Exception {
        HelloActivity hello = Host.follow(Robolectric.setupActivity(LaunchActivity.class), HelloActivity.class);
        assertEquals("v1.0", ((TextView) hello.findViewById(R.id.version)).getText().toString());
        assertEquals(View.VISIBLE, hello.findViewById(R.id.greet_me_button).getVisibility());
        // INVISIBLE rather than GONE: the sign-out button keeps its layout space while hidden.
        assertEquals(View.INVISIBLE, hello.findViewById(R.id.sign_out_button).getVisibility());
    }
}
