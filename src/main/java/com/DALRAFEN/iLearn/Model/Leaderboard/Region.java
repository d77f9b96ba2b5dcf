/*
 * Holds one leaderboard row with the same six fields and the same Parcel layout as Dealer: mspin,
 * name, region, picture, rank and point total. writeToParcel and the Parcel constructor must keep
 * one shared field order. CREATOR is the entry point Android uses to rebuild instances, and boxed
 * rank and mspin may be null.
 */
package com.DALRAFEN.iLearn.Model.Leaderboard;

import android.os.Parcel;
import android.os.Parcelable;

public class Region implements Parcelable {
    private Integer mspin;
    private String fullname;
    private String region;
    private String userpic;
    private Integer rank;
    /**
     * Text rather than a number, so sorting or summing by points needs parsing first.
     */
    private String total_points;

    public Integer getMspin() {
        return mspin;
    }

    public void setMspin(Integer mspin) {
        this.mspin = mspin;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getTotal_points() {
        return total_points;
    }

    public void setTotal_points(String total_points) {
        this.total_points = total_points;
    }

    /**
     * The order here is fullname, region, userpic, rank, total_points, mspin. The Parcel
     * constructor reads it back position by position, so reordering one side alone shifts every
     * later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fullname);
        dest.writeString(this.region);
        dest.writeString(this.userpic);
        dest.writeValue(this.rank);
        dest.writeValue(this.total_points);
        dest.writeValue(this.mspin);
    }

    public Region() {
    }

    /**
     * Must mirror writeToParcel exactly. readValue returns null for any value that was written as
     * null.
     */
    protected Region(Parcel in) {
        this.fullname = in.readString();
        this.region = in.readString();
        this.userpic = in.readString();
        this.rank = (Integer) in.readValue(Integer.class.getClassLoader());
        this.total_points = (String) in.readValue(Integer.class.getClassLoader());
        this.mspin = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Looked up by Android through this static field name to unparcel single objects and arrays.
     */
    public static final Parcelable.Creator<Region> CREATOR = new Parcelable.Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel source) {
            return new Region(source);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    /**
     * Returns 0 since the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
