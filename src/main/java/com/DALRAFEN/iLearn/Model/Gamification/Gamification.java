/*
 * Holds three lists together as one value: questions, categories, and spin-wheel category entries
 * from the GamificationRules package. Each list starts as null, and each getter returns exactly
 * the reference last set, with no copying.
 */
package com.DALRAFEN.iLearn.Model.Gamification;

import com.DALRAFEN.iLearn.Model.Gamification.GamificationRules.SpinWheelCategorylist;

import java.util.List;

public class Gamification {
    private List<GamificationQuestion> Question = null;
    private List<GamificationCategory> category = null;
    private List<SpinWheelCategorylist> SpinWheelCategory = null;

    public List<GamificationQuestion> getQuestion() {
        return Question;
    }

    public void setQuestion(List<GamificationQuestion> question) {
        // The field and the parameter differ only in case; if the parameter were renamed to
        // Question, this line would assign the parameter to itself and leave the field unchanged.
        Question = question;
    }

    public List<GamificationCategory> getCategory() {
        return category;
    }

    public void setCategory(List<GamificationCategory> category) {
        this.category = category;
    }

    public List<SpinWheelCategorylist> getSpinWheelCategory() {
        return SpinWheelCategory;
    }

    public void setSpinWheelCategory(List<SpinWheelCategorylist> spinWheelCategory) {
        SpinWheelCategory = spinWheelCategory;
    }


}
