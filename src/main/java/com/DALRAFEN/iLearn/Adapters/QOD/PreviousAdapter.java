/*
 * Displays a list of Option answers for review, one card per option, with no click handling. Each
 * bind labels the card with a letter taken from its position, loads the option image through Glide
 * when the option has a non-empty image string, and shows either the option text or the image. It
 * then tints the card by the option's right-answer flag and sets the checkbox from the option's
 * stored selection. The adapter keeps the caller's list by reference, so the rows show whatever
 * that list holds when the RecyclerView is notified of a change.
 */
package com.DALRAFEN.iLearn.Adapters.QOD;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.Option;
import com.DALRAFEN.iLearn.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class PreviousAdapter extends RecyclerView.Adapter<PreviousAdapter.ViewHolder> {


    String lStrgetOutTime = "";
    String lStrgetEmpImage = "";
    Typeface Font, FontBold;
    /**
     * Holds the 1-based position of the row being bound; it is reset and set again in every bind
     * and only read within that same bind.
     */
    int optionpostion = 0;
    /**
     * Caches the row's views once per inflated row so binding does not repeat findViewById; only
     * the fields assigned in the constructor are set here.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public Button btn_view;
        public CardView lyt_vehicleno;
        public CardView lyt_trnsmode;

        public Option singleOption;
        ImageView img_Option_two_answer;
        public TextView txt_Option_two;
        public TextView txt_Option_two_answer;
        public CardView main_lyt;
        public CheckBox CheckBox_Option_two_answer;

        public ViewHolder(View v) {
            super(v);
            img_Option_two_answer = (ImageView)v.findViewById(R.id.img_Option_two_answer);
            txt_Option_two = v.findViewById(R.id.txt_Option_two);
            txt_Option_two_answer = v.findViewById(R.id.txt_Option_two_answer);
            main_lyt = v.findViewById(R.id.main_lyt);

            CheckBox_Option_two_answer = v.findViewById(R.id.CheckBox_Option_two_answer);
        }
    }

    public interface OnItemClickedListner {
        public void ImageClicked( Option singleOption);

    }

    private Context context;
    OnItemClickedListner onItemClickedListner;
    /**
     * stList and mFilteredList refer to the same list object, and every read in the adapter goes
     * through mFilteredList.
     */
    private ArrayList<Option> stList;
    private ArrayList<Option> mFilteredList;

    public PreviousAdapter(Context context, ArrayList<Option> stList) {
        this.context = context;
        this.stList = stList;
        this.mFilteredList = stList;

    }

    /**
     * Every row uses the same layout; viewType is not consulted.
     */
    @Override
    public PreviousAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View rowitem = LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_row, null);
        return new PreviousAdapter.ViewHolder(rowitem);
    }
    String isRightAnwser = "";
    int CurrentState = 0;
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        optionpostion = 0;
        final Option checkList = mFilteredList.get(position);
        optionpostion = position + 1;
        // A null or empty image string skips the load, leaving whatever the image view last
        // showed.
        if (mFilteredList.get(position).getOption_image() != null) {
            lStrgetEmpImage = mFilteredList.get(position).getOption_image();
            if (!lStrgetEmpImage.equalsIgnoreCase("")) {
                // Glide ties the request to the context's lifecycle and clears any earlier request
                // on the same image view before loading into it.
                Glide.with(context)
                        .load(lStrgetEmpImage)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false; // important to return false so the error placeholder can be placed
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide put the loaded drawable into the
                                // target itself.
                                return false;
                            }
                        })
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.img_Option_two_answer);
            }
        }
        // Maps the 1-based position to a letter: position 2 gives optionpostion 3 and the label "
        // C ". Positions past the sixth match no branch, so the label text is left as it was.
        if (optionpostion == 1) {
            holder.txt_Option_two.setText(" A ");
        }
        if (optionpostion == 2) {
            holder.txt_Option_two.setText(" B ");
        }

        if (optionpostion == 3) {
            holder.txt_Option_two.setText(" C ");
        }
        if (optionpostion == 4) {
            holder.txt_Option_two.setText(" D ");
        }
        if (optionpostion == 5) {
            holder.txt_Option_two.setText(" E ");
        }
        if (optionpostion == 6) {
            holder.txt_Option_two.setText(" F ");
        }

        // Read once for the background calls below; setBackground exists only from API 16
        // (JELLY_BEAN), so older devices use setBackgroundDrawable.
        final int sdk = android.os.Build.VERSION.SDK_INT;
        if (mFilteredList.get(position).getOption_text() != null) {
            // Empty text marks an image-only option: the image is shown and the hidden text view
            // still gets the letter. A null text changes neither view's visibility.
            if (mFilteredList.get(position).getOption_text().equalsIgnoreCase("")) {
                holder.txt_Option_two_answer.setVisibility(View.GONE);
                holder.img_Option_two_answer.setVisibility(View.VISIBLE);

                if (optionpostion == 1) {
                    holder.txt_Option_two_answer.setText(" A ");
                }
                if (optionpostion == 2) {
                    holder.txt_Option_two_answer.setText(" B ");
                }

                if (optionpostion == 3) {
                    holder.txt_Option_two_answer.setText(" C ");
                }
                if (optionpostion == 4) {
                    holder.txt_Option_two_answer.setText(" D ");
                }
                if (optionpostion == 5) {
                    holder.txt_Option_two_answer.setText(" E ");
                }
                if (optionpostion == 6) {
                    holder.txt_Option_two_answer.setText(" F ");
                }
            } else {
                holder.img_Option_two_answer.setVisibility(View.GONE);
                holder.txt_Option_two_answer.setVisibility(View.VISIBLE);
                holder.txt_Option_two_answer.setText(mFilteredList.get(position).getOption_text());
            }
        }
        // The flag is compared ignoring case, so "yes" or "YES" also paints the card green; any
        // other non-null value paints colorExpired, and null leaves the background as it was.
        if (mFilteredList.get(position).getIs_right_anwser() != null) {
            isRightAnwser = mFilteredList.get(position).getIs_right_anwser();
            if (isRightAnwser.equalsIgnoreCase("Yes")) {

                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    holder.main_lyt.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.CLR_GREEN_DARK));
                } else {
                    holder.main_lyt.setBackground(ContextCompat.getDrawable(context, R.color.CLR_GREEN_DARK));

                }

            } else {
                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    holder.main_lyt.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.colorExpired));
                } else {
                    holder.main_lyt.setBackground(ContextCompat.getDrawable(context, R.color.colorExpired));

                }
            }
        }

        // The tag carries the bound Option so code holding the checkbox can reach it; nothing in
        // this adapter writes the checkbox state back to the option.
        holder.CheckBox_Option_two_answer.setChecked(mFilteredList.get(position).isSelected());
        holder.CheckBox_Option_two_answer.setTag(mFilteredList.get(position));

    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    /**
     * Returns the held list itself, so callers read the same selection flags the rows show.
     */
    public List<Option> getOptionist() {
        return mFilteredList;
    }


}
