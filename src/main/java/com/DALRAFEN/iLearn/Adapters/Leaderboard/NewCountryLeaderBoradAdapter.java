/*
 * Binds a list of Country leaderboard entries to RecyclerView rows, one row per entry, each
 * inflated from the weekly_leaderborad_row layout. The constructor keeps the caller's list.
 * onCreateViewHolder builds a holder that looks up its six views once. onBindViewHolder fills
 * those views from the entry at the requested position and loads the entry's picture through
 * Glide.
 */
package com.DALRAFEN.iLearn.Adapters.Leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.Leaderboard.Country;
import com.DALRAFEN.iLearn.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewCountryLeaderBoradAdapter extends RecyclerView.Adapter<NewCountryLeaderBoradAdapter.MyViewHolder>  {


    private Context context;
    /**
     * Kept by reference, not copied. The row count follows its size, so changes to it only show
     * after an adapter notify call.
     */
    private List<Country> contactList;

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


    public NewCountryLeaderBoradAdapter(Context context, List<Country> contactList) {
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


        // The phone view carries the full name. The view named name carries the region label.
        Country country= contactList.get(position);
        int getRank=country.getRank();

        holder.phone.setText(country.getFullname());
        // Appending an empty string makes setText receive text rather than an int, which it would
        // read as a resource id; a rank of 3 shows as "3".
        holder.POINTS.setText(country.getTotal_points()+"");
        holder.RANK.setText(getRank+"");
        holder.name.setText("Region ("+contactList.get(position).getRegion()+")");
        // Glide fetches the picture in the background and sets it on the thumbnail when it
        // arrives.
        Glide.with(context).load(country.getUserpic()).into(holder.thumbnail);
        holder.award.setImageDrawable(context.getResources().getDrawable( R.drawable.award));




    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }
}
