package com.lanvatra.windowstheme.win10pro.defaults;

import com.lanvatra.windowstheme.win10pro.custom_model.storage.DetailRecord;

import io.realm.at;

/**
 * Hands the DetailRecord unchanged to owner.realm.c, the same call the single-record inserts use.
 */
class InsertDetailTransaction implements at.a {
    final ItemRepository owner;
    final DetailRecord detail;

    InsertDetailTransaction(ItemRepository owner, DetailRecord detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void a(at realm) {
        this.owner.realm.c(detail);
    }
}
