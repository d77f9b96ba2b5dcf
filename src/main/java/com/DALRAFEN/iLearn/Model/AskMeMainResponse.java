package com.DALRAFEN.iLearn.Model;

/**
 * Reply of mobile_webservices_userquestions. No field of it is read anywhere yet.
 */
public class AskMeMainResponse {
}
