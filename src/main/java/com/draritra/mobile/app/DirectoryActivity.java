package com.draritra.mobile.app;

/**
 * Shows the school's people directory.
 */
public class DirectoryActivity extends SchoolPageActivity {

    @Override
    protected String pageUrl() {
        return "http://www.school.example/directory/";
    }
}
