/*
 * Shows one card per course entry in a RecyclerView, filling each card from a NewCourseResponse:
 * reaction and comment counters, a subcourse count, a relative created time, enrol and validity
 * dates, and a colour scheme and status word chosen from the progress string. onCreateViewHolder
 * inflates the card, and MyViewHolder looks up its views once per inflated layout.
 * onBindViewHolder then writes the card's text, colours and listeners on each bind, which matters
 * because holders are reused for other rows. A tap on the card hands the bound item to the
 * OnItemClickedListner given to the constructor. The static parseDate turns a timestamp string
 * into labels such as "5 mins ago" and uses no adapter state.
 */
package com.DALRAFEN.iLearn.Adapters.Socail_Interaction_Tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.NewCourse_Model.NewCourseResponse;
import com.DALRAFEN.iLearn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SocialMyCourseAdapter extends RecyclerView.Adapter<SocialMyCourseAdapter.MyViewHolder> {
    /**
     * Scratch values shared by all binds: each onBindViewHolder call overwrites them before
     * reading them, so they carry data only within a single bind, and the last bound row's values
     * stay behind afterwards.
     */
    String endtdate = "", LstrEndate = "", date = "";

    /**
     * The constructor stores the caller's list reference, so later changes the caller makes to
     * that list change what getItemCount and onBindViewHolder see.
     */
    private List<NewCourseResponse> NewCourseResponsesList;
    /**
     * Used to reach Resources for the drawables and colours picked in onBindViewHolder.
     */
    private Context mContext;
    /**
     * Receives card taps; if it is null, a tap on a card throws.
     */
    OnItemClickedListner onItemClickedListner;

    /**
     * Nothing is inflated here; the RecyclerView asks for holders later through
     * onCreateViewHolder.
     */
    public SocialMyCourseAdapter(List<NewCourseResponse> NewCourseResponsesList, Context mContext, OnItemClickedListner onItemClickedListner) {
        this.NewCourseResponsesList = NewCourseResponsesList;
        this.mContext = mContext;
        this.onItemClickedListner = onItemClickedListner;


    }


    @NonNull
    @Override
    public SocialMyCourseAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the layout's own
        // LayoutParams while leaving the attaching to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.social_interaction_course_layout, parent, false);
        return new SocialMyCourseAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SocialMyCourseAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // The item for this position; it is also captured by the click listener below, so a tap
        // reports the row exactly as it was bound.
        NewCourseResponse NewCourseResponse = NewCourseResponsesList.get(position);


        // Read first so that the "0" check below can choose between "N/A" and the real end date; a
        // null end date makes that check throw.
        LstrEndate = NewCourseResponse.getEnrolenddate();

        // Appending "" turns each count into a String, so a numeric count is shown as text rather
        // than passed to setText(int), which expects a resource id.
        holder.commentsCountTextView.setText(NewCourseResponsesList.get(position).getComment()+"");
        holder.likeCounterTextView.setText(NewCourseResponsesList.get(position).getLike()+"");
        holder.watcherCounterTextView.setText(NewCourseResponsesList.get(position).getView()+"");
        holder.celebrateCountTextView.setText(NewCourseResponsesList.get(position).getCelebrate()+"");
        holder.supportsCountTextView.setText(NewCourseResponsesList.get(position).getSupport()+"");
        holder.insightfuCountTextView.setText(NewCourseResponsesList.get(position).getInsightful()+"");
        holder.thinkingCountTextView.setText(NewCourseResponsesList.get(position).getInquisitive()+"");
        holder.excitingCountTextView.setText(NewCourseResponsesList.get(position).getExciting()+"");


        // Both branches here, and both in the block below, write the same text, so for any count
        // the label is the number plus " Course": 3 gives "3 Course" and 0 gives "0 Course".
        if (NewCourseResponse.getTotalsubcourses() <= 1) {
            holder.artist.setText(NewCourseResponse.getTotalsubcourses() + " Course");
        } else {
            holder.artist.setText(NewCourseResponse.getTotalsubcourses() + " Course");
        }


        if (NewCourseResponse.getTotalsubcourses() >= 1) {
            holder.artist.setText(NewCourseResponse.getTotalsubcourses() + " Course");
        } else {
            holder.artist.setText(NewCourseResponse.getTotalsubcourses() + " Course");
        }

        // Shown as is in the "Enrolled:" line; a null value becomes the text "null" there.
        date = (NewCourseResponse.getEnroldate());
        // Only an end date of "0" shows as "N/A"; any other value, including "", is shown
        // unchanged in the "Valid:" line.
        if (LstrEndate.equalsIgnoreCase("0")) {
            endtdate = "N/A";
        } else {
            Calendar cal = Calendar.getInstance(Locale.ENGLISH);
            endtdate = (NewCourseResponse.getEnrolenddate());
        }

        // The label is taken from getCreated() but only written when the start date is non-empty.
        // Otherwise the label is cleared, so a recycled holder shows no earlier time text.
        if (!NewCourseResponse.getStartdate().equalsIgnoreCase("")) {

            // getCreated() has to be in dd-MM-yyyy HH:mm:ss form; a value 2 hours 10 minutes old
            // gives "2 hr ago".
            String strDate = parseDate(NewCourseResponse.getCreated());

            holder.time.setText(strDate);

        } else {
            holder.time.setText("");
        }

        holder.title.setText(NewCourseResponse.getFullname());
        // The progress string picks the colour scheme. "Completed" in any case gives the blue set
        // with white text, "Not Started" gives the red set, and every other value, such as "In
        // Progress" or "", gives the grey set with "IN PROGRESS". Each branch sets the same six
        // views, so a recycled holder keeps none of the previous row's colours. A null progress
        // throws here.
        if (NewCourseResponse.getProgress().equalsIgnoreCase("Completed")) {

            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_blue_bgg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.Status.setText("COMPLETE");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.white));
            // String.format gets the date text itself as its pattern, so a date with no % signs
            // comes out unchanged.
            holder.txt_Enrolled.setText("Enrolled: " + (String.format("" + date)));
            holder.tvValid.setText("Valid: " + (String.format("" + endtdate)));
            // The state is shown by the bar's background colour, not by its progress value.
            holder.progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorComplete));

        } else if (NewCourseResponse.getProgress().equalsIgnoreCase("Not Started")) {

            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_red_bg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.colorExpired), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.Status.setText("NOT STARTED");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.colorExpired));
            holder.txt_Enrolled.setText("Enrolled: " + (String.format("" + date)));
            holder.tvValid.setText("Valid: " + (String.format("" + endtdate)));
            holder.progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorExpired));

        } else {

            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_grey_bg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.caltextColor), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.Status.setText("IN PROGRESS");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.caltextColor));
            holder.txt_Enrolled.setText("Enrolled: " + (String.format("" + date)));
            holder.tvValid.setText("Valid: " + (String.format("" + endtdate)));
            holder.progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorIncomplete));
        }


        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row.
        holder.lyt_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickedListner.NavigationCliked(NewCourseResponse);
            }
        });


        // Setting a listener makes the emoji area clickable, so it takes its own taps; the body is
        // empty, so those taps reach neither callback.
        holder.lyt_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });


    }

    /**
     * Callbacks for the host: this adapter calls NavigationCliked from a card tap and does not
     * call EmojoiCliked itself.
     */
    public interface OnItemClickedListner {

        void NavigationCliked(NewCourseResponse newCourseResponse);

        void EmojoiCliked(NewCourseResponse newCourseResponse);

    }


    /**
     * Turns a "dd-MM-yyyy HH:mm:ss" string into a relative label such as "3 hr ago". Empty input
     * returns "" and null input throws. Unparseable input leaves the time at 0 (the epoch), so the
     * result is counted in years from then.
     */
    public static String parseDate(String date) {


        if (date.equalsIgnoreCase("")) {
            return "";

        } else {
            /**
             * Get Date From String*/
            //Date of format dd-MM-yyyy HH:mm:ss
            String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";

            // Uses the default Locale and time zone, so the input is read as local time.
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
            long createdDateInMillies = 0;
            try {
                Date mDate = sdf.parse(date);
                createdDateInMillies = mDate.getTime();
                // don't forget to catch the ParseException
                System.out.println("Date in milli :: " + createdDateInMillies);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            /**
             * Get Current Time*/
            SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
            // Both the current time and the created time are formatted to whole seconds and parsed
            // back below. This drops their milliseconds, so diff is a whole number of seconds.
            String dateNow = formatter.format(new Date());

            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(createdDateInMillies);
            String strDateenderdate = formatter.format(instance.getTime());

            try {

                Date c = formatter.parse(dateNow);
                Date endtime = formatter.parse(strDateenderdate);


                // Math.abs makes a created time in the future count the same as one in the past,
                // so a time 3 hours ahead also reads "3 hr ago".
                long diff = Math.abs(c.getTime() - endtime.getTime());


                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;

                // Successive division and remainder split diff into days, hours, minutes and
                // seconds: 93,784,000 ms gives 1 day, 2 hr, 3 min and 4 s, which becomes "1 days
                // ago".
                long elapsedDays = diff / daysInMilli;
                diff = diff % daysInMilli;

                long elapsedHours = diff / hoursInMilli;
                diff = diff % hoursInMilli;

                long elapsedMinutes = diff / minutesInMilli;
                diff = diff % minutesInMilli;

                long elapsedSeconds = diff / secondsInMilli;
                long elapsedDays1 = diff % secondsInMilli;
                // Within the same day, hours win over minutes: 2 hr 45 min gives "2 hr ago" and 45
                // min 30 s gives "45 mins ago". Under one minute neither of these returns, and
                // control falls through to the final "now".
                if (elapsedDays == 0) {
                    if (elapsedHours != 0) {

                        return elapsedHours + " hr ago";
                    }
                    if (elapsedMinutes != 0) {


                        return elapsedMinutes + " mins ago";
                    }
                    if (elapsedSeconds < 0) {


                        return 0 + " s";
                    }


                    if (elapsedDays > 0 && elapsedSeconds < 59) {
                        return " now";
                    }


                } else {


                    // Months are 29-day buckets: 1 day gives "1 days ago", 30 gives "1 month ago"
                    // and 59 gives "2 months ago". 349–360 days gives "12 months ago" and 361–720
                    // gives "1 year ago". Above 720 the count is whole 360-day years, e.g. "2 years ago".
                    if (elapsedDays <= 29) {

                        return elapsedDays + " days ago";


                    } else if (elapsedDays > 29 && elapsedDays <= 58) {

                        return 1 + " month ago";
                    } else if (elapsedDays > 58 && elapsedDays <= 87) {

                        return 2 + " months ago";
                    } else if (elapsedDays > 87 && elapsedDays <= 116) {

                        return 3 + " months ago";
                    } else if (elapsedDays > 116 && elapsedDays <= 145) {

                        return 4 + " months ago";
                    } else if (elapsedDays > 145 && elapsedDays <= 174) {

                        return 5 + " months ago";
                    } else if (elapsedDays > 174 && elapsedDays <= 203) {

                        return 6 + " months ago";
                    } else if (elapsedDays > 203 && elapsedDays <= 232) {

                        return 7 + " months ago";
                    } else if (elapsedDays > 232 && elapsedDays <= 261) {

                        return 8 + " months ago";
                    } else if (elapsedDays > 261 && elapsedDays <= 290) {

                        return 9 + " months ago";
                    } else if (elapsedDays > 290 && elapsedDays <= 319) {

                        return 10 + " months ago";
                    } else if (elapsedDays > 319 && elapsedDays <= 348) {

                        return 11 + " months ago";
                    } else if (elapsedDays > 348 && elapsedDays <= 360) {

                        return 12 + " months ago";
                    } else if (elapsedDays > 360 && elapsedDays <= 720) {

                        return 1 + " year ago";
                    } else {

                        return elapsedDays / 360 + " years ago";
                    }


                }

            } catch (ParseException e) {
                e.printStackTrace();
            }


            // Reached when the difference is under one minute, or when parsing the formatted
            // strings fails.
            return "now";

        }

    }


    @Override
    public int getItemCount() {
        // The row count is the size of the list passed to the constructor; a null list makes this
        // throw.
        return NewCourseResponsesList.size();
    }


    /**
     * Holds the card's views, looked up once per inflated layout so that binds skip repeated
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, genre, artist, Status, time, tvValid, txt_Enrolled;
        public TextView commentsCountTextView, likeCounterTextView, watcherCounterTextView, celebrateCountTextView, supportsCountTextView, insightfuCountTextView, thinkingCountTextView, excitingCountTextView;
        LinearLayout lyt_main, lyt_emoji;

        ImageView img_arrow;
        CardView layCard;
        LinearLayout layoutDate;
        ProgressBar progressBar;
        int checkpostionn = 0;

        public TextView dateTextView;

        public MyViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            title = view.findViewById(R.id.title);
            // genre and artist are both looked up from R.id.artist, so text written through either
            // one lands in the same view.
            genre = view.findViewById(R.id.artist);
            Status = view.findViewById(R.id.duration);
            txt_Enrolled = view.findViewById(R.id.tvInf);
            tvValid = view.findViewById(R.id.tvTiming);
            progressBar = view.findViewById(R.id.progressBar5);
            layCard = view.findViewById(R.id.layCard);
            img_arrow = view.findViewById(R.id.img_arrow);
            layoutDate = view.findViewById(R.id.layoutDate);
            artist = view.findViewById(R.id.artist);
            lyt_main = view.findViewById(R.id.lyt_main);
            lyt_emoji = view.findViewById(R.id.lyt_emoji);

            dateTextView=view.findViewById(R.id.dateTextView);
            commentsCountTextView=view.findViewById(R.id.commentsCountTextView);
            likeCounterTextView=view.findViewById(R.id.likeCounterTextView);
            watcherCounterTextView=view.findViewById(R.id.watcherCounterTextView);


            celebrateCountTextView=view.findViewById(R.id.celebrateCountTextView);
            supportsCountTextView=view.findViewById(R.id.supportsCountTextView);
            insightfuCountTextView=view.findViewById(R.id.insightfuCountTextView);
            thinkingCountTextView=view.findViewById(R.id.thinkingCountTextView);
            excitingCountTextView=view.findViewById(R.id.excitingCountTextView);


        }
    }
}
