/*
 * Describes a weekly quiz selection: its id and product id, title, two theme image strings,
 * scoring and timing settings, selection and status flags, and product text. Apart from the two
 * Integer ids, every field is a String, and none is validated or converted.
 */
package com.DALRAFEN.iLearn.Model.Gamification;

public class SelectedWeeklyQuizRules {

    /**
     * The ids are Integers and may be null; unbox them only after a null check.
     */
    private  Integer    id;
    private  Integer    product_id;
    private  String     title;
    private  String     theme_image_landing;
    private  String     theme_image_inner_page;
    /**
     * These three hold numeric or flag values as Strings, unlike the Integer fields of the same
     * names in QuestionGamification; convert them with Integer.parseInt, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private  String     mark_per_question;
    private  String    question_attempt_duration;
    private  String     is_negative_marks;
    /**
     * is_selected and new_status are also Strings, so compare them with equals rather than ==,
     * because == checks identity and can return false for equal text.
     */
    private  String     is_selected;
    private  String     product_text;
    private  String     new_status;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getProduct_id() {
        return product_id;
    }

    public void setProduct_id(Integer product_id) {
        this.product_id = product_id;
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

    public String getIs_negative_marks() {
        return is_negative_marks;
    }

    public void setIs_negative_marks(String is_negative_marks) {
        this.is_negative_marks = is_negative_marks;
    }

    public String getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public String getProduct_text() {
        return product_text;
    }

    public void setProduct_text(String product_text) {
        this.product_text = product_text;
    }

    public String getNew_status() {
        return new_status;
    }

    public void setNew_status(String new_status) {
        this.new_status = new_status;
    }
}
