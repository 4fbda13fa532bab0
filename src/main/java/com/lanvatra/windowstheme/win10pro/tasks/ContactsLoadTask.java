/*
 * Loads contacts on a background thread by passing a caller-supplied list and a weakly held
 * context to ContactsLoader, then hands the returned list to a listener on the main thread. The
 * listener's onStart runs before loading begins and is called without a null check, so a listener
 * is required; onContactsLoaded runs after loading and is skipped when the listener is null.
 */
package com.lanvatra.windowstheme.win10pro.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.lanvatra.windowstheme.win10pro.custom_model.custom_model_contact.ContactsEntities;
import com.lanvatra.windowstheme.win10pro.helpers.ContactsLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ContactsLoadTask extends AsyncTask<Void, Void, ArrayList<ContactsEntities>> {
    /**
     * Held weakly so a pending task does not keep the context alive; get() can return null by the
     * time loading runs, and that null is passed straight to ContactsLoader.
     */
    private WeakReference<Context> contextRef;
    private ArrayList<ContactsEntities> contacts = new ArrayList<>();
    private ContactsListener listener;

    protected void onPreExecute() {
        super.onPreExecute();
        this.listener.onStart();
    }

    public ContactsLoadTask(Context context, ArrayList<ContactsEntities> contactsEntities, ContactsListener contactsListener) {
        this.contextRef = new WeakReference<>(context);
        this.contacts.clear();
        // The caller's list is kept by reference rather than copied, so ContactsLoader receives
        // the same list object the caller holds.
        this.contacts = contactsEntities;
        this.listener = contactsListener;
    }

    protected ArrayList<ContactsEntities> loadContacts(Void... voids) {
        // Runs on the worker thread; whatever ContactsLoader returns, including null, reaches the
        // listener unchanged.
        return ContactsLoader.loadContacts(this.contextRef.get(), this.contacts);
    }

    protected void deliverContacts(ArrayList<ContactsEntities> loadedContacts) {
        if (this.listener != null) {
            this.listener.onContactsLoaded(loadedContacts);
        }
    }

    protected ArrayList<ContactsEntities> doInBackground(Void... params) {
        return loadContacts(params);
    }

    protected void onPostExecute(ArrayList<ContactsEntities> loadedContacts) {
        deliverContacts(loadedContacts);
    }

    public interface ContactsListener {
        void onContactsLoaded(ArrayList<ContactsEntities> arrayList);

        void onStart();
    }
}
