// Stands in for Realm's native library (io.realm.Sort).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
