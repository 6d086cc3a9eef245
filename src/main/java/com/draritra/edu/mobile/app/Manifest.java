/*
 * Exposes one permission name string as a constant inside a nested permission class.
 */
package com.draritra.edu.mobile.app;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.draritra.edu.app.mobile.permission.C2D_MESSAGE";
    }
}
