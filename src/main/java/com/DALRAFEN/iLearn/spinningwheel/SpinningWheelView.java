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

import androidx.annotation.ArrayRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Spinning wheel drawn on a Canvas: one coloured sector per item, labelled with the item's
 * toString(), and a pointer at the top. rotate(maxAngle, duration, interval) spins it like a
 * wheel slowing down: it starts at maxAngle degrees per interval and slows to a stop over
 * duration ms (plus a random part of a turn); onRotation() is called when it starts and
 * onStopRotation(item) with the item under the pointer when it stops.
 */
public class SpinningWheelView<T> extends View {

    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }

    private static final int[] COLORS = {
            Color.parseColor("#F44336"), Color.parseColor("#2196F3"), Color.parseColor("#4CAF50"),
            Color.parseColor("#FF9800"), Color.parseColor("#9C27B0"), Color.parseColor("#009688")
    };

    private final List<T> items = new ArrayList<>();
    private OnRotationListener<T> onRotationListener;
    /** Clockwise rotation of the wheel in degrees. */
    private float wheelAngle;
    private boolean rotating;
    private final Random random = new Random();

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF wheelRect = new RectF();
    private final RectF textRect = new RectF();
    private final Path textPath = new Path();
    private final Path pointerPath = new Path();

    public SpinningWheelView(Context context) {
        this(context, null);
    }

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        pointerPaint.setColor(Color.DKGRAY);
    }

    /** Items from a string-array resource. */
    @SuppressWarnings("unchecked")
    public void setItems(@ArrayRes int itemsResId) {
        setItems((List<T>) Arrays.asList(getResources().getStringArray(itemsResId)));
    }

    public void setItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<T> onRotationListener) {
        this.onRotationListener = onRotationListener;
    }

    /**
     * Spins the wheel: maxAngle degrees per interval ms at the start, slowing to a stop after
     * duration ms. Ignored while it is already turning.
     */
    public void rotate(float maxAngle, long duration, long interval) {
        if (rotating || duration <= 0 || interval <= 0) {
            return;
        }
        rotating = true;
        if (onRotationListener != null) {
            onRotationListener.onRotation();
        }
        // Speed falls evenly from maxAngle per interval to zero, so the distance covered is half
        // of what full speed would give; a random part of a turn varies where it stops.
        float distance = maxAngle * (duration / (float) interval) / 2f + random.nextFloat() * 360f;
        float start = wheelAngle;
        ValueAnimator animator = ValueAnimator.ofFloat(start, start + distance);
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
                rotating = false;
                wheelAngle = wheelAngle % 360f;
                if (onRotationListener != null && !items.isEmpty()) {
                    onRotationListener.onStopRotation(items.get(itemUnderPointer()));
                }
            }
        });
        animator.start();
    }

    /** Index of the sector at the top: the one covering angle -wheelAngle on the unrotated wheel. */
    private int itemUnderPointer() {
        float sweep = 360f / items.size();
        float angle = ((-wheelAngle) % 360f + 360f) % 360f;
        return Math.min(items.size() - 1, (int) (angle / sweep));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float pointerSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        float radius = Math.min(width, height) / 2f - pointerSize / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        wheelRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        if (items.isEmpty()) {
            sectorPaint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, sectorPaint);
        } else {
            float sweep = 360f / items.size();
            float textRadius = radius * 0.75f;
            textRect.set(cx - textRadius, cy - textRadius, cx + textRadius, cy + textRadius);
            for (int i = 0; i < items.size(); i++) {
                float start = -90f + wheelAngle + i * sweep;
                int color = COLORS[i % COLORS.length];
                if (items.size() % COLORS.length == 1 && i == items.size() - 1) {
                    // keep the last sector from matching the first one
                    color = COLORS[(i + 1) % COLORS.length];
                }
                sectorPaint.setColor(color);
                canvas.drawArc(wheelRect, start, sweep, true, sectorPaint);
                textPath.reset();
                textPath.addArc(textRect, start, sweep);
                canvas.drawTextOnPath(String.valueOf(items.get(i)), textPath, 0, 0, textPaint);
            }
        }

        float top = cy - radius - pointerSize / 2f;
        pointerPath.reset();
        pointerPath.moveTo(cx - pointerSize / 2f, top);
        pointerPath.lineTo(cx + pointerSize / 2f, top);
        pointerPath.lineTo(cx, top + pointerSize);
        pointerPath.close();
        canvas.drawPath(pointerPath, pointerPaint);
    }
}
