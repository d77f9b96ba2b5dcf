/*
 * Holds course and assessment counts for one user, each split into completed, incompleted and
 * not-started tallies, plus a date kept as text. The fields are public and also exposed through
 * setters that assign without checks, so nothing keeps the three tallies summing to the matching
 * total or stops negative values.
 */
package com.DALRAFEN.iLearn.Model.MyPerformance;

public class UserPerformance {

    /**
     * Int fields default to 0, so an object whose counts were never set reads as zero enrollments
     * rather than as missing data.
     */
    public int total_enrolled_course;
    public int completed_course_count;
    public int incompleted_course_count;
    public int not_started_course_count;

    /**
     * Same four-way split as the course block; for example a total of 5 with 2 completed, 1
     * incompleted and 1 not started is accepted as is, since no code relates the numbers.
     */
    public int total_enrolled_assessment;
    public int completed_assessment_count;
    public int incompleted_assessment_count;
    public int not_started_assessment_count;
    /**
     * Stored as an unparsed string and null until set; its format is not checked here.
     */
    public String date;

    public int getTotal_enrolled_course() {
        return total_enrolled_course;
    }

    public void setTotal_enrolled_course(int total_enrolled_course) {
        this.total_enrolled_course = total_enrolled_course;
    }

    public int getCompleted_course_count() {
        return completed_course_count;
    }

    public void setCompleted_course_count(int completed_course_count) {
        this.completed_course_count = completed_course_count;
    }

    public int getIncompleted_course_count() {
        return incompleted_course_count;
    }

    public void setIncompleted_course_count(int incompleted_course_count) {
        this.incompleted_course_count = incompleted_course_count;
    }

    public int getNot_started_course_count() {
        return not_started_course_count;
    }

    public void setNot_started_course_count(int not_started_course_count) {
        this.not_started_course_count = not_started_course_count;
    }

    public int getTotal_enrolled_assessment() {
        return total_enrolled_assessment;
    }

    public void setTotal_enrolled_assessment(int total_enrolled_assessment) {
        this.total_enrolled_assessment = total_enrolled_assessment;
    }

    public int getCompleted_assessment_count() {
        return completed_assessment_count;
    }

    public void setCompleted_assessment_count(int completed_assessment_count) {
        this.completed_assessment_count = completed_assessment_count;
    }

    public int getIncompleted_assessment_count() {
        return incompleted_assessment_count;
    }

    public void setIncompleted_assessment_count(int incompleted_assessment_count) {
        this.incompleted_assessment_count = incompleted_assessment_count;
    }

    public int getNot_started_assessment_count() {
        return not_started_assessment_count;
    }

    public void setNot_started_assessment_count(int not_started_assessment_count) {
        this.not_started_assessment_count = not_started_assessment_count;
    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
