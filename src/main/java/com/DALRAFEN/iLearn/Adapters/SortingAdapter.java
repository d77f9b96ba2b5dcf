/*
 * Shows a list of SearchCategory items in a RecyclerView, one my_sorting_row per item, with each
 * row's tvCustomer text set to the item's category name.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.SearchCategory;
import com.DALRAFEN.iLearn.R;

import java.util.List;

public class SortingAdapter extends RecyclerView.Adapter<SortingAdapter.MyViewHolder> {

    Context mContext;
    private List<SearchCategory> SearchCategorysList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCustomer;

        public MyViewHolder(View view) {
            super(view);
            tvCustomer = (TextView) view.findViewById(R.id.tvCustomer);
        }
    }

    public SortingAdapter(Context context, List<SearchCategory> SearchCategorysList) {
        this.mContext = context;
        // The list is held by reference. getItemCount and onBindViewHolder read it directly, so it
        // must not be null.
        this.SearchCategorysList = SearchCategorysList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; the view type is not consulted.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_sorting_row, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SearchCategory clist = SearchCategorysList.get(position);
        holder.tvCustomer.setText(clist.getCategory_name());
    }

    @Override
    public int getItemCount() {
        return SearchCategorysList.size();
    }
}
