/*
 * Shows a list of conference meetings in a RecyclerView and lets the user narrow it by title. The
 * constructors keep the full list in mData and point mDataFiltered at that same list. getFilter
 * builds a new list from mData, and publishResults swaps it into mDataFiltered, which getItemCount
 * and onBindViewHolder both read. Each bound row shows the title, the time, a relative age from
 * parseDate, and a status text and icon chosen from the meeting's link and video id. Tapping the
 * status opens the link through GoToURL, and DateFormat and the locale helpers are static, needing
 * no adapter instance.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.ConfrenceMeeting;
import com.DALRAFEN.iLearn.R;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class VideoConferencingAdapter extends RecyclerView.Adapter<VideoConferencingAdapter.NewsViewHolder> implements Filterable {

    Context mContext;
    /**
     * Full, unfiltered list; every filter pass searches this one.
     */
    List<ConfrenceMeeting> mData;
    /**
     * Rows currently shown. This is the same list object as mData until a filter publishes, and
     * from then on it is whatever list performFiltering returned.
     */
    List<ConfrenceMeeting> mDataFiltered;
    /**
     * Set only by the three-argument constructor and false otherwise.
     */
    boolean isDark ;

    /**
     * Same as the three-argument constructor, with isDark left false.
     */
    public VideoConferencingAdapter(Context mContext, List<ConfrenceMeeting> mData) {
        this.mContext = mContext;
        this.mData = mData;
        this.mDataFiltered = mData;
    }


    public VideoConferencingAdapter(Context mContext, List<ConfrenceMeeting> mData, boolean isDark) {
        this.mContext = mContext;
        this.mData = mData;
        this.isDark = isDark;
        this.mDataFiltered = mData;
    }


    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view;
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        view = mInflater.inflate(R.layout.card_cancel_schedule,parent,false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {


        // Both animations are set again on every bind, so a row replays them each time it is bound
        // after scrolling back into view.
        holder.img_user.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_transition_animation));
        holder.container.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_scale_animation));

        // All reads go through mDataFiltered, so position indexes the filtered list, not mData.
        holder.tv_title.setText(mDataFiltered.get(position).getMeeting_title());
        holder.tv_content.setText(mDataFiltered.get(position).getMeeting_time());


        String eventDate = mDataFiltered.get(position).getMeeting_plateform();

        Random rnd = new Random();
        int E_Date = rnd.nextInt(12);

        Random rnd1 = new Random();
        int E_month = rnd1.nextInt(12);

        List<String> list = new ArrayList<String>();

        list.add("Monday");
        list.add("Tuesday");
        list.add("Wednesday");
        list.add("Thursday");
        list.add("Friday");
        list.add("Saturday");

                        Random rnd2 = new Random();
                        int E_Month = rnd2.nextInt(1);

        if (position<6){

            eventDate = list.get(position);

        }else {

            int val = position%2;

        }


        // parseDate expects this value as yyyy-MM-dd HH:mm:ss; a null value would throw at the
        // equalsIgnoreCase test below.
        String publishedDate = mDataFiltered.get(position).getCreated_date();

        String PDate="";

        // When the created date is empty, releaseYear is cleared.
        if(!publishedDate.equalsIgnoreCase(""))
        {
            PDate	 = parseDate(publishedDate);

        }
        holder.releaseYear.setText(PDate);


        // The status text and the platform icon are set from the meeting only when it has a link,
        // and are reset otherwise. Any pending icon load from an earlier bind is cleared first.
        Glide.with(mContext).clear(holder.img_user);
        // A null link empties tv_date and shows the default calendar icon. tv_date still gets a
        // click listener, and GoToURL returns early for a null link.
        if (mDataFiltered.get(position).getMeeting_link()!=null){

            holder.tv_date.setText(mDataFiltered.get(position).getMeeting_status());

            // With a link but a null video id, the status text is set but this bind sets no icon.
            if (mDataFiltered.get(position).getVideo_id()!=null){

                // Ids are compared as strings, ignoring case. Ids 1 to 6 each pick their own
                // drawable, and any other id gets the default calendar icon.
                if (mDataFiltered.get(position).getVideo_id().equalsIgnoreCase("1")){

                    holder.img_user.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.meet));

                }else  if (mDataFiltered.get(position).getVideo_id().equalsIgnoreCase("2")){

                    holder.img_user.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.teams));

                }else  if (mDataFiltered.get(position).getVideo_id().equalsIgnoreCase("3")){

                    holder.img_user.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.webx));

                }else  if (mDataFiltered.get(position).getVideo_id().equalsIgnoreCase("4")){

                    holder.img_user.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.zoom));

                }
                else  if (mDataFiltered.get(position).getVideo_id().equalsIgnoreCase("5")){

                    holder.img_user.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.skype));

                }
                else  if (mDataFiltered.get(position).getVideo_id().equalsIgnoreCase("6")){

                    // Only id 6 goes through Glide, which is why the clear above matters. Without
                    // it, a slow load from an earlier bind of this holder could land over a newer
                    // icon.
                    Glide.with(mContext).load(R.drawable.slack).into(holder.img_user);

                }else {

                    holder.img_user.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_baseline_date_range_blue));

                }
            }


        }


        else {
            holder.tv_date.setText("");
            holder.img_user.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_baseline_date_range_blue));
        }


        // The listener is replaced on each bind. It captures this position but reads mDataFiltered
        // at click time.
        holder.tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                GoToURL(mDataFiltered.get(position).getMeeting_link());

            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the row count drops as the filter narrows.
        return mDataFiltered.size() ;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Matching is a case-insensitive substring test on the title; for example, the key
                // "mat" keeps a row titled "Maths Review".
                String Key= charSequence.toString();
                List<ConfrenceMeeting> result;

                // An empty key shows every meeting by handing back mData itself rather than a
                // copy.
                if (Key.isEmpty()){

                    // The field itself is assigned only in publishResults.
                    result = mData;
                }
                else {

                    List<ConfrenceMeeting> lstFiltered = new ArrayList<>();

                    for (ConfrenceMeeting row : mData){
                        if (row.getMeeting_title().toLowerCase().contains(Key.toLowerCase())){

                            lstFiltered.add(row);
                        }
                    }

                    result = lstFiltered;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Filter runs performFiltering on a worker thread and publishResults on the main
                // thread, so the swap and notifyDataSetChanged happen where RecyclerView reads the
                // data.
                mDataFiltered = (List<ConfrenceMeeting>) filterResults.values;

                notifyDataSetChanged();

            }
        };
    }


    /**
     * Looks up the row's views once per inflated layout so that each bind can reuse them without
     * searching again.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title,tv_content,tv_date,publishedAt,releaseYear;
        RelativeLayout container;
        ImageView imag_url,img_user;

        public NewsViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            tv_title = itemView.findViewById(R.id.tv_title);
            releaseYear = itemView.findViewById(R.id.releaseYear);
            tv_content = itemView.findViewById(R.id.tv_description);
            tv_date = itemView.findViewById(R.id.tv_date);
            publishedAt = itemView.findViewById(R.id.publishedAt);
            img_user = itemView.findViewById(R.id.img_user);
            imag_url = itemView.findViewById(R.id.imag_url);

        }
    }


    /**
     * Hands the link to whichever app handles ACTION_VIEW for its URI. A null link does nothing,
     * and a link no app can open is only logged rather than thrown.
     */
    void GoToURL(String url) {

        if (url == null) {
            return;
        }
        Uri webpage = Uri.parse(url);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
        try {
            mContext.startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * Turns a yyyy-MM-dd HH:mm:ss timestamp into a coarse age label relative to now. Both the
     * current time and the parsed time are formatted with the same pattern and parsed back, which
     * drops milliseconds. The absolute difference is then split into days, hours, minutes and
     * seconds, so a future time gets the same label as an equally distant past one.
     */
    public static String parseDate(String time) {
        if (time.equalsIgnoreCase("")){
            return "";
        }
        String inputPattern="yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

        // If parsing fails this stays 0, so the age is measured from the epoch and the result
        // lands in the years branch.
        long timeInMilliseconds = 0;
        try {
            Date mDate = inputFormat.parse(time);
            timeInMilliseconds = mDate.getTime();
            System.out.println("Date in milli :: " + timeInMilliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(inputPattern);
        String currentDateandTime = dateFormat.format(new Date());
        String convTime = "";
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMilliseconds);
        String pTime = dateFormat.format(cal.getTime());
        try {
            Date CurrentDate = dateFormat.parse(currentDateandTime);
            Date CreateDate =  dateFormat.parse(pTime);
            //Milliseconds
            long diff = Math.abs(CurrentDate.getTime() - CreateDate.getTime());

            // Worked example: times 2 h 15 min apart give days 0, hours 2 and minutes 15, so the
            // result is "2 hr ago". Times 3 days 5 h apart give days 3 and "3 days ago".
            long days = diff / (24 * 60 * 60 * 1000);

            diff -= days * (24 * 60 * 60 * 1000);

            long hours = diff / (60 * 60 * 1000);

            diff -= hours * (60 * 60 * 1000);

            long minutes = diff / (60 * 1000);

            diff -= minutes * (60 * 1000);

            long seconds = diff / 1000;

            // Within the same day, hours take precedence over minutes. A difference under one
            // minute matches no inner branch and falls through to the final " now".
            if (days == 0) {
                if (hours != 0) {
                    return String.valueOf(hours+" hr ago");
                } else if (minutes != 0) {

                    return String.valueOf(minutes + " mins ago");

                } else if (seconds < 0) {

                    return String.valueOf( "0 s");

                } else if (days > 0 && seconds < 59) {

                    return convTime = " now";
                }
            } else {
                // A month here is a 29-day step, so 30 days gives "1 month ago" and 59 gives "2
                // months ago". Days 361 to 720 give "1 year ago", and above 720 the age is counted
                // in whole 360-day years.
                if (days <= 29) {
                    return convTime = days + " days ago";
                } else if (days > 29 && days <= 58) {
                    return convTime = "1 month ago";
                } else if (days > 58 && days <= 87) {
                    return convTime = "2 months ago";
                } else if (days > 87 && days <= 116) {
                    return convTime = "3 months ago";
                } else if (days > 116 && days <= 145) {
                    return convTime = "4 months ago";
                } else if (days > 145 && days <= 174) {
                    return convTime = "5 months ago";
                } else if (days > 174 && days <= 203) {
                    return convTime = "6 months ago";
                } else if (days > 203 && days <= 232) {
                    return convTime = "7 months ago";
                } else if (days > 232 && days <= 261) {
                    return convTime = "8 months ago";
                } else if (days > 261 && days <= 290) {
                    return convTime = "9 months ago";
                } else if (days > 290 && days <= 319) {
                    return convTime = "10 months ago";
                } else if (days > 319 && days <= 348) {
                    return convTime = "11 months ago";
                } else if (days > 348 && days <= 360) {
                    return convTime = "12 months ago";
                } else if (days > 360 && days <= 720) {
                    return convTime = "1 year ago";
                } else {
                    return convTime = (days / 360) + " years ago";
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached for differences under a minute and when reparsing the formatted strings fails.
        return convTime = " now";
    }


    /**
     * Reformats a yyyy-MM-dd date as abbreviated weekday, day, abbreviated month and year in the
     * device language. parse reads only the leading date, so trailing text such as a time is
     * ignored. An unparseable value comes back unchanged.
     */
    public static String DateFormat(String date) {

        // The locale is built from the language code alone, so no country-specific variant is
        // applied.
        SimpleDateFormat targetFormat = new SimpleDateFormat("E, d MMM yyyy", new Locale(getLanguage()));

        try {
            date = targetFormat.format(new SimpleDateFormat("yyyy-MM-dd").parse(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Get the default locale's country code in lower case
     *
     * @return country
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry().toLowerCase();
    }

    /**
     * Get the default locale's language in lower case
     *
     * @return language
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage().toLowerCase();
    }


}
