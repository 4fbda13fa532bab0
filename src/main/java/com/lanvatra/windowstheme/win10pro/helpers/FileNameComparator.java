/*
 * Orders FileEntry objects by name, ignoring case; listFolderContents uses it to sort folder
 * listings.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import com.lanvatra.windowstheme.win10pro.custom_model.FileEntry;

import java.util.Comparator;

final class FileNameComparator
    implements Comparator {

    FileNameComparator()
    {
    }
	public int compareNames(FileEntry msFile1, FileEntry msFile2)
	{
	    // When both names are null or empty, the entries count as equal. Otherwise both names are
	    // lowercased first, so "b" against "A" compares "b" with "a" and gives a positive result.
	    if ((msFile1.getName() != null && !msFile1.getName().equals("")) || (msFile2.getName() != null && !msFile2.getName().equals(""))) {
	        // A null name sorts as an empty one.
	        return (msFile1.getName() == null ? "" : msFile1.getName()).toLowerCase().compareTo((msFile2.getName() == null ? "" : msFile2.getName()).toLowerCase());
	    }
	    return 0;
	}

	@Override
	public int compare(Object first, Object second)
	{
	    return compareNames((FileEntry) first, (FileEntry) second);
	}
}
