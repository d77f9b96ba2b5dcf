/*
 * Binds a list of videos into rows showing the title, the formatted creation date with the
 * duration, and a thumbnail loaded with Glide. Each bind shows a progress bar and hides the play
 * button. The Glide listener then hides the progress bar once the image loads or fails, so the
 * play button appears only over a successfully loaded thumbnail. DateFormat turns the stored date
 * into the text shown before the duration.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.VideoList;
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

public class VideoDetailsAdapter extends RecyclerView.Adapter<VideoDetailsAdapter.MyViewHolder> {

    private Context mContext;
    private List<VideoList> albumList;

    /**
     * The constructor looks up only title, duartionn, count, thumbnail, overflow, progressBar and
     * VideoPreviewPlayButton. The other view fields stay null, so binding them needs a lookup
     * first.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count,duration,duartionn;
        public ImageView thumbnail, overflow;

        public TextView celebrateCountTextView,
                commentsCountTextView,dateTextView, watcherCounterTextView, likeCounterTextView,timing;

        public ImageView VideoPreviewPlayButton;

        LinearLayout lyt_emoji, dateContainer;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            // itemView is the view passed to super, so lookups through itemView and view find the
            // same children.
            progressBar = (ProgressBar) itemView.findViewById(R.id.prograss_load_photo);
            VideoPreviewPlayButton = (ImageView) itemView.findViewById(R.id.VideoPreviewPlayButton);
            title = (TextView) view.findViewById(R.id.title);

            duartionn = (TextView) view.findViewById(R.id.duartionn);
            count = (TextView) view.findViewById(R.id.count);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            overflow = (ImageView) view.findViewById(R.id.overflow);
        }
    }


    public VideoDetailsAdapter(Context mContext, List<VideoList> albumList) {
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
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final VideoList album = albumList.get(position);
        holder.title.setText(album.getVideoname());
        // Reset on every bind because a recycled holder keeps whatever visibility the previous
        // row's load left.
        holder.VideoPreviewPlayButton.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);


        // A yyyy-MM-dd created date becomes weekday, day, month and year, which is upper-cased
        // below and followed by the duration in parentheses. An unparseable date is shown as
        // stored.
        String Date= DateFormat(album.getCreateddate());


        holder.count.setText(Date.toUpperCase() +" ( "+album.getDuration()+" )");
        holder.duartionn.setText(album.getDuration());

        // loading album cover using Glide library

        RequestOptions requestOptions = new RequestOptions();
        // The placeholder and the error drawable come from two separate calls to
        // ImageUtils.getRandomDrawbleColor.
        requestOptions.placeholder(ImageUtils.getRandomDrawbleColor());
        requestOptions.error(ImageUtils.getRandomDrawbleColor());
        // ALL keeps both the fetched data and the decoded, center-cropped result on disk, so a row
        // bound again can reload from cache.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();

        Glide.with(mContext)
                .load(album.getThumb())
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.VideoPreviewPlayButton.setVisibility(View.GONE);
                        // Returning false lets Glide still put the error drawable into the
                        // thumbnail.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        holder.progressBar.setVisibility(View.GONE);
                        holder.VideoPreviewPlayButton.setVisibility(View.VISIBLE);

                        // Returning false lets Glide set the image itself and run the cross-fade.
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbnail);


    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }


    /**
     * Parses the leading yyyy-MM-dd and formats it for the device language. On a parse failure it
     * returns the input unchanged.
     */
    public static String DateFormat(String date) {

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
