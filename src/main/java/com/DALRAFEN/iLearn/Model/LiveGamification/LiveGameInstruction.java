package com.DALRAFEN.iLearn.Model.LiveGamification;

/**
 * One instruction line of InstaructionResponse.instructions.
 */
public class LiveGameInstruction {
    private String text;

    public String getText() {
        return text;
    }
}
