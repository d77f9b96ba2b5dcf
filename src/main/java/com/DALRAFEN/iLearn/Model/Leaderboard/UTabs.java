package com.DALRAFEN.iLearn.Model.Leaderboard;

import java.util.List;

/**
 * The three leaderboard tabs of LeaderBoardMain.uTabs. Each list is null when its key is absent.
 */
public class UTabs {
    private List<Region> regions;
    private List<Dealer> dealers;
    private List<Country> country;

    public List<Region> getRegions() {
        return regions;
    }

    public List<Dealer> getDealers() {
        return dealers;
    }

    public List<Country> getCountry() {
        return country;
    }
}
