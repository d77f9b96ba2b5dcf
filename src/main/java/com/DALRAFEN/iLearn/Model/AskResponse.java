/*
 * Holds one question and its answer, with the date of each, as four text fields read and written
 * through plain getters and setters.
 */
package com.DALRAFEN.iLearn.Model;

public class AskResponse {

    /**
     * Every field starts null and stays null until its setter runs. The two dates are kept as the
     * raw strings given, with no parsing or format check.
     */
    private String question;
    private String question_created_date;
    private String answer;
    private String answer_posted_date;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion_created_date() {
        return question_created_date;
    }

    public void setQuestion_created_date(String question_created_date) {
        this.question_created_date = question_created_date;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer_posted_date() {
        return answer_posted_date;
    }

    public void setAnswer_posted_date(String answer_posted_date) {
        this.answer_posted_date = answer_posted_date;
    }
}
