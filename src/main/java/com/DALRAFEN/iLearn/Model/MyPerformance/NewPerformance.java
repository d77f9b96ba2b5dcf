package com.DALRAFEN.iLearn.Model.MyPerformance;

/**
 * One row of PerformanceMainRes.myPerformance. type "head" marks a header row that only
 * shows activity; other rows show activity and count.
 */
public class NewPerformance {
    private String type;
    private String activity;
    private int count;

    public String getType() {
        return type;
    }

    public String getActivity() {
        return activity;
    }

    public int getCount() {
        return count;
    }
}
