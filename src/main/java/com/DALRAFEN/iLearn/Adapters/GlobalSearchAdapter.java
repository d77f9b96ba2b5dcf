/*
 * Binds search results into layout_search_list_item rows. Each row shows the result's full name,
 * an icon and a coloured bold label chosen from its action_type, and a button whose text is set to
 * "View". The label is built as an HTML snippet in the shared sourceString field, and
 * Html.fromHtml then renders it into the row's second text view.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.GetSearch;
import com.DALRAFEN.iLearn.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class GlobalSearchAdapter extends RecyclerView.Adapter<GlobalSearchAdapter.MyViewHolder> {

    Context mcontext;
    /**
     * This field is shared by all rows. An unrecognised action_type resets it to "", so that row
     * shows no label.
     */
    String sourceString = "";

    /**
     * Looks up the thumbnail, title, label and button views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView frame_thumbnail;
        public TextView txt_title, pos, txt_phone_no;
        CardView layCard;
        Button btn_invite;


        public MyViewHolder(View view) {
            super(view);
            frame_thumbnail = (ImageView) view.findViewById(R.id.frame_thumbnail);
            txt_title = (TextView) view.findViewById(R.id.txt_title);
            txt_phone_no = (TextView) view.findViewById(R.id.txt_phone_no);
            btn_invite = (Button) view.findViewById(R.id.btn_invite);

        }
    }


    /**
     * Held by reference: getItemCount returns its size, and each bind reads the element at the
     * bound position.
     */
    private List<GetSearch> GetSearchsList;

    public GlobalSearchAdapter(Context context, List<GetSearch> GetSearchsList) {
        mcontext = context;
        this.GetSearchsList = GetSearchsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_search_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null action_type throws a NullPointerException at the first comparison.
        GetSearch GetSearchs = GetSearchsList.get(position);
        holder.txt_title.setText(GetSearchs.getFullname());
        // The comparisons ignore case, so "KNC" and "knc" both select the library label and icon.
        if (GetSearchs.getAction_type().equalsIgnoreCase("knc")) {
            sourceString = "<font color=\"#FE5C44\"><b>" + "Digital Library" + "</b></font>";
            Glide.with(mcontext).load(R.drawable.university).into(holder.frame_thumbnail);
        } else if (GetSearchs.getAction_type().equalsIgnoreCase("av")) {
            sourceString = "<font color=\"#FE5C44\"><b>" + "Video Hub" + "</b></font>";
            Glide.with(mcontext).load(R.drawable.online_video).into(holder.frame_thumbnail);

        } else if (GetSearchs.getAction_type().equalsIgnoreCase("course")) {
            sourceString = "<font color=\"#FE5C44\"><b>" + "Courses" + "</b></font>";
            Glide.with(mcontext).load(R.drawable.online_education).into(holder.frame_thumbnail);

        } else if (GetSearchs.getAction_type().equalsIgnoreCase("assessment")) {
            sourceString = "<font color=\"#FE5C44\"><b>" + "Assessments" + "</b></font>";
            Glide.with(mcontext).load(R.drawable.color_survey).into(holder.frame_thumbnail);

        } else if (GetSearchs.getAction_type().equalsIgnoreCase("survey")) {
            sourceString = "<font color=\"#FE5C44\"><b>" + "Survey" + "</b></font>";
            Glide.with(mcontext).load(R.drawable.online_survey).into(holder.frame_thumbnail);

        } else {
            // Unmatched types still get the survey icon, but no label.
            sourceString = "";
            Glide.with(mcontext).load(R.drawable.online_survey).into(holder.frame_thumbnail);

        }


        holder.btn_invite.setText("View");
        // Html.fromHtml turns the font and b tags into a bold orange span; an empty sourceString
        // produces empty text.
        holder.txt_phone_no.setText(Html.fromHtml(sourceString));

        // The black text colour applies only to text outside the font span, so the label stays
        // orange.
        holder.txt_phone_no.setTextColor(mcontext.getResources().getColor(R.color.newcolorBlack));

    }

    @Override
    public int getItemCount() {
        return GetSearchsList.size();
    }


}
