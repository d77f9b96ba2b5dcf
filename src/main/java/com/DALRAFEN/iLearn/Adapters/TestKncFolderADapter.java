/*
 * Shows a list of FoldersEntity rows in a RecyclerView and narrows them by a text query. Two list
 * references are kept: mData holds every folder, and mDataFiltered holds the rows on screen, which
 * getItemCount and onBindViewHolder read. The Filter from getFilter builds a subset from mData and
 * swaps it into mDataFiltered, while setFilter swaps in a caller's list directly. The static
 * parseDate turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative label such as "3 Hr Ago".
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.FoldersEntity;
import com.DALRAFEN.iLearn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class TestKncFolderADapter extends RecyclerView.Adapter<TestKncFolderADapter.NewsViewHolder> implements Filterable {
    Context mContext;
    /**
     * The full, unfiltered list. Every query is matched against it, and an empty query restores
     * it.
     */
    List<FoldersEntity> mData;
    /**
     * Starts as the same list object as mData. Until a filter result or setFilter replaces it,
     * edits to the caller's list show up here too.
     */
    List<FoldersEntity> mDataFiltered;
    /**
     * Defaults to false and is set only by the three-argument constructor.
     */
    boolean isDark = false;


    public TestKncFolderADapter(Context mContext, List<FoldersEntity> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mDataFiltered = mData;
    }

    public TestKncFolderADapter(Context mContext, List<FoldersEntity> mData, boolean isDark) {
        this.mContext = mContext;
        this.mData = mData;
        this.isDark = isDark;
        this.mDataFiltered = mData;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Passing parent with attachToRoot false gives the row layout params from the
        // RecyclerView, while leaving the attaching to the RecyclerView itself.
        view = mInflater.inflate(R.layout.test_knc_folder_row, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NewsViewHolder holder, final int position) {

        // Each bind attaches new fade animations to the image and the container, so a recycled row
        // gets them again whenever it is rebound while scrolling.
        holder.img_user.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_transition_animation));
        holder.container.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_scale_animation));

        holder.tv_title.setText((mDataFiltered.get(position).getFoldername()));

        // The content line is filled from the folder name too, so both text views carry the same
        // string.
        String description = mDataFiltered.get(position).getFoldername();


        holder.tv_content.setText(description);


        //generate random color
        Random mRandom = new Random();
        int color = Color.argb(255, mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256));


    }


    @Override
    public int getItemCount() {
        // Counts the filtered list, so after a query only the matching rows are laid out.
        return mDataFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call. Android runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                List<FoldersEntity> result;
                if (charString.isEmpty()) {
                    // Hands back mData itself rather than a copy, so the shown list becomes the
                    // same object as the full list again.
                    result = mData;
                } else {
                    List<FoldersEntity> filteredList = new ArrayList<>();
                    // Scans the full mData and not the current subset, so each query is matched
                    // afresh. For example, the query "Mat" keeps "Maths" and "Format" and drops
                    // "Science".
                    for (FoldersEntity row : mData) {

                        // case-insensitive match on the folder name
                        if (row.getFoldername().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;

                return filterResults;
            }


            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The shown list changes only here and in setFilter.
                // notifyDataSetChanged redraws every row because no per-item change is worked out.
                mDataFiltered = (List<FoldersEntity>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Returns a relative time label for a "yyyy-MM-dd HH:mm:ss" string. An empty string returns ""
     * at once, and a null argument throws NullPointerException at the equalsIgnoreCase check.
     */
    public static String parseDate(String publishedAt) {
        String strtime = "";

        if (publishedAt.equalsIgnoreCase("")) {

            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long dateInMilli = 0l;
        try {
            // If parsing fails, the time stays 0. The gap is then measured from the epoch, is
            // usually over 720 days, and is counted in years from then.
            Date date = sdf.parse(publishedAt);
            dateInMilli = date.getTime();
            System.out.println("Date in milli :: " + dateInMilli);


        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Both the current time and the published time are formatted and parsed back with one
        // pattern. This drops their milliseconds, so the difference comes out in whole seconds.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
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


            // Math.abs makes a time in the future measure the same as one equally far in the past.
            long diffInMillisec = Math.abs(d2.getTime() - d1.getTime());

            // For example, a gap of 5,430,000 ms gives days 0, hours 1, minutes 30 and seconds 30,
            // so the label is "1 Hr Ago". A gap of 150,000 ms gives 2 minutes and "2 Mins ago".
            days = diffInMillisec / (24 * 60 * 60 * 1000);
            hours = diffInMillisec % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
            minutes = (diffInMillisec % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));
            seconds = (diffInMillisec % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / (1000));
            milli = (diffInMillisec % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) % 1000 / 1);

            // Within one day, hours win over minutes, so a gap of 1 h 59 min reads "1 Hr Ago".
            if (days == 0) {
                if (hours != 0) {
                    strtime = "" + hours + " Hr Ago";
                } else if (minutes != 0) {
                    strtime = "" + minutes + " Mins ago";

                } else if (seconds < 0l) {
                    strtime = "" + "0 s";
                } else if (days > 0l && seconds < 59l) {
                    strtime = " " + "now";
                }
            } else {
                // Counts of 1 to 29 days are printed as they are, so one day reads "1 Days Ago".
                // After that, months are 29-day buckets: 30 to 58 days is 1 month, 100 is 3, 349
                // to 360 is 12, 361 to 720 is 1 year, and longer gaps count whole 360-day years.
                if (days <= 29) {
                    strtime = "" + days + " Days Ago";
                } else if (days > 29l && days <= 58l) {
                    strtime = "" + 1 + " Month Ago";
                } else if (days > 58l && days <= 87l) {
                    strtime = "" + 2 + " Month Ago";
                } else if (days > 87l && days <= 116) {
                    strtime = "" + 3 + " Month Ago";
                } else if (days > 116 && days <= 145) {
                    strtime = "" + 4 + " Month Ago";
                } else if (days > 145 && days <= 174) {
                    strtime = "" + 5 + " Month Ago";
                } else if (days > 174 && days <= 203) {
                    strtime = "" + 6 + " Month Ago";
                } else if (days > 203 && days <= 232) {
                    strtime = "" + 7 + " Month Ago";
                } else if (days > 232 && days <= 261) {
                    strtime = "" + 8 + " Month Ago";
                } else if (days > 261 && days <= 290) {
                    strtime = "" + 9 + " Month Ago";
                } else if (days > 290 && days <= 319) {
                    strtime = "" + 10 + " Month Ago";
                } else if (days > 319 && days <= 348) {
                    strtime = "" + 11 + " Month Ago";
                } else if (days > 348 && days <= 360) {
                    strtime = "" + 12 + " Month Ago";
                } else if (days > 360 && days <= 720l) {
                    strtime = "" + 1 + " Year Ago";
                } else {
                    // Integer division truncates, so 1000 days gives 1000 / 360 = 2 and the label
                    // "2 Year Ago".
                    strtime = "" + days / 360 + " Year Ago";
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An empty label, from a gap under a minute, becomes " now" with a leading space.
        return strtime.isEmpty() ? " " + "now" : strtime;
    }

    /**
     * Replaces the shown rows with the caller's list but leaves mData as it is, so the next
     * getFilter query still searches the full set.
     */
    public void setFilter(List<FoldersEntity> filterdNames) {
        this.mDataFiltered = filterdNames;
        notifyDataSetChanged();
    }


    /**
     * Looks up the row views once per inflated row. onBindViewHolder reads only tv_title,
     * tv_content, img_user and container, so these IDs must exist in test_knc_folder_row.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_content, tv_date, releaseYear, publishedAt;
        ImageView img_user, imag_url, images;
        RelativeLayout container;


        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);


            container = itemView.findViewById(R.id.container);
            tv_title = itemView.findViewById(R.id.tv_title1);
            releaseYear = itemView.findViewById(R.id.releaseYear);
            tv_content = itemView.findViewById(R.id.tv_description);
            tv_date = itemView.findViewById(R.id.tv_date);
            publishedAt = itemView.findViewById(R.id.publishedAt);
            img_user = itemView.findViewById(R.id.img_user);
            imag_url = itemView.findViewById(R.id.imag_url);
            images = itemView.findViewById(R.id.imageView);
        }
    }


}
