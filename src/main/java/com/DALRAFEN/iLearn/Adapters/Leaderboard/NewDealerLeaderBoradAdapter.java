/*
 * Binds a list of Dealer leaderboard entries to RecyclerView rows, using the same
 * weekly_leaderborad_row layout and view ids as the other leaderboard adapters. The constructor
 * keeps the caller's list, and onCreateViewHolder builds a holder that finds the six views once.
 * onBindViewHolder then copies name, points, rank and region from the entry at the requested
 * position into those views. It also loads the picture through Glide and sets the big_big award
 * image.
 */
package com.DALRAFEN.iLearn.Adapters.Leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.Leaderboard.Dealer;
import com.DALRAFEN.iLearn.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewDealerLeaderBoradAdapter extends RecyclerView.Adapter<NewDealerLeaderBoradAdapter.MyViewHolder>  {


    private Context context;
    /**
     * Held by reference, so later edits to the list only appear after the adapter is notified.
     */
    private List<Dealer> contactList;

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


    public NewDealerLeaderBoradAdapter(Context context, List<Dealer> contactList) {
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


        Dealer dealer= contactList.get(position);
        int getRank=dealer.getRank();



        // Unlike the country rows, the label here uses "REGION" in capitals, while the region
        // value itself is shown unchanged.
        holder.phone.setText(dealer.getFullname());
        // Points and rank are turned into text by appending an empty string, so a total of 120
        // shows as "120" instead of being taken as a resource id.
        holder.POINTS.setText(dealer.getTotal_points()+"");
        holder.RANK.setText(getRank+"");
        holder.name.setText("REGION ("+dealer.getRegion()+")");
        // The picture is fetched asynchronously by Glide into the thumbnail view.
        Glide.with(context).load(dealer.getUserpic()).into(holder.thumbnail);
        holder.award.setImageDrawable(context.getResources().getDrawable( R.drawable.big_big));



    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }
}
