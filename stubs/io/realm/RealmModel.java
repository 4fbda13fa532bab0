// Stands in for Realm's native library (io.realm.RealmModel): the marker of a model class.
package io.realm;

public interface RealmModel {
}
