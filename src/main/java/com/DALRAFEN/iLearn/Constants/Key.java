/*
 * Collects string names used as keys: Moodle REST request parameters such as wstoken, wsfunction
 * and moodlewsrestformat, a preferences file name, and keys for fields such as status, message,
 * error and user data.
 */
package com.DALRAFEN.iLearn.Constants;

public class Key {

    public static final String APP_PREFS = "hgooals_prefs";
    public static final String TOKEN = "token";
    public static final String SERVICE = "service";
    public static final String WS_FUNCTION = "wsfunction";
    public static final String WS_TOKEN = "wstoken";
    /**
     * In Moodle's REST protocol this parameter chooses the response encoding, for example json.
     */
    public static final String WS_FORMAT = "moodlewsrestformat";
    public static final String TAB_NAME = "tab";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String GCMID = "gcm";
    public static final String VERSION = "version";
    public static final String PLATFORM = "platform";
    public static final String STATUS = "status";
    public static final String ERROR_CODE = "error_code";
    public static final String MESSAGE = "message";
    public static final String OTP = "otp";
    /**
     * Same value as AppConstant.USER_ID, so either constant reads and writes the same entry.
     */
    public static final String USER_ID = "user_id";
    public static final String NAME = "name";
    /**
     * The value is media_url rather than url, so use the constant instead of typing the literal.
     */
    public static final String URL = "media_url";
    public static final String SERVICE_TYPE = "service_type";
    public static final String FCM = "fcmid";
    public static final String FRAGMENT_TYPE = "fragment_type";
    public static final String PHONE_NUMBER = "phone";
    public static final String ERROR = "error";
    public static final String DISPLAY_RESULT = "displayresult";
    public static final String PARCELABLE_ARRAYLIST = "parcelable_arraylist";
    public static final String CHOICE_ID = "choiceid";
    /**
     * title and description are lowercase names, unlike the rest, but their values equal their
     * names.
     */
    public static final String title = "title";
    public static final String description = "description";
    /**
     * The value barData differs from the constant's name DATA.
     */
    public static final String DATA = "barData";
    public static final String PROFILE_PICTURE = "picture";
    public static final String OPTION = "option";
    public static final String VIEW_ID = "view_id";
}
