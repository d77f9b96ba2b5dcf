/*
 * Keeps a whole-number rating between 0 and max, and derives the rest from max and starSizePx.
 * onMeasure asks for max stars side by side plus padding, and onDraw builds one five-pointed star
 * path per slot and fills the first round(rating) of them. onTouchEvent maps a finger lift to a
 * star. Only touches change the rating here, so the listener always gets fromUser true.
 */
package com.DALRAFEN.iLearn.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of stars drawn on a Canvas. setMax sets the number of stars, setStarSizeInDp their size;
 * touching the row sets the rating to the touched star and reports it to the listener.
 */
public class RatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }

    private int max = 5;
    /**
     * The rating starts at 0, so every star draws empty until the first touch.
     */
    private float rating;
    private int starSizePx;
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private OnRatingBarChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledPaint.setColor(Color.parseColor("#FFC107"));
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        // The default star size is 24dp converted to pixels for this display.
        starSizePx = dpToPx(24);
    }

    public void setMax(int max) {
        this.max = max;
        // requestLayout is needed because the measured width depends on max; invalidate alone
        // would redraw at the old size.
        requestLayout();
        invalidate();
    }

    public void setStarSizeInDp(int starSizeInDp) {
        this.starSizePx = dpToPx(starSizeInDp);
        requestLayout();
        invalidate();
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize respects the parent's limits: 5 stars of 48px with 8px padding on each side
        // ask for 256px wide, but get 200 under an AT_MOST of 200.
        int width = resolveSize(starSizePx * max + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(starSizePx + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = starSizePx / 2f;
        for (int i = 0; i < max; i++) {
            float cx = getPaddingLeft() + starSizePx * i + radius;
            float cy = getPaddingTop() + radius;
            buildStar(cx, cy, radius * 0.95f);
            // Math.round makes a rating of 2.5 fill three stars and 2.4 fill two, although touches
            // only ever set whole numbers.
            canvas.drawPath(starPath, i < Math.round(rating) ? filledPaint : emptyPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The rating changes only when the finger lifts, so dragging does not change it
        // mid-gesture; returning true for every event keeps later events of the gesture coming
        // here.
        if (event.getAction() == MotionEvent.ACTION_UP && starSizePx > 0) {
            // For example, with 48px stars and 8px left padding, a lift at x = 110 gives (110 - 8)
            // / 48 = 2.125, which truncates to 2, plus 1 makes star 3.
            int star = (int) ((event.getX() - getPaddingLeft()) / starSizePx) + 1;
            // A lift right of the last star clamps to max. A lift far enough left clamps to 0, but
            // one just left of the first star still gives 1, because the cast truncates toward
            // zero.
            rating = Math.max(0, Math.min(max, star));
            invalidate();
            if (listener != null) {
                listener.onRatingChanged(this, rating, true);
            }
            // performClick keeps accessibility click handling and any OnClickListener in step with
            // the touch.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Ten points alternate between the outer and inner radius in 36° steps, starting straight up
     * at -90°, so even i are the five tips and odd i are the notches at 40% of the outer radius.
     */
    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    private int dpToPx(int dp) {
        // applyDimension returns a float and the cast truncates it; 24dp at density 1.5 gives
        // exactly 36px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
