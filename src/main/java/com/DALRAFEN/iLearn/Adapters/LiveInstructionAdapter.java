/*
 * Shows the instructions of a live game, one rules_row per instruction, and fills each row's
 * desc_rules text with the instruction's text. It uses the same rules_row layout as
 * InstructionAdapter. The list is kept by reference for getItemCount and binding.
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

import com.DALRAFEN.iLearn.Model.LiveGamification.LiveGameInstruction;
import com.DALRAFEN.iLearn.R;

import java.util.List;

public class LiveInstructionAdapter extends RecyclerView.Adapter<LiveInstructionAdapter.MyViewHolder> {


    ProgressBar progressBar;
    String enrolenddate = "";
    String date = "";
    String LstrEndate = "";

    /**
     * Only desc_rules is looked up; the other declared views are not bound by this adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView Status, artist, genre, txt_Enrolled, watcherCounterTextView, time, tvValid, dateTextView,
                commentsCountTextView, likeCounterTextView, desc_rules;
        CardView layCard;

        LinearLayout layoutDate;
        ImageView img_arrow;

        public MyViewHolder(View convertView) {
            super(convertView);
            desc_rules = (TextView) convertView.findViewById(R.id.desc_rules);

        }
    }

    private List<LiveGameInstruction> LiveGameInstructionsList;
    private Context mContext;

    /**
     * Takes the list first and the context second.
     */
    public LiveInstructionAdapter(List<LiveGameInstruction> LiveGameInstructionsList, Context mContext) {

        this.LiveGameInstructionsList = LiveGameInstructionsList;
        this.mContext = mContext;

    }

    @Override
    public LiveInstructionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rules_row, parent, false);
        return new LiveInstructionAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LiveInstructionAdapter.MyViewHolder holder, final int position) {

        LiveGameInstruction RuleListList = LiveGameInstructionsList.get(position);
        // The text is set on every bind, which replaces a recycled row's previous instruction, and
        // a null text shows as empty.
        holder.desc_rules.setText(RuleListList.getText());

    }

    @Override
    public int getItemCount() {
        // Returns the current size of the list passed to the constructor.
        return LiveGameInstructionsList.size();
    }

}
