/*
 * Shows the first character of a contact's name as the title in a fast-scroller section indicator.
 * The library calls setSection with the entity at the current scroll position.
 */
package com.lanvatra.windowstheme.win10pro.computer_views.computer_components;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvatra.windowstheme.win10pro.custom_model.custom_model_contact.ContactsEntities;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

public class ColorTitleIndicators extends SectionTitleIndicator<ContactsEntities> {
    public ColorTitleIndicators(Context context) {
        super(context);
    }

    public ColorTitleIndicators(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTitleIndicators(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSection(ContactsEntities section) {
        // Only charAt(0) is taken, so the name "Alice" shows "A". An empty name throws
        // StringIndexOutOfBoundsException before setTitleText runs.
        final String sectionTitle = section.getName().charAt(0) + "";
        setTitleText(sectionTitle);
    }
}
