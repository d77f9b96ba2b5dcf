/*
 * Shows a list of Summary_Tab items in a RecyclerView using the mycredirtrow layout and filters it
 * by each item's activity text. mData keeps the caller's list, and mDataFiltered begins as the
 * same object. The Filter from getFilter replaces mDataFiltered with each new result.
 * onBindViewHolder and getItemCount read mDataFiltered, so the visible rows track the last filter.
 * Each row shows the activity text in three labels and the points in a fourth. parseDate and
 * getDate are separate helpers that turn timestamps into labels.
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

import com.DALRAFEN.iLearn.Model.MyPerformance.Summary_Tab;
import com.DALRAFEN.iLearn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SummaryTabAdapter extends RecyclerView.Adapter <SummaryTabAdapter.NewsViewHolder> implements Filterable {
    Context mContext;
    /**
     * Caller's full list, only read by the filter.
     */
    List<Summary_Tab> mData;
    /**
     * Displayed list; shares identity with mData until the first filter result is published.
     */
    List<Summary_Tab> mDataFiltered;
    boolean isDark = false;

    public SummaryTabAdapter(Context mContext, List<Summary_Tab> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mDataFiltered = mData;
    }

    public SummaryTabAdapter(Context mContext, List<Summary_Tab> mData, boolean isDark) {
        this.mContext = mContext;
        this.mData = mData;
        this.isDark = isDark;
        this.mDataFiltered = mData;
    }


    /**
     * All rows use the mycredirtrow layout regardless of viewType.
     */
    @Override
    public NewsViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view ;
        // The parent supplies layout parameters; attachToRoot is false because RecyclerView adds
        // the row itself.
        view = mInflater.inflate(R.layout.mycredirtrow,parent,false) ;

        return new NewsViewHolder(view);
    }

    /**
     * The activity text of the item at position fills the date, course and assessment labels
     * alike.
     */
    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        String createdDate=mDataFiltered.get(position).getActivity();

        holder.lbl_txt_Date.setText(createdDate);
        // Concatenating "" converts the points to a String, so setText shows the value instead of,
        // for an int, resolving it as a resource id.
        holder.lbl_txt_QOD.setText(mDataFiltered.get(position).getPoints() + "");
        holder.lbl_txt_Course.setText(mDataFiltered.get(position).getActivity());
        holder.txt_lbl_Assesment.setText(mDataFiltered.get(position).getActivity());

    }

    /**
     * Uses the filtered list, so the row count drops to the matches after filtering.
     */
    @Override
    public int getItemCount() {
        return mDataFiltered.size();
    }

    /**
     * A new Filter on every call; Android runs performFiltering on a background thread and
     * publishResults on the main thread, where mDataFiltered is reassigned.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Calling toString requires a non-null constraint.
                String charString = constraint.toString();
                List<Summary_Tab> resultList;
                // Empty input yields mData itself, showing all rows again.
                if (charString.isEmpty()) {
                    resultList = mData;
                } else {
                    List<Summary_Tab> filteredList = new ArrayList<>();
                    for (Summary_Tab row : mData) {
                        // Case-insensitive substring match on the activity text: "quiz" keeps
                        // "Weekly Quiz". A null activity throws. Matches keep mData's order and
                        // duplicates.
                        if (row.getActivity().toLowerCase().contains(charString.toLowerCase()) ) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }

                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // performFiltering only stores a List<Summary_Tab> in values, so the cast holds;
                // notifyDataSetChanged rebinds the visible rows.
                mDataFiltered = (List<Summary_Tab>) results.values;
                notifyDataSetChanged();
            }
        };
    }
    /**
     * Keeps the row's views so binding does not repeat the layout lookup.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder{

        TextView lbl_txt_Date, lbl_txt_QOD,
                lbl_txt_Course,
                releaseYear,txt_lbl_Assesment;

        ImageView  img_user , imag_url;
        CardView container;

        public NewsViewHolder(View itemView) {
            super(itemView);

            // Only four text views and the card are found; the holder's other view fields are left
            // null.
            lbl_txt_Date = (TextView) itemView.findViewById(R.id.lbl_txt_Date);
            lbl_txt_QOD = (TextView) itemView.findViewById(R.id.lbl_txt_QOD);
            lbl_txt_Course = (TextView) itemView.findViewById(R.id.lbl_txt_Course);
            txt_lbl_Assesment = (TextView) itemView.findViewById(R.id.txt_lbl_Assesment);

            container = (CardView) itemView.findViewById(R.id.congratulation_card) ;

        }
    }


    // Turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative label such as "3 Hr Ago".
    public static String parseDate(String dateToParse) {
        // A null argument throws at this check; an empty one returns "" immediately.
        if (dateToParse.equalsIgnoreCase("")) {
            return "";
        }
        // Parsing uses the device's default locale and time zone, since neither is given.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long milliSeconds = 0;
        try {
            // On a ParseException the stack trace is printed and an empty label is returned.
            milliSeconds = simpleDateFormat.parse(dateToParse).getTime();
            System.out.println("Date in milli :: " + milliSeconds);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        // Round-tripping both times through the second-precision pattern drops the current time's
        // milliseconds, leaving a difference in whole seconds.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString1 = simpleDateFormat1.format(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        String dateString2 = simpleDateFormat1.format(calendar.getTime());
        Date date1 = null;
        try {
            date1 = simpleDateFormat1.parse(dateString1);
            Date date2 = simpleDateFormat1.parse(dateString2);
            // Taking the absolute value labels future and past timestamps alike.
            long different = Math.abs(date1.getTime() - date2.getTime());

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;

            // Successive division and remainder give days, hours, minutes, seconds: 180,000,000 ms
            // is 2 days (172,800,000), leaving 7,200,000 ms, which is exactly 2 hours and 0
            // minutes.
            long elapsedDays = different / daysInMilli;
            different = different % daysInMilli;

            long elapsedHours = different / hoursInMilli;
            different = different % hoursInMilli;

            long elapsedMinutes = different / minutesInMilli;
            different = different % minutesInMilli;

            long elapsedSeconds = different / secondsInMilli;

            // Within one day the label shows only the largest nonzero unit: 1 h 59 min gives "1 Hr
            // Ago", and 45 min gives "45 Mins ago".
            if(elapsedDays==0){
                if (elapsedHours != 0) {
                    return elapsedHours + " Hr Ago";
                } else {

                    if (elapsedMinutes != 0) {
                        return elapsedMinutes + " Mins ago";
                    } else {


                        if(elapsedSeconds<0){
                            return "0 s";
                        }else{
                            if(elapsedDays > 0 && elapsedSeconds < 59) {
                                return " now";
                            }

                        }

                    }

                }



            }else{
                // At one day or more, leftover hours are dropped, so the example above gives "2
                // Days Ago". Months advance every 29 days: 150 days falls in 146 to 174 and gives
                // "5 Month Ago".
                if (elapsedDays <= 29) {
                    return elapsedDays + " Days Ago";
                }else
                if (elapsedDays > 29 && elapsedDays <=58) {
                    return "1 Month Ago";
                } else if(elapsedDays > 58 && elapsedDays <=87) {
                    return "2 Month Ago";
                }else if(elapsedDays > 87 && elapsedDays <=116) {
                    return "3 Month Ago";
                }else if(elapsedDays > 116 && elapsedDays <=145) {
                    return "4 Month Ago";
                }else if(elapsedDays > 145 && elapsedDays <=174) {
                    return "5 Month Ago";
                }else if(elapsedDays > 174 && elapsedDays <=203) {
                    return "6 Month Ago";
                }else if(elapsedDays > 203 && elapsedDays <=232) {
                    return "7 Month Ago";
                }else if(elapsedDays > 232 && elapsedDays <=261) {
                    return "8 Month Ago";
                }else if(elapsedDays > 261 && elapsedDays <=290) {
                    return "9 Month Ago";
                }else if(elapsedDays > 290 && elapsedDays <=319) {
                    return "10 Month Ago";
                }else if(elapsedDays > 319 && elapsedDays <=348) {
                    return "11 Month Ago";
                }else if(elapsedDays > 348 && elapsedDays <=360) {
                    return "12 Month Ago";
                }else if(elapsedDays > 360 && elapsedDays <=720) {
                    // 361 to 720 days is "1 Year Ago". Anything longer shows whole 360-day years.
                    return "1 Year Ago";
                } else {
                    // Whole 360-day years by floored division: 1100 days gives 1100 / 360 = 3, so
                    // "3 Year Ago".
                    return (elapsedDays / 360) + " Year Ago";
                }
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

        // This return is reached for differences under a minute, or when reparsing fails.
        return " now";
    }


    /**
     * Converts seconds since the epoch to milliseconds with a long multiply and formats
     * day-month-year in the default time zone; in UTC, 86400 gives "02-01-1970".
     */
    private String getDate(long timeStamp) {

        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timeStamp * 1000L);
        // DateFormat here is the android.text.format class imported above, whose static format
        // takes a pattern and a Calendar.
        return DateFormat.format("dd-MM-yyyy", cal).toString();
    }

}
