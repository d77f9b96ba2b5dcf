/*
 * Shows a list of YoutubeVideoLinks entries in a RecyclerView, using the same view_my_articles row
 * as the most-liked adapter. onCreateViewHolder inflates a row, and ViewHolder finds its views
 * once. onBindViewHolder hides the title, writes the entry's name into the second text view with a
 * position-based drawable and color, and then has Glide load the entry's thumbnail into the image
 * view. The constructor's list and context are read by every bind and by getItemCount.
 */
package com.DALRAFEN.iLearn.Adapters.Gramx;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.Gramx.YoutubeVideoLinks;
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

import java.util.List;

public class YoutubeVideoAdapter extends RecyclerView.Adapter<YoutubeVideoAdapter.ViewHolder>{

    /**
     * Each bind reads list.get(position) and getItemCount returns its size, so the list must stay
     * in step with what the RecyclerView was last notified of.
     */
    List<YoutubeVideoLinks> list;
    /**
     * Source of the inflater, drawables and colors, and the context Glide ties its requests to.
     */
    Context context;

    public YoutubeVideoAdapter(List<YoutubeVideoLinks> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because RecyclerView adds it to parent itself.
        View view= LayoutInflater.from(context).inflate(R.layout.view_my_articles,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,final int position) {


        // This row layout carries a title view that this list does not use. Hiding it on every
        // bind keeps it gone on all rows, recycled or new.
        holder.tvTitle.setVisibility(View.GONE);
        // The first twelve positions rotate through three looks by position mod 3: neetexam/bio
        // for 0, 3, 6 and 9, mhcet/phy for 1, 4, 7 and 10, and jee/new_color for 2, 5, 8 and 11.
        // Position 10 is 10 mod 3 = 1, so it is shown with mhcet/phy. Each branch resets text,
        // drawable and color together.
        if(position==0){
            holder.rvMyArticle.setText( list.get(position).getName());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));
        }else if(position==1){
            holder.rvMyArticle.setText( list.get(position).getName());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));

        }else if(position==2){
            holder.rvMyArticle.setText( list.get(position).getName());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));

        }
        else if(position==3){
            holder.rvMyArticle.setText( list.get(position).getName());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));

        }else if(position==4){
            holder.rvMyArticle.setText( list.get(position).getName());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));

        }else if(position==5){
            holder.rvMyArticle.setText( list.get(position).getName());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));
        }
        else if(position==6){
            holder.rvMyArticle.setText( list.get(position).getName());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));

        }else if(position==7){
            holder.rvMyArticle.setText( list.get(position).getName());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));

        }else if(position==8){
            holder.rvMyArticle.setText( list.get(position).getName());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));
        }
        else if(position==9){
            holder.rvMyArticle.setText( list.get(position).getName());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));

        }else if(position==10){
            holder.rvMyArticle.setText( list.get(position).getName());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));

        }else if(position==11){
            holder.rvMyArticle.setText( list.get(position).getName());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));
        }else{
            // Positions 12 and above all fall here and get mhcet/phy, so position 15 matches
            // position 1 rather than position 0.
            holder.rvMyArticle.setText( list.get(position).getName());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));
        }

        // Placeholder and error each get their own call to ImageUtils.getRandomDrawbleColor().
        // DiskCacheStrategy.ALL keeps both the downloaded thumbnail and its center-cropped version
        // on disk.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(ImageUtils.getRandomDrawbleColor())
                .error(ImageUtils.getRandomDrawbleColor())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        // Loading into the same ImageView puts Glide's placeholder, then the thumbnail or error
        // image, over the local drawable set above. A rebind cancels the previous load on that
        // view.
        Glide.with(context).load(list.get(position).getThumbnail())
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    // False means Glide itself applies the error drawable when the thumbnail fails
                    // to load.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }

                    // False means Glide itself places the thumbnail and plays the cross-fade.
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.imgArticle);

    }

    @Override
    public int getItemCount() {
        // For an empty list this is zero and no rows are bound.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgArticle;
        public TextView tvTitle;
        public TextView rvMyArticle;

        public ViewHolder(View view) {
            super(view);
            imgArticle = (ImageView) view.findViewById(R.id.imgArticle);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            // The name text goes into the layout's rvMyVideos view, held here as rvMyArticle.
            rvMyArticle = (TextView) view.findViewById(R.id.rvMyVideos);

        }
    }
}
