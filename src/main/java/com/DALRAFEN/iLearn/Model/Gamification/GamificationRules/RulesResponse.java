/*
 * Pairs a countdown with a list of rule entries; both are null until their setters run, and the
 * getters hand back the stored references unchanged.
 */
package com.DALRAFEN.iLearn.Model.Gamification.GamificationRules;

import java.util.List;

public class RulesResponse {
    private GameCountDown CountDown;
    private List<RuleList> Rules = null;

    public GameCountDown getCountDown() {
        return CountDown;
    }

    public void setCountDown(GameCountDown countDown) {
        CountDown = countDown;
    }

    public List<RuleList> getRules() {
        return Rules;
    }

    public void setRules(List<RuleList> rules) {
        Rules = rules;
    }
}
