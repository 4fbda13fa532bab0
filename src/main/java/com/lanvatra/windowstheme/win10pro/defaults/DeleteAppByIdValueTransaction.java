package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.storage.StoredApp;

import io.realm.at;

/**
 * This is the String-id form of DeleteAppByIdTransaction, keying StoredApp on "id" with the given
 * value.
 */
class DeleteAppByIdValueTransaction implements at.a {
    final ItemRepository owner;
    final String id;

    DeleteAppByIdValueTransaction(ItemRepository owner, String id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void a(@NonNull at realm) {
        realm.a(StoredApp.class)
                .a("id", id).a().a();
    }
}
