package com.lanvatra.windowstheme.win10pro.defaults;

import com.lanvatra.windowstheme.win10pro.custom_model.AppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.storage.StoredApp;

import io.realm.at;

/**
 * Takes an AppItem instead of an AppEntry, but keys StoredApp on the same "id" field via getId().
 */
class DeleteAppModelTransaction implements at.a {
    final ItemRepository owner;
    final AppItem model;

    DeleteAppModelTransaction(ItemRepository owner, AppItem model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void a(at realm) {
        realm.a(StoredApp.class)
                .a("id", model.getId()).a().a();
    }
}
