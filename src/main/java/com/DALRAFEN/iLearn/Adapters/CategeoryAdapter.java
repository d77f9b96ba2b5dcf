/*
 * Backs an autocomplete-style dropdown of Category items, each shown in my_auto_row's tvCustomer
 * text. getCount, getItem and getView read dataList, which ListFilter replaces after each filter
 * pass. On the first filter run, the unfiltered items are copied into dataListAllItems, and every
 * later pass filters that copy. The match is a case-insensitive prefix test on the category name.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.DALRAFEN.iLearn.Model.Expression.Category;
import com.DALRAFEN.iLearn.R;

import java.util.ArrayList;
import java.util.List;

public class CategeoryAdapter extends ArrayAdapter {

    private List<Category> dataList,dataListAllItems;
    private Context mContext;
    private int itemLayout;
    private ListFilter listFilter = new ListFilter();

    public CategeoryAdapter(Context mContext, List<Category> dataList) {
        // The overrides below show items from dataList rather than ArrayAdapter's own list, so
        // after filtering the two can differ.
        super(mContext, android.R.layout.simple_list_item_1, dataList);
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Category getItem(int position) {
        Log.d("CustomListAdapter",""+String.valueOf(dataList.get(position)));
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Category listData = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row,parent,false);
        }

        TextView name = (TextView) convertView.findViewById(R.id.tvCustomer);

        if(name !=null){
            name.setText(listData.getCategoryname());
        }


        return convertView;
    }

    @Override
    public Filter getFilter() {
        // The same filter instance is returned every time, so its snapshot is shared across all
        // filter calls.
        return listFilter;
    }

    public class ListFilter extends Filter {
        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if(dataListAllItems == null){
                synchronized (lock){
                    dataListAllItems = new ArrayList<Category>(dataList);
                }
            }

            // A null or empty prefix restores the full snapshot, so clearing the text shows all
            // categories again.
            if(prefix == null || prefix.length() == 0){

                synchronized (lock){
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }

            }else{
                // Both sides are lowercased with the default locale. For example, "el" matches
                // "Electronics" but not "Hotel".
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<Category> ListItems = new ArrayList<Category>();

                for(Category lListDataHolder:dataListAllItems){
                    if(lListDataHolder.getCategoryname().toLowerCase().startsWith(prefixString)){
                        ListItems.add(lListDataHolder);
                    }
                }

                results.values = ListItems;
                results.count = ListItems.size();

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            if(results.values !=null){
                // This runs on the UI thread and replaces the list the adapter reads from.
                dataList = (ArrayList<Category>) results.values;
            }else{
                dataList = null;
            }

            // An empty result calls notifyDataSetInvalidated, which signals that no data is
            // available rather than that the data changed.
            if(results.count >0){
                notifyDataSetChanged();
            }else{
                notifyDataSetInvalidated();
            }
        }
    }
}
