package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.AppEntry;
import com.lanvatra.windowstheme.win10pro.custom_model.storage.StoredApp;

import io.realm.at;

/**
 * Wraps one AppEntry in a StoredApp and hands it over within a single callback run.
 */
class InsertAppTransaction implements at.a {
    final ItemRepository owner;
    final AppEntry item;

    InsertAppTransaction(ItemRepository owner, AppEntry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void a(@NonNull at realm) {
        StoredApp record = new StoredApp(item);
        // This goes through owner.realm, not the realm argument passed to this callback.
        this.owner.realm.c(record);
    }
}
