package com.DALRAFEN.iLearn.Model.Gamification;

/**
 * One entry of Gamification.Question. getQuestion() is never called, so no field is read.
 */
public class GamificationQuestion {
}
