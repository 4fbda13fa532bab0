/*
 * Decodes bitmaps from content URIs or file paths. After an OutOfMemoryError it retries with a
 * larger sample size. It also formats download progress as a size string. decodeBitmapFile falls
 * back to decodeBitmap when reading the path as a file throws an exception.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

public class BitmapLoader {
    private static final String TAG = "com.lanvatra.windowstheme.win10pro.e.a.k";
    /**
     * A null options gives a fresh set with inSampleSize 1. Each OutOfMemoryError raises
     * inSampleSize by one and calls again with the same options, trying 1, 2, 3 and so on until
     * the decode fits. Any other exception, or a null descriptor, returns null.
     */
    public static Bitmap decodeBitmap(Context ctx, Uri uri, BitmapFactory.Options options) {
        Bitmap result = null;
        if (options == null) {
            options = new BitmapFactory.Options();
            options.inSampleSize = 1;
        }
        try {
            AssetFileDescriptor descriptor = ctx.getContentResolver().openAssetFileDescriptor(uri, "r");
            if (descriptor != null) {
                result = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
            }
        }catch (java.lang.OutOfMemoryError e){
            options.inSampleSize = options.inSampleSize + 1;
            return decodeBitmap(ctx,uri,options);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }


    /**
     * With no options given, decoding starts at inSampleSize 2, and out-of-memory retries go up
     * from there. The bitmap returned is the one from decodeFile. On any other exception the path
     * is parsed as a Uri and passed to decodeBitmap with default options.
     */
    public static Bitmap decodeBitmapFile(Context context, String path, BitmapFactory.Options options) {
        Bitmap result = null;
        if (options == null) {
            options = new BitmapFactory.Options();
            options.inSampleSize = 2;
        }
        try {
            InputStream inputStream = new FileInputStream(path);
            result = BitmapFactory.decodeFile(path, options);
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
        }catch (java.lang.OutOfMemoryError e){
            options.inSampleSize = options.inSampleSize + 1;
            return decodeBitmapFile(context,path,options);
        }
        catch (Exception e){
            e.printStackTrace();
            try{
                 result = decodeBitmap(context, Uri.parse(path), null);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Turns a percentage into the amount done, size = progress * total / 100, computed as a long.
     * For example, 50 of 2,500,000 gives 1,250,000, shown as "1.25". Totals under 1000 give
     * "size/total", so 50 of 800 gives "400/800". Totals from 1000 to 999,999 are divided by 1000,
     * so 50 of 5000 gives "2.50". No unit is appended.
     */
    public static String formatProgress(int progress, long total) {
        DecimalFormat df = new DecimalFormat("#0.00");
        long size = progress * total / 100;
        String formatSize;
        if (total >= 1000000) {
            formatSize = "" + df.format((float)size / (1000 * 1000)) + "";
        } else if (total < 1000) {
            formatSize = "" + size + "/" + total;
        } else {
            formatSize = "" + df.format((float)size / 1000) + "";
        }
        return formatSize;
    }

}
