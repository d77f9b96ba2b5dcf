package com.DALRAFEN.iLearn.Model.MyPerformance;

/**
 * One row of PerformanceMainRes.Assessment_Tab: an item name, the points it earned and its status.
 */
public class Assessment_Tab {
    private String name;
    private String points;
    private String status;

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public String getStatus() {
        return status;
    }
}
