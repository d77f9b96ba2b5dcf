/*
 * Shows SubFolderData entries as numbered rows from audio_row, with the subfoldername field as the
 * title and a position number that starts at 1. setFilter swaps in a new list and rebinds every
 * row, which is how a filtered or reloaded list reaches the view. Bind fills only the title and
 * number, not the other views found in MyViewHolder.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.SubFolderData;
import com.DALRAFEN.iLearn.R;

import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.MyViewHolder> {

    private List<SubFolderData> SubFolderDatasList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,pos,year;
        ImageView imgpresident;
        CardView layCard;


        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            pos = (TextView) view.findViewById(R.id.pos);
            year = (TextView) view.findViewById(R.id.releaseYear);
            imgpresident =(ImageView)view.findViewById(R.id.list_image);
            layCard =(CardView) view.findViewById(R.id.cardView);
        }
    }


    public AudioAdapter(List<SubFolderData> album) {
        // Stores the caller's list by reference, without copying it.
        this.SubFolderDatasList = album;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.audio_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        SubFolderData album = SubFolderDatasList.get(position);

        holder.title.setText(album.subfoldername);
        // Positions start at 0, so the first row shows "1". Prefixing "" turns the number into
        // text; setText with a bare int would look it up as a string resource id instead.
        holder.pos.setText(""+(position+1));



    }

    @Override
    public int getItemCount() {
        return SubFolderDatasList.size();
    }

    /**
     * The adapter takes the given list as its backing data without copying it, then
     * notifyDataSetChanged rebinds all rows.
     */
    public void setFilter(List<SubFolderData> SubFolderDatasList) {
        this.SubFolderDatasList = SubFolderDatasList;
        notifyDataSetChanged();
    }
}
