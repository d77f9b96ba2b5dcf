/*
 * Lets the user pick answer options for a question: each row shows a letter label taken from its
 * position, the option text or a Glide-loaded image, and a checkbox. Binding sets the checkbox and
 * the card background from each Option's selected flag. Tapping the checkbox writes the new state
 * and the 1-based position back into that Option and recolours the card at once. Tapping the image
 * stores the position on the Option and hands it to the OnItemClickedListner given to the
 * constructor. The list is held by reference, so the caller reads the choices from its own list or
 * through getOptionist.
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

public class QustionAdapter extends RecyclerView.Adapter<QustionAdapter.ViewHolder> {


    String lStrgetOutTime = "";
    String lStrgetEmpImage = "";
    Typeface Font, FontBold;
    /**
     * Holds the 1-based position of the row being bound; it is reset and set again in every bind
     * and only read within that bind.
     */
    int optionpostion = 0;
   public static class ViewHolder extends RecyclerView.ViewHolder {
        public Button btn_view;
        public CardView lyt_vehicleno;
        public CardView lyt_trnsmode;

        public Option singleOption;
        ImageView img_Option_two_answer;
        public TextView txt_Option_two;
        public TextView txt_Option_two_answer;
        public CardView main_lyt;
        Drawable cardBackground;
       public CheckBox CheckBox_Option_two_answer;

        public ViewHolder(View v) {
            super(v);
            img_Option_two_answer = (ImageView)v.findViewById(R.id.img_Option_two_answer);
            txt_Option_two = v.findViewById(R.id.txt_Option_two);
            txt_Option_two_answer = v.findViewById(R.id.txt_Option_two_answer);
            main_lyt = v.findViewById(R.id.main_lyt);
            // Read in the constructor, which runs once per inflated view, so this is the untouched
            // drawable from the layout, not one set by an earlier bind; rebinding an unselected
            // row restores it.
            cardBackground = main_lyt.getBackground();

            CheckBox_Option_two_answer = v.findViewById(R.id.CheckBox_Option_two_answer);
        }
    }

    /**
     * Receives the Option whose image was tapped; its optionpos is already set when the call
     * arrives.
     */
    public interface OnItemClickedListner {
        public void ImageClicked( Option singleOption);

    }

    private Context context;
    OnItemClickedListner onItemClickedListner;
    private ArrayList<Option> stList;
    private ArrayList<Option> mFilteredList;

    /**
     * onItemClickedListner is called on every image tap without a null check, so it must be
     * non-null wherever images can be tapped.
     */
    public QustionAdapter(Context context, ArrayList<Option> stList, OnItemClickedListner onItemClickedListner) {
        this.context = context;
        this.stList = stList;
        this.mFilteredList = stList;
        this.onItemClickedListner = onItemClickedListner;
    }

    /**
     * Every row uses the same layout; viewType is not consulted.
     */
    @Override
    public QustionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View rowitem = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowwww, null);
        return new QustionAdapter.ViewHolder(rowitem);
    }

    int CurrentState = 0;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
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

        // Captured once and reused inside the click listener; setBackground exists only from API
        // 16 (JELLY_BEAN), so older devices use setBackgroundDrawable.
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

        // The checkbox and the card background reflect the stored flag: a selected card is
        // colorIncomplete, any other card shows the card's own background from the layout.
        holder.CheckBox_Option_two_answer.setChecked(mFilteredList.get(position).isSelected());
        // ContextCompat.getDrawable on a color resource returns a drawable filled with that color.
        Drawable cardBg = mFilteredList.get(position).isSelected() ? ContextCompat.getDrawable( context,  R.color.colorIncomplete) : holder.cardBackground;
        if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            holder.main_lyt.setBackgroundDrawable(cardBg);
        } else {
            holder.main_lyt.setBackground(cardBg);
        }
       // The tag lets the click handler reach the Option bound at this moment from the clicked
       // view alone.
       holder.CheckBox_Option_two_answer.setTag(mFilteredList.get(position));

        // The listener captures position from this bind, so it acts on whatever option sits at
        // that index in the list when the tap happens.
        holder.CheckBox_Option_two_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox)v;
                int OptionPos = position + 1;
                Option contact = (Option) cb.getTag();
                // finalcheckedpos is written whether the box was checked or unchecked, so
                // unchecking keeps the last stored position; tapping the box in the third row
                // stores 3.
                contact.setSelected(cb.isChecked());
                mFilteredList.get(position).setSelected(cb.isChecked());
                mFilteredList.get(position).setFinalcheckedpos(OptionPos);

                // The card recolours immediately instead of waiting for a rebind; unchecking
                // paints colorPrimaryDark, while a later rebind of an unselected row shows the
                // layout's background instead.
                if (cb.isChecked()) {
                    mFilteredList.get(position).setSelected(true);
                    mFilteredList.get(position).setFinalcheckedpos(OptionPos);
                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            holder.main_lyt.setBackgroundDrawable(ContextCompat.getDrawable( context,  R.color.colorIncomplete));
                        } else {
                            holder.main_lyt.setBackground(ContextCompat.getDrawable( context,  R.color.colorIncomplete));

                        }

                }
                else{
                    mFilteredList.get(position).setSelected(false);
                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        holder.main_lyt.setBackgroundDrawable(ContextCompat.getDrawable( context,  R.color.colorPrimaryDark));
                    } else {
                        holder.main_lyt.setBackground(ContextCompat.getDrawable( context,  R.color.colorPrimaryDark));

                    }
                }
            }
        });

        holder.img_Option_two_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored on the option before the listener runs, so the listener
                // can read it from the Option it receives; a tap in the third row sets optionpos
                // to 3.
                int OptionPos = position + 1;
                mFilteredList.get(position).setOptionpos(OptionPos);
                onItemClickedListner.ImageClicked(checkList);
            }

        });

    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    /**
     * Returns the held list itself, so callers read the selection flags and positions that the
     * checkbox handler wrote.
     */
    public List<Option> getOptionist() {
        return mFilteredList;
    }


}
