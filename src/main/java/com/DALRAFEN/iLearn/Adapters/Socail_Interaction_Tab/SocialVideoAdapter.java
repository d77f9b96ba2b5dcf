/*
 * Shows one card per SubFolderData in a RecyclerView: the subfolder name, a duration and
 * item-count line, reaction and comment counters taken from the item, and a date label whose day
 * is drawn at random on each bind. onCreateViewHolder inflates the row, and MyViewHolder finds its
 * views once. onBindViewHolder fills those views and sends a tap on the row to the
 * OnItemClickedListner passed to the constructor. The static methods at the end format dates,
 * report the default Locale's country and language codes, and build relative labels such as "3 hr
 * ago"; they use no adapter state.
 */
package com.DALRAFEN.iLearn.Adapters.Socail_Interaction_Tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.SubFolderData;
import com.DALRAFEN.iLearn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SocialVideoAdapter extends RecyclerView.Adapter<SocialVideoAdapter.MyViewHolder> {
    Context mContext;
    /**
     * Holds the caller's list reference, so the caller's later edits change the rows; its size is
     * the row count.
     */
    private List<SubFolderData> SubFolderDatasList;
    /**
     * Receives row taps; if it is null, a tap on a row throws.
     */
    OnItemClickedListner onItemClickedListner;


    public SocialVideoAdapter(Context mContext, List<SubFolderData> SubFolderDatasList, OnItemClickedListner onItemClickedListner) {
        this.mContext = mContext;
        this.SubFolderDatasList = SubFolderDatasList;
        this.onItemClickedListner = onItemClickedListner;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent so the row's LayoutParams apply, but not attached, because
        // the RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.socialvideo_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int pos) {
        // Captured by the click listener below, so a tap reports the item this holder was last
        // bound to.
        SubFolderData SubFolderData = SubFolderDatasList.get(pos);

        holder.title.setText(SubFolderData.subfoldername);


        // A new Random is made on every bind, so the date label drawn from it can change whenever
        // a row is rebound, for example after scrolling away and back.
        Random rand = new Random();
        int LikeCOunt = rand.nextInt(100);
        int CommentCOunt = new Random().nextInt(10);
        int WatcherCounter = new Random().nextInt(60);

        // With duration 12 and itemcount 5 this reads "12 Min ,  5 Videos".
        holder.timing.setText( SubFolderData.duration+ " Min" + " ,  " + SubFolderData.itemcount +  " Videos");

        // nextInt(29) returns 0 to 28, so the day shown runs from 2 to 30.
        int date = rand.nextInt(29) + 2;
        int year = rand.nextInt(20);
        int EmojiRandom = rand.nextInt(10);
        int EmojiInsightful = rand.nextInt(30);

        holder.dateTextView.setText( date + " Nov 2021");


        // Appending "" passes each count as a String, so setText shows the number instead of
        // taking it as a string resource id.
        holder.commentsCountTextView.setText(SubFolderData.getComment()+"");
        holder.likeCounterTextView.setText(SubFolderData.getLike()+"");
        holder.watcherCounterTextView.setText(SubFolderData.getView()+"");
        holder.celebrateCountTextView.setText(SubFolderData.getCelebrate()+"");
        holder.supportsCountTextView.setText(SubFolderData.getSupport()+"");
        holder.insightfuCountTextView.setText(SubFolderData.getInsightful()+"");
        holder.thinkingCountTextView.setText(SubFolderData.getInquisitive()+"");
        holder.excitingCountTextView.setText(SubFolderData.getExciting()+"");

        // A listener is set on every bind, replacing the one from the row this holder showed
        // before.
        holder.lyt_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                onItemClickedListner.NavigationCliked(SubFolderData);

            }
        });


        // The listener makes the emoji area clickable, so it takes its own taps; the body is
        // empty, so neither callback is called from here.
        holder.lyt_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

    }

    /**
     * Host callbacks: a row tap calls NavigationCliked, and this adapter does not call
     * EmojoiCliked anywhere.
     */
    public interface OnItemClickedListner {

        void NavigationCliked(SubFolderData SubFolderData);

        void EmojoiCliked(SubFolderData SubFolderData);

    }



    @Override
    public int getItemCount() {
        // The row count is the list size; a null list makes this throw.
        return SubFolderDatasList.size();
    }


    /**
     * Only the views looked up in the constructor are set; the holder's other view fields stay
     * null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, duration, genre, timing, year, date;
        public TextView commentsCountTextView, likeCounterTextView, watcherCounterTextView, celebrateCountTextView, supportsCountTextView, insightfuCountTextView, thinkingCountTextView, excitingCountTextView;
        RelativeLayout lyt_main;
        LinearLayout lyt_emoji;

        ImageView imgpresident;
        CardView layCard;
        LinearLayout layoutDate;

        public TextView dateTextView;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.ct2);

            imgpresident = view.findViewById(R.id.img2);

            timing = view.findViewById(R.id.timing);
            dateTextView = view.findViewById(R.id.dateTextView);
            commentsCountTextView = view.findViewById(R.id.commentsCountTextView);
            likeCounterTextView = view.findViewById(R.id.likeCounterTextView);
            watcherCounterTextView = view.findViewById(R.id.watcherCounterTextView);
            date = view.findViewById(R.id.date);
            // lyt_main is typed RelativeLayout, so the view with id ryt_main in the layout has to
            // be a RelativeLayout, or this assignment throws ClassCastException.
            lyt_main = view.findViewById(R.id.ryt_main);
            lyt_emoji = view.findViewById(R.id.lyt_emoji);



            celebrateCountTextView = view.findViewById(R.id.celebrateCountTextView);
            supportsCountTextView = view.findViewById(R.id.supportsCountTextView);
            insightfuCountTextView = view.findViewById(R.id.insightfuCountTextView);
            thinkingCountTextView = view.findViewById(R.id.thinkingCountTextView);
            excitingCountTextView = view.findViewById(R.id.excitingCountTextView);

        }
    }

    /**
     * Reads a yyyy-MM-dd date and rewrites it as weekday, day, short month name and year. If
     * parsing fails, the input is returned unchanged. Because parse(String) reads only the leading
     * part of the text, a time after the date is ignored.
     */
    public static String DateFormat(String input) {
        // Day and month names come from the default Locale.
        SimpleDateFormat sd = new SimpleDateFormat("E, d MMM yyyy", Locale.getDefault());
        try {
            input = sd.format(new SimpleDateFormat("yyyy-MM-dd").parse(input));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return input;

    }

    /**
     * The default Locale's country code in lower case, so "US" becomes "us"; a Locale with no
     * country gives "".
     */
    public static String getCountry() {
        return String.valueOf(Locale.getDefault().getCountry()).toLowerCase();
    }

    /**
     * The default Locale's language code in lower case, such as "en".
     */
    public static String getLanguage() {
        return String.valueOf(Locale.getDefault().getLanguage()).toLowerCase();
    }


    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into a relative label. Empty input returns "" and null
     * input throws. Unparseable input is treated as the epoch, so the result is counted in years
     * from then.
     */
    public static String parseDate(String date1) {


        if (date1.equalsIgnoreCase("")) {
            return "";

        } else {
            /**
             * Get Date From String*/
            //Date of format yyyy-MM-dd HH:mm:ss
            String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

            // sdf reads the input in yyyy-MM-dd order, while formatter below uses dd-MM-yyyy. The
            // two patterns never meet, because formatter only re-parses text it produced itself.
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
            long createdDateInMillies = 0;
            try {
                Date mDate = sdf.parse(date1);
                createdDateInMillies = mDate.getTime();
                // don't forget to catch the ParseException
                System.out.println("Date in milli :: " + createdDateInMillies);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            /**
             * Get Current Time*/
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            // Formatting the current time and the created time to whole seconds and parsing them
            // back drops their milliseconds, so diff counts whole seconds.
            String dateNow = formatter.format(new Date());

            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(createdDateInMillies);
            String strDateenderdate = formatter.format(instance.getTime());

            try {

                Date c = formatter.parse(dateNow);
                Date endtime = formatter.parse(strDateenderdate);


                // The absolute value makes a future time read like a past one of the same
                // distance.
                long diff = Math.abs(c.getTime() - endtime.getTime());


                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;

                // Division and remainder split diff step by step: 3,723,000 ms gives 0 days, 1 hr,
                // 2 min and 3 s, and the same-day branch below returns "1 hr ago".
                long elapsedDays = diff / daysInMilli;
                diff = diff % daysInMilli;

                long elapsedHours = diff / hoursInMilli;
                diff = diff % hoursInMilli;

                long elapsedMinutes = diff / minutesInMilli;
                diff = diff % minutesInMilli;

                long elapsedSeconds = diff / secondsInMilli;
                long elapsedDays1 = diff % secondsInMilli;
                // The same-day and 29-day month rules are the same as in
                // SocialMyCourseAdapter.parseDate. Under one minute the result is "now", and over
                // 720 days the count is whole 360-day years.
                if (elapsedDays == 0) {
                    // Hours are checked before minutes, so 1 hr 50 min reads "1 hr ago"; the
                    // minute count is used only when the hour count is zero.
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


                    // For example, 45 days gives "1 month ago", 400 days gives "1 year ago", and
                    // 1100 days gives 1100 / 360 = 3, "3 years ago".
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
}
