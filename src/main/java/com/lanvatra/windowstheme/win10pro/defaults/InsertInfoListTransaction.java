package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;

import io.realm.Realm;

import java.util.List;

/**
 * Passes each AppRecord straight to owner.realm.insertOrUpdate. There is no null check, so null entries
 * reach that call.
 */
class InsertInfoListTransaction implements Realm.Transaction {
    final ItemRepository owner;
    final List infos;

    InsertInfoListTransaction(ItemRepository owner, List infos) {
        this.owner = owner;
        this.infos = infos;
    }

    @Override
    public void execute(@NonNull Realm realm) {
        for (AppRecord info : (List<AppRecord>) infos) {
            this.owner.realm.insertOrUpdate(info);
        }
    }
}
