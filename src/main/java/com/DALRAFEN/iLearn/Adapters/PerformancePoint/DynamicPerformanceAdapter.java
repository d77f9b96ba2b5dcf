/*
 * Shows a flat list of NewPerformance records as two kinds of rows. Records whose type equals
 * "head", ignoring case, become section headers showing their activity, and all others become item
 * rows showing activity and count. getItemViewType maps each position to TYPE_HEADER or TYPE_ITEM,
 * and onCreateViewHolder inflates header_row or performance_common_row for that code.
 * onBindViewHolder repeats the same type test to pick which holder class to cast to, so the cast
 * matches the holder created for that position. Every record's type must be non-null, since
 * equalsIgnoreCase is called on it.
 */
package com.DALRAFEN.iLearn.Adapters.PerformancePoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.MyPerformance.NewPerformance;
import com.DALRAFEN.iLearn.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicPerformanceAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and read back by onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * The empty list only holds until the constructor replaces it with the caller's list, which is
     * kept by reference.
     */
    private List<NewPerformance> checkLists = new ArrayList<>();


    // Instance of Context Class required as
    // we are setting Adapter into the
    // RecyclerView Item
    private Context context;


    // Constructor of the adapter class
    public DynamicPerformanceAdapter(Context context,
                                     List<NewPerformance> checkLists)
    {

        this.context = context;
        this.checkLists = checkLists;

    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {

        // This condition is used to inflate the
        // layout for the Class Type
        if (viewType == TYPE_HEADER) {


            View v
                    = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(
                            R.layout.header_row,
                            viewGroup, false);
            // After a holder has been created, the field holds the parent view's context rather
            // than the one passed to the constructor.
            this.context = viewGroup.getContext();
            return new HeaderViewHolder(v);

        }
        else if (viewType == TYPE_ITEM) {

            View v;
            v = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(
                            R.layout.performance_common_row,
                            viewGroup, false);
            this.context = viewGroup.getContext();
            return new ChildViewHolder(v);
        } else
        {
            // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
            throw new RuntimeException(
                    "there is no type that matches the type "
                            + viewType
                            + " + make sure your using types "
                            + "correctly");
        }
    }

    @Override
    public void
    onBindViewHolder(RecyclerView.ViewHolder
                             viewHolder, final int i)
    {
        // The holder passed in was created for this position's view type, and the same type test
        // is used here, so the cast below matches it.
        if (checkLists.get(i).getType().equalsIgnoreCase("head")) {
            // Taking reference of HeaderViewHolder
            HeaderViewHolder
                    headerHolder
                    = (HeaderViewHolder)viewHolder;

            headerHolder.header.setText(checkLists.get(i).getActivity());
        } else {
            // Taking reference of ChildViewHolder
            NewPerformance object
                    =checkLists.get(i);
            ChildViewHolder
                    childHolder
                    = (ChildViewHolder) viewHolder;

            // A row with a null activity has its text cleared, so a recycled holder does not keep
            // the text of the row it showed before.
            if(checkLists.get(i).getActivity()!=null)
            {
                childHolder.txt_activity.setText(checkLists.get(i).getActivity());
                // Appending an empty string turns the count into text, so 12 shows as "12".
                childHolder.txt_totalcount.setText(checkLists.get(i).getCount()+"");
            }
            else
            {
                childHolder.txt_activity.setText("");
                childHolder.txt_totalcount.setText("");
            }





        }
    }

    @Override
    public int getItemCount()
    {

        // Headers count as rows, so one head record followed by three items gives 4.
        return checkLists.size();

    }
    @Override
    public int getItemViewType(int position)
    {
        if(checkLists.get(position).getType().equalsIgnoreCase("head"))

        {
            // Items of type "head" are shown as headers
            return TYPE_HEADER;
        } else {

            return TYPE_ITEM;
        }
    }



    public class HeaderViewHolder
            extends RecyclerView.ViewHolder
    {
         TextView header;

        public HeaderViewHolder(View v)
        {
            super(v);
            header
                    = (TextView)v
                    .findViewById(R.id.txt_title_per);
        }
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {

        // Declare variable here
        TextView txt_activity,txt_totalcount;

        public ChildViewHolder(View v)
        {
            super(v);
            // Initialize variable here
            txt_activity
                    = (TextView)
                    v.findViewById(
                            R.id.txt_lbl_Assesment);
            txt_totalcount
                    = (TextView)
                    v.findViewById(
                            R.id.lbl_txt_QOD);

        }
    }
}
