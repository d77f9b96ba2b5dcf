package com.DALRAFEN.iLearn.Model;

/**
 * One Ask-Me category row of mobile_webservices_userquestioncategory.
 * No field of it is read anywhere yet.
 */
public class AskMeCategorty {
}
