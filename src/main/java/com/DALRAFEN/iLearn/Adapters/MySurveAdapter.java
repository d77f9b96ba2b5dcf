/*
 * Shows a list of survey enrolments as RecyclerView cards built from the assessment_layout row.
 * onBindViewHolder reads one NewSurvey_Response per position and fills the card. It sets the name,
 * the subcourse count with a geofencing icon, the enrolment and validity dates, and a relative
 * creation time from parseDate. It then styles the card by its progress value. The adapter's date
 * fields are scratch state rewritten on every bind, so they only hold the values of the row being
 * bound. setFilter swaps the backing list and redraws all rows.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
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

import com.DALRAFEN.iLearn.Model.New_Survey.NewSurvey_Response;
import com.DALRAFEN.iLearn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MySurveAdapter  extends RecyclerView.Adapter<MySurveAdapter.MyViewHolder>{
    private Context mContext;
    private List<NewSurvey_Response> NewSurvey_ResponsesList;
    ProgressBar progressBar;
    /**
     * Scratch values for the row currently being bound; each bind overwrites them before they are
     * read, so they carry nothing from one row to the next.
     */
    String enrolenddate = "";
    String date="";
    String LstrEndate="";

    /**
     * Looks up the row's views once per inflated row; genre and artist both point at the same
     * artist view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, genre,artist;
        public TextView time;
        public TextView dateTextView, likeCounterTextView, watcherCounterTextView, commentsCountTextView,Status;
        public TextView txt_Enrolled,tvValid;
        CardView layCard;
        LinearLayout layoutDate;
        ImageView img_arrow;
        ProgressBar progressBar;


        public MyViewHolder(View view) {
            super(view);
            time= (TextView) view.findViewById(R.id.time);
            title = (TextView) view.findViewById(R.id.title);
            genre = (TextView) view.findViewById(R.id.artist);
            Status = (TextView) view.findViewById(R.id.duration);
            txt_Enrolled = (TextView) view.findViewById(R.id.tvInf);
            tvValid = (TextView) view.findViewById(R.id.tvTiming);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar5);
            layCard = (CardView) view.findViewById(R.id.layCard);
            img_arrow = (ImageView) view.findViewById(R.id.img_arrow);
            layoutDate = (LinearLayout) view.findViewById(R.id.layoutDate);
            artist = (TextView) view.findViewById(R.id.artist);
        }
    }


    /**
     * Keeps the given list itself, not a copy, so later changes to that list appear once the
     * adapter is notified.
     */
    public MySurveAdapter(List<NewSurvey_Response> surveyList,Context mContext) {
        this.NewSurvey_ResponsesList = surveyList;
        this.mContext = mContext;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.assessment_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes straight into the current list, which setFilter may have replaced
        // since the adapter was built.
        NewSurvey_Response surveyResponse = NewSurvey_ResponsesList.get(position);
        LstrEndate = surveyResponse.getEnrolenddate();
        // The subcourse count is followed by " Survey", so a count of 3 shows as "3 Survey".
        holder.artist.setText(surveyResponse.getTotalsubcourses()+" Survey");
        // A geofencing value of No, in any letter case, gets the book icon, and every other value
        // gets the location icon. Both branches set the same drawable padding, so a recycled row
        // never keeps the other icon's spacing.
        if(surveyResponse.getGeofencing_enabled().equalsIgnoreCase("No"))
        {
            Drawable img =holder. artist.getContext().getResources().getDrawable(R.drawable.ic_baseline_library_books_18);
            holder.artist.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            holder.artist.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.factor_mdpi_05_dp));
        }
        else
        {
            Drawable img =holder. artist.getContext().getResources().getDrawable(R.drawable.ic_baseline_location_on_24);
            holder.artist.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            holder.artist.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.factor_mdpi_05_dp));
        }
        date = surveyResponse.getEnroldate();

        // An end date of exactly "0" (any case) is shown as N/A; any other value is shown as
        // received.
        if(LstrEndate.equalsIgnoreCase("0"))
        {
            enrolenddate = "N/A";
        }
        else
        {
            enrolenddate = surveyResponse.getEnrolenddate();
        }
        // The relative label is built from the created timestamp, while the start date only
        // decides whether a label is shown. The empty branch clears the view so a recycled row
        // keeps no old text.
        if (!surveyResponse.getStartdate().equalsIgnoreCase(""))
        {
         String times = parseDate(surveyResponse.getCreated());
          holder.time.setText(times);
        }
        else
        {
          holder.time.setText("");
        }
        holder.title.setText(surveyResponse.getFullname());

        // Completed and Not Started match in any letter case, and every other progress value,
        // including unknown text, gets the in-progress style. Each branch sets every styled view,
        // which recycled rows rely on.
        if(surveyResponse.getProgress().equalsIgnoreCase("Completed")) {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_blue_bgg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.Status.setText("COMPLETE");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.white));
            // date and enrolenddate are passed to String.format as format strings with no
            // arguments, so they come through unchanged only while they contain no % sign.
            holder.txt_Enrolled.setText("Enrolled: "+(String.format(date)));
            holder.tvValid.setText("Valid: "+(String.format(enrolenddate)));
            holder.progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorComplete));
        }
        else if(surveyResponse.getProgress().equalsIgnoreCase("Not Started"))
        {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_red_bg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.colorExpired), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.Status.setText("NOT STARTED");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.colorExpired));
            holder.txt_Enrolled.setText("Enrolled: "+(String.format(date)));
            holder.tvValid.setText("Valid: "+(String.format(enrolenddate)));
            holder.progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorExpired));

        }
        else
        {
            holder.layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_grey_bg));
            holder.img_arrow.setColorFilter(mContext.getResources().getColor(R.color.caltextColor), android.graphics.PorterDuff.Mode.SRC_IN);
            holder.Status.setText("IN PROGRESS");
            holder.Status.setTextColor(mContext.getResources().getColor(R.color.caltextColor));
            holder.txt_Enrolled.setText("Enrolled: "+(String.format(date)));
            holder.tvValid.setText("Valid: "+(String.format(enrolenddate)));
            holder.progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorIncomplete));
        }
    }

    @Override
    public int getItemCount() {
        return NewSurvey_ResponsesList.size();
    }
    /**
     * Turns a "dd-MM-yyyy HH:mm:ss" timestamp into a relative label such as "3 hr ago", measured
     * from the current time. Empty input returns "", and so does input that cannot be parsed.
     */
    public static String parseDate(String times){
        String FinalDate="";
        if (times.equalsIgnoreCase(""))
        {
            return FinalDate;
        }
        else
        {
            // The timestamp is read in the device's default time zone, the same one used for the
            // current time below, so the two stay comparable.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            long milliseconds = 0;

            try {
                Date mDate = simpleDateFormat.parse(times);
                milliseconds = mDate.getTime();
                System.out.println("Date in milli :: " + milliseconds);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }

            // The current time and the parsed time both go through format and parse with the same
            // pattern. This drops the milliseconds of the current time, so the difference is
            // counted in whole seconds.
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String newDateString = df.format(new Date());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliseconds);

            String newstring = df.format(calendar.getTime());

            try {
                Date d1 = df.parse(newDateString);
                Date d2 = df.parse(newstring);
                // Taking the absolute value makes a timestamp in the future give the same label as
                // one the same distance in the past.
                long diff = Math.abs(d1.getTime() - d2.getTime());
                // Splits the gap by repeated division and remainder. For 90,061,000 ms that gives
                // 1 day, a remainder of 3,661,000 for 1 hour, then 61,000 for 1 minute, then 1,000
                // for 1 second, so the label is "1 days ago".
                long diffDays = diff / (24 * 60 * 60 * 1000);
                long rem = diff % (24 * 60 * 60 * 1000);
                long diffHours = rem / (60 * 60 * 1000);
                rem = rem % (60 * 60 * 1000);
                long diffMinutes = rem / (60 * 1000);
                rem = rem % (60 * 1000);
                long diffSeconds = rem / (1000);
                rem = rem % (1000);
                // Under a day only the largest nonzero unit is shown: 2 h 30 min gives "2 hr ago"
                // and 45 min gives "45 mins ago".
                if (diffDays == 0) {
                    if (diffHours != 0) {
                        return diffHours + " hr ago";
                    } else if (diffMinutes != 0) {
                        return diffMinutes + " mins ago";
                    } else if (diffSeconds < 0) {
                        return "0 s";
                    } else if (diffDays > 0) {
                        if (diffSeconds < 59) {
                            return " now";
                        }
                    }

                } else if (diffDays > 0) {
                    // Months are counted in 29-day steps: 30–58 days is "1 month ago" and 59–87 is
                    // "2 months ago". 349–360 days gives "12 months ago", 361–720 gives "1 year
                    // ago", and beyond 720 days whole 360-day years are counted.
                    if (diffDays <= 29) {
                        return diffDays + " days ago";
                    } else if (diffDays >29 && diffDays <= 58) {
                        return  "1 month ago";
                    }
                    else if (diffDays >58 && diffDays <= 87) {
                        return  "2 months ago";
                    }
                    else if (diffDays >87 && diffDays <= 116) {
                        return  "3 months ago";
                    }
                    else if (diffDays >116 && diffDays <= 145) {
                        return  "4 months ago";
                    }
                    else if (diffDays >145 && diffDays <= 174) {
                        return  "5 months ago";
                    }
                    else if (diffDays >174 && diffDays <= 203) {
                        return  "6 months ago";
                    }
                    else if (diffDays >203 && diffDays <= 232) {
                        return  "7 months ago";
                    }
                    else if (diffDays >232 && diffDays <= 261) {
                        return  "8 months ago";
                    }
                    else if (diffDays >261 && diffDays <= 290) {
                        return  "9 months ago";
                    }
                    else if (diffDays >290 && diffDays <= 319) {
                        return  "10 months ago";
                    }
                    else if (diffDays >319 && diffDays <= 348) {
                        return  "11 months ago";
                    }
                   else if (diffDays >348 && diffDays <= 360) {
                        return  "12 months ago";
                    }
                   else if (diffDays >360 && diffDays <= 720) {
                        return  "1 year ago";
                    }
                   else {
                        // Integer division drops the remainder, so 800 days gives 800 / 360 = 2
                        // and "2 years ago".
                        return  (diffDays / 360) + " years ago";
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Reached for gaps under a minute and a failed re-parse.
        return "now";
    }

    /**
     * Replaces the backing list with the one given, kept by reference, and redraws every row
     * because no item range is known.
     */
    public void setFilter(List<NewSurvey_Response> videoListss)
    {
        NewSurvey_ResponsesList=videoListss;
        notifyDataSetChanged();
    }
}
