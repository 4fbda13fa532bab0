/*
 * Wraps one Realm instance behind a lazily created singleton and gives the launcher its reads and
 * writes on LauncherRecord, AppRecord, FileRecord and UuidRecord. Each write passes a dedicated
 * transaction object, built from this repository and the argument, to executeTransaction. Most
 * reads wrap a query in beginTransaction and commitTransaction and return the RealmResults as a
 * List. getAllItems instead queries directly and turns each record into a FolderItem or AppItem
 * model. Realm instances are bound to the thread that opened them, so callers must stay on the
 * thread that first called getInstance.
 */
package com.lanvatra.windowstheme.win10pro.defaults;

import android.content.Context;

import com.lanvatra.windowstheme.win10pro.custom_model.AppItem;
import com.lanvatra.windowstheme.win10pro.custom_model.FolderItem;
import com.lanvatra.windowstheme.win10pro.custom_model.LauncherItem;
import com.lanvatra.windowstheme.win10pro.custom_model.db.AppRecord;
import com.lanvatra.windowstheme.win10pro.custom_model.db.FileRecord;
import com.lanvatra.windowstheme.win10pro.custom_model.db.LauncherRecord;
import com.lanvatra.windowstheme.win10pro.custom_model.db.UuidRecord;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class ItemRepository {
    /**
     * Opened once from the default configuration when the repository is built; nothing here closes
     * it.
     */
    Realm realm;
    private static ItemRepository instance;

    /**
     * The context is not used; the connection comes from Realm's default configuration.
     */
    public ItemRepository(final Context context){
        realm = Realm.getDefaultInstance();
    }

    /**
     * Only the first call builds the repository; later calls return that same object whatever
     * context they pass.
     */
    public static ItemRepository getInstance(final Context context) {
        if(instance == null) {
            instance = new ItemRepository(context);
        }
        return instance;
    }


    public void insertInfoRecord(final AppRecord model) {
        realm.executeTransaction(new InsertInfoRecordTransaction(this, model));
    }
    /**
     * Matches the given id against the label field and returns the first hit, or null when no
     * record matches.
     */
    public AppRecord getGroupById(final String id) {
        realm.beginTransaction();
        final AppRecord model =  realm.where(AppRecord.class).equalTo("label", id).findFirst();
        realm.commitTransaction();
        return model;
    }

    public void insertSummary(final FileRecord record) {
        realm.executeTransaction(new InsertSummaryTransaction(this, record));
    }

    public void insertAppModel(final LauncherItem model) {
        realm.executeTransaction(new InsertAppModelTransaction(this, model));

    }


    public void deleteItemById(final String id) {
        realm.executeTransaction(new DeleteSummaryByPackageTransaction(this, id));
    }
    public void deleteApp(final LauncherItem model) {
        realm.executeTransaction(new DeleteAppByIdTransaction(this, model));

    }

    public void deleteDetailById(final UuidRecord record) {
        realm.executeTransaction(new DeleteDetailByIdTransaction(this, record));
    }

    public void deleteDetail(final UuidRecord record) {
        realm.executeTransaction(new DeleteDetailTransaction(this, record));
    }


    public void deleteAppById(final String id) {
        realm.executeTransaction(new DeleteAppByIdValueTransaction(this, id));
    }

    /**
     * The returned RealmResults is a live Realm query result, handed out as a List without
     * copying.
     */
    public List<UuidRecord> getRecentItems() {
        realm.beginTransaction();
        // Records on page 5, newest timestamp first.
        final RealmResults result = realm.where(UuidRecord.class).equalTo("page", Integer.valueOf(5)).findAllSorted("timestamp", Sort.DESCENDING);
        realm.commitTransaction();
        return result;
    }


    public void deleteAppModel(final AppItem model) {
        realm.executeTransaction(new DeleteAppModelTransaction(this, model));

    }

    public void insertDetail(final UuidRecord record) {
        realm.executeTransaction(new InsertDetailTransaction(this, record));
    }

    /**
     * Runs InsertAppListTransaction with the whole list in one transaction; CacheUpdater passes
     * DefaultApps' desktop items here.
     */
    public void replaceAllItems(final List<LauncherItem> list) {
        realm.executeTransaction(new InsertAppListTransaction(this, list));
    }

    public List<FileRecord> getShortcuts() {
        realm.beginTransaction();
        // FileRecords with childCount 112, the same number StorageUtils.getAppsByPackageName uses
        // as its order.
        final RealmResults result = realm.where(FileRecord.class)
                .equalTo("childCount", Integer.valueOf(112))
                .findAll();
        realm.commitTransaction();
        return result;
    }

    /**
     * Selects AppRecords whose level equals AppRecord.KIND_SHORTCUT; getFolderGroups runs the same
     * query with KIND_APP.
     */
    public List<AppRecord> getGroups() {
        realm.beginTransaction();
        final RealmResults result = realm.where(AppRecord.class)
                .equalTo("level", Integer.valueOf(AppRecord.KIND_SHORTCUT))
                .findAll();
        realm.commitTransaction();
        return result;
    }

    public void deleteInfoByPackage(final AppRecord model) {
        realm.executeTransaction(new DeleteInfoByPackageTransaction(this, model));
    }

    public void deleteInfoByPackageName(final String packageName) {
        realm.executeTransaction(new DeleteInfoByPackageNameTransaction(this, packageName));
    }

    public List<LauncherRecord> getContainerItems() {
        realm.beginTransaction();
        // LauncherRecords on page 3, where the sort order is kept.
        final RealmResults result = realm.where(LauncherRecord.class)
                .equalTo("page", Integer.valueOf(3))
                .findAll();
        realm.commitTransaction();
        return result;
    }

    public void deleteAppByPackage(final String packageName) {
        realm.executeTransaction(new DeleteAppByPackageTransaction(this, packageName));

    }

    /**
     * Reads outside a transaction. A record on page 2 becomes a FolderItem holding the records
     * whose iconName equals its uuid; every other record becomes an AppItem. Folder children are
     * also listed as top-level items.
     */
    public ArrayList<LauncherItem> getAllItems() {
        // No sort is applied, so items come back in Realm's stored order, not grouped by folder.
        final List<LauncherRecord> result = realm.where(LauncherRecord.class).findAll();
        final ArrayList<LauncherItem> models = new ArrayList<>();
        for (LauncherRecord appRecord : result) {
            LauncherItem model;
            // Page 2 marks a folder; its apps are the records contained in it.
            if (appRecord.getPage() == 2) {
                model = new FolderItem(appRecord);
                ((FolderItem)model).addApps(realm.where(LauncherRecord.class).equalTo("iconName", appRecord.getUuid()).findAll());
            } else {
                model = new AppItem(appRecord);
            }
            models.add(model);
        }
        return models;

    }

    /**
     * Runs InsertAllAppsTransaction over the models in a single Realm transaction, so Realm
     * cancels the whole write if the transaction throws.
     */
    public void saveItems(final ArrayList<LauncherItem> models) {
        realm.executeTransaction(new InsertAllAppsTransaction(this, models));
    }

    public List<AppRecord> getFolderGroups() {
        realm.beginTransaction();
        final RealmResults result = realm.where(AppRecord.class)
                .equalTo("level", Integer.valueOf(AppRecord.KIND_APP))
                .findAll();
        realm.commitTransaction();
        return result;
    }

    /**
     * Runs InsertInfoListTransaction with the list in one transaction; CacheUpdater calls this
     * after replaceAllItems with the default app records.
     */
    public void deleteGroups(final List<AppRecord> models) {
        realm.executeTransaction(new InsertInfoListTransaction(this, models));
    }

    public void insertApp(final LauncherItem model) {
        realm.executeTransaction(new InsertAppTransaction(this, model));
    }

    public void insertInfo(final AppRecord model) {
        realm.executeTransaction(new InsertInfoTransaction(this, model));
    }

}
