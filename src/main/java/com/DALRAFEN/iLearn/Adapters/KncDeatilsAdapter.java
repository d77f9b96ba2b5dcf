/*
 * Lists knowledge-library entries in knc_details_row rows, showing each entry's file name as the
 * title and choosing an icon background from its type. The context is kept to resolve drawables.
 * The entry list is held by reference and read by getItemCount and by each bind.
 */
package com.DALRAFEN.iLearn.Adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.KNOWLEDGE_DETAILS_LIST_RESPONSE;
import com.DALRAFEN.iLearn.R;

import java.util.List;
import java.util.Random;

public class KncDeatilsAdapter extends RecyclerView.Adapter<KncDeatilsAdapter.MyViewHolder> {
    Context mContext;

    /**
     * Looks up the title (R.id.ct2), icon (R.id.img2) and timing views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView genre;
        public TextView year;
        ImageView imgpresident;
        CardView layCard;
        public TextView timing, duration;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.ct2);
            imgpresident = (ImageView) view.findViewById(R.id.img2);
            timing = view.findViewById(R.id.timing);
        }
    }

    private List<KNOWLEDGE_DETAILS_LIST_RESPONSE> KNOWLEDGE_DETAILS_LIST_RESPONSEsList;

    /**
     * Stores the context used for drawables and keeps the second parameter as the list that
     * binding and getItemCount read.
     */
    public KncDeatilsAdapter(Context mContext, List<KNOWLEDGE_DETAILS_LIST_RESPONSE> KNOWLEDGE_DETAILS_LIST_RESPONSEsList2) {
        this.mContext = mContext;
        this.KNOWLEDGE_DETAILS_LIST_RESPONSEsList = KNOWLEDGE_DETAILS_LIST_RESPONSEsList2;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.knc_details_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        KNOWLEDGE_DETAILS_LIST_RESPONSE KNOWLEDGE_DETAILS_LIST_RESPONSES = KNOWLEDGE_DETAILS_LIST_RESPONSEsList.get(position);

        // A null file name shows as empty text, since TextView.setText treats null as empty.
        holder.title.setText(KNOWLEDGE_DETAILS_LIST_RESPONSES.getFilename());

        Random random = new Random();
        int watcherCount = random.nextInt(100);
        Random r = new Random();
        int likeCount = r.nextInt(10);
        Random r1 = new Random();
        int commentsCount = r1.nextInt(60);

        // A null or blank type clears the icon background. The type "url" (in any case)
        // uses ic_language_black_48dp, and any other non-blank type uses ic_pdf.
        if (KNOWLEDGE_DETAILS_LIST_RESPONSES.getType() != null && !KNOWLEDGE_DETAILS_LIST_RESPONSES.getType().trim().isEmpty()) {
            // equalsIgnoreCase is applied to the untrimmed type, so a value such as " url" with a
            // leading space passes the blank check but gets the PDF icon.
            if (KNOWLEDGE_DETAILS_LIST_RESPONSES.getType().equalsIgnoreCase("url")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Context.getDrawable(int) was added in API 21 (LOLLIPOP); older devices use
                    // Resources.getDrawable(int).
                    holder.imgpresident.setBackground(mContext.getDrawable(R.drawable.ic_language_black_48dp));
                } else {
                    holder.imgpresident.setBackground(mContext.getResources().getDrawable(R.drawable.ic_language_black_48dp));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.imgpresident.setBackground(mContext.getDrawable(R.drawable.ic_pdf));
                } else {
                    holder.imgpresident.setBackground(mContext.getResources().getDrawable(R.drawable.ic_pdf));
                }
            }
        } else {
            // Clearing the background matters for recycled rows, which would otherwise keep the
            // previous entry's icon.
            holder.imgpresident.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the current size of the list given to the constructor.
        return KNOWLEDGE_DETAILS_LIST_RESPONSEsList.size();
    }

}
