package com.DALRAFEN.iLearn.Model;

import java.util.List;

/**
 * One question of WeeklyQuestion.questions, read from the Quiz.json asset: the question
 * text, its answers (at least four) and the index of the right one.
 */
public class WeeklyQuestionList {
    private String question;
    private List<String> answers;
    private int correctIndex;

    public String getQuestion() {
        return question;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public int getCorrectIndex() {
        return correctIndex;
    }
}
