/*
 * Shows a list of MostViewVideo entries in a RecyclerView, one view_my_articles row per entry.
 * onCreateViewHolder inflates the row, and ViewHolder looks up its image and two text views once.
 * onBindViewHolder then fills them for a position: the like count goes into the title, and the
 * folder name goes into the second text view with a local drawable and text color picked by
 * position. A Glide request then loads the entry's image URL into that same ImageView. The list
 * and context given to the constructor serve every bind and getItemCount.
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

public class MostlikeVideoArticles extends RecyclerView.Adapter<MostlikeVideoArticles.ViewHolder>{

    /**
     * Backing data: getItemCount reports its size and each bind reads list.get(position), so the
     * list must still hold every position the RecyclerView was last told about.
     */
    List<MostViewVideo> list;
    /**
     * Used for inflation, drawable and color lookups, and as the lifecycle owner passed to
     * Glide.with.
     */
    Context context;

    public MostlikeVideoArticles(List<MostViewVideo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be resolved.
        View view= LayoutInflater.from(context).inflate(R.layout.view_my_articles,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The count is joined with two spaces and Likes, so a total of 25 reads "25  Likes".
        holder.tvTitle.setText(list.get(position).getTotal_like()+"  Likes");

        // Positions 0 to 11 follow position mod 3: 0, 3, 6 and 9 get neetexam with bio, 1, 4, 7
        // and 10 get mhcet with phy, and 2, 5, 8 and 11 get jee with new_color. Position 7 is 7
        // mod 3 = 1, so it gets mhcet with phy. Every branch sets the text, drawable and color, so
        // a recycled holder keeps nothing from its last item.
        if(position==0){
            holder.rvMyArticle.setText( list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));
        }else if(position==1){
            holder.rvMyArticle.setText( list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));

        }else if(position==2){
            holder.rvMyArticle.setText( list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));

        }
        else if(position==3){
            holder.rvMyArticle.setText( list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));

        }else if(position==4){
            holder.rvMyArticle.setText( list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));

        }else if(position==5){
            holder.rvMyArticle.setText( list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));
        }
        else if(position==6){
            holder.rvMyArticle.setText( list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));

        }else if(position==7){
            holder.rvMyArticle.setText( list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));

        }else if(position==8){
            holder.rvMyArticle.setText( list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));
        }
        else if(position==9){
            holder.rvMyArticle.setText( list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.neetexam));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.bio));

        }else if(position==10){
            holder.rvMyArticle.setText( list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));

        }else if(position==11){
            holder.rvMyArticle.setText( list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.jee));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.new_color));
        }else{
            // Every position from 12 on takes the mhcet/phy style instead of the three-step cycle,
            // so positions 12, 13 and 14 all look like position 1.
            holder.rvMyArticle.setText( list.get(position).getFolder());
            holder.imgArticle.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.mhcet));
            holder.rvMyArticle.setTextColor(context.getResources().getColor(R.color.phy));
        }

        // The placeholder and the error image come from separate calls to
        // ImageUtils.getRandomDrawbleColor(). ALL caches both the fetched data and the transformed
        // result on disk, and centerCrop fills the view and crops what overflows.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(ImageUtils.getRandomDrawbleColor())
                .error(ImageUtils.getRandomDrawbleColor())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        // into(holder.imgArticle) targets the ImageView that was just given a local drawable, so
        // Glide's placeholder and then the loaded or error image replace it. Glide also cancels
        // any earlier request on that view when the holder is rebound.
        Glide.with(context).load(list.get(position).getImage_url())
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    // Returning false leaves failure handling to Glide, which then shows the error
                    // drawable.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }

                    // Returning false lets Glide set the drawable and run the cross-fade itself.
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.imgArticle);

    }

    /**
     * An empty list gives zero, so onBindViewHolder is never called.
     */
    @Override
    public int getItemCount() {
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
            // The second text view is the layout's rvMyVideos view, held under the field name
            // rvMyArticle.
            rvMyArticle = (TextView) view.findViewById(R.id.rvMyVideos);

        }
    }
}
