package com.lanvatra.windowstheme.win10pro.defaults;

import com.lanvatra.windowstheme.win10pro.custom_model.storage.DetailRecord;

import io.realm.at;

/**
 * Keys DetailRecord on "id" using only detail.getId(). The body is the same as
 * DeleteDetailTransaction.
 */
class DeleteDetailByIdTransaction implements at.a {
    final ItemRepository owner;
    final DetailRecord detail;

    DeleteDetailByIdTransaction(ItemRepository owner, DetailRecord detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void a(at realm) {
        realm.a(DetailRecord.class)
                .a("id", detail.getId()).a().a();
    }
}
