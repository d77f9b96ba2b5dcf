/*
 * Bundles answers for submission: three request parameters held as strings (a token, a function
 * name and a response format) and a list of SendQuestionAnswer entries from the Gamification
 * model. Nothing is checked or filled in here, so every value must be set by the caller.
 */
package com.DALRAFEN.iLearn.Model.LiveGamification;

import com.DALRAFEN.iLearn.Model.Gamification.SendQuestionAnswer;

import java.util.List;

public class SendAnswers {

    private String wstoken;
    private String wsfunction;
    private String moodlewsrestformat;
    /**
     * Null until set, so an object built without setReceived_question_answer carries no answer
     * list at all.
     */
    private List<SendQuestionAnswer> received_question_answer = null;



    public String getWstoken() {
        return wstoken;
    }

    public void setWstoken(String wstoken) {
        this.wstoken = wstoken;
    }

    public String getWsfunction() {
        return wsfunction;
    }

    public void setWsfunction(String wsfunction) {
        this.wsfunction = wsfunction;
    }

    public String getMoodlewsrestformat() {
        return moodlewsrestformat;
    }

    public void setMoodlewsrestformat(String moodlewsrestformat) {
        this.moodlewsrestformat = moodlewsrestformat;
    }

    public List<SendQuestionAnswer> getReceived_question_answer() {
        return received_question_answer;
    }

    public void setReceived_question_answer(List<SendQuestionAnswer> received_question_answer) {
        this.received_question_answer = received_question_answer;
    }




}
