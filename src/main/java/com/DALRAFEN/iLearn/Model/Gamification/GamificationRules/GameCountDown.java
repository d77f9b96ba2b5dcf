package com.DALRAFEN.iLearn.Model.Gamification.GamificationRules;

/**
 * CountDown block of the game rules reply. active_btn true means the game can be entered
 * now; otherwise msg is shown and activation is the event date-time the countdown runs to.
 */
public class GameCountDown {
    private boolean active_btn;
    private String msg;
    private String activation;

    public boolean getActive_btn() {
        return active_btn;
    }

    public String getMsg() {
        return msg;
    }

    public String getActivation() {
        return activation;
    }

    public GameCountDown() {
    }
}
