/*
 * Describes one spin-wheel category: its identity, name, display colours, weightage settings, and
 * whether it has been attempted, along with a message. Every field is a plain reference with no
 * validation and no default other than null.
 */
package com.DALRAFEN.iLearn.Model.Gamification.GamificationRules;

public class SpinWheelCategorylist {
    private String id;
    private String cat_name;
    private String color_code;
    private String text_color_code;
    /**
     * Both weightage values are Strings, so numeric use needs parsing, and null or non-numeric
     * text fails at that step.
     */
    private String show_weightage;
    private String weightage;
    /**
     * Public, so these two fields can be reached without the accessors; because is_attempted is a
     * Boolean, it may be null and throws NullPointerException if unboxed to boolean.
     */
    public Boolean is_attempted;
    public String msg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public String getWeightage() {
        return weightage;
    }

    public void setWeightage(String weightage) {
        this.weightage = weightage;
    }

    public Boolean getIs_attempted() {
        return is_attempted;
    }

    public void setIs_attempted(Boolean is_attempted) {
        this.is_attempted = is_attempted;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getText_color_code() {
        return text_color_code;
    }

    public void setText_color_code(String text_color_code) {
        this.text_color_code = text_color_code;
    }

    public String getShow_weightage() {
        return show_weightage;
    }

    public void setShow_weightage(String show_weightage) {
        this.show_weightage = show_weightage;
    }
}
