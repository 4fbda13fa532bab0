package com.lanvatra.windowstheme.win10pro.defaults;

import com.lanvatra.windowstheme.win10pro.custom_model.storage.DetailRecord;

import io.realm.at;

/**
 * This is identical to DeleteDetailByIdTransaction and keys DetailRecord on "id" with
 * detail.getId().
 */
class DeleteDetailTransaction implements at.a {
    final ItemRepository owner;
    final DetailRecord detail;

    DeleteDetailTransaction(ItemRepository owner, DetailRecord detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void a(at realm) {
        realm.a(DetailRecord.class)
                .a("id", detail.getId()).a().a();
    }
}
