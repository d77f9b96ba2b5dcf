/*
 * Represents one answer option: its position, chosen position, correctness flag, type, text, image
 * and selection state. It implements Parcelable, so an Option can be written to a Parcel and
 * rebuilt from one. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, because a Parcel carries no field names.
 */
package com.DALRAFEN.iLearn.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Option implements Parcelable {
    private int optionpos;
    private int Finalcheckedpos;
    private String is_right_anwser;
    private String option_type;
    private String option_text;
    private String option_image;

    private boolean isSelected;
    /**
     * The no-argument constructor leaves the ints at 0, the strings null and isSelected false.
     */
    public  Option(){}
    public int getOptionpos() {
        return optionpos;
    }

    public void setOptionpos(int optionpos) {
        this.optionpos = optionpos;
    }
     public int getFinalcheckedpos() {
        return Finalcheckedpos;
    }

    public void setFinalcheckedpos(int finalcheckedpos) {
        Finalcheckedpos = finalcheckedpos;
    }



    public String getIs_right_anwser() {
        return is_right_anwser;
    }

    public void setIs_right_anwser(String is_right_anwser) {
        this.is_right_anwser = is_right_anwser;
    }

    public String getOption_type() {
        return option_type;
    }

    public void setOption_type(String option_type) {
        this.option_type = option_type;
    }

    public String getOption_text() {
        return option_text;
    }

    public void setOption_text(String option_text) {
        this.option_text = option_text;
    }

    public String getOption_image() {
        return option_image;
    }

    public void setOption_image(String option_image) {
        this.option_image = option_image;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Reads two ints, four strings and one byte in exactly the order writeToParcel wrote them.
     * Swapping any two reads would silently fill the wrong fields.
     */
    protected Option(Parcel in) {
        optionpos=in.readInt();
        Finalcheckedpos=in.readInt();
        is_right_anwser=in.readString();
        option_type=in.readString();
        option_text=in.readString();
        option_image=in.readString();
        // Any non-zero byte counts as selected, which matches the 1 or 0 written for the boolean.
        isSelected= in.readByte() != 0;
    }
    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(optionpos);
        dest.writeInt(Finalcheckedpos);
        dest.writeString(is_right_anwser);
        dest.writeString(option_type);
        dest.writeString(option_text);
        dest.writeString(option_image);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
