/*
 * Describes a weekly quiz type: its id, its title, theme images for the landing and inner pages,
 * its scoring settings and its theme name. Mark per question and attempt duration are Strings
 * here, while LiveGameQuestion holds the same settings as Integers. Negative marking is a Boolean
 * here but an Integer there. Code moving values between the two classes must convert them.
 */
package com.DALRAFEN.iLearn.Model.LiveGamification;

public class LiveGameWeeklyQuizType {
    private Integer id;
    private String title;
    private String theme_image_landing;
    private String theme_image_inner_page;
    /**
     * Both scoring values are text, so they must be parsed before they are used as numbers.
     */
    private String mark_per_question;
    private String question_attempt_duration;
    /**
     * A null Boolean means unset, and unboxing it straight into a boolean throws
     * NullPointerException.
     */
    private Boolean is_negative_marks;
    private String theme_name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTheme_image_landing() {
        return theme_image_landing;
    }

    public void setTheme_image_landing(String theme_image_landing) {
        this.theme_image_landing = theme_image_landing;
    }

    public String getTheme_image_inner_page() {
        return theme_image_inner_page;
    }

    public void setTheme_image_inner_page(String theme_image_inner_page) {
        this.theme_image_inner_page = theme_image_inner_page;
    }

    public String getMark_per_question() {
        return mark_per_question;
    }

    public void setMark_per_question(String mark_per_question) {
        this.mark_per_question = mark_per_question;
    }

    public String getQuestion_attempt_duration() {
        return question_attempt_duration;
    }

    public void setQuestion_attempt_duration(String question_attempt_duration) {
        this.question_attempt_duration = question_attempt_duration;
    }

    public Boolean getIs_negative_marks() {
        return is_negative_marks;
    }

    public void setIs_negative_marks(Boolean is_negative_marks) {
        this.is_negative_marks = is_negative_marks;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }
}
