/*
 * Binds a list of SubFolderData to RecyclerView rows inflated from view_articles, setting only
 * each row's title from getSubfoldername. The adapter keeps the caller's list by reference, so
 * callers that change it must notify the adapter themselves.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.SubFolderData;
import com.DALRAFEN.iLearn.R;

import java.util.ArrayList;
import java.util.Random;

public class AdapterArticles extends RecyclerView.Adapter<AdapterArticles.ViewHolder> {

    Context context;
    ArrayList<SubFolderData> list;

    public AdapterArticles(ArrayList<SubFolderData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.view_articles, parent, false);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The title is read fresh from the list on every bind, so recycled rows always show the
        // entry at their current position.
        holder.tvTitle.setText(list.get(position).getSubfoldername());
        Random random = new Random();
        int i = random.nextInt(10);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only tvTitle and idTVCourse1 are looked up. btReadMore and imgArticle stay null until some
     * code assigns them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public TextView idTVCourse1;
        public Button btReadMore;
        public ImageView imgArticle;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.idTVCourse);
            idTVCourse1 = itemView.findViewById(R.id.idTVCourse1);

        }
    }
}
