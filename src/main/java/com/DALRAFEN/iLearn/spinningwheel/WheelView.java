package com.DALRAFEN.iLearn.spinningwheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * What the game wheels (SpinningWheelView, SpinWheel.LuckyWheelView) share: the wheel's circle
 * with a pointer at the top, grey while it has no sectors, and the decelerating turn. Subclasses
 * draw their sectors in drawSectors.
 */
public abstract class WheelView extends View {

    protected static final int[] COLORS = {
            Color.parseColor("#F44336"), Color.parseColor("#2196F3"), Color.parseColor("#4CAF50"),
            Color.parseColor("#FF9800"), Color.parseColor("#9C27B0"), Color.parseColor("#009688")
    };

    /** Clockwise rotation of the wheel in degrees. */
    protected float wheelAngle;
    /** True while the wheel turns. */
    protected boolean turning;

    protected final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF wheelRect = new RectF();
    protected final RectF textRect = new RectF();
    protected final Path textPath = new Path();
    private final Path pointerPath = new Path();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointerPaint.setColor(Color.DKGRAY);
    }

    protected abstract int sectorCount();

    /** Draws the sectorCount() (> 0) sectors on the wheel of that centre and radius (wheelRect is set). */
    protected abstract void drawSectors(Canvas canvas, float cx, float cy, float radius);

    /** Turns the wheel from one angle to another, slowing down, then runs onStop. */
    protected void spin(float from, float to, long duration, final Runnable onStop) {
        turning = true;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                wheelAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                turning = false;
                wheelAngle = wheelAngle % 360f;
                onStop.run();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float pointerSize = dp(16);
        float radius = Math.min(width, height) / 2f - pointerSize / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        wheelRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        if (sectorCount() > 0) {
            drawSectors(canvas, cx, cy, radius);
        } else {
            sectorPaint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, sectorPaint);
        }

        // Pointer at the top, pointing down into the wheel.
        float top = cy - radius - pointerSize / 2f;
        pointerPath.reset();
        pointerPath.moveTo(cx - pointerSize / 2f, top);
        pointerPath.lineTo(cx + pointerSize / 2f, top);
        pointerPath.lineTo(cx, top + pointerSize);
        pointerPath.close();
        canvas.drawPath(pointerPath, pointerPaint);
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    protected float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
