package com.DALRAFEN.iLearn.Model;

/**
 * Element type of the unused listCourseAssessmentDetail lists in the sublist fragments.
 * Nothing is ever stored in it.
 */
public class CourseAssessmentArrayList {
}
