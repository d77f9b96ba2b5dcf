/*
 * Binds a list of VideoList items to rows of the social_video_detail_row layout, showing the
 * title, a formatted date with duration, a thumbnail loaded by Glide, and the like, view,
 * celebrate and comment counters. Each bind resets the row's visibility state, then starts the
 * thumbnail load. The load's listener hides the spinner in both outcomes and shows the play button
 * only on success. Like, dislike and comment taps go to the OnItemClickedListner given at
 * construction. The static DateFormat turns "yyyy-MM-dd" strings into display text in the default
 * language and returns the input unchanged if it doesn't parse.
 */
package com.DALRAFEN.iLearn.Adapters.Socail_Interaction_Tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SocialVideoDetailsAdapter extends
        RecyclerView.Adapter<SocialVideoDetailsAdapter.MyViewHolder> {

    /**
     * Used as the Glide context for thumbnail loads.
     */
    private Context mContext;
    /**
     * The list reference is stored as given, so getItemCount and binding read whatever the
     * caller's list holds at that moment.
     */
    private List<VideoList> albumList;
    /**
     * Click handlers call this directly, so it must be set before any icon is tapped.
     */
    OnItemClickedListner onItemClickedListner;

    /**
     * Looks up the row's child views once per inflated row, so each bind only sets values and does
     * no layout searches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count, duartionn, timing, duration;
        public ImageView thumbnail, overflow;
        public ImageView VideoPreviewPlayButton;
        public TextView dateTextView, likeCounterTextView, celebrateCountTextView, commentsCountTextView, watcherCounterTextView;
        ProgressBar progressBar;
        LinearLayout dateContainer, lyt_emoji;
        public ImageView likesImageView, dislikesImageView, comment_image;

        public MyViewHolder(View view) {
            super(view);
            progressBar = itemView.findViewById(R.id.prograss_load_photo);
            VideoPreviewPlayButton = itemView.findViewById(R.id.VideoPreviewPlayButton);

            title = view.findViewById(R.id.title);
            duartionn = view.findViewById(R.id.duartionn);
            count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
            overflow = view.findViewById(R.id.overflow);
            dateContainer = view.findViewById(R.id.dateContainer);

            lyt_emoji = view.findViewById(R.id.lyt_emoji);
            likesImageView = view.findViewById(R.id.likesImageView);
            dislikesImageView = view.findViewById(R.id.dislikesImageView);
            comment_image = view.findViewById(R.id.comment_image);

            celebrateCountTextView = view.findViewById(R.id.celebrateCountTextView);
            dateTextView = view.findViewById(R.id.dateTextView);
            commentsCountTextView = view.findViewById(R.id.commentsCountTextView);
            likeCounterTextView = view.findViewById(R.id.likeCounterTextView);
            watcherCounterTextView = view.findViewById(R.id.watcherCounterTextView);
        }
    }

    /**
     * Each callback receives the VideoList that was bound to the tapped row.
     */
    public interface OnItemClickedListner {
        void LikeCliked(VideoList model);

        void DislikeCliked(VideoList model);

        void CommentCliked(VideoList model);
    }

    public SocialVideoDetailsAdapter(Context mContext, List<VideoList> albumList,OnItemClickedListner onItemClickedListner) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.onItemClickedListner = onItemClickedListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.social_video_detail_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        final VideoList album = albumList.get(i);
        // Holders are recycled, so the date row, play button and progress bar are reset on every
        // bind; otherwise a row could keep a play button left visible by an earlier item, or no
        // spinner while its thumbnail loads.
        holder.dateContainer.setVisibility(View.GONE);
        holder.title.setText(album.getVideoname());
        holder.VideoPreviewPlayButton.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);

        // For "2021-03-05" with duration "04:10" in English, count shows "FRI, 5 MAR 2021 ( 04:10
        // )". Unparseable text is shown uppercased as it came.
        String date = DateFormat(album.getCreateddate());
        holder.count.setText(date.toUpperCase() + " ( " + album.getDuration() + " )");

        holder.duartionn.setText(album.getDuration());
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(ImageUtils.getRandomDrawbleColor());
        requestOptions.error(ImageUtils.getRandomDrawbleColor());
        // diskCacheStrategy is assigned back because it returns the options object. ALL keeps both
        // the source image and the cropped result in the disk cache.
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();

        // Both callbacks return false, so Glide still places the loaded drawable or the error
        // drawable into the thumbnail itself. The listener only toggles the spinner and play
        // button.
        Glide.with(mContext).load(album.getThumb()).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                holder.VideoPreviewPlayButton.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                holder.progressBar.setVisibility(View.GONE);
                holder.VideoPreviewPlayButton.setVisibility(View.VISIBLE);
                return false;
            }
        }).transition(DrawableTransitionOptions.withCrossFade()).into(holder.thumbnail);

        Random random = new Random();
        // nextInt(29) yields 0 to 28, so the day shown runs from 2 to 30. For example, 15 becomes
        // "17 Nov". It changes on every bind.
        int dateVal = random.nextInt(29) + 2;
        random.nextInt(191);
        random.nextInt(301);
        random.nextInt(191);


        holder.dateTextView.setText(dateVal + " Nov");

        // Concatenating with "" turns each counter into a String, so setText shows the value as
        // text.
        holder.likeCounterTextView.setText(album.getLike() + "");

        holder.watcherCounterTextView.setText(album.getView() + "");
        holder.celebrateCountTextView.setText(album.getCelebrate() + "");
        holder.commentsCountTextView.setText(album.getComment() + "");


        // Listeners are replaced on every bind and capture this bind's album, so a recycled holder
        // reports the item it currently shows.
        holder.likesImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickedListner.LikeCliked(album);
            }
        });

        holder.dislikesImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickedListner.DislikeCliked(album);

            }
        });
        holder.comment_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickedListner.CommentCliked(album);

            }
        });


    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    /**
     * Static, so it can be called without an adapter instance.
     */
    public static String DateFormat(String date) {
        String MonthTxt;
        // Day and month names come from a locale built from the lowercased language code. For
        // example, "2021-03-05" in English comes out as "Fri, 5 Mar 2021".
        SimpleDateFormat sdf = new SimpleDateFormat("E, d MMM yyyy", new Locale(getLanguage()));
        try {
            // Parses with the default locale. Text that doesn't match the pattern throws
            // ParseException, which is handled below.
            Date straight_date = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            MonthTxt = sdf.format(straight_date);
        } catch (ParseException ex) {
            // Falls back to the raw input, so callers always get a displayable string when parsing
            // fails.
            MonthTxt = date;
            ex.printStackTrace();
        }

        return MonthTxt;
    }

    /**
     * Lowercased country code of the default locale, for example "US" becomes "us".
     */
    public static String getCountry() {
        return String.valueOf(Locale.getDefault().getCountry()).toLowerCase();
    }

    /**
     * Lowercased language code of the default locale, for example "en". DateFormat builds its
     * output locale from it.
     */
    public static String getLanguage() {
        return String.valueOf(Locale.getDefault().getLanguage()).toLowerCase();
    }
}
