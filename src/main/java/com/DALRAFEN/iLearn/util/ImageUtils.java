package com.DALRAFEN.iLearn.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.Random;

/**
 * Placeholder colours for Glide while a thumbnail loads or when it fails.
 */
public class ImageUtils {

    private static final int[] COLORS = {
            Color.parseColor("#B3E5FC"), Color.parseColor("#C8E6C9"), Color.parseColor("#FFECB3"),
            Color.parseColor("#F8BBD0"), Color.parseColor("#D1C4E9"), Color.parseColor("#FFCCBC")
    };
    private static final Random RANDOM = new Random();

    /** A ColorDrawable of one of a few light colours, picked at random. */
    public static ColorDrawable getRandomDrawbleColor() {
        return new ColorDrawable(COLORS[RANDOM.nextInt(COLORS.length)]);
    }
}
