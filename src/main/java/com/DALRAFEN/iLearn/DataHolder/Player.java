/*
 * Holds one d_TB row in memory: its row id plus the five string ids. Fields are private and set
 * only by the constructor.
 */
package com.DALRAFEN.iLearn.DataHolder;

public class Player {

    private int id;
    private String weekly_quiz_id, weekly_quiz_theme_id, weekly_quiz_product_type_id, question_id, answer_id;

    public Player(int id, String weekly_quiz_id, String weekly_quiz_theme_id, String weekly_quiz_product_type_id, String question_id, String answer_id) {
        this.id = id;
        this.weekly_quiz_id = weekly_quiz_id;
        this.weekly_quiz_theme_id = weekly_quiz_theme_id;
        this.weekly_quiz_product_type_id = weekly_quiz_product_type_id;
        this.question_id = question_id;
        this.answer_id = answer_id;
    }
}
