/*
 * Lists the modules of a course as RecyclerView rows built from video_detail_row. Each bind writes
 * the item's name and raw module status, loads a thumbnail with Glide, and picks a lock or play
 * icon for the overlay by the item's user visibility. The Glide listener shows or hides the
 * overlay and progress bar after the bind returns. The static DateFormat rewrites a yyyy-MM-dd
 * string in a weekday and month-name form, choosing the locale by language alone.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.CourseAssessmentDetail;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class NewCourseDetailsAdapter extends RecyclerView.Adapter<NewCourseDetailsAdapter.MyViewHolder> {
    private Context mContext;
    private List<CourseAssessmentDetail> albumList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, duartionn, count;
        public ImageView thumbnail, overflow;
        /**
         * This is set in a field initializer, which runs after super(view), so itemView already
         * holds the row's view.
         */
        ProgressBar progressBar = itemView.findViewById(R.id.prograss_load_photo);
        public ImageView VideoPreviewPlayButton;
        LinearLayout dateContainer;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            duartionn = (TextView) view.findViewById(R.id.duartionn);

            thumbnail =  view.findViewById(R.id.thumbnail);
            VideoPreviewPlayButton = (ImageView) view. findViewById(R.id.VideoPreviewPlayButton);

            overflow = (ImageView) view.findViewById(R.id.overflow);
        }
    }


    public NewCourseDetailsAdapter(Context mContext, List<CourseAssessmentDetail> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_detail_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CourseAssessmentDetail courseAssessmentDetail = albumList.get(position);
        holder.title.setText(courseAssessmentDetail.getName());
        // The overlay stays hidden until the image loads. onResourceReady shows it, and
        // onLoadFailed keeps it hidden. The progress bar shows from each bind until then.
        holder.VideoPreviewPlayButton.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        // The raw status goes into duartionn; count gets only the fixed label chosen below.
        holder.duartionn.setText(courseAssessmentDetail.getModulestatus());


        // Options are built on each bind: a color drawable from ImageUtils while loading and on
        // error, disk caching of source and resized images, and a center crop.
        RequestOptions options = new RequestOptions();
        options.placeholder(ImageUtils.getRandomDrawbleColor());
        options.error(ImageUtils.getRandomDrawbleColor());
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.centerCrop();

        // Every row loads the same fixed image address, whatever the item. Both listener methods
        // return false, so Glide still places the image or error drawable into the thumbnail.
        Glide.with(mContext)
                .load("https://images.unsplash.com/photo-1550684376-efcbd6e3f031?ixlib=rb-1.2.1&ixid=MnwxMjA3fDB8MHxleHBsb3JlLWZlZWR8NHx8fGVufDB8fHx8&w=1000&q=80")
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        holder.progressBar.setVisibility(View.GONE);
                        holder.VideoPreviewPlayButton.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.VideoPreviewPlayButton.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade()).into(holder.thumbnail);

        // Items the user cannot see get the lock icon and the rest get the play icon; the overlay
        // is only made visible once the image loads.
        if(!courseAssessmentDetail.getUservisible())
        {
            holder.VideoPreviewPlayButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_baseline_lock_36));
        }
        else
        {
            holder.VideoPreviewPlayButton.setImageDrawable(ContextCompat.
                    getDrawable(mContext,R.drawable.ic_baseline_play_circle_filled_24));
        }

        // Completed and Not Started match in any letter case; any other status, including unknown
        // text, is labeled IN PROGRESS.
        if (courseAssessmentDetail.getModulestatus().equalsIgnoreCase("Completed"))
        {
            holder.count.setText("COMPLETE");
            holder.count.setTextColor(mContext.getResources().getColor(R.color.colorComplete));
        }
        else if(courseAssessmentDetail.getModulestatus().equalsIgnoreCase("Not Started")) {
            holder.count.setText("NOT STARTED");
            holder.count.setTextColor(mContext.getResources().getColor(R.color.colorExpired));
        }
        else
        {
            holder.count.setText("IN PROGRESS");
            holder.count.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
        }
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
    /**
     * Parses a yyyy-MM-dd string and rewrites it as weekday, day, month name and year in the
     * device's language without a country. If parsing fails, the input string is returned
     * unchanged.
     */
    public static String DateFormat(String dateStrings)
    {
        String returnString = dateStrings;

        // The output locale is built from the lowercased language code returned by getLanguage.
        SimpleDateFormat sdf = new SimpleDateFormat("E, d MMM yyyy",new Locale(getLanguage()));

        java.text.DateFormat formatter;

        formatter = new SimpleDateFormat("yyyy-MM-dd");


        try {
            returnString = sdf.format(formatter.parse(dateStrings));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnString;


    }
    /**
     * Returns the default locale's country code in lowercase, or an empty string when that locale
     * has none.
     */
    public static String getCountry() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country.toLowerCase();
    }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        return lang.toLowerCase();
    }
}
