package com.lanvatra.windowstheme.win10pro.defaults;

import android.support.annotation.NonNull;

import com.lanvatra.windowstheme.win10pro.custom_model.storage.SummaryRecord;

import io.realm.at;

/**
 * Passes the SummaryRecord unchanged to owner.realm.c inside the callback.
 */
class InsertSummaryTransaction implements at.a {
    final ItemRepository owner;
    final SummaryRecord summary;

    InsertSummaryTransaction(ItemRepository owner, SummaryRecord summary) {
        this.owner = owner;
        this.summary = summary;
    }

    @Override
    public void a(@NonNull at realm) {
        this.owner.realm.c(summary);
    }
}
