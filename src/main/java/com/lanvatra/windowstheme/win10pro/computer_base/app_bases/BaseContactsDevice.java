/*
 * A Parcelable that writes nothing and reads nothing, so every instance round-trips as an empty
 * object.
 */
package com.lanvatra.windowstheme.win10pro.computer_base.app_bases;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable with no fields of its own; ContactsDeviceCreator rebuilds it.
 */
public class BaseContactsDevice implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ContactsDeviceCreator();

    BaseContactsDevice(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
