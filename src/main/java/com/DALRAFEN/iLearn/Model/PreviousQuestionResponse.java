/*
 * Wraps a questions list of PreviousQuestionList items. It is null until setQuestions runs, so an
 * absent list stays distinguishable from an empty one.
 */
package com.DALRAFEN.iLearn.Model;

import java.util.List;

public class PreviousQuestionResponse {
    private List<PreviousQuestionList> questions = null;

    public List<PreviousQuestionList> getQuestions() {
        return questions;
    }

    public void setQuestions(List<PreviousQuestionList> questions) {
        this.questions = questions;
    }
}
