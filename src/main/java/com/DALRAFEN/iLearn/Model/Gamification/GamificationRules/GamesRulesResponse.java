/*
 * Bundles a countdown, a list of rule entries and a selected weekly quiz description into one
 * value. It has the same countdown and rules fields as RulesResponse, plus the
 * Selected_weekly_quiz object.
 */
package com.DALRAFEN.iLearn.Model.Gamification.GamificationRules;

import com.DALRAFEN.iLearn.Model.Gamification.SelectedWeeklyQuizRules;

import java.util.List;

public class GamesRulesResponse {
    private GameCountDown CountDown;
    private List<RuleList> Rules = null;
    /**
     * Null until its setter runs, because nothing in this class creates it.
     */
    private SelectedWeeklyQuizRules Selected_weekly_quiz;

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

    public SelectedWeeklyQuizRules getSelected_weekly_quiz() {
        return Selected_weekly_quiz;
    }

    public void setSelected_weekly_quiz(SelectedWeeklyQuizRules selected_weekly_quiz) {
        Selected_weekly_quiz = selected_weekly_quiz;
    }
}
