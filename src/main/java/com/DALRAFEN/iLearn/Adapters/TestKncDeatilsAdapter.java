/*
 * Lists KNOWLEDGE_DETAILS_LIST_RESPONSE items in a RecyclerView. Each row shows the filename, an
 * icon chosen by the item's type, and a relative age built from its created date. mData holds the
 * full list and mDataFiltered holds the rows shown; both start as the same list, and the filter
 * from getFilter replaces only mDataFiltered, so clearing the search brings back every item.
 * onBindViewHolder appends a midnight time to the date-only created value so that the static
 * parseDate, which expects yyyy-MM-dd HH:mm:ss, can read it.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.KNOWLEDGE_DETAILS_LIST_RESPONSE;
import com.DALRAFEN.iLearn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TestKncDeatilsAdapter extends RecyclerView.Adapter<TestKncDeatilsAdapter.NewsViewHolder> implements Filterable {

    Context mContext;
    List<KNOWLEDGE_DETAILS_LIST_RESPONSE> mData;
    /**
     * Read by onBindViewHolder and getItemCount. It starts as the same list reference as mData.
     */
    List<KNOWLEDGE_DETAILS_LIST_RESPONSE> mDataFiltered;
    boolean isDark = false;


    public TestKncDeatilsAdapter(Context mContext, List<KNOWLEDGE_DETAILS_LIST_RESPONSE> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mDataFiltered = mData;
    }

    public TestKncDeatilsAdapter(Context mContext, List<KNOWLEDGE_DETAILS_LIST_RESPONSE> mData, boolean isDark) {
        this.mContext = mContext;
        this.mData = mData;
        this.isDark = isDark;
        this.mDataFiltered = mData;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.new_knc_row, parent, false);
        return new NewsViewHolder(view);

    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {

        // Every bind, including a bind of a recycled row, sets a fresh fade animation on the icon
        // and a fade-and-scale animation on the container.
        holder.img_user.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_transition_animation));
        holder.container.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_scale_animation));

        holder.tv_title.setText(mDataFiltered.get(position).getFilename());
        // A type of "url", ignoring case, gets the web-browser icon. A null, blank or any other
        // type gets the blue folder. Both SDK branches set the same drawable.
        if(mDataFiltered.get(position).getType() != null && !mDataFiltered.get(position).getType().trim().isEmpty()) {
            if (mDataFiltered.get(position).getType().equalsIgnoreCase("url")) {
                if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP) {

                    holder.img_user.setBackground(mContext.getDrawable(R.drawable.apps_web_browser));
                }else {
                    holder.img_user.setBackground(mContext.getDrawable(R.drawable.apps_web_browser));
                }
            }else {
                if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP)
                    holder.img_user.setBackground(mContext.getDrawable(R.drawable.folder_blue_small));
                else holder.img_user.setBackground(mContext.getDrawable(R.drawable.folder_blue_small));
            }
        }else {
            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP)
                holder.img_user.setBackground(mContext.getDrawable(R.drawable.folder_blue_small));
            else holder.img_user.setBackground(mContext.getDrawable(R.drawable.folder_blue_small));
        }


        // createddate must not be null. A date-only value gets " 00:00:00" appended, so the age is
        // measured from the start of that day: a row dated today and viewed at 14:30 reads "14 hr
        // ago".
        String createddate = mDataFiltered.get(position).getCreateddate();

        if(!createddate.equalsIgnoreCase("")){
            String createdonDate = createddate +  " " + "00:00:00";

            String dt1 =parseDate(createdonDate);

            holder.tv_content.setText(dt1);
        } else {
            holder.tv_content.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return mDataFiltered.size();
    }


    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // An empty search shows the full mData. Otherwise a row is kept when the search
                // text appears anywhere in its filename, ignoring case, so "pdf" keeps
                // "Notes.PDF".
                String charString = constraint.toString();
                List<KNOWLEDGE_DETAILS_LIST_RESPONSE> result;

                if (charString.isEmpty()) {

                    result = mData;
                } else {

                    List<KNOWLEDGE_DETAILS_LIST_RESPONSE> filteredList = new ArrayList<>();

                    for (KNOWLEDGE_DETAILS_LIST_RESPONSE row : mData) {

                        if (row.getFilename().toLowerCase().contains(charString.toLowerCase()) ){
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
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps only the shown list. mData stays whole for the next search.
                mDataFiltered = (List<KNOWLEDGE_DETAILS_LIST_RESPONSE>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder{

        ImageView imag_url,img_user;
        TextView tv_title,tv_content;
        RelativeLayout container;

        /**
         * The title goes into ct2, the age label into timing and the icon into img2.
         */
        public NewsViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            tv_title = (TextView) itemView.findViewById(R.id.ct2);
            tv_content = (TextView) itemView.findViewById(R.id.timing);
            img_user = (ImageView) itemView.findViewById(R.id.img2);

        }
    }

    /**
     * Applies the same relative-age rules as QuizNewAdapter.parseDate but reads yyyy-MM-dd
     * HH:mm:ss, using the default locale and time zone. An empty string returns "" and a null
     * string throws.
     */
    public static String parseDate(String date) {
        if(date.equalsIgnoreCase("")){
            return "";
        }
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String inputPattern1 = "yyyy-MM-dd HH:mm:ss";
        // The starting label, with its leading space, is what a gap under one minute returns.
        String outputPattern = " now";


        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        // A parse failure leaves createdOn at 0, the epoch. That is far beyond 720 days, so the
        // result is counted in years from then.
        long createdOn = 0;
        try {
            createdOn = inputFormat.parse(date).getTime();
            System.out.println("Date in milli :: " + createdOn);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(inputPattern1);
        // Round-tripping both instants through the same second-precision text drops the
        // milliseconds, so the difference is a whole number of seconds.
        String currentTimeStampString = dateFormat.format(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(createdOn);
        String createdOnTimeStampString = dateFormat.format(calendar.getTime());
        try {
            Date now = dateFormat.parse(currentTimeStampString);
            Date createdOnDate = dateFormat.parse(createdOnTimeStampString);
            // The absolute value makes a date in the future read like one in the past.
            long difference = Math.abs(now.getTime() - createdOnDate.getTime());
            long second = (difference / 1000) % 60;
            long minute = (difference / (1000 * 60)) % 60;
            long hour = (difference / (1000 * 60 * 60)) % 24;
            // For example, 52,200,000 ms (14 h 30 min) gives hour 14, minute 30 and days 0. Hours
            // outrank minutes, so the label is "14 hr ago".
            long days = (difference / (1000 * 60 * 60 * 24));
            if (days == 0) {
                if (hour != 0) {
                    outputPattern = hour + " hr" + " " + "ago";
                } else if (minute != 0) {
                    outputPattern = minute + " mins" + " " + "ago";
                } else if (second < 0) {
                    outputPattern = "0 s";
                } else if (days > 0) {
                    if (second < 59) {
                        outputPattern = " now";
                    }
                }
            } else {
                // Months are 29-day blocks up to 348 days. 349 to 360 days is "12 months ago", 361
                // to 720 is "1 year ago", and longer gaps count whole 360-day years.
                if (days <= 29) {
                    // Gaps of 1 to 29 days read as days; for example, 7 gives "7 days ago".
                    outputPattern = days + " days ago";
                } else if (days > 29 && days <= 2 * 29) {
                    outputPattern = "1 month ago";
                } else if (days > 2 * 29 && days <= 3 * 29) {
                    outputPattern = "2 months ago";
                } else if (days > 3 * 29 && days <= 4 * 29) {
                    outputPattern = "3 months ago";
                } else if (days > 4 * 29 && days <= 5 * 29) {
                    outputPattern = "4 months ago";
                } else if (days > 5 * 29 && days <= 6 * 29) {
                    outputPattern = "5 months ago";
                } else if (days > 6 * 29 && days <= 7 * 29) {
                    outputPattern = "6 months ago";
                } else if (days > 7 * 29 && days <= 8 * 29) {
                    outputPattern = "7 months ago";
                } else if (days > 8 * 29 && days <= 9 * 29) {
                    outputPattern = "8 months ago";
                } else if (days > 9 * 29 && days <= 10 * 29) {
                    outputPattern = "9 months ago";
                } else if (days > 10 * 29 && days <= 11 * 29) {
                    outputPattern = "10 months ago";
                } else if (days > 11 * 29 && days <= 12 * 29) {
                    outputPattern = "11 months ago";
                } else if (days > 12 * 29 && days <= 12 * 30) {
                    outputPattern = "12 months ago";
                } else if (days > 12 * 30 && days <= 12 * 60) {
                    outputPattern = "1 year ago";
                } else {
                    // For example, 800 days gives 800 / 360 = 2, so "2 years ago".
                    outputPattern = days / 360 + " years ago";
                }

            }
        } catch (ParseException e) {
            // The strings parsed above come from the same pattern, so this parse is expected to
            // succeed. If it fails, the label set so far is returned.
            e.printStackTrace();
        }

        return outputPattern;
    }
}
