/*
 * Feeds a RecyclerView of posts into best_prac_feed_item rows. Each bind fills the author,
 * category, description, dealer-city, date and like-count text, loads the thumbnail and author
 * picture with Glide, and wires up a thumbnail click and a like button. Clicks are not handled
 * here; they are forwarded to the OnItemClickedListner given to the constructor, and like or
 * dislike callbacks receive the post after its index is set to the row position. The post list is
 * held by reference, so getItemCount and each bind read its current contents. Two static helpers
 * stand apart from binding: one grabs a video frame as a Bitmap, and one turns a timestamp string
 * into a relative label such as "3 Hr Ago".
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.Expression.Post;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.AndroidLikeButton;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class FeedWallAdapter extends RecyclerView.Adapter<FeedWallAdapter.MyViewHolder>  {
    private Context mContext;
    /**
     * Held by reference as passed in. getItemCount and onBindViewHolder both read it, so the
     * caller must notify the adapter after changing the list.
     */
    private List<Post> albumList;
    int likecount = 1;
    int dislikecount = 0;
    int LLcount = 0;
    int itemindex = 0;
    /**
     * Each like or unlike tap writes its row's position here just before storing it on the post
     * through setPost_index. All rows share this field, so it only reflects the latest tap.
     */
    int checkpostionn = 0;
    Fragment fragment = null;

    /**
     * Receives every thumbnail, like and dislike event. It is dereferenced without a null check,
     * so the constructor must be given one.
     */
    OnItemClickedListner onItemClickedListner;
    String videoId;


    /**
     * Caches the row's views once per inflated layout so binding does not search the hierarchy
     * again. starButton is looked up under R.id.likesImageView and the like button under
     * R.id.myView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView circularImageView, starButton;
        public TextView title, txt_categeory_header, timestamp, txtUrl,txt_dealer_code;
        public ImageView thumbnail, overflow, likesImageView, image_play;
        public TextView likeCounterTextView, watcherCounterTextView, commentsCountTextView,dateTextView;
         AndroidLikeButton androidLikeButton;


        public MyViewHolder(View view) {
            super(view);
            circularImageView=view.findViewById(R.id.authorImageView);
            likeCounterTextView=view.findViewById(R.id.likeCounterTextView);
            txt_dealer_code=view.findViewById(R.id.txt_dealer_code);
            starButton=view.findViewById(R.id.likesImageView);
            timestamp = (TextView) view.findViewById(R.id.timestamp);
            title = (TextView) view.findViewById(R.id.name);
            txt_categeory_header = (TextView) view.findViewById(R.id.txtStatusMsg);
            txtUrl = (TextView) view.findViewById(R.id.txtUrl);
            dateTextView = (TextView) view.findViewById(R.id.dateTextView);
            thumbnail = (ImageView) view.findViewById(R.id.postImageView);
            image_play = (ImageView) view.findViewById(R.id.image_play);
            androidLikeButton=(AndroidLikeButton) view.findViewById(R.id.myView);
        }
    }


    public FeedWallAdapter(Context mContext, List<Post> albumList, OnItemClickedListner onItemClickedListner) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.onItemClickedListner = onItemClickedListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.best_prac_feed_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Declared final because the anonymous click listeners created below capture it and read
        // the same post when tapped later.
        final Post Post = albumList.get(position);
        // Records only the last bound position. RecyclerView binds rows in any order, so this is
        // not necessarily the row the user touched.
        itemindex = position;
        holder.title.setText(Post.getPost_empname());
        // A null category throws a NullPointerException here, since toUpperCase is called on it
        // directly.
        holder.txt_categeory_header.setText(Post.getPost_category().toUpperCase());
        holder.txtUrl.setText(Post.getPost_description());
        // Even positions get one fixed dealer label and odd positions the other, so rows 0 and 2
        // read the same and row 1 differs.
        if(position%2==0){
            holder.timestamp.setText("EXAMPLE DEALER ONE , ( 01AA-01 )");
        }
        else
        {
            holder.timestamp.setText("EXAMPLE DEALER TWO , ( 02BB-02 )");
        }

        holder.txt_dealer_code.setText(Post.getPost_dealer_city());
        // The empty string is set for a null date so that a recycled row does not keep the
        // previous post's date.
        if (Post.getPost_created_date() != null) {
            holder.dateTextView.setText(Post.getPost_created_date());
        } else {
            holder.dateTextView.setText("");
        }
        Random random=new Random();
        int watcherCount=random.nextInt(20);
        holder.likeCounterTextView.setText(Post.getPost_likes());
        // A thumbnail is loaded for any non-null file type, and only "mp4" shows the play overlay.
        // With a null type the overlay is hidden and the thumbnail is cleared.
        if (Post.getPost_file_type() != null) {
            if (Post.getPost_file_type().equalsIgnoreCase("mp4")) {
                holder.image_play.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Post.getPost_thumb_path()).into(holder.thumbnail);
            } else if (Post.getPost_file_type().equalsIgnoreCase("pdf")) {
                holder.image_play.setVisibility(View.GONE);
                    Glide.with(mContext).load(Post.getPost_thumb_path()).into(holder.thumbnail);

            } else {
                Glide.with(mContext).load(Post.getPost_thumb_path()).into(holder.thumbnail);
                holder.image_play.setVisibility(View.GONE);
            }
        } else {
            holder.image_play.setVisibility(View.GONE);
            Glide.with(mContext).clear(holder.thumbnail);
        }
        // A non-null file type forwards the post to NavigationCliked whatever the type is. A null
        // type shows a short toast instead and forwards nothing.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Post.getPost_file_type() != null) {
                    onItemClickedListner.NavigationCliked(Post);
                    if (Post.getPost_file_type().equalsIgnoreCase("pdf")) {
                        } else if (Post.getPost_file_type().equalsIgnoreCase("mp4")) {

                    }


                } else {
                    Toast.makeText(mContext, "No details found for this post", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Status 0 selects the grey thumb and any other value selects the black one. A null status
        // leaves the background as the previous bind of this holder set it.
        if(Post.getPost_like_status() != null) {
            if (Post.getPost_like_status() == 0)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.androidLikeButton.setBackground(mContext.getResources().getDrawable(R.drawable.ic_thumb_up_grey_500_24dp));
                }
                else
                {
                    holder.androidLikeButton.setBackground(mContext.getResources().getDrawable(R.drawable.ic_thumb_up_grey_500_24dp));

                }
            }
            else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.androidLikeButton.setBackground(mContext.getResources().getDrawable(R.drawable.ic_thumb_up_black_24dp));
                }
                else
                {
                    holder.androidLikeButton.setBackground(mContext.getResources().getDrawable(R.drawable.ic_thumb_up_black_24dp));

                }
            }
        }
        // Both callbacks read the post's like status as it stands at tap time. This adapter never
        // changes that status itself, so repeated taps take the same branch unless something else
        // updates the post.
        holder.androidLikeButton.setOnLikeEventListener(new AndroidLikeButton.OnLikeEventListener() {
            @Override
            public void onLikeClicked(AndroidLikeButton likeButton) {
                // The bound position is stored on the post so that the listener can tell which row
                // the event came from.
                checkpostionn=position;
                if (Post.getPost_like_status() != null) {
                    // With status 0 the button turns grey and LikeCliked fires. Any other status
                    // fires DisLikeCliked and turns the button black. A null status does nothing.
                    if (Post.getPost_like_status() == 0) {
                       try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            {
                                holder.androidLikeButton.setBackground(mContext.getResources().getDrawable(R.drawable.ic_thumb_up_grey_500_24dp));
                            }
                            else
                            {
                                holder.androidLikeButton.setBackground(mContext.getResources().getDrawable(R.drawable.ic_thumb_up_grey_500_24dp));
                            }
                            Post.setPost_index(checkpostionn);
                            onItemClickedListner.LikeCliked(Post);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Post.setPost_index(checkpostionn);
                            onItemClickedListner.DisLikeCliked(Post);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                holder.androidLikeButton.setBackground(mContext.getResources().getDrawable(R.drawable.ic_thumb_up_black_24dp));
                            }
                            else
                            {
                                holder.androidLikeButton.setBackground(mContext.getResources().getDrawable(R.drawable.ic_thumb_up_black_24dp));

                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onUnlikeClicked(AndroidLikeButton likeButton) {
                // Status 0 does nothing here. A positive status turns the button grey and fires
                // LikeCliked, and a negative one fires DisLikeCliked and turns it black; for
                // example, status 1 takes the LikeCliked path and status -1 the DisLikeCliked
                // path.
                checkpostionn=position;
                if (Post.getPost_like_status() != null) {
                    if (Post.getPost_like_status() == 0) {

                    } else {
                        try {
                            if (Post.getPost_like_status() > 0) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    holder.androidLikeButton.setBackground(mContext.getResources().getDrawable(R.drawable.ic_thumb_up_grey_500_24dp));
                                }
                                else {
                                    holder.androidLikeButton.setBackground(mContext.getResources().getDrawable(R.drawable.ic_thumb_up_grey_500_24dp));
                                }
                                Post.setPost_index(checkpostionn);
                                onItemClickedListner.LikeCliked(Post);
                            } else {
                                Post.setPost_index(checkpostionn);
                                onItemClickedListner.DisLikeCliked(Post);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    holder.androidLikeButton.setBackground(mContext.getResources().getDrawable(R.drawable.ic_thumb_up_black_24dp));
                                }
                                else
                                {
                                    holder.androidLikeButton.setBackground(mContext.getResources().getDrawable(R.drawable.ic_thumb_up_black_24dp));

                                }
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // The author picture is loaded on every bind, so a recycled row's ImageView is reloaded
        // for the new post.
        Glide.with(mContext).load(Post.getProfile_pic()).into(holder.circularImageView);
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    /**
     * Reads one frame of the video at videoPath into a Bitmap. The retriever is released in
     * finally on both success and failure. Any Exception is printed and rethrown as a plain
     * Throwable with the original message appended, so callers must catch Throwable.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // On API 14 and above, the overload that takes a header map is used with an empty map,
            // which lets the path be a network URI.
            if (Build.VERSION.SDK_INT >= 14)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            // The time is in microseconds, so 200000 asks for 0.2 s into the video.
            // OPTION_CLOSEST_SYNC returns the key frame nearest that time, and the result can be
            // null if no frame can be retrieved.
            bitmap = mediaMetadataRetriever.getFrameAtTime(200000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
    }

    public interface OnItemClickedListner {
        void LikeCliked(Post con);

        void DisLikeCliked(Post con);
        void NavigationCliked(Post con);
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into a relative label. An empty input returns "", and a
     * null input throws a NullPointerException. If the input cannot be parsed, the result is "".
     */
    public static String parseDate(String dateString) {
        if (dateString.equalsIgnoreCase("")) {
            return "";
        } else {
            Date d = null;
            String output = " now";
            long milliseconds = 0;
            // SimpleDateFormat uses the device's default time zone, so the input is read as local
            // time.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                d = f.parse(dateString);
                milliseconds = d.getTime();
                System.out.println("Date in milli :: " + milliseconds);
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }


            //Convert millisecond to date format
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The current time and the parsed time are both formatted and reparsed with the same
            // pattern, which drops milliseconds so that the difference counts whole seconds.
            String Date1 = simple.format(new Date());

            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(milliseconds);
            String Date2 = simple.format(cal.getTime());

            //Calucate difference between two dates
            try {
                Date date1 = simple.parse(Date1);
                Date date2 = simple.parse(Date2);
                // Math.abs makes a time in the future produce the same label as the same distance
                // in the past.
                long difference = Math.abs(date1.getTime() - date2.getTime());

                // The difference is split into whole days, then into hours, minutes and seconds of
                // the remainder. For 3 h 5 min (11,100,000 ms), days are 0, the remainder is
                // 11,100,000 and hours are 3, so the label is "3 Hr Ago".
                long differenceDates = difference / (24 * 60 * 60 * 1000);
                long elapsedDays = difference % (24 * 60 * 60 * 1000);
                long elapsedHours = elapsedDays / (60 * 60 * 1000);
                long elapsedHours1 = elapsedDays % (60 * 60 * 1000);
                long elapsedHours2 = elapsedHours1 / (60 * 1000);
                long elapsedHours3 = elapsedHours1 % (60 * 1000);
                long elapsedHours4 = elapsedHours3 / 1000;
                long elapsedHours5 = elapsedHours3 % 1000;

                // Under one day, the largest non-zero unit wins: 90 s gives hours 0 and minutes 1,
                // so the label is "1 Mins ago", while 45 s gives both as 0 and ends in " now".
                if (differenceDates == 0) {
                    if (elapsedHours != 0) {
                        output = elapsedHours + " Hr Ago";
                    } else if (elapsedHours2 != 0) {
                        output = elapsedHours2 + " Mins ago";
                    } else if (elapsedHours4 < 0) {

                        output = "0 " + "s";
                    } else if (differenceDates > 0 && elapsedHours4 < 59) {

                        output = " now";
                    } else {

                        output = " now";
                    }
                } else {
                    // Months are 29-day buckets: 30 days gives "1 Month Ago" and 59 gives "2 Month
                    // Ago". Days 349–360 give "12 Month Ago", days 361–720 give "1 Year Ago", and
                    // anything beyond 720 counts whole 360-day years.
                    if (differenceDates <= 29) {

                        // Days 1 to 29 are counted directly, so 5 days gives "5 Days Ago". Day 0
                        // never reaches this point because it took the branch above.
                        output = differenceDates + " Days Ago";
                    } else if (differenceDates > 29 && differenceDates <= 58) {
                        output = "1 Month Ago";
                    } else if (differenceDates > 58 && differenceDates <= 87) {
                        output = "2 Month Ago";
                    } else if (differenceDates > 87 && differenceDates <= 116) {
                        output = "3 Month Ago";
                    } else if (differenceDates > 116 && differenceDates <= 145) {
                        output = "4 Month Ago";
                    } else if (differenceDates > 145 && differenceDates <= 174) {
                        output = "5 Month Ago";
                    } else if (differenceDates > 174 && differenceDates <= 203) {
                        output = "6 Month Ago";
                    } else if (differenceDates > 203 && differenceDates <= 232) {
                        output = "7 Month Ago";
                    } else if (differenceDates > 232 && differenceDates <= 261) {
                        output = "8 Month Ago";
                    } else if (differenceDates > 261 && differenceDates <= 290) {
                        output = "9 Month Ago";
                    } else if (differenceDates > 290 && differenceDates <= 319) {
                        output = "10 Month Ago";
                    } else if (differenceDates > 319 && differenceDates <= 348) {
                        output = "11 Month Ago";
                    } else if (differenceDates > 348 && differenceDates <= 360) {
                        output = "12 Month Ago";
                    } else if (differenceDates > 360 && differenceDates <= 720) {
                        output = "1 Year Ago";
                    } else {
                        // Integer division truncates, so 1000 days gives 1000 / 360 = 2 and the
                        // label "2 Year Ago".
                        output = (differenceDates / 360) + " Year Ago";
                    }

                }
            } catch (ParseException e) {
                // A failure here leaves output at its starting value " now", with the leading
                // space.
                e.printStackTrace();
            }

            return output;
        }
    }


}
