/*
 * Supplies SubCategory items to an adapter view such as a spinner, showing each one's
 * getSubcatname text in a newly built TextView of size 15 with 5-pixel padding, both for the
 * selected view and for the drop-down rows. The list given to the constructor is kept and used
 * directly for counting, lookup and adding.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.DALRAFEN.iLearn.Model.Expression.SubCategory;

import java.util.List;

public class NewSubCategoryAdapter extends ArrayAdapter<SubCategory> {
    private Context context;
    private List<SubCategory> objects;
    public NewSubCategoryAdapter(Context context, int resource, List<SubCategory> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
    }

    @Override
    public void add(SubCategory string)
    {
        objects.add(string);  }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public SubCategory getItem(int i) {
        return objects.get(i);
    }

    /**
     * The id is just the position, so ids shift whenever the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = new TextView(context);
        textView.setText(objects.get(i).getSubcatname());

        textView.setTextSize(15);
        textView.setPadding(5,5,5,5);
        return textView;
    }

    /**
     * The passed-in view is never reused; each call builds a new TextView.
     */
    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        TextView textView = new TextView(context);
        textView.setText(objects.get(i).getSubcatname());
        textView.setPadding(5,5,5,5);

        textView.setTextSize(15);
        return textView;
    }
}
