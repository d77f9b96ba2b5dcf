/*
 * Bundles a question list and an option list and makes them Parcelable, so both can be written to
 * and rebuilt from an Android Parcel.
 */
package com.DALRAFEN.iLearn.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuesOfDay implements Parcelable
{

    /**
     * Android rebuilds instances through this static CREATOR, and createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<QuesOfDay> CREATOR = new Creator<QuesOfDay>() {
        @Override
        public QuesOfDay createFromParcel(Parcel parcel) {
            return new QuesOfDay(parcel);
        }

        @Override
        public QuesOfDay[] newArray(int size) {
            return new QuesOfDay[size];
        }
    };

    public List<Question> getQuestion() {
        return Question_2;
    }

    public void setQuestion(List<Question> question) {
        Question_2 = question;
    }

    public List<Option> getOptions() {
        return Options;
    }

    public void setOptions(List<Option> options) {
        Options = options;
    }

    private List<Question> Question_2=null;
    private List<Option> Options=null;

    public QuesOfDay() {      }

    /**
     * Reads the lists in the same order writeToParcel wrote them, questions then options; swapping
     * either side would feed option data to the question creator.
     */
    protected QuesOfDay(Parcel in) {
        Question_2 = in.createTypedArrayList(Question.CREATOR);
        Options = in.createTypedArrayList(Option.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(Question_2);
        dest.writeTypedList(Options);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
