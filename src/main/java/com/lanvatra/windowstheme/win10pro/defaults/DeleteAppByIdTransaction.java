package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.AppEntry;
import com.lanvatra.windowstheme.win10pro.custom_model.storage.StoredApp;

import io.realm.at;

/**
 * Keys StoredApp on "id". Only item.getId() is read, so the other AppEntry fields play no part.
 */
class DeleteAppByIdTransaction implements at.a {
    final ItemRepository owner;
    final AppEntry item;

    DeleteAppByIdTransaction(ItemRepository owner, AppEntry item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void a(@NonNull at realm) {
        realm.a(StoredApp.class)
                .a("id", item.getId()).a().a();
    }
}
