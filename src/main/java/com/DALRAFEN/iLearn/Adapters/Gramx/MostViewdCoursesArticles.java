/*
 * Shows a list of MostViewdCourse records as rows of the view_my_articles layout in a
 * RecyclerView. Each bind writes the view count and the course's full name, and picks one of three
 * local drawables and text colours by row position. It then starts a Glide request that loads the
 * record's image URL into the same ImageView. The constructor's list and Context are shared by
 * every callback, and getItemCount bounds the positions that get bound.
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

public class MostViewdCoursesArticles extends RecyclerView.Adapter<MostViewdCoursesArticles.ViewHolder>{

    /**
     * Used to inflate rows, read drawable and colour resources, and scope each Glide request.
     */
    Context context;
    /**
     * Backing data, indexed directly by adapter position; it must be non-null because getItemCount
     * calls size() on it.
     */
    List<MostViewdCourse> list;

    /**
     * Stores the caller's references without copying, so later edits to the list appear on the
     * next bind once RecyclerView is notified of them.
     */
    public MostViewdCoursesArticles(List<MostViewdCourse> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false so the row gets the parent's layout params while RecyclerView does
        // the attaching itself.
        View view= LayoutInflater.from(context).inflate(R.layout.view_my_articles,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // String concatenation joins count and label, so a count of 120 shows as "120  Views" with
        // two spaces.
        holder.tvTitle.setText(list.get(position).getTotal_view()+"  Views");

        // Positions 0, 3, 6 and 9 get neetexam with bio, 1, 4, 7 and 10 get mhcet with phy, 2, 5,
        // 8 and 11 get jee with new_color. Every branch sets text, image and colour, so a recycled
        // holder never keeps the look of its previous row.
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
            // Any position of 12 or more lands here, so position 14 gets mhcet with phy.
            holder.rvMyArticle.setText(list.get(position).getFullname());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));
        }


        // Placeholder and error drawables both come from ImageUtils.getRandomDrawbleColor;
        // DiskCacheStrategy.ALL keeps fetched and transformed data on disk, and centerCrop fills
        // the view.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(ImageUtils.getRandomDrawbleColor());
        requestOptions.error(ImageUtils.getRandomDrawbleColor());
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();
        // Targets the ImageView the branch above just set, so the local drawable stays only until
        // Glide puts its placeholder, result or error drawable there.
        Glide.with(context).load(list.get(position).getImage_url())
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    // Returning false from both callbacks leaves Glide's default handling in
                    // place: error drawable on failure, cross-faded image on success.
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
     * An empty list yields zero rows, so onBindViewHolder is never called.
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
            // The name view uses the id rvMyVideos; a missing id leaves the field null and the
            // first bind throws.
            rvMyArticle=(TextView) itemView.findViewById(R.id.rvMyVideos);
        }
    }
}
