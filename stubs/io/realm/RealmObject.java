// Stands in for Realm's native library (io.realm.RealmObject): the base class of the stored records.
package io.realm;

/**
 * Empty in this stub, while Realm's RealmObject offers methods such as isValid, isManaged and
 * deleteFromRealm.
 */
public abstract class RealmObject implements RealmModel {
}
