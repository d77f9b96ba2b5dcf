package com.DALRAFEN.iLearn.util;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listener for a TextView/EditText that reports a tap on one of its compound drawables
 * through onDrawableClick(). A touch anywhere else is passed on (returns false).
 */
public abstract class DrawableClickListener implements View.OnTouchListener {

    /** Index in TextView.getCompoundDrawables(): left, top, right, bottom. */
    private static final int DRAWABLE_RIGHT = 2;
    /** Extra touch slop around the drawable, in pixels. */
    private static final int FUZZ = 10;

    private final TextView view;
    private final int drawableIndex;

    protected DrawableClickListener(TextView view, int drawableIndex) {
        this.view = view;
        this.drawableIndex = drawableIndex;
    }

    /** Called when the drawable is tapped; the result is returned from onTouch. */
    public abstract boolean onDrawableClick();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        Drawable drawable = view.getCompoundDrawables()[drawableIndex];
        if (drawable == null) {
            return false;
        }
        Rect bounds = drawable.getBounds();
        int x = (int) event.getX();
        if (drawableIndex == DRAWABLE_RIGHT
                && x >= view.getWidth() - view.getPaddingRight() - bounds.width() - FUZZ
                && x <= view.getWidth() + FUZZ) {
            return onDrawableClick();
        }
        return false;
    }

    /** Reports taps on the right-hand drawable (e.g. a search icon at the end of a search box). */
    public abstract static class RightDrawableClickListener extends DrawableClickListener {
        public RightDrawableClickListener(TextView view) {
            super(view, DRAWABLE_RIGHT);
        }
    }
}
