/*
 * Supplies Category items to an adapter view such as a spinner, drawing both the closed view and
 * each drop-down row as a new TextView showing the category name. Counting, lookup and adding all
 * work directly on the list passed in, which is the same list handed to ArrayAdapter.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.DALRAFEN.iLearn.Model.Expression.Category;

import java.util.List;

public class NewEpressionCategoryAdapter extends ArrayAdapter<Category> {

    private Context context;
    private List<Category> objects;
    public NewEpressionCategoryAdapter(Context context, int resource, List<Category> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
    }
    /**
     * Appends straight to the shared list and sends no change notification, so getCount sees the
     * item at once but a visible spinner redraws only after something notifies it.
     */
    @Override
    public void add(Category string)
    {
        objects.add(string);  }
    @Override
    public int getCount()
    {
        return objects.size();
    }

    @Override
    public Category getItem(int i) {
        return objects.get(i);
    }

    /**
     * The id is simply the position, so ids shift whenever items are added or removed ahead of it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = new TextView(context);
        textView.setText(objects.get(i).getCategoryname());
        textView.setTextSize(15);
        textView.setPadding(5,5,5,5);
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setText(objects.get(position).getCategoryname());

        textView.setTextSize(15);
        textView.setPadding(5,5,5,5);
        return textView;
    }
}
