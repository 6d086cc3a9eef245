package com.draritra.mobile.app;

/**
 * Shows the school's social media page.
 */
public class SocialMediaActivity extends SchoolPageActivity {

    @Override
    protected String pageUrl() {
        return "http://www.school.example/social-media/";
    }
}
