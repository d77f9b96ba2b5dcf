/*
 * Shows multiple-choice questions, one per row, each with four answer buttons. Binding first
 * clears any delayed work left on the row and restores the buttons to the look saved when the
 * holder was built. It then fills in the question and answers and attaches one click listener to
 * each button. A tap disables all four buttons and highlights the chosen one. After a delay, it
 * compares the button's text with the answer at the item's correct index and shows a correct or
 * wrong background.
 */
package com.DALRAFEN.iLearn.Adapters.QOD;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Model.WeeklyQuestionList;
import com.DALRAFEN.iLearn.R;

import java.util.ArrayList;
import java.util.List;

public  class WeeklyQuizAdapter extends RecyclerView.Adapter<WeeklyQuizAdapter.ViewHolder> {
    /**
     * Each item must carry at least four answers, because binding reads indexes 0 to 3. Its
     * correct index must also point inside that answer list, or the delayed check throws.
     */
    List<WeeklyQuestionList> list;
    /**
     * Delays in milliseconds. sorubekle is the wait between a tap and the correct/wrong reveal:
     * 2500 ms, so the highlight shows for 2.5 seconds. yenisoruyagec is the delay for the second
     * post made inside either branch of the reveal.
     */
    int sorubekle = 2500, yenisoruyagec = 2500;
    int postion=0;
    ArrayList<String> newarray = new ArrayList<>();
    public static CountDownTimer countDownTimer;
    Context context;

