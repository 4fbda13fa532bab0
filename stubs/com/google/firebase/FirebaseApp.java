// Stand-in for Firebase (com.google.firebase:firebase-common): nothing is initialised and no
// data leaves the device.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        // Always null here, where the SDK gives the default app when its options are found.
        return null;
    }
}
