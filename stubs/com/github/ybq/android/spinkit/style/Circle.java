// Stand-in for Android-SpinKit (com.github.ybq:Android-SpinKit, not served): the "Circle" spinner,
// twelve dots on a ring that fade in turn, drawn in the set colour (white by default).
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class Circle extends Drawable implements Animatable, Runnable {
    private static final int DOTS = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;
    private int alpha = 255;
    private int step;
    private boolean running;

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float dot = radius / 6f;
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            paint.setColor(color);
            // Dots fade by alpha here, where SpinKit's Circle scales them: with step 0, dot 11
            // gets (11 + 1) / 12, full alpha, and dot 0 gets 1/12.
            paint.setAlpha(Color.alpha(color) * alpha / 255 * ((i - step + DOTS) % DOTS + 1) / DOTS);
            canvas.drawCircle(bounds.exactCenterX() + (float) Math.sin(angle) * (radius - dot),
                    bounds.exactCenterY() - (float) Math.cos(angle) * (radius - dot), dot, paint);
        }
    }

    @Override
    public void run() {
        if (running) {
            step = (step + 1) % DOTS;
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + 100);
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + 100);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
