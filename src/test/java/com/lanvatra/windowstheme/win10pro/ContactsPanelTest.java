/*
 * Runs the home screen's contacts panel against an in-memory contacts provider registered under
 * the ContactsContract authority. Each test inserts four phone rows, opens the panel and confirms
 * that it asked for READ_CONTACTS with request code 12. grant then grants the permission, reports
 * the result and polls the main looper until the adapter fills. The tests cover the denied case,
 * the sorted and filtered list, the detail view, and the dial and message intents.
 */
package com.lanvatra.windowstheme.win10pro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvatra.windowstheme.win10pro.computer_screens.computer_activities.computer_ui.MainActivities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Contacts panel: the device's contacts listed by name, filtered, shown, called and texted. */
@RunWith(RobolectricTestRunner.class)
public class ContactsPanelTest {
    /** The contacts provider, which Robolectric lacks: one SQLite table of the phone rows the panel reads. */
    public static class PhoneProvider extends ContentProvider {
        /**
         * Made in memory by SQLiteDatabase.create(null), so each provider instance starts empty.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names are the ContactsContract ones the test inserts with; visibility and
            // has-phone default to 1, so a row counts unless it sets them otherwise.
            db.execSQL("CREATE TABLE phone (contact_id TEXT, display_name TEXT, data1 TEXT, sort_key TEXT, photo_uri TEXT,"
                    + " in_visible_group INTEGER DEFAULT 1, has_phone_number INTEGER DEFAULT 1)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is ignored: every query goes to the one phone table with the caller's
            // projection, selection and order, so a projection naming a column this table lacks
            // makes SQLite fail.
            return db.query("phone", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the new row id to the URI; SQLiteDatabase.insert gives -1 when the insert
            // fails.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("phone", null, values)));
        }

        /**
         * Type lookups, deletes and updates do nothing and report zero rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    MainActivities activity;
    RecyclerView list;

    void insert(String id, String name, String number, int visible) {
        ContentValues values = new ContentValues();
        values.put(Phone.CONTACT_ID, id);
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        // The sort key is the name itself, so ordering follows the name text.
        values.put(Phone.SORT_KEY_PRIMARY, name);
        values.put(ContactsContract.Contacts.IN_VISIBLE_GROUP, visible);
        activity.getContentResolver().insert(Phone.CONTENT_URI, values);
    }

    void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); }

    List<String> shown() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row reads as its letter label and name, such as "A Anna".
            names.add(((TextView) row.findViewById(R.id.txv_item_contact__letter)).getText() + " " + ((TextView) row.findViewById(R.id.txv_item_contact__name)).getText());
        }
        return names;
    }

    @Before
    public void openPanel() throws Exception {
        // Registered before the activity is built, so the panel's queries reach this provider.
        Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
        activity = Robolectric.buildActivity(MainActivities.class).setup().get();
        // Zoe has two numbers under one contact id, anna is lower case, and Hidden is outside the
        // visible group.
        insert("1", "Zoe", "555 0101", 1);
        insert("1", "Zoe", "555 0199", 1);
        insert("2", "anna", "555 0202", 1);
        insert("3", "Hidden", "555 0303", 0);
        activity.findViewById(R.id.imv_partial_task_bar__contact).performClick();
        idle();
        list = activity.findViewById(R.id.rcv_partial_task_bar_list_contact);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 12 is the one grant and the denied test pass back to
        // onRequestPermissionsResult.
        assertEquals(12, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    void grant() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The shadow grants the permission first and the result callback comes after, the same
        // order the system uses.
        activity.onRequestPermissionsResult(12, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Polls up to 100 times at 50 ms, about 5 s in all, until the adapter has items.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle();
    }

    @Test
    public void listsContactsByNameAndFilters() throws Exception {
        // A denial first shows a toast and leaves the adapter empty.
        activity.onRequestPermissionsResult(12, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("No permission for contacts", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());

        grant();
        // anna shows as Anna under A, Zoe once under Z despite two numbers, and Hidden not at all;
        // one item decoration is added.
        assertEquals(Arrays.asList("A Anna", "Z Zoe"), shown());
        assertEquals(1, list.getItemDecorationCount());
        EditText search = activity.findViewById(R.id.edt_partial_task_bar_contact_search);
        // The filter ignores case: "zo" matches Zoe.
        search.setText("zo");
        idle();
        assertEquals(Arrays.asList("Z Zoe"), shown());
        search.setText("");
        idle();
        // Clearing the search brings both rows back.
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void tapShowsContactThatCanBeCalledAndTexted() throws Exception {
        grant();
        // Row 1 is Zoe; the detail shows her first inserted number, 555 0101.
        list.getChildAt(1).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnl_partial_task_bar_contact__detail).getVisibility());
        assertEquals("Zoe", ((TextView) activity.findViewById(R.id.txv_task_bar_contact_detail_name)).getText().toString());
        assertEquals("555 0101", ((TextView) activity.findViewById(R.id.txv_task_bar_contact_detail_phone)).getText().toString());

        activity.findViewById(R.id.rll_task_bar_contact_detail_call).performClick();
        Intent dial = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number as a tel URI with its space kept.
        assertEquals("tel:555 0101", dial.getDataString());

        activity.findViewById(R.id.rll_task_bar_contact_detail_message).performClick();
        // The started intent wraps the SMS intent in EXTRA_INTENT, as a chooser does; the inner
        // one has the mms-sms type and the number in the address extra.
        Intent sms = shadowOf(activity.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("555 0101", sms.getStringExtra("address"));
    }
}
