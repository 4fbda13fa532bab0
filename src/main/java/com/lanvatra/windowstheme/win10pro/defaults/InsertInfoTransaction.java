package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.storage.PackageRecord;

import io.realm.at;

/**
 * Passes the PackageRecord to owner.realm.c as is. The body is the same as
 * InsertInfoRecordTransaction.
 */
class InsertInfoTransaction implements at.a {
    final ItemRepository owner;
    final PackageRecord info;

    InsertInfoTransaction(ItemRepository owner, PackageRecord info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void a(@NonNull at realm) {
        this.owner.realm.c(info);
    }
}
