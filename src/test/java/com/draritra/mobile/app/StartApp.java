/*
 * Starts the launcher in Robolectric, follows it to HelloActivity, and prints the screen title and
 * then the text of each visible TextView in the content view, depth first, with buttons marked. It
 * asserts nothing beyond what Host.follow checks.
 */
package com.draritra.mobile.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: the launcher run in Robolectric, the server replacement up. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HelloActivity hello = Host.follow(Robolectric.setupActivity(LaunchActivity.class), HelloActivity.class);
        System.out.println("\n== " + hello.getTitle() + " ==");
        print(hello.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // ViewGroups are walked whatever their own visibility. Only leaf TextViews are filtered,
        // so a visible label inside a hidden layout is still printed.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            // Button extends TextView, so buttons reach this branch and only get the prefix.
            System.out.println((view instanceof android.widget.Button ? "[button] " : "") + ((TextView) view).getText());
        }
    }
}
