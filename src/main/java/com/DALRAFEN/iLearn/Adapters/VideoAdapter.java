/*
 * Binds SubFolderData items to video_row rows, showing the name, a line with duration and item
 * count, and a relative creation time. onBindViewHolder passes each item's created_date to the
 * static parseDate. That method measures the gap from now and sorts it into hours, minutes, days,
 * months or years. setFilter swaps the backing list and redraws all rows, and DateFormat,
 * getCountry and getLanguage are static helpers built on the default Locale.
 */
package com.DALRAFEN.iLearn.Adapters;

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

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
    Context mContext;
    /**
     * Receiver for the two OnItemClickedListner callbacks, taken from the constructor.
     */
    OnItemClickedListner onItemClickedListner;
    /**
     * The only list the adapter reads. setFilter replaces it as a whole, and the constructor
     * stores the caller's list object as given.
     */
    private List<SubFolderData> SubFolderDatasList;


    public VideoAdapter(Context mContext, List<SubFolderData> fileLibraries1, OnItemClickedListner onItemClickedListner) {
        this.mContext = mContext;
        this.SubFolderDatasList = fileLibraries1;
        this.onItemClickedListner = onItemClickedListner;

    }

    @Override
    public VideoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than mContext. attachToRoot is false, so the
        // RecyclerView does the attaching.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoAdapter.MyViewHolder holder, final int position) {
        final SubFolderData subFolderData = SubFolderDatasList.get(position);
        holder.title.setText(subFolderData.subfoldername);
        // For example, duration 12 and itemcount 4 read "12 Min ,  4 Videos".
        holder.timing.setText(subFolderData.duration + " Min ,  " + subFolderData.itemcount + " Videos");
        // created_date must follow "yyyy-MM-dd HH:mm:ss". An empty value leaves the date text
        // blank.
        String date = parseDate(subFolderData.getCreated_date());
        holder.date.setText(date);
    }

    @Override
    public int getItemCount() {
        return SubFolderDatasList.size();
    }

    /**
     * The input must be "yyyy-MM-dd", and on a parse failure it is returned unchanged. The output
     * uses a Locale built from the lowercased default language code.
     */
    public static String DateFormat(String dateString) {
        // The output gives weekday, day, short month name and year. The Locale is built from the
        // language alone, so the names follow the language and not the country.
        SimpleDateFormat sdf = new SimpleDateFormat("E, d MMM yyyy", new Locale(getLanguage()));

        try {
            dateString = sdf.format(new SimpleDateFormat("yyyy-MM-dd").parse(dateString));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateString;
    }

    public static String getCountry() {
        // The default locale's country code in lower case, or an empty string when the locale has
        // no country.
        return String.valueOf(Locale.getDefault().getCountry()).toLowerCase();
    }

    /**
     * The default locale's language code in lower case, such as "en". DateFormat uses it to build
     * its output Locale.
     */
    public static String getLanguage() {
        return String.valueOf(Locale.getDefault().getLanguage()).toLowerCase();
    }

    /**
     * Same steps as the relative-time helper in the folder adapter, but the labels are lower case
     * and plural. A null argument throws NullPointerException at the equalsIgnoreCase check.
     */
    public static String parseDate(String publishedAt) {
        String strtime = "";

        if (publishedAt.equalsIgnoreCase("")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long dateInMilli = 0l;
        try {
            // If parsing fails, the time stays 0. The gap from the epoch is then over 720 days, so
            // the result is counted in years from then.
            Date date = sdf.parse(publishedAt);
            dateInMilli = date.getTime();
            System.out.println("Date in milli :: " + dateInMilli);


        } catch (ParseException e) {
            e.printStackTrace();
        }


        // This pattern differs from the input pattern. The current and published times are both
        // formatted and parsed back with it, so the round trip keeps the gap and drops only the
        // milliseconds.
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentDateTime = sdf2.format(new Date());


        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateInMilli);
        String publshDateTime = sdf2.format(cal.getTime());


        long days = 0l;
        long hours;
        long minutes;
        long seconds;
        long milli;

        try {
            Date d1 = null;
            Date d2 = null;

            d1 = sdf2.parse(currentDateTime);
            d2 = sdf2.parse(publshDateTime);


            // Math.abs makes a time in the future read the same as one equally far in the past.
            long diffInMillisec = Math.abs(d2.getTime() - d1.getTime());

            // For example, a gap of 11,100,000 ms gives days 0 and hours 3, so the label is "3 hr
            // ago".
            days = diffInMillisec / (24 * 60 * 60 * 1000);
            hours = diffInMillisec % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
            minutes = (diffInMillisec % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));
            seconds = (diffInMillisec % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / (1000));
            milli = (diffInMillisec % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) % 1000 / 1);

            // For a gap under one minute, hours and minutes are both 0 and seconds is never
            // negative. strtime then stays empty and becomes "now" at the return.
            if (days == 0) {
                if (hours != 0) {
                    strtime = "" + hours + " hr ago";
                } else if (minutes != 0) {
                    strtime = "" + minutes + " mins ago";

                } else if (seconds < 0l) {
                    strtime = "" + "0 s";
                } else if (days > 0l && seconds < 59l) {
                    strtime = " " + "now";
                }
            } else {
                // Counts of 1 to 29 days are shown as they are, then 29-day buckets follow: 45
                // days is "1 month ago", 200 is "6 months ago", and 361 to 720 is "1 year ago".
                // Beyond 720 days the count is whole 360-day years, e.g. "2 years ago".
                if (days <= 29) {
                    strtime = "" + days + " days ago";
                } else if (days > 29l && days <= 58l) {
                    strtime = "" + 1 + " month ago";
                } else if (days > 58l && days <= 87l) {
                    strtime = "" + 2 + " months ago";
                } else if (days > 87l && days <= 116) {
                    strtime = "" + 3 + " months ago";
                } else if (days > 116 && days <= 145) {
                    strtime = "" + 4 + " months ago";
                } else if (days > 145 && days <= 174) {
                    strtime = "" + 5 + " months ago";
                } else if (days > 174 && days <= 203) {
                    strtime = "" + 6 + " months ago";
                } else if (days > 203 && days <= 232) {
                    strtime = "" + 7 + " months ago";
                } else if (days > 232 && days <= 261) {
                    strtime = "" + 8 + " months ago";
                } else if (days > 261 && days <= 290) {
                    strtime = "" + 9 + " months ago";
                } else if (days > 290 && days <= 319) {
                    strtime = "" + 10 + " months ago";
                } else if (days > 319 && days <= 348) {
                    strtime = "" + 11 + " months ago";
                } else if (days > 348 && days <= 360) {
                    strtime = "" + 12 + " months ago";
                } else if (days > 360 && days <= 720l) {
                    strtime = "" + 1 + " year ago";
                } else {
                    // 1500 days gives 1500 / 360 = 4 after truncation, so the label is "4 years
                    // ago".
                    strtime = "" + days / 360 + " years ago";
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An empty label becomes "now", with no leading space.
        return strtime.isEmpty() ? "now" : strtime;
    }

    /**
     * Replaces the list that getItemCount and onBindViewHolder read, then redraws every row
     * because no change is worked out for single items.
     */
    public void setFilter(List<SubFolderData> filterdNames) {
        this.SubFolderDatasList = filterdNames;
        notifyDataSetChanged();
    }

    /**
     * Two callbacks, each given the SubFolderData of a row.
     */
    public interface OnItemClickedListner {
        public void EmojoiCliked(SubFolderData subFolderData);

        public void NavigationCliked(SubFolderData subFolderData);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, timing, date;
        ImageView imgpresident;

        RelativeLayout lyt_main;

        /**
         * These fields and the layout references below keep their initial values. The constructor
         * assigns only title, imgpresident, timing, date and lyt_main.
         */
        public TextView celebrateCountTextView = null;
        public TextView insightfuCountTextView = null;
        public TextView excitingCountTextView = null;
        public TextView supportsCountTextView = null;
        public TextView thinkingCountTextView = null;
        public TextView dateTextView = null;
        public TextView likeCounterTextView = null;
        public TextView watcherCounterTextView = null;
        public TextView commentsCountTextView = null;
        public TextView duration = null;
        public TextView year = null;
        public TextView genre = null;
        LinearLayout lyt_emoji, layoutDate;
        CardView layCard;

        /**
         * onBindViewHolder reads title, timing and date, so R.id.ct2, R.id.timing and R.id.date
         * must exist in video_row.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.ct2);
            imgpresident = itemView.findViewById(R.id.img2);
            timing = itemView.findViewById(R.id.timing);
            date = itemView.findViewById(R.id.date);

            lyt_main = itemView.findViewById(R.id.ryt_main);


        }
    }
}
