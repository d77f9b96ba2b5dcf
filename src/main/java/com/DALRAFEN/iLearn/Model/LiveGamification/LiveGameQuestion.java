/*
 * Describes one live quiz question with its timing and scoring settings and the answer options it
 * offers. It refers to its quiz, theme and product type by numeric id. It keeps start time, end
 * time, remaining count and attempt limit as unparsed strings. It has no behaviour: every value
 * goes through paired accessors, and any field may be null until set.
 */
package com.DALRAFEN.iLearn.Model.LiveGamification;

import java.util.List;

public class LiveGameQuestion {
    private Integer id;
    private Integer weekly_quiz_theme_id;
    private Integer weekly_quiz_product_type_id;
    private Integer weekly_quiz_id;
    /**
     * Kept as a String, so comparing it or counting it down needs it parsed first.
     */
    private String totalRemaining;
    /**
     * Start and end times are plain strings. No format is enforced here, and nothing checks that
     * the end comes after the start.
     */
    private String start_time;
    private String end_time;
    private Integer mark_per_question;
    /**
     * An Integer with no unit fixed by this class, so its meaning is set by the code that reads
     * it.
     */
    private Integer question_attempt_duration;
    /**
     * These flags are Integers, unlike the Boolean is_negative_marks in LiveGameWeeklyQuizType, so
     * code reading both has to convert between the two forms.
     */
    private Integer is_negative_marks;
    private Integer is_answer_draggable;
    private String type;
    private String q_text_image;
    private String q_image;
    private String action_type;
    private String attempt_limit;
    private String theme_name;
    /**
     * Stored on its own; nothing in this class keeps it equal to the size of the options list.
     */
    private Integer option_count;
    /**
     * Starts null rather than empty, so getOptions returns null until setOptions is called.
     */
    private List<LiveGameOptions> options = null;

    public Integer getOption_count() {
        return option_count;
    }

    public void setOption_count(Integer option_count) {
        this.option_count = option_count;
    }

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

    public Integer getWeekly_quiz_id() {
        return weekly_quiz_id;
    }

    public void setWeekly_quiz_id(Integer weekly_quiz_id) {
        this.weekly_quiz_id = weekly_quiz_id;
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

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getAttempt_limit() {
        return attempt_limit;
    }

    public void setAttempt_limit(String attempt_limit) {
        this.attempt_limit = attempt_limit;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public List<LiveGameOptions> getOptions() {
        return options;
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list show through
     * getOptions.
     */
    public void setOptions(List<LiveGameOptions> options) {
        this.options = options;
    }
}
