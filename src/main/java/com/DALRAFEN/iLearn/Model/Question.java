package com.DALRAFEN.iLearn.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Today's question, an entry of QuesOfDay.Question_2. Parcelable because QuesOfDay carries its
 * questions through the "Data" extra. is_attempted is "No" or "NA"; a type "c" question opens url
 * with title and description.
 */
public class Question implements Parcelable {
    private Integer questionid;
    private String question_text;
    private String question_image;
    private String questiondate;
    private String is_attempted;
    private String type;
    private String url;
    private String title;
    private String description;

    public Question() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected Question(Parcel in) {
        questionid = (Integer) in.readValue(Integer.class.getClassLoader());
        question_text = in.readString();
        question_image = in.readString();
        questiondate = in.readString();
        is_attempted = in.readString();
        type = in.readString();
        url = in.readString();
        title = in.readString();
        description = in.readString();
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    public Integer getQuestionid() {
        return questionid;
    }

    public String getQuestion_text() {
        return question_text;
    }

    public String getQuestion_image() {
        return question_image;
    }

    public String getQuestiondate() {
        return questiondate;
    }

    public String getIs_attempted() {
        return is_attempted;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here defines the parcel layout read by Question(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(questionid);
        dest.writeString(question_text);
        dest.writeString(question_image);
        dest.writeString(questiondate);
        dest.writeString(is_attempted);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(description);
    }
}
