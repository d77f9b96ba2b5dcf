/*
 * Describes one course through Gson-mapped public fields: its dates, its progress and its like,
 * view and comment counts. It also has a helper that turns a Unix-seconds timestamp into a local
 * date-time string, and a named list type for whole responses.
 */
package com.DALRAFEN.iLearn.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CourseResponse implements Serializable {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("fullname")
    @Expose
    public String fullname;
    @SerializedName("category")
    @Expose
    public String category;
    @SerializedName("progress")
    @Expose
    public String progress;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("startdate")
    @Expose
    public String startdate;

    @SerializedName("enroldate")
    @Expose
    public String enroldate;

    /**
     * The Java field enddate receives the JSON key enrolenddate, so renaming either side breaks
     * the mapping.
     */
    @SerializedName("enrolenddate")
    @Expose
    public String enddate;

    /**
     * These counts are primitive ints, so a key missing from the JSON leaves them at 0 rather than
     * null.
     */
    @SerializedName("totalsubcourses")
    @Expose
    public int totalsubcourses;

    @SerializedName("percentcomplete")
    @Expose
    public int percentcomplete;

    @SerializedName("like")
    @Expose
    public int like;

    @SerializedName("view")
    @Expose
    public int view;

    @SerializedName("comment")
    @Expose
    public int comment;

    /**
     * Multiplies the seconds by 1000, shifts the instant forward by the default zone's offset,
     * then formats it in UTC, which prints the local wall-clock time. For 0 in a +05:30 zone it
     * returns 1970-01-01 05:30:00. Any exception yields an empty string.
     */
    public String getDateCurrentTimeZone(long timestamp) {
        try{
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.setTimeInMillis(timestamp * 1000);
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date currenTimeZone = calendar.getTime();
            return sdf.format(currenTimeZone);
        }catch (Exception e) {
        }
        return "";
    }

    /**
     * A named subclass fixes CourseResponse in its generic superclass, so reflection can read the
     * element type without a type token.
     */
    public static class List extends ArrayList<CourseResponse> {
    }
}
