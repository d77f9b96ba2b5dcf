/*
 * Groups a UInfo summary and a UTabs object into one leaderboard result, read and written through
 * plain accessors.
 */
package com.DALRAFEN.iLearn.Model.Leaderboard;

public class LeaderBoardMain {
    private UInfo uInfo;
    private UTabs uTabs;

    public UInfo getuInfo() {
        return uInfo;
    }

    public void setuInfo(UInfo uInfo) {
        this.uInfo = uInfo;
    }

    public UTabs getuTabs() {
        return uTabs;
    }

    public void setuTabs(UTabs uTabs) {
        this.uTabs = uTabs;
    }
}
