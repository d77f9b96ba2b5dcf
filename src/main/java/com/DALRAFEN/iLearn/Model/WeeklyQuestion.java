/*
 * Wraps one list of WeeklyQuestionList items; getQuestions returns null until setQuestions has
 * run.
 */
package com.DALRAFEN.iLearn.Model;

import java.util.List;

public class WeeklyQuestion
{
    private List<WeeklyQuestionList> questions=null;

    public List<WeeklyQuestionList> getQuestions() {
        return questions;
    }

    public void setQuestions(List<WeeklyQuestionList> questions) {
        this.questions = questions;
    }

}
