package com.DALRAFEN.iLearn.SpinWheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.DALRAFEN.iLearn.Model.LuckyItem;
import com.DALRAFEN.iLearn.spinningwheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lucky wheel drawn on a Canvas: one sector per LuckyItem in its color, with topText along the
 * rim, secondaryText nearer the centre and the icon (if any), and a pointer at the top.
 * startLuckyWheelWithTargetIndex(i) spins the wheel setRound(..) full turns plus the distance to
 * item i, so that item stops under the pointer, then reports i (0-based, an index into the list
 * given to setData) to the LuckyRoundItemSelectedListener.
 */
public class LuckyWheelView extends WheelView {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final List<LuckyItem> items = new ArrayList<>();
    private int round = 5;
    private LuckyRoundItemSelectedListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(sp(14));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        secondaryPaint.setTextSize(sp(12));
        secondaryPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> data) {
        items.clear();
        items.addAll(data);
        invalidate();
    }

    /** Number of full turns made before the wheel stops on the target. */
    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void startLuckyWheelWithTargetIndex(final int index) {
        if (turning || items.isEmpty() || index < 0 || index >= items.size()) {
            return;
        }
        float sweep = 360f / items.size();
        // Item i is centred under the pointer when wheelAngle + (i + 0.5) * sweep is a multiple
        // of 360.
        float current = wheelAngle % 360f;
        float wanted = ((-(index + 0.5f) * sweep) % 360f + 360f) % 360f;
        float distance = (wanted - current + 360f) % 360f;
        float end = current + Math.max(round, 0) * 360f + distance;

        spin(current, end, 1000L + Math.max(round, 1) * 250L, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
    }

    @Override
    protected int sectorCount() {
        return items.size();
    }

    @Override
    protected void drawSectors(Canvas canvas, float cx, float cy, float radius) {
        int count = items.size();
        float sweep = 360f / count;
        float textRadius = radius * 0.78f;
        textRect.set(cx - textRadius, cy - textRadius, cx + textRadius, cy + textRadius);
        for (int i = 0; i < count; i++) {
            LuckyItem item = items.get(i);
            float start = -90f + wheelAngle + i * sweep;
            sectorPaint.setColor(item.color != 0 ? item.color : COLORS[i % COLORS.length]);
            canvas.drawArc(wheelRect, start, sweep, true, sectorPaint);

            int textColor = item.textColor != 0 ? item.textColor : Color.WHITE;
            if (item.topText != null) {
                textPaint.setColor(textColor);
                textPath.reset();
                textPath.addArc(textRect, start, sweep);
                canvas.drawTextOnPath(item.topText, textPath, 0, 0, textPaint);
            }
            double mid = Math.toRadians(start + sweep / 2f);
            if (item.icon != 0) {
                Drawable icon = ContextCompat.getDrawable(getContext(), item.icon);
                if (icon != null) {
                    float iconRadius = radius * 0.5f;
                    int half = (int) (radius * 0.12f);
                    int ix = (int) (cx + iconRadius * Math.cos(mid));
                    int iy = (int) (cy + iconRadius * Math.sin(mid));
                    icon.setBounds(ix - half, iy - half, ix + half, iy + half);
                    icon.draw(canvas);
                }
            }
            if (item.secondaryText != null) {
                secondaryPaint.setColor(textColor);
                float secondaryRadius = radius * 0.35f;
                float sx = (float) (cx + secondaryRadius * Math.cos(mid));
                float sy = (float) (cy + secondaryRadius * Math.sin(mid));
                canvas.drawText(item.secondaryText, sx, sy - (secondaryPaint.ascent() + secondaryPaint.descent()) / 2f, secondaryPaint);
            }
        }
    }
}
