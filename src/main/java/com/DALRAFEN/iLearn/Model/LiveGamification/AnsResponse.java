package com.DALRAFEN.iLearn.Model.LiveGamification;

/**
 * Reply of SendAnswers. status true means the answers were taken; weekly_quiz_id is then
 * kept for the result screen.
 */
public class AnsResponse {
    private boolean status;
    private String weekly_quiz_id;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getWeekly_quiz_id() {
        return weekly_quiz_id;
    }

    public String getMsg() {
        return msg;
    }
}
