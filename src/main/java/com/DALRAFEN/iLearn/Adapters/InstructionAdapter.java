/*
 * Shows a list of gamification rules, one rules_row per rule, and fills each row's desc_rules text
 * with the rule's description. The list is held by reference and read by getItemCount and by each
 * bind.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.Gamification.GamificationRules.RuleList;
import com.DALRAFEN.iLearn.R;

import java.util.List;

public class InstructionAdapter extends RecyclerView.Adapter<InstructionAdapter.MyViewHolder> {


    ProgressBar progressBar;
    String enrolenddate = "";
    String date = "";
    String LstrEndate = "";

    /**
     * Only desc_rules and txt_SelectDate are looked up. Binding fills desc_rules alone, so
     * txt_SelectDate keeps whatever text the layout gives it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView Status, artist, genre, txt_Enrolled, watcherCounterTextView, time, tvValid, dateTextView,
                commentsCountTextView, likeCounterTextView, desc_rules,txt_SelectDate;
        CardView layCard;

        LinearLayout layoutDate;
        ImageView img_arrow;

        public MyViewHolder(View convertView) {
            super(convertView);
            desc_rules = (TextView) convertView.findViewById(R.id.desc_rules);
            txt_SelectDate = (TextView)convertView.findViewById(R.id.txt_SelectDate);

        }
    }

    private List<RuleList> RuleListsList;
    private Context mContext;

    /**
     * Takes the list first and the context second, the reverse of the feed, search and knowledge
     * adapters in this package.
     */
    public InstructionAdapter(List<RuleList> RuleListsList, Context mContext) {

        this.RuleListsList = RuleListsList;
        this.mContext = mContext;

    }

    @Override
    public InstructionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rules_row, parent, false);
        return new InstructionAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(InstructionAdapter.MyViewHolder holder, final int position) {

        RuleList RuleListList = RuleListsList.get(position);
        // The description is set on every bind, which replaces the text left in a recycled row.
        holder.desc_rules.setText(RuleListList.getDescription());
    }

    @Override
    public int getItemCount() {
        // Returns the current size of the list passed to the constructor.
        return RuleListsList.size();
    }

}
