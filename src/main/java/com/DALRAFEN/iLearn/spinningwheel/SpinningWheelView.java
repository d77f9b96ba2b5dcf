package com.DALRAFEN.iLearn.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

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
public class SpinningWheelView<T> extends WheelView {

    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }

    private final List<T> items = new ArrayList<>();
    private OnRotationListener<T> onRotationListener;
    private final Random random = new Random();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpinningWheelView(Context context) {
        this(context, null);
    }

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(14));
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
        if (turning || duration <= 0 || interval <= 0) {
            return;
        }
        turning = true;
        if (onRotationListener != null) {
            onRotationListener.onRotation();
        }
        // Speed falls evenly from maxAngle per interval to zero, so the distance covered is half
        // of what full speed would give; a random part of a turn varies where it stops.
        float distance = maxAngle * (duration / (float) interval) / 2f + random.nextFloat() * 360f;
        float start = wheelAngle;
        spin(start, start + distance, duration, new Runnable() {
            @Override
            public void run() {
                if (onRotationListener != null && !items.isEmpty()) {
                    onRotationListener.onStopRotation(items.get(itemUnderPointer()));
                }
            }
        });
    }

    /** Index of the sector at the top: the one covering angle -wheelAngle on the unrotated wheel. */
    private int itemUnderPointer() {
        float sweep = 360f / items.size();
        float angle = ((-wheelAngle) % 360f + 360f) % 360f;
        return Math.min(items.size() - 1, (int) (angle / sweep));
    }

    @Override
    protected int sectorCount() {
        return items.size();
    }

    @Override
    protected void drawSectors(Canvas canvas, float cx, float cy, float radius) {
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
}
