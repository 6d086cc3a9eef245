package com.draritra.mobile.app;

/**
 * Shows the school's emergency binder.
 */
public class EmergencyBinderActivity extends SchoolPageActivity {

    @Override
    protected String pageUrl() {
        return "http://www.school.example/emergency-binder/";
    }
}
