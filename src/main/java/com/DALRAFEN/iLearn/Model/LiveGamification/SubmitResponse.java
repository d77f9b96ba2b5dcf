/*
 * Two calls share this reply shape: the submit call sets status, quiz id, action_type and msg, and
 * the result call adds the four score counts. With no setters, any field absent from a reply keeps
 * its default.
 */
package com.DALRAFEN.iLearn.Model.LiveGamification;

/**
 * Reply of weekly_quiz_submit_answer and weekly_quiz_attempt_result. action_type is
 * "finished" or "close_quiz"; the score fields are filled by the result call.
 */
public class SubmitResponse {
    private boolean status;
    private int weekly_quiz_id;
    private String action_type;
    private String msg;
    /**
     * The score counts stay 0 on a submit reply, so a 0 here can mean not yet scored rather than
     * nothing right.
     */
    private int correct_answer;
    private int total_question;
    private int marks_obtained;
    private int total_marks;

    public boolean getStatus() {
        return status;
    }

    public int getWeekly_quiz_id() {
        return weekly_quiz_id;
    }

    public String getAction_type() {
        return action_type;
    }

    public String getMsg() {
        return msg;
    }

    public int getCorrect_answer() {
        return correct_answer;
    }

    public int getTotal_question() {
        return total_question;
    }

    public int getMarks_obtained() {
        return marks_obtained;
    }

    public int getTotal_marks() {
        return total_marks;
    }
}
