package com.DALRAFEN.iLearn.Model;

import java.util.List;

/**
 * One section of core_course_get_contents_new; its modules are the course or assessment
 * activities.
 */
public class SubCourseResponse {
    private List<CourseAssessmentDetail> modules;

    public List<CourseAssessmentDetail> getModules() {
        return modules;
    }
}
