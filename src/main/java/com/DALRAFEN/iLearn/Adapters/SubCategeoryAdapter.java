/*
 * Backs a dropdown of SubCategory names with prefix filtering. dataList is the list currently
 * shown, and getCount, getItem and getView all read it. dataListAllItems is a copy of the full
 * list taken on the first filtering pass, so every later search runs against all the items. The
 * filter computes matches on a background thread, then publishResults swaps dataList and notifies
 * observers on the UI thread.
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

import com.DALRAFEN.iLearn.Model.Expression.SubCategory;
import com.DALRAFEN.iLearn.R;

import java.util.ArrayList;
import java.util.List;

public class SubCategeoryAdapter extends ArrayAdapter {

    /**
     * One filter instance, handed out by getFilter every time.
     */
    private ListFilter listFilter = new ListFilter();
    private List<SubCategory> dataList;

    private List<SubCategory> dataListAllItems;

    private int itemLayout;
    private Context mContext;

    public SubCategeoryAdapter(Context context, List<SubCategory> data) {
        // The superclass is given simple_list_item_1, but getView inflates my_auto_row itself, so
        // my_auto_row is the layout that is shown.
        super(context, android.R.layout.simple_list_item_1, data);
        this.dataList = data;
        mContext = context;
    }

    public int getCount() {
        return dataList.size();
    }

    public SubCategory getItem(int position) {
        Log.d("CustomListAdapter", "" + String.valueOf(dataList.get(position)));
        return dataList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SubCategory myapp = getItem(position);
        TextView name;

        // A recycled view is reused as is; only its text is rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_auto_row, parent, false);
        }

        name = convertView.findViewById(R.id.tvCustomer);
        if (name != null) {
            name.setText(myapp.getSubcatname());
        }

        return convertView;

    }

    @Override
    public Filter getFilter() {

        return listFilter;
    }

    public class ListFilter extends Filter {
        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The first filtering pass copies the list it starts from, before any results replace
            // dataList.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<SubCategory>(dataList);
                }
            }

            // An empty or null prefix restores the full copy, and that copy itself becomes
            // dataList.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                // The match ignores case and is anchored at the start of the name: "ma" matches
                // "Maths" but not "Grammar".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<SubCategory> matchValues = new ArrayList<SubCategory>();

                for (SubCategory dataItem : dataListAllItems) {
                    if (dataItem.getSubcatname().toLowerCase().startsWith(prefixString)) {
                        matchValues.add(dataItem);
                    }
                }

                results.values = matchValues;
                results.count = matchValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            if (results.values != null) {
                dataList = (ArrayList<SubCategory>) results.values;
            } else {
                dataList = null;
            }
            // Any match triggers a redraw. No match, for example the prefix "zz" when no name
            // starts that way, marks the data invalid instead.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
