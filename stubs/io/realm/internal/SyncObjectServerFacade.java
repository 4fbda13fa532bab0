// Stands in for Realm's native library (io.realm.internal.SyncObjectServerFacade): hands back the context
// Realm.init recorded.
package io.realm.internal;

import android.content.Context;

import io.realm.Realm;

public class SyncObjectServerFacade {
    public static Context getApplicationContext() {
        return Realm.getApplicationContext();
    }
}
