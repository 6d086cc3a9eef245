package com.draritra.mobile.app.classes;

/**
 * Lists the exams that getexams.cgi kept for the request token, in the class list's form.
 */
public class ExamListActivity extends ClassListActivity {
}
