/*
 * Holds one user's leaderboard summary: a status flag, separate ranks at dealer, region and
 * country level, daily, reward and total points, and the name, picture and mspin. It has no logic
 * of its own. Every field is boxed, so any of them may be null until set, and callers must check
 * before unboxing.
 */
package com.DALRAFEN.iLearn.Model.Leaderboard;

public class UInfo {
    /**
     * Boolean rather than boolean: null means the value was never set, which is distinct from
     * false.
     */
    private Boolean status;
    private Integer rank_dealer;
    private Integer rank_region;
    private Integer rank_country;
    /**
     * Daily and total points are Strings while reward_point is an Integer, so combining them
     * requires converting first.
     */
    private String total_dailypoint;
    private Integer reward_point;
    private String total_points;
    private String fullname;
    private String userpic;
    private Integer mspin;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getRank_dealer() {
        return rank_dealer;
    }

    public void setRank_dealer(Integer rank_dealer) {
        this.rank_dealer = rank_dealer;
    }

    public Integer getRank_region() {
        return rank_region;
    }

    public void setRank_region(Integer rank_region) {
        this.rank_region = rank_region;
    }

    public Integer getRank_country() {
        return rank_country;
    }

    public void setRank_country(Integer rank_country) {
        this.rank_country = rank_country;
    }

    public String getTotal_dailypoint() {
        return total_dailypoint;
    }

    public void setTotal_dailypoint(String total_dailypoint) {
        this.total_dailypoint = total_dailypoint;
    }

    public Integer getReward_point() {
        return reward_point;
    }

    public void setReward_point(Integer reward_point) {
        this.reward_point = reward_point;
    }

    public String getTotal_points() {
        return total_points;
    }

    public void setTotal_points(String total_points) {
        this.total_points = total_points;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public Integer getMspin() {
        return mspin;
    }

    public void setMspin(Integer mspin) {
        this.mspin = mspin;
    }
}
