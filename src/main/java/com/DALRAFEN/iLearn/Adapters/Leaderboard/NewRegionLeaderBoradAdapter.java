/*
 * Binds a list of Region leaderboard entries to RecyclerView rows built from the shared
 * weekly_leaderborad_row layout. Each holder caches its name, phone, points, rank, thumbnail and
 * award views when it is created. Binding writes the entry's full name, points, rank and
 * upper-cased region into those views. It then loads the entry's picture with Glide and sets the
 * shield_color award image.
 */
package com.DALRAFEN.iLearn.Adapters.Leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.Leaderboard.Region;
import com.DALRAFEN.iLearn.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewRegionLeaderBoradAdapter extends RecyclerView.Adapter<NewRegionLeaderBoradAdapter.MyViewHolder>  {


    private Context context;
    /**
     * The caller's list itself, not a copy; getItemCount reads its size on every call.
     */
    private List<Region> contactList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, phone;
        public TextView POINTS,RANK;
        public ImageView thumbnail;
        public ImageView award;


        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            phone = view.findViewById(R.id.phone);
            POINTS = view.findViewById(R.id.POINTS);
            RANK = view.findViewById(R.id.RANK);
            thumbnail = view.findViewById(R.id.thumbnail);
            award = view.findViewById(R.id.award);




        }
    }


    public NewRegionLeaderBoradAdapter(Context context, List<Region> contactList) {
        this.context = context;
        this.contactList = contactList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.weekly_leaderborad_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        Region state= contactList.get(position);
        int getRank=state.getRank();

        // The phone view shows the full name; rank and points become text by appending an empty
        // string, so 7 shows as "7".
        holder.phone.setText(state.getFullname());
        holder.POINTS.setText(state.getTotal_points()+"");
        holder.RANK.setText(getRank+"");
        // The region must be non-null here, since toUpperCase is called on it; "north" is shown as
        // "REGION (NORTH)".
        holder.name.setText("REGION ("+contactList.get(position).getRegion().toUpperCase()+")");
        // Glide loads the picture in the background and places it in the thumbnail when ready.
        Glide.with(context).load(state.getUserpic()).into(holder.thumbnail);
        holder.award.setImageDrawable(context.getResources().getDrawable( R.drawable.shield_color));



    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }
}