    /**
     * The list is stored by reference, so rows read whatever it holds at bind and click time.
     */
    public WeeklyQuizAdapter(List<WeeklyQuestionList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take the parent's layout
        // params while RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.weekly_quiz_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
         this.index = position;
        // A null token removes every pending runnable on this holder's Handler. A reveal posted
        // for the question this holder showed before recycling therefore cannot recolour the newly
        // bound row.
        holder.delayhandler.removeCallbacksAndMessages(null);
        // A recycled holder may still be disabled and carry the highlight or result drawable from
        // an earlier tap. Each button is put back to its enabled state, saved background and saved
        // text colours.
        resetAnswer(holder.txtHeading_A, holder.bgA, holder.textA);
        resetAnswer(holder.txtHeading_B, holder.bgB, holder.textB);
        resetAnswer(holder.txtHeading_C, holder.bgC, holder.textC);
        resetAnswer(holder.txtHeading_D, holder.bgD, holder.textD);
        holder.sorucontainer.setText(list.get(position).getQuestion());
        // Answer slots map in order: index 0 to A, 1 to B, 2 to C, 3 to D. A list with fewer than
        // four entries throws IndexOutOfBoundsException here.
        holder.txtHeading_A.setText(list.get(position).getAnswers().get(0));
        holder.txtHeading_B.setText(list.get(position).getAnswers().get(1));
        holder.txtHeading_C.setText(list.get(position).getAnswers().get(2));
        holder.txtHeading_D.setText(list.get(position).getAnswers().get(3));
        holder.txtHeading_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are disabled before the delayed check is posted. This lets only
                // one answer per row be taken and stops a second tap from queuing another check.
                // They are turned back on only when the row is bound again.
                holder.txtHeading_A.setEnabled(false);
                holder.txtHeading_B.setEnabled(false);
                holder.txtHeading_C.setEnabled(false);
                holder.txtHeading_D.setEnabled(false);
                // The highlight drawable with black text marks the pending choice during the
                // sorubekle wait.
                holder.txtHeading_A.setBackground(context.getResources().getDrawable(R.drawable.soruaktifsari));
                holder.txtHeading_A.setTextColor(Color.BLACK);

                // The correct index is read when the tap happens, from the item at the position
                // captured by this bind.
                final int finalCorrectIndex = list.get(position).getCorrectIndex();
                // The holder's Handler is created on the main thread, so the delayed runnable may
                // touch the views.
                holder.delayhandler.postDelayed(new Runnable() {
                    public void run() {
                        // Correctness is judged by matching text, not by index, ignoring case.
                        // Example: answers Paris, Rome, Oslo, Bern with correct index 0. Tapping A
                        // compares "Paris" with "Paris" and shows the correct drawable. Tapping B
                        // compares "Rome" with "Paris" and shows the wrong drawable.
                        if (holder.txtHeading_A.getText().toString().equalsIgnoreCase(list.get(position).getAnswers().get(finalCorrectIndex))) {
                            holder.txtHeading_A.setBackground(context.getResources().getDrawable(R.drawable.sorudogrucevap));
                            holder.txtHeading_A.setTextColor(Color.WHITE);
                            // A no-argument Handler binds to the looper of the current thread,
                            // here the main thread that runs the reveal. This post is separate
                            // from delayhandler, so rebinding does not remove it.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, yenisoruyagec);

                         } else {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, yenisoruyagec);
                            holder.txtHeading_A.setBackground(context.getResources().getDrawable(R.drawable.yanliscevap));
                            holder.txtHeading_A.setTextColor(Color.WHITE);
                        }
                    }
                }, sorubekle);
            }
        });
        // Same flow as button A: lock all four buttons, highlight B, then reveal after sorubekle
        // by comparing B's text with the correct answer.
        holder.txtHeading_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.txtHeading_B.setEnabled(false);
                holder.txtHeading_A.setEnabled(false);
                holder.txtHeading_C.setEnabled(false);
                holder.txtHeading_D.setEnabled(false);
                holder.txtHeading_B.setBackground(context.getResources().getDrawable(R.drawable.soruaktifsari));
                holder.txtHeading_B.setTextColor(Color.BLACK);
                final int finalCorrectIndex = list.get(position).getCorrectIndex();
                holder.delayhandler.postDelayed(new Runnable() {
                    public void run() {
                        if (holder.txtHeading_B.getText().toString().equalsIgnoreCase(list.get(position).getAnswers().get(finalCorrectIndex))) {
                            holder.txtHeading_B.setBackground(context.getResources().getDrawable(R.drawable.sorudogrucevap));
                            holder.txtHeading_B.setTextColor(Color.WHITE);


                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, yenisoruyagec);

                        } else {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, yenisoruyagec);

                            holder.txtHeading_B.setBackground(context.getResources().getDrawable(R.drawable.yanliscevap));
                            holder.txtHeading_B.setTextColor(Color.WHITE);
                        }
                    }
                }, sorubekle);
            }
        });

        // Same flow as button A, applied to button C.
        holder.txtHeading_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.txtHeading_C.setEnabled(false);
                holder.txtHeading_B.setEnabled(false);
                holder.txtHeading_A.setEnabled(false);
                holder.txtHeading_D.setEnabled(false);
                holder.txtHeading_C.setBackground(context.getResources().getDrawable(R.drawable.soruaktifsari));
                holder.txtHeading_C.setTextColor(Color.BLACK);
                final int finalCorrectIndex = list.get(position).getCorrectIndex();
                holder.delayhandler.postDelayed(new Runnable() {
                    public void run() {
                        if (holder.txtHeading_C.getText().toString().equalsIgnoreCase(list.get(position).getAnswers().get(finalCorrectIndex))) {
                            holder.txtHeading_C.setBackground(context.getResources().getDrawable(R.drawable.sorudogrucevap));
                            holder.txtHeading_C.setTextColor(Color.WHITE);


                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, yenisoruyagec);

                        } else {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, yenisoruyagec);

                            holder.txtHeading_C.setBackground(context.getResources().getDrawable(R.drawable.yanliscevap));
                            holder.txtHeading_C.setTextColor(Color.WHITE);
                        }
                    }
                }, sorubekle);
            }
        });

        // Same flow as button A, applied to button D.
        holder.txtHeading_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.txtHeading_D.setEnabled(false);
                holder.txtHeading_B.setEnabled(false);
                holder.txtHeading_C.setEnabled(false);
                holder.txtHeading_A.setEnabled(false);
                holder.txtHeading_D.setBackground(context.getResources().getDrawable(R.drawable.soruaktifsari));
                holder.txtHeading_D.setTextColor(Color.BLACK);
                final int finalCorrectIndex = list.get(position).getCorrectIndex();
                holder.delayhandler.postDelayed(new Runnable() {
                    public void run() {
                        if (holder.txtHeading_D.getText().toString().equalsIgnoreCase(list.get(position).getAnswers().get(finalCorrectIndex))) {
                            holder.txtHeading_D.setBackground(context.getResources().getDrawable(R.drawable.sorudogrucevap));
                            holder.txtHeading_D.setTextColor(Color.WHITE);

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, yenisoruyagec);
                        } else {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, yenisoruyagec);

                            holder.txtHeading_D.setBackground(context.getResources().getDrawable(R.drawable.yanliscevap));
                            holder.txtHeading_D.setTextColor(Color.WHITE);
                        }
                    }
                }, sorubekle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per question in the list.
        return list.size();
    }
    int index;

    /**
     * Restores a button to the look saved in its holder. The ColorStateList keeps per-state
     * colours, such as pressed and disabled, instead of one flat colour.
     */
    private void resetAnswer(Button button, Drawable background, ColorStateList textColors) {
        button.setEnabled(true);
        button.setBackground(background);
        button.setTextColor(textColors);
    }

    /**
     * Caches the row's views, the original background and text colours of each answer button, and
     * a per-row Handler for the delayed reveal.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView sorucontainer, tvTitle, suregosterici;
        public RelativeLayout main_lyt_A, main_lyt_B, main_lyt_C, main_lyt_D;
        ImageView ImgDeleteBtn;
        public ImageView imgArticle;
        public  Button btReadMore;

        public Button txtHeading_A, txtHeading_B, txtHeading_C, txtHeading_D;
        /**
         * Created with the holder on the main thread, since RecyclerView builds holders there.
         * Runnables posted to it can therefore update views, and one holder's pending work can be
         * cleared without touching other rows.
         */
        final Handler delayhandler = new Handler();
        Drawable bgA, bgB, bgC, bgD;
        ColorStateList textA, textB, textC, textD;

        ProgressBar progressBar;
        ImageView img_correct_A, img_correct_B, img_correct_C, img_correct_D;


        public ViewHolder(View view) {
            super(view);

            sorucontainer = (TextView)view.findViewById(R.id.sorucontainer);

            txtHeading_A = (Button) view.findViewById(R.id.a);
            txtHeading_B = (Button) view.findViewById(R.id.b);
            txtHeading_C = (Button) view.findViewById(R.id.c);
            txtHeading_D = (Button) view.findViewById(R.id.d);
            // These backgrounds are read before any bind or tap changes them, so they are the
            // layout's defaults that resetAnswer puts back.
            bgA = txtHeading_A.getBackground();
            bgB = txtHeading_B.getBackground();
            bgC = txtHeading_C.getBackground();
            bgD = txtHeading_D.getBackground();
            textA = txtHeading_A.getTextColors();
            textB = txtHeading_B.getTextColors();
            textC = txtHeading_C.getTextColors();
            textD = txtHeading_D.getTextColors();

        }

    }

}
