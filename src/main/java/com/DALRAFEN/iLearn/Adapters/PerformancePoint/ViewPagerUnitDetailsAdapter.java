/*
 * Declares an empty class in this package, with no fields or methods.
 */
package com.DALRAFEN.iLearn.Adapters.PerformancePoint;

public class ViewPagerUnitDetailsAdapter {
}
