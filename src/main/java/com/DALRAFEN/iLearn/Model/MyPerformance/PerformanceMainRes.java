/*
 * Carries one response object: a Boolean status and seven lists of performance records, each
 * stored and returned through a plain getter and setter pair with no copying or checks. Every list
 * field starts as null, so a caller has to test for null before iterating any list the response
 * did not fill.
 */
package com.DALRAFEN.iLearn.Model.MyPerformance;

import java.util.List;

public class PerformanceMainRes {

    /**
     * A Boolean wrapper, so it is null until set; unboxing it into a boolean while it is null
     * throws NullPointerException.
     */
    private Boolean status;
    private List<NewPerformance> myPerformance = null;
    private List<MyDailyActivity> myDailyActivity = null;

    /**
     * These fields share their names with their element types; inside expressions the simple name
     * resolves to the field, which is what the setters below assign.
     */
    private List<Summary_Tab> Summary_Tab = null;
    private List<Course_Tab> Course_Tab = null;
    private List<Assessment_Tab> Assessment_Tab = null;
    private List<Survey_Tab> Survey_Tab = null;
    private List<RankInfo> Rank_Info = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<Summary_Tab> getSummary_Tab() {
        return Summary_Tab;
    }

    public void setSummary_Tab(List<Summary_Tab> summary_Tab) {
        Summary_Tab = summary_Tab;
    }

    public List<Course_Tab> getCourse_Tab() {
        return Course_Tab;
    }

    public void setCourse_Tab(List<Course_Tab> course_Tab) {
        Course_Tab = course_Tab;
    }

    public List<Assessment_Tab> getAssessment_Tab() {
        return Assessment_Tab;
    }

    public void setAssessment_Tab(List<Assessment_Tab> assessment_Tab) {
        Assessment_Tab = assessment_Tab;
    }

    public List<Survey_Tab> getSurvey_Tab() {
        return Survey_Tab;
    }

    public void setSurvey_Tab(List<Survey_Tab> survey_Tab) {
        Survey_Tab = survey_Tab;
    }

    public List<RankInfo> getRank_Info() {
        return Rank_Info;
    }

    public void setRank_Info(List<RankInfo> rank_Info) {
        Rank_Info = rank_Info;
    }



    public List<MyDailyActivity> getMyDailyActivity() {
        return myDailyActivity;
    }

    public void setMyDailyActivity(List<MyDailyActivity> myDailyActivity) {
        this.myDailyActivity = myDailyActivity;
    }



    public List<NewPerformance> getMyPerformance() {
        return myPerformance;
    }

    public void setMyPerformance(List<NewPerformance> myPerformance) {
        this.myPerformance = myPerformance;
    }

}
