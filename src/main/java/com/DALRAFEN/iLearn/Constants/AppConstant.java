/*
 * Holds string constants used across the app: key names for values such as the access token, user
 * id, mobile number and room name; three status words for ongoing, closed and upcoming items; and
 * fixed values for service type and OS type.
 */
package com.DALRAFEN.iLearn.Constants;

public class AppConstant {

    public static final String ACCESS_TOKEN = "access_token";

    public static final String USER_ID = "user_id";

    public static final String BASE_XMPP = "xmpp-host.example";

    public static final String EXTRA_MOBILE = "extra_mobile";
    /**
     * L_TYPE_, C_TYPE_ and U_TYPE_ hold the literal words ongoing, closed and upcoming, so
     * comparisons against these constants must match those exact lowercase strings.
     */
    public static final String L_TYPE_ = "ongoing";
    public static final String C_TYPE_ = "closed";
    public static final String U_TYPE_ = "upcoming";
    public static final String Mspin_StaffId = "Mspin";
    public static final String Mobile_No = "Mobile_No";
    public static final String VENDOR = "vendor";
    public static final String FILTER = "filter";
    public static final String REFERAL_CODE="referralCode";
    public static final String MOBILE_NUMBER="mobileNumber";
    public static final String COUNTRY_CODE="countryCode";
    public static final String XMPP_CONNECTION = "xmpp_connection";
    public static final String ROOM_NAME = "room_name";
    public static final String servicetypr = "moodle_mobile_app";
    public static final String devicetoken = "YOUR_DEVICE_TOKEN" ;
    public static final String ostype = "Android";
}
