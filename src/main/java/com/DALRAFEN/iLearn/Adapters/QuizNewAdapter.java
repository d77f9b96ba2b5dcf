/*
 * Binds a list of NewAssessment_Response items into a RecyclerView that mixes two row kinds,
 * chosen per item by its getViewtype value: 0 gives an assessment card and 1 gives a
 * title-and-subtitle row. getItemViewType reports that value, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder switches on the same value, so each cast to
 * FilhoViewHolder or PaiViewHolder matches the holder that was created. An assessment card shows
 * the sub-course count, a relative age from the static parseDate, the full name, the enrolment
 * dates and a status look picked from the progress text. setFilter swaps in a new list and redraws
 * every row.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.NewAssesment_Model.NewAssessment_Response;
import com.DALRAFEN.iLearn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class QuizNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; setFilter replaces it. A null list gives zero rows.
     */
    private List<NewAssessment_Response> NewAssessment_ResponsesList;
    private Context mContext;
    /**
     * View-type codes, compared with each item's getViewtype value in getItemViewType,
     * onCreateViewHolder and onBindViewHolder.
     */
    private static final int QUIZ_ITEM_LAYOUT = 0;
    private static final int SAT_ACTIVITY_LAYOUT = 1;
    /**
     * Scratch strings shared by every bind of an assessment card. Each such bind overwrites all
     * three before reading them, so no value carries over from one row to the next.
     */
    String startdate = "";
    String date = "";
    String LstrEndate = "";

    public QuizNewAdapter(List<NewAssessment_Response> NewAssessment_ResponsesList, Context mContext) {
        this.NewAssessment_ResponsesList = NewAssessment_ResponsesList;
        this.mContext = mContext;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType for the same position. Layouts are inflated with
        // attachToRoot false because RecyclerView adds the row view itself.
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {
            case QUIZ_ITEM_LAYOUT:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.assessment_layout, parent, false);
                viewHolder = new QuizNewAdapter.FilhoViewHolder(v);
                return  viewHolder;

            case SAT_ACTIVITY_LAYOUT:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_sat, parent, false);
                viewHolder = new QuizNewAdapter.PaiViewHolder(v);

                return viewHolder;
            default:

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switching on the item's own view type keeps the holder cast in step with
        // onCreateViewHolder, which got the same value. A null item binds nothing.
        NewAssessment_Response objectItem =  NewAssessment_ResponsesList.get(position);
        if(objectItem != null) {
            switch (objectItem.getViewtype()) {

                case QUIZ_ITEM_LAYOUT:
                    // The same element as objectItem, fetched again by position.
                    NewAssessment_Response assestModel = NewAssessment_ResponsesList.get(position);

                    // Read before the test against "0" below, so the end date must not be null.
                    LstrEndate = assestModel.getEnrolenddate();

                    // Whatever the count, the label is the count followed by " Assessment", so 1
                    // gives "1 Assessment" and 4 gives "4 Assessment".
                    if(assestModel.getTotalsubcourses() <=1){
                        ((FilhoViewHolder) holder).artist.setText(assestModel.getTotalsubcourses()+" Assessment");
                    }else{
                        ((FilhoViewHolder) holder).artist.setText(assestModel.getTotalsubcourses()+" Assessment");
                    }
                    if(assestModel.getTotalsubcourses() >=1){
                        ((FilhoViewHolder) holder).artist.setText(assestModel.getTotalsubcourses()+" Assessment");
                    }else{
                        ((FilhoViewHolder) holder).artist.setText(assestModel.getTotalsubcourses()+" Assessment");
                    }

                    date = assestModel.getEnroldate();

                    // An end date of "0", compared ignoring case, means there is no end date and
                    // shows as "Valid: N/A". Any other value is shown as it stands.
                    if(LstrEndate.equalsIgnoreCase("0")){
                        startdate = "N/A";
                    }else {
                        startdate = assestModel.getEnrolenddate();
                    }
                    String dt = "";
                    // The time label appears only when the start date is non-empty, yet it is
                    // computed from the created timestamp, not from the start date. getStartdate
                    // must not return null, and parseDate gives "" for an empty or unparseable
                    // created value.
                    if(!assestModel.getStartdate().equalsIgnoreCase("")) {

                        String createdonDate = assestModel.getCreated();

                         dt = parseDate(createdonDate);

                        ((FilhoViewHolder) holder).time.setText(dt);
                    } else {
                        ((FilhoViewHolder) holder).time.setText("");
                    }


                    ((FilhoViewHolder) holder).title.setText(assestModel.getFullname());

                    // The progress text, compared ignoring case, picks one of three looks.
                    // "Completed" gives a blue date panel with a white arrow and status. "Not
                    // Started" gives red with the expired colour. Any other text, such as
                    // "Ongoing", falls to the grey IN PROGRESS look. All three write the same
                    // enrolled and valid lines.
                    if ((assestModel.getProgress().equalsIgnoreCase("Completed"))) {

                        ((FilhoViewHolder) holder).layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_blue_bgg));
                        ((FilhoViewHolder) holder).img_arrow.setColorFilter(mContext.getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);

                        ((FilhoViewHolder) holder).Status.setText("COMPLETE");
                        ((FilhoViewHolder) holder).Status.setTextColor(mContext.getResources().getColor(R.color.white));
                        ((FilhoViewHolder) holder).txt_Enrolled.setText("Enrolled: "+String.format(date));
                        ((FilhoViewHolder) holder).tvValid.setText("Valid: "+String.format(startdate));
                        ((FilhoViewHolder) holder).progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorComplete));

                    } else if ((assestModel.getProgress().equalsIgnoreCase("Not Started"))) {

                        ((FilhoViewHolder) holder).layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_red_bg));
                        ((FilhoViewHolder) holder).img_arrow.setColorFilter(mContext.getResources().getColor(R.color.colorExpired), android.graphics.PorterDuff.Mode.SRC_IN);

                        ((FilhoViewHolder) holder).Status.setText("NOT STARTED");
                        ((FilhoViewHolder) holder).Status.setTextColor(mContext.getResources().getColor(R.color.colorExpired));
                        ((FilhoViewHolder) holder).txt_Enrolled.setText("Enrolled: "+String.format(date));
                        ((FilhoViewHolder) holder).tvValid.setText("Valid: "+String.format(startdate));
                        ((FilhoViewHolder) holder).progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorExpired));
                    } else {

                        ((FilhoViewHolder) holder).layoutDate.setBackground(mContext.getResources().getDrawable(R.drawable.new_grey_bg));
                        ((FilhoViewHolder) holder).img_arrow.setColorFilter(mContext.getResources().getColor(R.color.caltextColor), android.graphics.PorterDuff.Mode.SRC_IN);

                        ((FilhoViewHolder) holder).Status.setText("IN PROGRESS");
                        ((FilhoViewHolder) holder).Status.setTextColor(mContext.getResources().getColor(R.color.caltextColor));
                        ((FilhoViewHolder) holder).txt_Enrolled.setText("Enrolled: "+String.format(date));
                        ((FilhoViewHolder) holder).tvValid.setText("Valid: "+String.format(startdate));
                        ((FilhoViewHolder) holder).progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.colorIncomplete));

                    }

                    break;
                // Section rows show only the full name as the title, plus the subtitle.
                case SAT_ACTIVITY_LAYOUT:
                    PaiViewHolder paiHolder = (PaiViewHolder) holder;
                    paiHolder.mTitle.setText(objectItem.getFullname());
                    paiHolder.msubtitle.setText(objectItem.getSubtitle());
                    break;
                default:

            }
        }
    }

    @Override
    public int getItemCount() {

        // A null list, as after setFilter(null), counts as zero rows, so RecyclerView never asks
        // for a bind.
        if (NewAssessment_ResponsesList == null) {
            return 0;
        }
        else{
            return NewAssessment_ResponsesList.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Falls back to the assessment card when the list, or the item at this position, is null.
        if(NewAssessment_ResponsesList != null){
            NewAssessment_Response objectItem =  NewAssessment_ResponsesList.get(position);
            if(objectItem != null) {
                return  objectItem.getViewtype();
            }
        }

        return QUIZ_ITEM_LAYOUT;
    }

    /**
     * Turns a dd-MM-yyyy HH:mm:ss timestamp into a relative label such as "3 hr ago" or "45 days
     * ago". An empty or unparseable string returns "", and null throws. Both formats use the
     * default locale and time zone.
     */
    public static String parseDate(String date) {
        if(date.equalsIgnoreCase("")){
            return "";
        }
        // Both patterns are the same. The second one is used to round-trip both instants through
        // text.
        String inputPattern = "dd-MM-yyyy HH:mm:ss";
        String inputPattern1 = "dd-MM-yyyy HH:mm:ss";
        String outputPattern = "now";


        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        // If parsing fails, the label is empty.
        long createdOn = 0;
        try {
            createdOn = inputFormat.parse(date).getTime();
            System.out.println("Date in milli :: " + createdOn);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(inputPattern1);
        // Formatting now and the created instant with the second-precision pattern, then parsing
        // them back, drops the milliseconds. The difference below is therefore a whole number of
        // seconds.
        String currentTimeStampString = dateFormat.format(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(createdOn);
        String createdOnTimeStampString = dateFormat.format(calendar.getTime());
        try {
            Date now = dateFormat.parse(currentTimeStampString);
            Date createdOnDate = dateFormat.parse(createdOnTimeStampString);
            // The absolute value makes a timestamp in the future read like one in the past, so two
            // hours ahead also gives "2 hr ago".
            long difference = Math.abs(now.getTime() - createdOnDate.getTime());
            // Splits the gap into units. For example, 3,725,000 ms gives second 5, minute 2, hour
            // 1 and days 0, and the label becomes "1 hr ago".
            long second = (difference / 1000) % 60;
            long minute = (difference / (1000 * 60)) % 60;
            long hour = (difference / (1000 * 60 * 60)) % 24;
            long days = (difference / (1000 * 60 * 60 * 24));
            // Within a day, whole hours win over minutes, so 1 h 59 min reads "1 hr ago". Under
            // one minute the label keeps its initial "now".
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
                // Months are counted in 29-day blocks, so 30 to 58 days reads "1 month ago". 349
                // to 360 days is "12 months ago", 361 to 720 is "1 year ago", and longer gaps count
                // whole 360-day years.
                if (days <= 29) {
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
                    // Years are whole 360-day blocks, rounded down: 721 and 1000 days both give "2
                    // years ago", and 1080 days gives "3 years ago".
                    outputPattern = (days / 360) + " years ago";
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return outputPattern;
    }

    /**
     * Keeps the given list by reference and redraws every row. A null list shows nothing.
     */
    public void setFilter(List<NewAssessment_Response> countryModels) {
        NewAssessment_ResponsesList = countryModels;
        notifyDataSetChanged();
    }

    /**
     * Holder for assessment_layout rows. genre and artist look up the same id, R.id.artist, so
     * they refer to the same view; onBindViewHolder writes the count through artist.
     */
    public static class FilhoViewHolder extends RecyclerView.ViewHolder {

        public TextView time, title, genre, Status,txt_Enrolled,tvValid;
        ImageView img_arrow;
        ProgressBar progressBar;
        LinearLayout layoutDate;
        CardView layCard;

        public TextView artist;
        public TextView dateTextView;
        public TextView commentsCountTextView;
        public TextView likeCounterTextView;
        public TextView watcherCounterTextView;

        FilhoViewHolder(View v) {
            super(v);
            time = (TextView) v.findViewById(R.id.time);
            title = (TextView) v.findViewById(R.id.title);
            genre = (TextView) v.findViewById(R.id.artist);
            // The status word goes into the view with id duration, and the enrolled and valid
            // lines go into tvInf and tvTiming.
            Status = (TextView) v.findViewById(R.id.duration);
            txt_Enrolled = (TextView) v.findViewById(R.id.tvInf);
            tvValid = (TextView) v.findViewById(R.id.tvTiming);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar5);
            layCard = (CardView) v.findViewById(R.id.layCard);
            img_arrow = (ImageView) v.findViewById(R.id.img_arrow);
            layoutDate = (LinearLayout) v.findViewById(R.id.layoutDate);

            artist = (TextView) v.findViewById(R.id.artist);
            dateTextView = (TextView) v.findViewById(R.id.dateTextView);
            commentsCountTextView = (TextView) v.findViewById(R.id.commentsCountTextView);
            likeCounterTextView = (TextView) v.findViewById(R.id.likeCounterTextView);
            watcherCounterTextView = (TextView) v.findViewById(R.id.watcherCounterTextView);

        }
    }

    /**
     * Holder for fragment_sat rows; it looks up title and subtitle in that layout.
     */
    public static class PaiViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle,msubtitle;
        PaiViewHolder(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.title);
            msubtitle = (TextView) v.findViewById(R.id.subtitle);
        }
    }
}
