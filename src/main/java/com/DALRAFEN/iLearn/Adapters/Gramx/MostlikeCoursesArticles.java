/*
 * Lists MostViewdCourse records as RecyclerView rows using the view_my_articles layout, labelled
 * by like count instead of view count. For each row the bind step writes the like total and the
 * course's full name, then takes one of three local drawables and colours from the row position.
 * It also starts a Glide request that loads the record's image URL into that ImageView. The
 * constructor's list and Context serve every callback, and getItemCount caps the positions bound.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.Gramx.MostViewdCourse;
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

public class MostlikeCoursesArticles extends RecyclerView.Adapter<MostlikeCoursesArticles.ViewHolder>{

    /**
     * Supplies the inflater, the drawable and colour resources, and the Glide scope.
     */
    Context context;
    /**
     * Indexed by adapter position on every bind, so it has to be non-null and agree with
     * getItemCount.
     */
    List<MostViewdCourse> list;

    /**
     * Keeps the given references as they are; list edits made later show on the next bind after
     * RecyclerView is notified.
     */
    public MostlikeCoursesArticles(List<MostViewdCourse> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot false lets the row take the parent's layout params while RecyclerView
        // attaches it.
        View view= LayoutInflater.from(context).inflate(R.layout.view_my_articles,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Reads getTotal_like, not the view count, so a total of 8 reads "8  Likes" with two
        // spaces.
        holder.tvTitle.setText(list.get(position).getTotal_like()+"  Likes");
        // Three looks rotate through positions 0 to 11: neetexam with bio at 0, 3, 6, 9; mhcet
        // with phy at 1, 4, 7, 10; jee with new_color at 2, 5, 8, 11. Each branch resets text,
        // drawable and colour, so recycled holders show nothing stale.
        if (position == 0) {
            holder.rvMyArticle.setText(list.get(position).getFullname());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));

        } else if (position == 1) {
            holder.rvMyArticle.setText(list.get(position).getFullname());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));
        } else if (position == 2) {
            holder.rvMyArticle.setText(list.get(position).getFullname());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));
        }

        else if (position == 3) {
            holder.rvMyArticle.setText(list.get(position).getFullname());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));
        }else if (position == 4) {
            holder.rvMyArticle.setText(list.get(position).getFullname());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));
        }else if (position == 5) {
            holder.rvMyArticle.setText(list.get(position).getFullname());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));
        }else if (position == 6) {
            holder.rvMyArticle.setText(list.get(position).getFullname());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));
        }else if (position == 7) {
            holder.rvMyArticle.setText(list.get(position).getFullname());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));
        }else if (position == 8) {
            holder.rvMyArticle.setText(list.get(position).getFullname());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));
        }else if (position == 9) {
            holder.rvMyArticle.setText(list.get(position).getFullname());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));
        }else if (position == 10) {
            holder.rvMyArticle.setText(list.get(position).getFullname());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));
        }else if (position == 11) {
            holder.rvMyArticle.setText(list.get(position).getFullname());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));
        }
        else {
            // Covers every position from 12 upward; position 20, for example, gets mhcet with phy.
            holder.rvMyArticle.setText(list.get(position).getFullname());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));
        }

        // Placeholder and error drawables come from ImageUtils.getRandomDrawbleColor, disk caching
        // keeps source and transformed data, and centerCrop fills the view.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(ImageUtils.getRandomDrawbleColor());
        requestOptions.error(ImageUtils.getRandomDrawbleColor());
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();
        // Aimed at the ImageView just given a local drawable, which remains only until Glide sets
        // its own placeholder, result or error drawable there.
        Glide.with(context).load(list.get(position).getImage_url())
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    // Returning false in both callbacks lets Glide show its error drawable on
                    // failure and the cross-faded image on success.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.imgArticle);


    }



    /**
     * Equal to the list size; an empty list gives no rows and no binds.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgArticle;
        public TextView tvTitle,rvMyArticle;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imgArticle= itemView.findViewById(R.id.imgArticle);
            tvTitle=(TextView) itemView.findViewById(R.id.tvTitle);
            // The name view uses the id rvMyVideos; any id missing from the layout leaves a null
            // field and the bind throws.
            rvMyArticle=(TextView) itemView.findViewById(R.id.rvMyVideos);
        }
    }
}
