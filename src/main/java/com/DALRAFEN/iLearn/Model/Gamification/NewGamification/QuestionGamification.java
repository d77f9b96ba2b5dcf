/*
 * Describes one quiz question: the quiz, theme and product-type ids it belongs to, its time
 * window, its scoring and attempt settings, its type and content strings, and its list of
 * OptionGamification answers. No field is checked or derived; each getter returns exactly what its
 * setter last stored.
 */
package com.DALRAFEN.iLearn.Model.Gamification.NewGamification;

import java.util.List;

public class QuestionGamification {
    private Integer id;
    /**
     * Held as a String, unlike the Integer counters below, so any arithmetic on it needs parsing
     * first.
     */
    private String totalRemaining;
    /**
     * The three id fields match the int fields of SendQuestionAnswer by name; passing a null one
     * into those int setters unboxes it and throws NullPointerException.
     */
    private Integer weekly_quiz_id;
    private Integer weekly_quiz_theme_id;
    private Integer weekly_quiz_product_type_id;
    /**
     * Start and end times are kept as raw Strings; nothing here parses them or checks that the
     * start comes before the end.
     */
    private String start_time;
    private String end_time;
    /**
     * These are Integers here, while SelectedWeeklyQuizRules keeps mark_per_question and
     * question_attempt_duration as Strings.
     */
    private Integer mark_per_question;
    private Integer question_attempt_duration;
    /**
     * is_negative_marks and is_answer_draggable are numeric flags rather than booleans; test them
     * by value after a null check.
     */
    private Integer is_negative_marks;
    private Integer is_answer_draggable;
    private String type;
    private String q_text_image;
    private String q_image;
    /**
     * Null until setOptions runs, so check for null before iterating; the stored list is the
     * caller's own instance.
     */
    private List<OptionGamification> options = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTotalRemaining() {
        return totalRemaining;
    }

    public void setTotalRemaining(String totalRemaining) {
        this.totalRemaining = totalRemaining;
    }

    public Integer getWeekly_quiz_id() {
        return weekly_quiz_id;
    }

    public void setWeekly_quiz_id(Integer weekly_quiz_id) {
        this.weekly_quiz_id = weekly_quiz_id;
    }

    public Integer getWeekly_quiz_theme_id() {
        return weekly_quiz_theme_id;
    }

    public void setWeekly_quiz_theme_id(Integer weekly_quiz_theme_id) {
        this.weekly_quiz_theme_id = weekly_quiz_theme_id;
    }

    public Integer getWeekly_quiz_product_type_id() {
        return weekly_quiz_product_type_id;
    }

    public void setWeekly_quiz_product_type_id(Integer weekly_quiz_product_type_id) {
        this.weekly_quiz_product_type_id = weekly_quiz_product_type_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public Integer getMark_per_question() {
        return mark_per_question;
    }

    public void setMark_per_question(Integer mark_per_question) {
        this.mark_per_question = mark_per_question;
    }

    public Integer getQuestion_attempt_duration() {
        return question_attempt_duration;
    }

    public void setQuestion_attempt_duration(Integer question_attempt_duration) {
        this.question_attempt_duration = question_attempt_duration;
    }

    public Integer getIs_negative_marks() {
        return is_negative_marks;
    }

    public void setIs_negative_marks(Integer is_negative_marks) {
        this.is_negative_marks = is_negative_marks;
    }

    public Integer getIs_answer_draggable() {
        return is_answer_draggable;
    }

    public void setIs_answer_draggable(Integer is_answer_draggable) {
        this.is_answer_draggable = is_answer_draggable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQ_text_image() {
        return q_text_image;
    }

    public void setQ_text_image(String q_text_image) {
        this.q_text_image = q_text_image;
    }

    public String getQ_image() {
        return q_image;
    }

    public void setQ_image(String q_image) {
        this.q_image = q_image;
    }

    public List<OptionGamification> getOptions() {
        return options;
    }

    public void setOptions(List<OptionGamification> options) {
        this.options = options;
    }
}
