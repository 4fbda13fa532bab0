/*
 * Reads contacts from the phone-number rows of the contacts provider. One entry is kept per
 * contact id, holding its name, number and a number-based icon path. The entries are sorted by
 * initial letter and appended to the list the caller passes in. The cursor is closed after
 * reading. Failures at any level are printed, not thrown.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.lanvatra.windowstheme.win10pro.config.AppConfig;
import com.lanvatra.windowstheme.win10pro.custom_model.custom_model_contact.ContactsEntities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ContactsLoader {

    /**
     * Returns the same arrData with new entries appended. A failed query adds nothing and a row
     * that throws is skipped. When sorting throws, the rows are still appended unsorted.
     */
    public static ArrayList<ContactsEntities> loadContacts(Context ctx, ArrayList<ContactsEntities> arrData) {
        try {
            ArrayList<ContactsEntities> temp = new ArrayList<>();
            ContentResolver cr = ctx.getContentResolver();
            String[] projection = new String[]{
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.Contacts.SORT_KEY_PRIMARY,
                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
            };
            // Limits the rows to contacts in visible groups that have a phone number and a display
            // name.
            String where = ContactsContract.Contacts.IN_VISIBLE_GROUP + "=1 and "
                    + ContactsContract.Contacts.HAS_PHONE_NUMBER + "=1 and "
                    + ContactsContract.Contacts.DISPLAY_NAME + " IS NOT NULL";
            String[] selectionArgs = null;
            // The query is ordered by the primary sort key, so duplicate rows are met in that
            // order before the re-sort below.
            String sortOrder = ContactsContract.Contacts.SORT_KEY_PRIMARY;

            Cursor c = null;
            try {
                c = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        projection, where, selectionArgs, sortOrder);
            }catch (Exception ex){
                ex.printStackTrace();
            }

            if(c != null) {
                try{
                    if (c.getCount() > 0) {
                        // The provider returns one row per phone number. The ids set keeps only
                        // the first row seen for each contact id, so a contact with two numbers
                        // keeps the number that comes first.
                        Set<String> ids = new HashSet<>();
                        while (c.moveToNext()) {
                            try {
                                String id = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                                if (!ids.contains(id)){
                                    String displayName = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                    String number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                                            ContactsEntities contactsEntities = new ContactsEntities();

                                            contactsEntities.setId(id);
                                            contactsEntities.setName(displayName);
                                            contactsEntities.setPhoneNumber(number);
                                            // The icon path is built from the phone number, so
                                            // number "123" gives "icontact_123.png" under
                                            // AppConfig.iContactDir.
                                            contactsEntities.setIconPath(AppConfig.iContactDir + "icontact_" + number + ".png");
                                            temp.add(contactsEntities);
                                            ids.add(id);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Replaces the provider's order with the initial-letter order of
                    // ContactInitialComparator.
                    Collections.sort(temp, new ContactInitialComparator());
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Closed outside the inner try, so the cursor is released even when reading or
                // sorting throws.
                c.close();
            }
            arrData.addAll(temp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return arrData;
    }



}
