/*
 * Lists Assessment_Tab records in performance_common_row rows and lets them be narrowed by a
 * case-insensitive substring of their name. Two list references are kept: mData is the full list
 * handed in, and mDataFiltered is the list actually bound and counted, which starts as the same
 * list. The Filter from getFilter computes a new shown list off the UI thread, and publishResults
 * swaps it in and refreshes every row. A static helper turns a "yyyy-MM-dd HH:mm:ss" timestamp
 * into relative text such as "3 Hr Ago". A private helper formats a seconds-based timestamp as
 * dd-MM-yyyy.
 */
package com.DALRAFEN.iLearn.Adapters.PerformancePoint;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.MyPerformance.Assessment_Tab;
import com.DALRAFEN.iLearn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Performance_AssesmentAdapter extends RecyclerView.Adapter<Performance_AssesmentAdapter.NewsViewHolder> implements Filterable {

    Context mContext;
    boolean isDark=false;
    List<Assessment_Tab> mData;
    /**
     * Starts as the same object as mData. The filter later points it at a new list or back at
     * mData and never modifies mData itself.
     */
    List<Assessment_Tab> mDataFiltered;

    public Performance_AssesmentAdapter(Context mContext, List<Assessment_Tab> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mDataFiltered = mData;
    }
    public Performance_AssesmentAdapter(Context mContext, List<Assessment_Tab> mData,boolean isDark) {
        this.mContext = mContext;
        this.mData = mData;
        this.isDark=isDark;
        this.mDataFiltered = mData;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View row;

        row = inflater.inflate(R.layout.performance_common_row, parent, false);


        return new NewsViewHolder(row);
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, final int position) {

        // Positions index the filtered list. The name is written to both the date view and the
        // assessment view.
        String getName=  mDataFiltered.get(position).getName();





        holder.lbl_txt_Date.setText(getName);
        // Appending an empty string turns the points into text, so 40 shows as "40".
        holder.lbl_txt_QOD.setText(mDataFiltered.get(position).getPoints()+"");
        holder.lbl_txt_Course.setText(mDataFiltered.get(position).getStatus());
        holder.txt_lbl_Assesment.setText(mDataFiltered.get(position).getName());
    }




    @Override
    public int getItemCount() {
        // Counts the filtered list, so a filter of "ma" over names Math, Art and Drama leaves 2
        // rows.
        return mDataFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // The query must be non-null, since toString is called on it.
                String charString = charSequence.toString();

                List<Assessment_Tab> shownList;
                // An empty query hands back the full list itself, undoing any earlier filter.
                if (charString.isEmpty()) {
                    shownList = mData;
                } else {
                    List<Assessment_Tab> filteredList = new ArrayList<>();
                    // Each record's name must be non-null, since toLowerCase is called on it.
                    for (Assessment_Tab row : mData) {

                        // case-insensitive match on the name
                        if (row.getName().toLowerCase().contains(charString.toLowerCase()) ) {
                            filteredList.add(row);
                        }
                    }

                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, so the list swap and the refresh happen together before
                // the next layout reads getItemCount.
                mDataFiltered = (List<Assessment_Tab>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {


        CardView container;
        ImageView imag_url,img_user;
        TextView releaseYear,lbl_txt_Date,lbl_txt_QOD,lbl_txt_Course,txt_lbl_Assesment;



        public NewsViewHolder(View itemView) {
            super(itemView);
            lbl_txt_Date = itemView.findViewById(R.id.lbl_txt_Date);
            lbl_txt_QOD = itemView.findViewById(R.id.lbl_txt_QOD);
            lbl_txt_Course = itemView.findViewById(R.id.lbl_txt_Course);
            txt_lbl_Assesment = itemView.findViewById(R.id.txt_lbl_Assesment);
            container = itemView.findViewById(R.id.congratulation_card);



        }


    }


    //turns a "yyyy-MM-dd HH:mm:ss" date into a relative text such as "3 Hr Ago"
    public static String parseDate(String dateString) {
        // The argument must be non-null, since equalsIgnoreCase is called on it; an empty string
        // yields an empty label.
        if(dateString.equalsIgnoreCase(""))
            return "";

        final String OLD_FORMAT = "yyyy-MM-dd HH:mm:ss";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date result;
        // If parsing fails, the label is empty.
        long millisecond = 0;

        try {
            result = format.parse(dateString);
            millisecond = result.getTime();
            System.out.println("Date in milli :: " + millisecond);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }


        // Both the current time and the parsed time are formatted back to strings and parsed
        // again. This drops any milliseconds, so the difference below is a whole number of
        // seconds.
        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
        String currentDate = sdf.format(new Date());

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        String oldDate = sdf.format(calendar.getTime());

        try {
            //Dates to compare
            String CurrentDate=  currentDate;
            String FinalDate=  oldDate;

            Date date1;
            Date date2;

            SimpleDateFormat dates = new SimpleDateFormat(OLD_FORMAT);

            //Setting dates
            date1 = dates.parse(CurrentDate);
            date2 = dates.parse(FinalDate);

            //Comparing dates
            long difference = Math.abs(date1.getTime() - date2.getTime());

            // The absolute difference is split into days, hours, minutes and seconds by successive
            // division and remainder. For example, 90,000,000 ms gives 1 day with 3,600,000 ms
            // left, which is 1 hour. Because the difference is absolute, a future date reads the
            // same as a past one.
            long days = difference / (24 * 60 * 60 * 1000);
            difference = difference % (24 * 60 * 60 * 1000);
            long hours = difference / (60 * 60 * 1000);
            difference = difference % (60 * 60 * 1000);
            long minutes = difference / (60 * 1000);
            difference = difference % (60 * 1000);
            long seconds = difference / 1000;
            long milli = difference % 1000;
            // Within a day, 2 h 15 min gives "2 Hr Ago" and 0 h 45 min gives "45 Mins ago". Under
            // a minute, both inner tests fail, seconds being non-negative and days being 0, so
            // control reaches the final return.
            if (days == 0) {
                if (hours != 0) {
                    return hours + " Hr Ago";
                } else {
                    if (minutes != 0) {
                        return minutes + " Mins ago";
                    } else if (seconds < 0) {
                        return "0 s";
                    } else if (days > 0 && seconds < 59) {
                        return " now";
                    }
                }
            } else {
                // Months are counted as 29-day blocks. 1 to 29 days reads "N Days", 30 to 58 reads
                // "1 Month", 59 to 87 reads "2 Month", 349 to 360 reads "12 Month", 361 to 720
                // reads "1 Year", and beyond 720 whole 360-day years are counted.
                if (days <= 29) {
                    // The 1 day 1 hour trace above gives "1 Days Ago".
                    return days + " Days "+"Ago";

                } else if (days > 29 && days <= 58) {
                    return "1 Month " +"Ago";
                } else if (days > 58 && days <= 87) {
                    return "2 Month " +"Ago";
                } else if (days > 87 && days <= 116) {
                    return "3 Month "+"Ago" ;
                } else if (days > 116 && days <= 145) {
                    return "4 Month "+"Ago" ;
                } else if (days > 145 && days <= 174) {
                    return "5 Month "+"Ago" ;
                } else if (days > 174 && days <= 203) {
                    return "6 Month "+"Ago" ;
                } else if (days > 203 && days <= 232) {
                    return "7 Month " +"Ago";
                } else if (days > 232 && days <= 261) {
                    return "8 Month " +"Ago";
                } else if (days > 261 && days <= 290) {
                    return "9 Month " +"Ago";
                } else if (days > 290 && days <= 319) {
                    return "10 Month " +"Ago";
                } else if (days > 319 && days <= 348) {
                    return "11 Month " +"Ago";
                } else if (days > 348 && days <= 360) {
                    return "12 Month " +"Ago";
                } else if (days > 360 && days <= 720) {
                    return "1 Year " +"Ago";
                } else {
                    // Integer division, so 800 days gives 2 and reads "2 Year Ago".
                    return (days / 360) + " Year " +"Ago";
                }
            }

        } catch (final ParseException e) {
            e.printStackTrace();
        }



        // Also returned for a failed re-parse.
        return " now";

    }

    /**
     * Multiplies by 1000, so timeStamp is taken as seconds since the epoch. The date is shown in
     * the device's default time zone.
     */
    private String getDate(long timeStamp){

        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp*1000);
        return DateFormat.format("dd-MM-yyyy", calendar).toString();

    }
}
