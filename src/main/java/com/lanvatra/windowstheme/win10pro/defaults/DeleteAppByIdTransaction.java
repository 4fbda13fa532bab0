package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.db.LauncherRecord;

import io.realm.Realm;

/**
 * Keys LauncherRecord on "uuid", which holds the item's title. Only item.getTitle() is read, so the
 * other LauncherItem fields play no part.
 */
class DeleteAppByIdTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final LauncherItem item;

    DeleteAppByIdTransaction(ItemRepository owner, LauncherItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void execute(@NonNull Realm realm) {
        realm.where(LauncherRecord.class)
                .equalTo("uuid", item.getTitle()).findAll().deleteAllFromRealm();
    }
}
