/*
 * Carries seventeen independent Integer counters for courses, assessments, surveys and files, each
 * exposed through a plain getter and setter. No method relates one counter to another, so totals
 * and their parts are only as consistent as whatever code fills them.
 */
package com.DALRAFEN.iLearn.Model.Expression;

public class GraphPerformance {

    /**
     * Every counter is a boxed Integer that reads null until set, so arithmetic on it, such as
     * total minus completed, must guard against null before unboxing.
     */
    private Integer totalcourses;
    /**
     * Nothing enforces that completed, not started and incomplete add up to the total: with
     * totalcourses 10 and the three parts set to 4, 3 and 2, the object keeps all four values and
     * reports no gap of 1.
     */
    private Integer totalcoursescompleted;
    private Integer totalcoursesnotstarted;
    private Integer totalcoursesincomplete;
    /**
     * These two counts split courses a second way and are likewise never checked against
     * totalcourses.
     */
    private Integer normalcourses;
    private Integer learningpathcourses;
    /**
     * Same four-part pattern as the course counters, again with no sum check across the total and
     * its parts.
     */
    private Integer totalassessments;
    private Integer totalassessmentscompleted;
    private Integer totalassessmentsnotstarted;
    private Integer totalassessmentsincomplete;
    /**
     * Survey counters repeat the pattern. A ratio such as completed divided by total throws
     * NullPointerException if either value is unset, and ArithmeticException under integer
     * division when total is 0.
     */
    private Integer totalsurveys;
    private Integer totalsurveyscompleted;
    private Integer totalsurveysnotstarted;
    private Integer totalsurveysincomplete;
    /**
     * These three counters have no not-started or incomplete partners, and the class never
     * compares accessed and reacted with each other or with the total.
     */
    private Integer totalavfiles;
    private Integer totalavfilesaccessed;
    private Integer totalavfilesreacted;


    /**
     * Getters return the stored value as is, null included, and setters accept any value without
     * range checks.
     */
    public Integer getTotalcourses() {
        return totalcourses;
    }

    public void setTotalcourses(Integer totalcourses) {
        this.totalcourses = totalcourses;
    }

    public Integer getTotalcoursescompleted() {
        return totalcoursescompleted;
    }

    public void setTotalcoursescompleted(Integer totalcoursescompleted) {
        this.totalcoursescompleted = totalcoursescompleted;
    }

    public Integer getTotalcoursesnotstarted() {
        return totalcoursesnotstarted;
    }

    public void setTotalcoursesnotstarted(Integer totalcoursesnotstarted) {
        this.totalcoursesnotstarted = totalcoursesnotstarted;
    }

    public Integer getTotalcoursesincomplete() {
        return totalcoursesincomplete;
    }

    public void setTotalcoursesincomplete(Integer totalcoursesincomplete) {
        this.totalcoursesincomplete = totalcoursesincomplete;
    }

    public Integer getNormalcourses() {
        return normalcourses;
    }

    public void setNormalcourses(Integer normalcourses) {
        this.normalcourses = normalcourses;
    }

    public Integer getLearningpathcourses() {
        return learningpathcourses;
    }

    public void setLearningpathcourses(Integer learningpathcourses) {
        this.learningpathcourses = learningpathcourses;
    }

    public Integer getTotalassessments() {
        return totalassessments;
    }

    public void setTotalassessments(Integer totalassessments) {
        this.totalassessments = totalassessments;
    }

    public Integer getTotalassessmentscompleted() {
        return totalassessmentscompleted;
    }

    public void setTotalassessmentscompleted(Integer totalassessmentscompleted) {
        this.totalassessmentscompleted = totalassessmentscompleted;
    }

    public Integer getTotalassessmentsnotstarted() {
        return totalassessmentsnotstarted;
    }

    public void setTotalassessmentsnotstarted(Integer totalassessmentsnotstarted) {
        this.totalassessmentsnotstarted = totalassessmentsnotstarted;
    }

    public Integer getTotalassessmentsincomplete() {
        return totalassessmentsincomplete;
    }

    public void setTotalassessmentsincomplete(Integer totalassessmentsincomplete) {
        this.totalassessmentsincomplete = totalassessmentsincomplete;
    }

    public Integer getTotalsurveys() {
        return totalsurveys;
    }

    public void setTotalsurveys(Integer totalsurveys) {
        this.totalsurveys = totalsurveys;
    }

    public Integer getTotalsurveyscompleted() {
        return totalsurveyscompleted;
    }

    public void setTotalsurveyscompleted(Integer totalsurveyscompleted) {
        this.totalsurveyscompleted = totalsurveyscompleted;
    }

    public Integer getTotalsurveysnotstarted() {
        return totalsurveysnotstarted;
    }

    public void setTotalsurveysnotstarted(Integer totalsurveysnotstarted) {
        this.totalsurveysnotstarted = totalsurveysnotstarted;
    }

    public Integer getTotalsurveysincomplete() {
        return totalsurveysincomplete;
    }

    public void setTotalsurveysincomplete(Integer totalsurveysincomplete) {
        this.totalsurveysincomplete = totalsurveysincomplete;
    }

    public Integer getTotalavfiles() {
        return totalavfiles;
    }

    public void setTotalavfiles(Integer totalavfiles) {
        this.totalavfiles = totalavfiles;
    }

    public Integer getTotalavfilesaccessed() {
        return totalavfilesaccessed;
    }

    public void setTotalavfilesaccessed(Integer totalavfilesaccessed) {
        this.totalavfilesaccessed = totalavfilesaccessed;
    }

    public Integer getTotalavfilesreacted() {
        return totalavfilesreacted;
    }

    public void setTotalavfilesreacted(Integer totalavfilesreacted) {
        this.totalavfilesreacted = totalavfilesreacted;
    }
}
