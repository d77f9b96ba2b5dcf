/*
 * Adapts a list of Category objects for a list or spinner, showing each category's name in a plain
 * TextView in both the closed view and the dropdown. The adapter keeps its own reference to the
 * list it hands to ArrayAdapter and reads the count and items from it directly.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.DALRAFEN.iLearn.Model.Expression.Category;

import java.util.List;

public class NewCategoryAdapter extends ArrayAdapter<Category> {

    private Context context;
    private List<Category> objects;

    public NewCategoryAdapter(Context context, int textViewResourceId, List<Category> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.objects = objects;
    }

    /**
     * Appends to the held list, the same one given to super, without calling notifyDataSetChanged.
     */
    @Override
    public void add(Category Category) {
        objects.add(Category);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Category getItem(int i) {
        return objects.get(i);
    }

    /**
     * The item ID is simply its position.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A new TextView is built on every call and convertView is not reused; the text size of 15 is
     * in sp and the padding of 5 is in pixels.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(context);

        // Set text and text size
        Category item = objects.get(position);
        textView.setText(item.getCategoryname());
        textView.setTextSize(15);
        textView.setPadding(5, 5, 5, 5);


        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Create TextView object dynamically
        TextView textView = new TextView(context);

        // Set text and text size
        Category item = objects.get(position);
        textView.setText(item.getCategoryname());
        textView.setTextSize(15);
        textView.setPadding(5, 5, 5, 5);

        return textView;
    }
}
