/*
 * Describes one answer option of a live quiz question: its id, the id of the question it belongs
 * to, its text or image, a correctness marker and a drag position. It is a plain holder with no
 * validation.
 */
package com.DALRAFEN.iLearn.Model.LiveGamification;

public class LiveGameOptions {
    private Integer id;
    private Integer weekly_quiz_question_id;
    private String q_text_image;
    /**
     * Correctness is stored as an Integer flag rather than a boolean, so checks must compare its
     * value and handle null.
     */
    private Integer is_correct;
    /**
     * Typed as Object, so its runtime type depends entirely on whatever sets it; callers have to
     * cast it themselves.
     */
    private Object dragg_position;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getWeekly_quiz_question_id() {
        return weekly_quiz_question_id;
    }

    public void setWeekly_quiz_question_id(Integer weekly_quiz_question_id) {
        this.weekly_quiz_question_id = weekly_quiz_question_id;
    }

    public String getQ_text_image() {
        return q_text_image;
    }

    public void setQ_text_image(String q_text_image) {
        this.q_text_image = q_text_image;
    }

    public Integer getIs_correct() {
        return is_correct;
    }

    public void setIs_correct(Integer is_correct) {
        this.is_correct = is_correct;
    }

    public Object getDragg_position() {
        return dragg_position;
    }

    public void setDragg_position(Object dragg_position) {
        this.dragg_position = dragg_position;
    }
}
