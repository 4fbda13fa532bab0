/*
 * Raw Parcelable.Creator that rebuilds BaseContactsDevice objects. createFromParcel passes the
 * parcel to the BaseContactsDevice parcel constructor through fromParcel. newArray delegates to
 * createArray, which allocates an array of the requested size with every slot null.
 */
package com.lanvatra.windowstheme.win10pro.computer_base.app_bases;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactsDeviceCreator implements Parcelable.Creator {
    public BaseContactsDevice fromParcel(Parcel parcel) {
        return new BaseContactsDevice(parcel);
    }

    public BaseContactsDevice[] createArray(int size) {
        return new BaseContactsDevice[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
