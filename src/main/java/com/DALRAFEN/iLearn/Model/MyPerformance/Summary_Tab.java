package com.DALRAFEN.iLearn.Model.MyPerformance;

/**
 * One row of PerformanceMainRes.Summary_Tab: an activity and its points.
 */
public class Summary_Tab {
    private String activity;
    private String points;

    public String getActivity() {
        return activity;
    }

    public String getPoints() {
        return points;
    }
}
