// Stand-in for SimpleRatingBar (com.github.ome450901:SimpleRatingBar 1.4.x, not served): a row of
// five stars; touching or dragging across it sets a whole-star rating, which is passed to the
// OnRatingChangeListener.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    /**
     * Fixed at five in this stub, while the library reads the number of stars from its
     * srb_numStars attribute and has setNumStars.
     */
    private final int numStars = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only View in this stub, while the library reads its srb_ attributes
     * from the layout, such as the starting rating and the step size.
     */
    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        rating = Math.max(0, Math.min(numStars, rating));
        if (this.rating == rating) {
            return;
        }
        this.rating = rating;
        if (listener != null) {
            listener.onRatingChange(this, rating);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * numStars, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                setRating((float) Math.ceil(event.getX() * numStars / Math.max(1, getWidth())));
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / numStars;
        float r = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < numStars; i++) {
            star.reset();
            for (int p = 0; p < 10; p++) {
                double a = Math.PI * p / 5;
                float d = p % 2 == 0 ? r : r * 0.4f;
                float x = cell * i + cell / 2 + (float) Math.sin(a) * d;
                float y = getHeight() / 2f - (float) Math.cos(a) * d;
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            paint.setColor(i < rating ? 0xFFFFC107 : 0xFFBDBDBD);
            canvas.drawPath(star, paint);
        }
    }
}
