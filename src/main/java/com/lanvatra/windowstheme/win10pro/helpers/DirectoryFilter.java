/*
 * FileFilter that accepts only directories; loadThemes uses it to find theme folders.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter
    implements FileFilter
{

    DirectoryFilter()
    {
    }

    @Override
    public boolean accept(File file)
    {
        return file.isDirectory();
    }
}
