/*
 * Wraps a single count, which is 0 when the reply leaves it out.
 */
package com.DALRAFEN.iLearn.Model.MyPerformance;

/**
 * One count of PerformanceMainRes.myDailyActivity.
 */
public class MyDailyActivity {
    private int count;

    public int getCount() {
        return count;
    }
}
