/*
 * Wraps a list of LiveGameQuestion objects. The field is null until set, and the getter returns
 * the stored list itself rather than a copy.
 */
package com.DALRAFEN.iLearn.Model.LiveGamification;

import java.util.List;

public class LiveGamessRes {

    private List<LiveGameQuestion> liveGameQuestions;

    public List<LiveGameQuestion> getLiveGameQuestions() {
        return liveGameQuestions;
    }

    public void setLiveGameQuestions(List<LiveGameQuestion> liveGameQuestions) {
        this.liveGameQuestions = liveGameQuestions;
    }
}
