/*
 * Groups four String values into one object: source, quiz course id and type, image and mspin. No
 * constructor is declared, so the default one leaves all four null.
 */
package com.DALRAFEN.iLearn.Model;

public class SendBodyImage
{
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The fields are public, so callers may bypass the setters; both routes write the same field.
     */
    public String source;

    public String getQuiz_course_id() {
        return quiz_course_id;
    }

    public void setQuiz_course_id(String quiz_course_id) {
        this.quiz_course_id = quiz_course_id;
    }

    public String getQuiz_course_type() {
        return quiz_course_type;
    }

    public void setQuiz_course_type(String quiz_course_type) {
        this.quiz_course_type = quiz_course_type;
    }

    public String quiz_course_id;
    public String quiz_course_type;


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMspin() {
        return mspin;
    }

    public void setMspin(String mspin) {
        this.mspin = mspin;
    }

    public String image;
    public String mspin;
}
