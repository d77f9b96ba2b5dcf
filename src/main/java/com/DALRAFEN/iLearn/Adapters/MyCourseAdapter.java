/*
 * Shows course records as RecyclerView cards with a title, a count label whose icon follows the
 * geofencing flag, a relative time from the created date, enrolled and valid dates, and colours
 * chosen by progress. onCreateViewHolder inflates course_layout, and the holder caches its views.
 * onBindViewHolder fills them from the record at the position and wires a tap on the main layout
 * to the listener given to the constructor, passing that record. The fields endtdate, date and
 * LstrEndate are shared across binds and are reassigned on each bind before use. setFilter swaps
 * the backing list and redraws every row.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.MyViewHolder> {

    /**
     * Text for the "Valid:" line, set on each bind to the enrol end date, or "N/A" when that date
     * is "0".
     */
    String endtdate = "";
    private List<NewCourseResponse> NewCourseResponsesList;
    private Context mContext;
    OnItemClickedListner onItemClickedListner;
    String LstrEndate = "";
    String date = "";

    /**
     * The host implements these callbacks; NavigationCliked receives the record of the row that
     * was tapped.
     */
    public interface OnItemClickedListner {
        void NavigationCliked(NewCourseResponse model);

        void EmojoiCliked(NewCourseResponse model);
    }

    /**
     * Caches the row's views at inflation; genre and artist both point at R.id.artist, and
     * lyt_emoji is not looked up, so it stays null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, genre, Status, time, txt_Enrolled, tvValid, artist;
        CardView layCard;
        ImageView img_arrow;
        int checkpostionn = 0;
        LinearLayout layoutDate;
        LinearLayout lyt_emoji, lyt_main;
        ProgressBar progressBar;


        public MyViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            title = view.findViewById(R.id.title);
            genre = view.findViewById(R.id.artist);
            Status = view.findViewById(R.id.duration);
            txt_Enrolled = view.findViewById(R.id.tvInf);
            tvValid = view.findViewById(R.id.tvTiming);
            progressBar = view.findViewById(R.id.progressBar5);
            layCard = view.findViewById(R.id.layCard);
            img_arrow = view.findViewById(R.id.img_arrow);
            layoutDate = view.findViewById(R.id.layoutDate);
            artist = view.findViewById(R.id.artist);
            // The click handler set on every bind relies on this view, so course_layout must
            // contain lyt_main or binding throws.
            lyt_main = view.findViewById(R.id.lyt_main);

        }

    }


    /**
     * The listener is called on each tap, so it must be non-null by the time a row is tapped.
     */
    public MyCourseAdapter(List<NewCourseResponse> moviesList, Context mContext, OnItemClickedListner onItemClickedListner) {
        this.NewCourseResponsesList = moviesList;
        this.mContext = mContext;
        this.onItemClickedListner = onItemClickedListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself, while the
        // parent still supplies layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        NewCourseResponse movie = NewCourseResponsesList.get(position);
        // Every string read from the record has a method called on it, so each one must be
        // non-null or the bind throws.
        LstrEndate = movie.getEnrolenddate();
        holder.artist.setText(movie.getTotalsubcourses() + " Course");
        date = movie.getEnroldate();
        // "0" marks a missing end date, which is shown as "N/A"; any other value, including an
        // empty one, is shown as is.
        if (LstrEndate.equalsIgnoreCase("0")) {
            endtdate = "N/A";
        } else {
            Calendar rightNow = Calendar.getInstance(Locale.ENGLISH);
            endtdate = movie.getEnrolenddate();
        }

        // This start date only decides whether a time is shown; the text itself comes from the
        // created date.
        String startdate = movie.getStartdate();
        // Only "No", in any letter case, gets the book icon; every other value gets the location
        // icon with the same padding.
        if (movie.getGeofencing_enabled().equalsIgnoreCase("No")) {
            Drawable img = holder.artist.getContext().getResources().getDrawable(R.drawable.ic_baseline_library_books_18);
            holder.artist.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            holder.artist.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.factor_mdpi_05_dp));
        } else {
            Drawable img = holder.artist.getContext().getResources().getDrawable(R.drawable.ic_baseline_location_on_24);
            holder.artist.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            holder.artist.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.factor_mdpi_05_dp));
        }
        if (!startdate.equalsIgnoreCase("")) {
            // This local shadows the field date, so the "Enrolled:" text below still uses the
            // enrol date.
            String date = parseDate(movie.getCreated_date());
            holder.time.setText(date);
        } else {
            holder.time.setText("");
        }

        holder.title.setText(movie.getFullname());
        // "Completed" gives blue, "Not Started" gives red, and every other progress value gets the
        // grey in-progress style; letter case is ignored.
        if (movie.getProgress().equalsIgnoreCase("Completed")) {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_blue_bgg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            holder.Status.setText("COMPLETE");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.txt_Enrolled.setText("Enrolled: " + String.format(date));
            holder.tvValid.setText("Valid: " + String.format(endtdate));
            holder.progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorComplete));

        } else if (movie.getProgress().equalsIgnoreCase("Not Started")) {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_red_bg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.colorExpired), PorterDuff.Mode.SRC_IN);
            holder.Status.setText("NOT STARTED");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.colorExpired));
            holder.txt_Enrolled.setText("Enrolled: " + String.format(date));
            holder.tvValid.setText("Valid: " + String.format(endtdate));
            holder.progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorExpired));

        } else {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_grey_bg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.caltextColor), PorterDuff.Mode.SRC_IN);
            holder.Status.setText("IN PROGRESS");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.caltextColor));
            holder.txt_Enrolled.setText("Enrolled: " + String.format(date));
            holder.tvValid.setText("Valid: " + String.format(endtdate));
            holder.progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorIncomplete));
        }

        // A new listener is set on each bind and replaces the old one on a recycled view, so a tap
        // always reports the record most recently bound to that row.
        holder.lyt_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickedListner.NavigationCliked(movie);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows whatever list setFilter last installed.
        return NewCourseResponsesList.size();
    }

    // Turns a "dd-MM-yyyy HH:mm:ss" timestamp into a relative "... ago" label.
    public static String parseDate(String dateToFormat) {
        // Empty input returns an empty label without trying to parse.
        if (dateToFormat.equalsIgnoreCase("")) {
            return "";
        }
        long timeInMilliseconds = 0;
        // The pattern is day first, so "05-03-2024 10:00:00" means 5 March, read in the device's
        // default time zone; an unparseable string returns "".
        SimpleDateFormat simpleDate1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // On a parse failure the label is empty.
        try {
            Date date = simpleDate1.parse(dateToFormat);
            timeInMilliseconds = date.getTime();
            System.out.println("Date in milli :: " + timeInMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }


        // Both times go through format and parse so milliseconds are dropped and the difference is
        // in whole seconds.
        SimpleDateFormat secondformat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String second = secondformat.format(new Date());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMilliseconds);
        String first = secondformat.format(cal.getTime());
        try {

            Date date1 = secondformat.parse(second);
            Date date2 = secondformat.parse(first);
            // Math.abs gives a future created time the same label as a past one the same distance
            // away.
            long difference = Math.abs(date1.getTime() - date2.getTime());
            // Example: 93,784,000 ms gives 1 day, 2 h, 3 min and 4 s, which returns "1 days ago".
            long differenceDates = difference / (24 * 60 * 60 * 1000);
            long diffHours = difference / (60 * 60 * 1000) % 24;
            long diffMinutes = difference / (60 * 1000) % 60;
            long diffSeconds = difference / 1000 % 60;
            long diffMiliseconds = difference % 1000;
            // Within one day the largest non-zero unit is used: 2 h 3 min gives "2 hr ago", 5 min
            // gives "5 mins ago", and under a minute gives the final "now".
            if (differenceDates == 0) {
                if (diffHours != 0) {
                    return diffHours + " hr ago";
                } else if (diffMinutes != 0) {
                    return diffMinutes + " mins ago";
                } else if (diffSeconds < 0) {
                    return "0 s";
                } else if (differenceDates > 0 && diffSeconds < 59) {
                    return " now";
                } else {
                    return "now";
                }
            } else if (differenceDates <= 29) {
                return differenceDates + " days ago";
            } else if (differenceDates > 29 && differenceDates <= 58) {
                return "1 month ago";
            } else if (differenceDates > 58 && differenceDates <= 87) {
                return "2 months ago";
            } else if (differenceDates > 87 && differenceDates <= 116) {
                return "3 months ago";
            } else if (differenceDates > 116 && differenceDates <= 145) {
                return "4 months ago";
            } else if (differenceDates > 145 && differenceDates <= 174) {
                return "5 months ago";
            } else if (differenceDates > 174 && differenceDates <= 203) {
                return "6 months ago";
            } else if (differenceDates > 203 && differenceDates <= 232) {
                return "7 months ago";
            } else if (differenceDates > 232 && differenceDates <= 261) {
                return "8 months ago";
            } else if (differenceDates > 261 && differenceDates <= 290) {
                return "9 months ago";
            } else if (differenceDates > 290 && differenceDates <= 319) {
                return "10 months ago";
            } else if (differenceDates > 319 && differenceDates <= 348) {
                return "11 months ago";
            } else if (differenceDates > 348 && differenceDates <= 360) {
                // 349–360 days give "12 months ago", and 361–720 give "1 year ago".
                return "12 months ago";
            } else if (differenceDates > 360 && differenceDates <= 720) {
                return "1 year ago";
            } else {
                // Past 720 days, years are whole 360-day units, so 1,100 days gives 1,100 / 360 =
                // 3, "3 years ago".
                return (differenceDates / 360) + " years ago";
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }


        // Returned only if parsing the formatted strings throws.
        return "now";
    }


    /**
     * Replaces the list reference and redraws all rows; the adapter then reads only the new list.
     */
    public void setFilter(List<NewCourseResponse> newlist) {
        NewCourseResponsesList = newlist;
        notifyDataSetChanged();
    }
}
