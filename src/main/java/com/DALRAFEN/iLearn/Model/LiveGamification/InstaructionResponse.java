/*
 * Pairs one weekly quiz type description with its list of instruction entries. The list starts as
 * null, not empty, so callers must check it before iterating.
 */
package com.DALRAFEN.iLearn.Model.LiveGamification;

import java.util.List;

public class InstaructionResponse {


    private LiveGameWeeklyQuizType weekly_quiz_type;
    private List<LiveGameInstruction> instructions = null;

    public LiveGameWeeklyQuizType getWeekly_quiz_type() {
        return weekly_quiz_type;
    }

    public void setWeekly_quiz_type(LiveGameWeeklyQuizType weekly_quiz_type) {
        this.weekly_quiz_type = weekly_quiz_type;
    }

    public List<LiveGameInstruction> getInstructions() {
        return instructions;
    }

    public void setInstructions(List<LiveGameInstruction> instructions) {
        this.instructions = instructions;
    }

}
