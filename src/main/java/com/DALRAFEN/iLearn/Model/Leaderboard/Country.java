package com.DALRAFEN.iLearn.Model.Leaderboard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the country leaderboard (UTabs.country): the same fields and parcel layout as Region.
 */
public class Country extends Region {

    public Country() {
    }

    protected Country(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Country> CREATOR = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
