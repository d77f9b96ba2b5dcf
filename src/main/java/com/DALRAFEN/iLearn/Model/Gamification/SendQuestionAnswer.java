/*
 * Carries one submitted answer as five int ids: quiz, theme, product type, question and chosen
 * answer.
 */
package com.DALRAFEN.iLearn.Model.Gamification;

public class SendQuestionAnswer {
    /**
     * Primitive ints default to 0 when unset, so an unset id cannot be told apart from a real 0.
     * The fields are public and can also be reached without the accessors.
     */
    public int weekly_quiz_id;
    public int weekly_quiz_theme_id;
    public int weekly_quiz_product_type_id;
    /**
     * question_id and answer_id are independent ints; nothing checks that the answer belongs to
     * the question.
     */
    public int question_id;
    public int answer_id;

    public int getWeekly_quiz_id() {
        return weekly_quiz_id;
    }

    public void setWeekly_quiz_id(int weekly_quiz_id) {
        this.weekly_quiz_id = weekly_quiz_id;
    }

    public int getWeekly_quiz_theme_id() {
        return weekly_quiz_theme_id;
    }

    public void setWeekly_quiz_theme_id(int weekly_quiz_theme_id) {
        this.weekly_quiz_theme_id = weekly_quiz_theme_id;
    }

    public int getWeekly_quiz_product_type_id() {
        return weekly_quiz_product_type_id;
    }

    public void setWeekly_quiz_product_type_id(int weekly_quiz_product_type_id) {
        this.weekly_quiz_product_type_id = weekly_quiz_product_type_id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }
}
