package com.DALRAFEN.iLearn.Model.MyPerformance;

/**
 * One entry of PerformanceMainRes.Rank_Info. Only lists of it are declared; no field is read.
 */
public class RankInfo {
}
