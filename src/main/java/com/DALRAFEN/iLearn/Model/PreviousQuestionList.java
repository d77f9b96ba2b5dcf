/*
 * Describes one past question (id, type, text, image and date) followed by exactly four answer
 * options, A to D. Each option is spread over four parallel fields: type, text, image and
 * correctness. The options are fixed fields rather than a list, so code that walks them must name
 * each letter, and adding a fifth option means adding new fields and accessors.
 */
package com.DALRAFEN.iLearn.Model;

public class PreviousQuestionList {


    /**
     * questionid is an Integer, so it is null until set. Unboxing it into an int before then
     * throws NullPointerException.
     */
    private Integer questionid;
    private String questiontype;
    private String question_text;
    private String question_image;
    /**
     * questiondate is stored as the raw string given, with no parsing.
     */
    private String questiondate;
    /**
     * Each option's four fields follow the same pattern: type, text, image, then right. Keep the A
     * to D groups in step when changing one of them.
     */
    private String option_A_type;
    private String option_A_text;
    private String option_A_image;
    /**
     * The right flag is a String rather than a boolean, so its meaning depends on the text
     * compared against it; null means it was never set.
     */
    private String option_A_right;
    private String option_B_type;
    private String option_B_text;
    private String option_B_image;
    private String option_B_right;
    private String option_C_type;
    private String option_C_text;
    private String option_C_image;
    private String option_C_right;
    private String option_D_type;
    private String option_D_text;
    private String option_D_image;
    private String option_D_right;

    /**
     * The accessors below follow field order. Each getter returns the stored value as is, and each
     * setter replaces it without checks.
     */
    public Integer getQuestionid() {
        return questionid;
    }

    public void setQuestionid(Integer questionid) {
        this.questionid = questionid;
    }

    public String getQuestiontype() {
        return questiontype;
    }

    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }

    public String getQuestion_text() {
        return question_text;
    }

    public void setQuestion_text(String question_text) {
        this.question_text = question_text;
    }

    public String getQuestion_image() {
        return question_image;
    }

    public void setQuestion_image(String question_image) {
        this.question_image = question_image;
    }

    public String getQuestiondate() {
        return questiondate;
    }

    public void setQuestiondate(String questiondate) {
        this.questiondate = questiondate;
    }

    public String getOption_A_type() {
        return option_A_type;
    }

    public void setOption_A_type(String option_A_type) {
        this.option_A_type = option_A_type;
    }

    public String getOption_A_text() {
        return option_A_text;
    }

    public void setOption_A_text(String option_A_text) {
        this.option_A_text = option_A_text;
    }

    public String getOption_A_image() {
        return option_A_image;
    }

    public void setOption_A_image(String option_A_image) {
        this.option_A_image = option_A_image;
    }

    public String getOption_A_right() {
        return option_A_right;
    }

    public void setOption_A_right(String option_A_right) {
        this.option_A_right = option_A_right;
    }

    /**
     * The B, C and D accessors mirror the A block exactly, each reading or writing only its own
     * letter's fields.
     */
    public String getOption_B_type() {
        return option_B_type;
    }

    public void setOption_B_type(String option_B_type) {
        this.option_B_type = option_B_type;
    }

    public String getOption_B_text() {
        return option_B_text;
    }

    public void setOption_B_text(String option_B_text) {
        this.option_B_text = option_B_text;
    }

    public String getOption_B_image() {
        return option_B_image;
    }

    public void setOption_B_image(String option_B_image) {
        this.option_B_image = option_B_image;
    }

    public String getOption_B_right() {
        return option_B_right;
    }

    public void setOption_B_right(String option_B_right) {
        this.option_B_right = option_B_right;
    }

    public String getOption_C_type() {
        return option_C_type;
    }

    public void setOption_C_type(String option_C_type) {
        this.option_C_type = option_C_type;
    }

    public String getOption_C_text() {
        return option_C_text;
    }

    public void setOption_C_text(String option_C_text) {
        this.option_C_text = option_C_text;
    }

    public String getOption_C_image() {
        return option_C_image;
    }

    public void setOption_C_image(String option_C_image) {
        this.option_C_image = option_C_image;
    }

    public String getOption_C_right() {
        return option_C_right;
    }

    public void setOption_C_right(String option_C_right) {
        this.option_C_right = option_C_right;
    }

    public String getOption_D_type() {
        return option_D_type;
    }

    public void setOption_D_type(String option_D_type) {
        this.option_D_type = option_D_type;
    }

    public String getOption_D_text() {
        return option_D_text;
    }

    public void setOption_D_text(String option_D_text) {
        this.option_D_text = option_D_text;
    }

    public String getOption_D_image() {
        return option_D_image;
    }

    public void setOption_D_image(String option_D_image) {
        this.option_D_image = option_D_image;
    }

    /**
     * Correctness for D is read on its own. Nothing here checks that exactly one of the four right
     * fields marks an answer.
     */
    public String getOption_D_right() {
        return option_D_right;
    }

    public void setOption_D_right(String option_D_right) {
        this.option_D_right = option_D_right;
    }
}
