// Stand-in for com.google.android.gms.Config, a class that no public library holds. What cc()
// does there is unknown; here it does nothing.
package com.google.android.gms;

public final class Config {
    public static boolean DEBUG;

    public static void cc() {
    }
}
