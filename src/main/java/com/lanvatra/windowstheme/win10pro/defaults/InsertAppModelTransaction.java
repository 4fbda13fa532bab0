package com.lanvatra.windowstheme.win10pro.defaults;

import com.lanvatra.windowstheme.win10pro.custom_model.AppEntry;
import com.lanvatra.windowstheme.win10pro.custom_model.storage.StoredApp;

import io.realm.at;

/**
 * Follows the same steps as InsertAppTransaction: it wraps the AppEntry in a StoredApp and passes
 * it to owner.realm.c.
 */
class InsertAppModelTransaction implements at.a {
    final ItemRepository owner;
    final AppEntry item;

    InsertAppModelTransaction(ItemRepository owner, AppEntry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void a(at realm) {
        StoredApp record = new StoredApp(item);
        this.owner.realm.c(record);
    }
}
