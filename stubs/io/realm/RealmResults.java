// Stands in for Realm's native library (io.realm.RealmResults): the objects a query found, as a list.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;
    private final Class<E> type;

    RealmResults(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    /**
     * Runs even outside a transaction in this stub, while Realm's deleteAllFromRealm throws unless
     * a write transaction is open.
     */
    public boolean deleteAllFromRealm() {
        boolean removed = false;
        for (E object : this) {
            removed |= realm.objects(type).remove(object);
        }
        clear();
        return removed;
    }
}
