// Stand-in for com.google.android.gms.Config, a class of unknown origin that no public library
// holds (see shared/gaps/libs.md). What cc() did is unknown; here it does nothing.
package com.google.android.gms;

public final class Config {
    public static boolean DEBUG;

    public static void cc() {
    }
}
