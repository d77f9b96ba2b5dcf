/*
 * Binds course assessment items into rows showing name, status label, counters and a thumbnail,
 * and passes like, dislike and comment taps to a listener given at construction. The thumbnail
 * loads through Glide from a fixed address. Glide's request listener hides the progress bar and
 * shows the play or lock icon once the image is ready. The item's module status picks both the
 * label text and its colour. Static helpers reformat a yyyy-MM-dd date in the default locale's
 * language and read that locale's country and language codes.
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.CourseAssessmentDetail;
import com.DALRAFEN.iLearn.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SocialCourseDetailsAdapter extends RecyclerView.Adapter<SocialCourseDetailsAdapter.MyViewHolder> {

    private Context mContext;
    private List<CourseAssessmentDetail> albumList;

    /**
     * Must be non-null by the time a like, dislike or comment icon is tapped, because the click
     * handlers call it without a check.
     */
    OnItemClickedListner onItemClickedListner;

    /**
     * Each callback receives the item bound to the row that was tapped.
     */
    public interface OnItemClickedListner {
        void CommentCliked(CourseAssessmentDetail album);

        void LikeCliked(CourseAssessmentDetail album);

        void DislikeCliked(CourseAssessmentDetail album);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count, duration, timing, duartionn;
        public ImageView thumbnail, overflow;
        public ImageView likesImageView;
        public ImageView dislikesImageView;
        public ImageView comment_image;
        public TextView dateTextView, commentsCountTextView, likeCounterTextView, watcherCounterTextView, celebrateCountTextView;
        LinearLayout dateContainer;
        /**
         * Field initializers run after super(view) has set itemView, so these lookups can use it
         * even though they sit outside the constructor body.
         */
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.prograss_load_photo);
        public ImageView VideoPreviewPlayButton = (ImageView) itemView.findViewById(R.id.VideoPreviewPlayButton);

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            duartionn = (TextView) view.findViewById(R.id.duartionn);
            count = (TextView) view.findViewById(R.id.count);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            overflow = (ImageView) view.findViewById(R.id.overflow);
            likesImageView = (ImageView) view.findViewById(R.id.likesImageView);
            dislikesImageView = (ImageView) view.findViewById(R.id.dislikesImageView);
            comment_image = (ImageView) view.findViewById(R.id.comment_image);
            dateContainer = (LinearLayout) view.findViewById(R.id.dateContainer);
            dateTextView = (TextView) view.findViewById(R.id.dateTextView);
            commentsCountTextView = (TextView) view.findViewById(R.id.commentsCountTextView);
            likeCounterTextView = (TextView) view.findViewById(R.id.likeCounterTextView);
            watcherCounterTextView = (TextView) view.findViewById(R.id.watcherCounterTextView);
            celebrateCountTextView = (TextView) view.findViewById(R.id.celebrateCountTextView);
        }
    }


    public SocialCourseDetailsAdapter(Context mContext, List<CourseAssessmentDetail> albumList, OnItemClickedListner onItemClickedListner) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.onItemClickedListner = onItemClickedListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_video_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Final so the click listeners below capture this bind's item. A later bind of the same
        // holder replaces the listeners and so the captured item.
        final CourseAssessmentDetail album = albumList.get(position);
        // The date container is hidden on every bind.
        holder.dateContainer.setVisibility(View.GONE);
        holder.title.setText(album.getName());
        // The play/lock button stays hidden until the thumbnail finishes loading. The progress bar
        // shows from each bind and is hidden whether the load works or fails.
        holder.VideoPreviewPlayButton.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);

        // Both views first get the raw status. The status check further down then replaces count's
        // text with a fixed label.
        holder.count.setText(album.getModulestatus());
        holder.duartionn.setText(album.getModulestatus());

        Glide.with(mContext)
                .load("https://images.unsplash.com/photo-1550684376-efcbd6e3f031?ixlib=rb-1.2.1&ixid=MnwxMjA3fDB8MHxleHBsb3JlLWZlZWR8NHx8fGVufDB8fHx8&w=1000&q=80")
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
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
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.thumbnail);


        Random random = new Random();
        // nextInt((30 - 2) + 1) + 2 equals nextInt(29) + 2, which gives a value from 2 to 30
        // inclusive. The other ranges work the same way, for example 10 to 200 for likes.
        int dateInt = random.nextInt((30 - 2) + 1) + 2;
        int likesCount = random.nextInt((200 - 10) + 1) + 10;
        int watchCount = random.nextInt((310 - 10) + 1) + 10;
        int commentsCount = random.nextInt((200 - 10) + 1) + 10;
        holder.dateTextView.setText(dateInt + " Nov");
        holder.commentsCountTextView.setText("" + commentsCount);
        holder.likeCounterTextView.setText("" + likesCount);
        holder.watcherCounterTextView.setText("" + watchCount);
        // The comment, like and view counters finish with the item's own values, replacing the
        // text set just above.
        holder.commentsCountTextView.setText("" + album.getComment());
        holder.likeCounterTextView.setText("" + album.getLike());
        holder.watcherCounterTextView.setText("" + album.getViews());

        holder.celebrateCountTextView.setText("" + album.getCelebrate());

        // An item flagged not visible to the user gets the lock icon; any other item gets the play
        // icon.
        if (album.getUservisible() == false) {
            holder.VideoPreviewPlayButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_baseline_lock_36));
        } else {
            holder.VideoPreviewPlayButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_baseline_play_circle_filled_24));
        }
        // Matching ignores case, so "completed" also maps to COMPLETE. Any status other than the
        // two named ones, such as "Pending", shows IN PROGRESS. A null status throws at this call.
        if (album.getModulestatus().equalsIgnoreCase("Completed")) {
            holder.count.setText("COMPLETE");
            holder.count.setTextColor(mContext.getResources().getColor(R.color.colorComplete));
        } else if (album.getModulestatus().equalsIgnoreCase("Not Started")) {
            holder.count.setText("NOT STARTED");
            holder.count.setTextColor(mContext.getResources().getColor(R.color.colorExpired));
        } else {
            holder.count.setText("IN PROGRESS");
            holder.count.setTextColor(mContext.getResources().getColor(R.color.colorIncomplete));
        }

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
     * Parses the input with pattern yyyy-MM-dd and formats it as short weekday, day, short month
     * and year, with names in the default locale's language. If parsing fails, it logs the stack
     * trace and returns the input string unchanged.
     */
    public static String DateFormat(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The locale is built from the language code alone, so day and month names follow the
        // language without any country variant.
        SimpleDateFormat outputFormat = new SimpleDateFormat("E, d MMM yyyy", new Locale(getLanguage()));
        try {
            return outputFormat.format(inputFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns the default locale's country code in lower case.
     */
    public static String getCountry() {
        Locale locale = Locale.getDefault();
        return String.valueOf(locale.getCountry()).toLowerCase();
    }

    /**
     * Returns the default locale's language code in lower case. DateFormat uses it to choose the
     * output language.
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return String.valueOf(locale.getLanguage()).toLowerCase();
    }

}
