package com.DALRAFEN.iLearn.Model.Gamification;

/**
 * One entry of Gamification.category. The spin-wheel screens only declare lists of it.
 */
public class GamificationCategory {
}
