/*
 * Shows a list of MostViewVideo records in a RecyclerView, each row built from the
 * view_my_articles layout. Binding a row writes the record's view count and folder name, then
 * chooses one of three local drawables and text colours from the row's position. Afterwards a
 * Glide request loads the record's image URL into that same ImageView. All callbacks share the
 * list and Context given to the constructor, and getItemCount limits which positions RecyclerView
 * asks to bind.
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

import com.DALRAFEN.iLearn.Model.Gramx.MostViewVideo;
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

public class MostlViwedVideoArticles extends RecyclerView.Adapter<MostlViwedVideoArticles.ViewHolder>{

    /**
     * Needed for inflation, resource lookups and as the Glide request scope.
     */
    Context context;
    /**
     * Rows are read with list.get(position), so this must be non-null and match what getItemCount
     * reported.
     */
    List<MostViewVideo> list;

    /**
     * Only references are stored; the adapter sees the caller's later list changes after
     * RecyclerView is told of them.
     */
    public MostlViwedVideoArticles(List<MostViewVideo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with parent and attachToRoot false gives correct layout params while leaving
        // attachment to RecyclerView.
        View view= LayoutInflater.from(context).inflate(R.layout.view_my_articles,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Concatenation turns a count of 45 into "45  Views", two spaces included.
        holder.tvTitle.setText(list.get(position).getTotal_view()+"  Views");

        // Looks repeat every three rows up to 11: 0, 3, 6, 9 use neetexam and bio; 1, 4, 7, 10 use
        // mhcet and phy; 2, 5, 8, 11 use jee and new_color. The label always comes from getFolder,
        // and each branch resets all three properties for recycled holders.
        if (position == 0) {
            holder.rvMyArticle.setText(list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));

        } else if (position == 1) {
            holder.rvMyArticle.setText(list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));
        } else if (position == 2) {
            holder.rvMyArticle.setText(list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));
        }

        else if (position == 3) {
            holder.rvMyArticle.setText(list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));
        }else if (position == 4) {
            holder.rvMyArticle.setText(list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));
        }else if (position == 5) {
            holder.rvMyArticle.setText(list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));
        }else if (position == 6) {
            holder.rvMyArticle.setText(list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));
        }else if (position == 7) {
            holder.rvMyArticle.setText(list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));
        }else if (position == 8) {
            holder.rvMyArticle.setText(list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));
        }else if (position == 9) {
            holder.rvMyArticle.setText(list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));
        }else if (position == 10) {
            holder.rvMyArticle.setText(list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));
        }else if (position == 11) {
            holder.rvMyArticle.setText(list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));
        }
        else {
            // Positions 12 and above all fall through here, e.g. position 13 gets mhcet with phy.
            holder.rvMyArticle.setText(list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));
        }



        // Glide options: placeholder and error drawables from ImageUtils.getRandomDrawbleColor,
        // disk caching of both source and transformed results, and centre-crop scaling.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(ImageUtils.getRandomDrawbleColor());
        requestOptions.error(ImageUtils.getRandomDrawbleColor());
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();
        // Loads into the ImageView that the branch above filled, so the local drawable lasts only
        // until Glide sets its placeholder, result or error drawable.
        Glide.with(context).load(list.get(position).getImage_url())
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false so Glide still applies the error drawable on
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
     * Zero for an empty list, in which case no row is ever bound.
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
            // The label view is found by the id rvMyVideos; if the layout lacks any of these ids
            // the field is null and binding throws.
            rvMyArticle=(TextView) itemView.findViewById(R.id.rvMyVideos);
        }
    }
}
