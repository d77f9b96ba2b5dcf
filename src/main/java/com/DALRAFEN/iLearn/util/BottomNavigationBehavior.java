/*
 * Hides the bottom bar by moving it along Y as nested content scrolls, without changing the
 * layout. CoordinatorLayout first asks onStartNestedScroll whether to follow a scroll, then passes
 * each scroll step to onNestedPreScroll, which shifts the bar by the same amount.
 */
package com.DALRAFEN.iLearn.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Slides the bottom bar out of view while the content scrolls down and back in when it scrolls
 * up.
 */
public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    public BottomNavigationBehavior() {
        super();
    }

    /**
     * CoordinatorLayout needs this constructor when the behavior is set from XML through
     * layout_behavior.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull BottomNavigationView child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        // Only vertical scrolls are followed; for any other axis no pre-scroll steps arrive.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull BottomNavigationView child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Clamped to the range 0 (fully shown) to height (fully hidden). With height 150 and
        // translation 120, dy 50 gives 150; dy -200 gives 0.
        float translation = Math.max(0f, Math.min(child.getHeight(), child.getTranslationY() + dy));
        child.setTranslationY(translation);
    }
}
