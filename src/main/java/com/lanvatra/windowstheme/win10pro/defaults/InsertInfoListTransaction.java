package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.storage.PackageRecord;

import io.realm.at;

import java.util.List;

/**
 * Passes each PackageRecord straight to owner.realm.a. There is no null check, so null entries
 * reach that call.
 */
class InsertInfoListTransaction implements at.a {
    final ItemRepository owner;
    final List infos;

    InsertInfoListTransaction(ItemRepository owner, List infos) {
        this.owner = owner;
        this.infos = infos;
    }

    @Override
    public void a(@NonNull at realm) {
        for (PackageRecord info : (List<PackageRecord>) infos) {
            this.owner.realm.a(info);
        }
    }
}
