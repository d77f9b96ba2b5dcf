package com.DALRAFEN.iLearn.Model.Gamification.GamificationRules;

/**
 * One rule line of the game rules reply (Rules).
 */
public class RuleList {
    private String description;

    public String getDescription() {
        return description;
    }
}
