/*
 * Renders a tile's state label as centred white text on a transparent 96 by 96 bitmap; every call
 * creates a new bitmap.
 */
package com.lanvatra.windowstheme.win10pro.toggles;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The action centre tiles show their state as a short white label drawn into the icon bitmap.
 */
final class TileIcon {
    static Bitmap draw(String label) {
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(28);
        paint.setTextAlign(Paint.Align.CENTER);
        // With CENTER alignment, x 48 is the horizontal middle of the text; y 58 is the text
        // baseline, not its top.
        new Canvas(bitmap).drawText(label, 48, 58, paint);
        return bitmap;
    }
}
