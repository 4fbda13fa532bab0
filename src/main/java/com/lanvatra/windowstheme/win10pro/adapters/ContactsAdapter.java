/*
 * Shows a list of ContactsEntities in a RecyclerView, grouped under sticky letter headers.
 * onCreateViewHolder and onBindViewHolder delegate to createContactHolder and bindContactHolder.
 * The header callbacks delegate to inflateHeaderHolder and bindHeaderHolder. Row clicks from every
 * instance go to one static OnContactClickListener, set through setListener. The adapter keeps its
 * own list and copies entries into it. setContacts replaces that list without notifying the view,
 * while replaceContacts and refresh do notify it.
 */
package com.lanvatra.windowstheme.win10pro.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatra.windowstheme.win10pro.R;
import com.lanvatra.windowstheme.win10pro.computer_views.computer_fonts.TxvRbLightsView;
import com.lanvatra.windowstheme.win10pro.custom_model.custom_model_contact.ContactsEntities;
import com.lanvatra.windowstheme.win10pro.helpers.ThemeColors;
import com.lanvatra.windowstheme.win10pro.helpers.Transliterator;

import java.util.ArrayList;

/**
 * RecyclerView adapter for contacts with section headers. The header methods supply header ids,
 * create header holders and bind headers.
 */
public class ContactsAdapter extends RecyclerView.Adapter implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {

    /**
     * Static, so every adapter instance reports to whichever listener was set last. It is null
     * until setListener runs.
     */
    static ContactsAdapter.OnContactClickListener listener;
    /**
     * Package-visible so ContactItemClickListener can read the clicked contact. The constructor
     * and the replace methods copy entries into this list instead of keeping the caller's list.
     */
    ArrayList<ContactsEntities> contacts = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public ContactsAdapter(ArrayList<ContactsEntities> entities, RecyclerView rycContact) {
        // Taken from the RecyclerView here, and taken again from the parent each time a holder or
        // header holder is created.
        this.context = rycContact.getContext();
        this.contacts.clear();
        this.contacts.addAll(entities);
    }

    public static void setListener(ContactsAdapter.OnContactClickListener clickListener) {
        listener = clickListener;

        init();
    }

    private static void init() {
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        bindContactHolder((ContactViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int viewType) {
        return createContactHolder(viewGroup, viewType);
    }

    // Header id: first character of the uppercased contact name, as the header shows it
    @Override
    public long getHeaderId(final int position) {
        // A negative position returns -1 instead of indexing the list. For a name such as "alice"
        // the id is the char 'A', that is 65.
        if (position < 0) {
            return -1;
        }
        // An empty name throws StringIndexOutOfBoundsException here. bindContactHolder skips such
        // an entry, but this method does not.
        return this.contacts.get(position).getName().toUpperCase().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return inflateHeaderHolder(viewGroup);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindHeaderViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        bindHeaderHolder((HeaderViewHolder) viewHolder, position);
    }

    @NonNull
    public ContactsAdapter.ContactViewHolder createContactHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        this.inflater = LayoutInflater.from(this.context);
        return new ContactsAdapter.ContactViewHolder(this.inflater.inflate(R.layout.item_contact_taskbar_second, parent, false));
    }

    public void bindContactHolder(@NonNull ContactsAdapter.ContactViewHolder viewHolder, int position) {

        if (contacts != null && contacts.size() > 0) {
            ContactsEntities entity = contacts.get(position);
            // Null entries and empty names are skipped, so the recycled row keeps whatever text it
            // showed before.
            if (entity != null && !entity.getName().equals("") && entity.getName().length() > 0) {
                // The uppercased first character goes through Transliterator.toInitialLetter. The
                // row shows that result on its own, and also in front of the rest of the name. For
                // example, if it returns "B" for "bob", the row shows "B" and "Bob".
                String firstChar = Transliterator.toInitialLetter(contacts.get(position).getName().toUpperCase().charAt(0));
                viewHolder.letterView.setText(firstChar);
                viewHolder.nameView.setText(firstChar.concat(contacts.get(position).getName().substring(1)));

            }
        }

    }

    public void bindHeaderHolder(HeaderViewHolder viewHolder, int position) {
        if (contacts != null && contacts.size() > 0) {
            ContactsEntities entity = this.contacts.get(position);
            // The header uses the plain uppercased first character, without the Transliterator
            // step used in rows, so its text matches getHeaderId.
            viewHolder.headerText.setText(String.valueOf(entity.getName().toUpperCase().charAt(0)));
            // The color comes from ThemeColors as a string and is parsed with Color.parseColor on
            // every header bind.
            viewHolder.headerText.setTextColor(Color.parseColor(ThemeColors.getTextColor(context)));
        }
    }

    public void setContacts(ArrayList<ContactsEntities> entities) {
        this.contacts.clear();
        // Passes the caller's list to Transliterator.sortContacts before copying it. Unlike
        // replaceContacts, this method does not notify the view, so call refresh afterwards.
        Transliterator.sortContacts(entities);
        this.contacts.addAll(entities);
    }

    public ContactsAdapter.HeaderViewHolder inflateHeaderHolder(ViewGroup parent) {
        this.context = parent.getContext();
        this.inflater = LayoutInflater.from(this.context);
        return new ContactsAdapter.HeaderViewHolder(this.inflater.inflate(R.layout.item_group_contact_second, parent, false));
    }

    public void replaceContacts(ArrayList<ContactsEntities> newData) {
        contacts.clear();
        contacts.addAll(newData);
        notifyDataSetChanged();
    }

    public interface OnContactClickListener {
        void onItemClick(ContactsEntities contact, int position);
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        TxvRbLightsView letterView;
        TxvRbLightsView nameView;

        ContactViewHolder(View view) {
            super(view);
            // Listeners are set once per holder. The click listener reads the layout position at
            // click time, so a rebound holder still reports the correct contact.
            view.setOnClickListener(new ContactItemClickListener(this, ContactsAdapter.this));

            view.setOnLongClickListener(new ContactItemLongClickListener(this, ContactsAdapter.this));

            this.letterView = view.findViewById(R.id.txv_item_contact__letter);
            this.nameView = view.findViewById(R.id.txv_item_contact__name);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        final AppCompatTextView headerText;

        HeaderViewHolder(View view) {
            super(view);
            // Header taps go to HeaderClickListener, which takes no action.
            view.setOnClickListener(new HeaderClickListener(this, ContactsAdapter.this));

            this.headerText = view.findViewById(R.id.txv_item_group_contact__header);
        }
    }
}
