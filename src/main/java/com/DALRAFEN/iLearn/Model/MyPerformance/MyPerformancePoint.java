package com.DALRAFEN.iLearn.Model.MyPerformance;

/**
 * Element type of the point lists the performance screens declare; nothing is stored in it.
 */
public class MyPerformancePoint {
}
