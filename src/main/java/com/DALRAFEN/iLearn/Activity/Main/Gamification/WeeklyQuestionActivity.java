/*
 * Runs a timed, four-choice quiz whose questions come from the Quiz.json asset, showing one
 * question at a time while a countdown sets the pace. A pick locks all four answer buttons. A few
 * seconds later it is judged by comparing the button's text with the answer at the question's
 * correct index, and then the countdown restarts. Whenever a countdown shows one second left, it
 * either loads the next question through askNextQuestionIfExists or, on the last question, opens
 * TotalScoreActivity with the score. Click handlers, ticks and delayed runnables all run on the
 * main thread and share index, correctAnswers and the static timer.
 */
package com.DALRAFEN.iLearn.Activity.Main.Gamification;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.QOD.WeeklyQuizAdapter;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.WeeklyQuestion;
import com.DALRAFEN.iLearn.Model.WeeklyQuestionList;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.AssestParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class WeeklyQuestionActivity extends AppCompatActivity {
    private ImageButton yariyariya;
    private ImageButton seyircisor;
    private ImageButton telefonla;
    private TextView sorucontainer;
    private TextView suregosterici;
    /**
     * Set by loadFragment each time a fragment replaces the frame container.
     */
    FragmentTransaction transaction;
    /**
     * Buttons A to D always carry answers 0 to 3 of the shown question, in that order; the click
     * handlers compare their text, not their position.
     */
    private Button txtHeading_A,txtHeading_B,txtHeading_C,txtHeading_D;
    private Button para12,para11,para10,para9,para8,para7,para6,para5,para4,para3,para2,para1,cekil;

    /**
     * Filled from Quiz.json in onCreate. The list must be non-empty and each entry must hold at
     * least four answers, because question 0 and answers 0 to 3 are read without any checks.
     */
    List<WeeklyQuestionList> questions;

    private FragmentManager fragmentManager;
    /**
     * Read in onCreate for the stored flag that decides whether the window is marked secure.
     */
    private DataHandler datHandler;

    /**
     * Static, so it outlives this activity instance. The handlers cancel the current timer through
     * this field before starting another, and onDestroy cancels and clears it.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Milliseconds between a pick and its judgment, while the picked button keeps its highlight.
     */
    int sorubekle=2500;
    /**
     * Milliseconds between the judgment and the countdown restart. Together with sorubekle, this
     * means a pick restarts the countdown 5000 ms after the click.
     */
    int yenisoruyagec=2500;
    /**
     * Created along with the activity on the main thread, so its runnables share that thread with
     * clicks and ticks and need no locking. Both onDestroy and askNextQuestionIfExists remove
     * every message posted to it.
     */
    private final Handler uiHandler = new Handler();

    LinearLayout panelIconLeft;
    RecyclerView rvArticles;
    TextView txt_total_question, txtHeading;
    WeeklyQuizAdapter weeklyQuizAdapter;

    /**
     * Position of the shown question. After onCreate, only askNextQuestionIfExists moves it, one
     * step at a time.
     */
    int index=0;
    /**
     * Last valid position, the list size minus one. When index equals it, the one-second tick ends
     * the quiz instead of advancing, so with 10 questions it is 9.
     */
    int endindex=0;
    /**
     * Correct picks so far, which the score at the end reports.
     */
    int correctAnswers=0;

    Fragment fragment = null;

    /**
     * Filled from the Topic intent extra and shown in the heading. It stays empty only when there
     * is no intent.
     */
    String Topic="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Built first, because the window flags set next depend on a value it stores.
        datHandler = new DataHandler(getApplicationContext());
        // Window features must be requested before setContentView, which is why this runs ahead of
        // the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Only a stored yes, in any case, sets FLAG_SECURE, which keeps the window out of
        // screenshots and non-secure displays; any other value leaves it off.
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes"))  {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_weekly_question);
        // Binds the question text and answer buttons. It must follow setContentView, because
        // lookups made before a layout is set find nothing.
        assignViews();

        txt_total_question = findViewById(R.id.txt_total_question);
        txtHeading = findViewById(R.id.txtHeading);
        suregosterici = (TextView) findViewById(R.id.suregosterici);

        panelIconLeft = (LinearLayout) findViewById(R.id.panelIconLeft);
        panelIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        if(intent!=null)
        {
            // getStringExtra gives null when no Topic extra was sent, and string concatenation
            // then shows the word null in the heading.
            Topic = intent.getStringExtra("Topic");
            txtHeading.setText("Quiz on "+Topic);
        }

        questions = new ArrayList<>();
        String jsonFileString = null;

        try {
            // If reading the asset throws, the exception is only printed and jsonFileString stays
            // null for the parse below.
            jsonFileString = AssestParser.getJsonFromAssets(this, "Quiz.json");
            Log.i("data", jsonFileString);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The TypeToken gives Gson the target type, so the JSON root must map onto WeeklyQuestion,
        // whose question list is taken next.
        WeeklyQuestion articles = new Gson().fromJson(jsonFileString, new TypeToken<WeeklyQuestion>() {}.getType());

        questions = articles.getQuestions();

        endindex = questions.size()-1;

        // The counter shows how many questions have been left behind, so it starts at zero.
        txt_total_question.setText("0/"+questions.size());

        // The first countdown starts before the first question is drawn. Both happen within this
        // same main-thread call, so no tick can run in between.
        geriyeSay().start();

        index=0;
        // Answers 0 to 3 fill buttons A to D in order.
        sorucontainer.setText(questions.get(0).getQuestion());
        txtHeading_A.setText(questions.get(index).getAnswers().get(0));
        txtHeading_B.setText(questions.get(index).getAnswers().get(1));
        txtHeading_C.setText(questions.get(index).getAnswers().get(2));
        txtHeading_D.setText(questions.get(index).getAnswers().get(3));

        txtHeading_A.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 // All four buttons are disabled at once so that only one pick counts per
                 // question. They stay disabled until the one-second tick enables them again.
                 txtHeading_A.setEnabled(false);
                 txtHeading_B.setEnabled(false);
                 txtHeading_C.setEnabled(false);
                 txtHeading_D.setEnabled(false);

                 // The highlight marks the pick while the judgment waits sorubekle milliseconds.
                 txtHeading_A.setBackground(getResources().getDrawable(R.drawable.soruaktifsari));
                 txtHeading_A.setTextColor(Color.BLACK);

                 // The correct index is captured at the click as a final local so the anonymous
                 // runnable can use it. The answers list itself is read again when the runnable
                 // runs.
                 final int finalCorrectIndex = questions.get(index).getCorrectIndex();
                 uiHandler.postDelayed(new Runnable() {
                     public void run() {

                         // Correctness is judged by comparing the button's displayed text,
                         // ignoring case, with the answer at correctIndex. Answers must therefore
                         // differ even when case is ignored, or several buttons count as correct.
                         // index is read again here, when the check runs; it is still the picked
                         // question, as moving on drops the check.
                         if (txtHeading_A.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                             correctAnswers++;

                             txtHeading_A.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                             txtHeading_A.setTextColor(Color.WHITE);

                             // The countdown restarts from the top rather than moving on at once.
                             // The next question comes only when this new countdown reaches its
                             // one-second tick, which is 5 seconds plus most of a full countdown
                             // after the click.
                             uiHandler.postDelayed(new Runnable() {
                                 public void run() {
                                     // The old timer is cancelled first; otherwise its ticks would
                                     // keep running beside the new one, and both could reach the
                                     // one-second tick and advance twice.
                                     if (countDownTimer != null) countDownTimer.cancel();
                                     geriyeSay().start();
                                 }
                             }, yenisoruyagec);
                         } else {

                             // In the wrong branch the restart is posted before the buttons are
                             // recoloured. Both run in this same runnable, so the order has no
                             // visible effect.
                             uiHandler.postDelayed(new Runnable() {
                                 public void run() {
                                     if (countDownTimer != null) countDownTimer.cancel();
                                     geriyeSay().start();
                                 }
                             }, yenisoruyagec);

                             // The pick turns red, and the checks below turn green whichever other
                             // button shows the correct text, so the user sees both.
                             txtHeading_A.setBackground(getResources().getDrawable(R.drawable.yanliscevap));
                             txtHeading_A.setTextColor(Color.WHITE);

                             // A is not checked again here, because its text has already failed
                             // the same comparison.
                             if(txtHeading_D.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                                 txtHeading_D.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                 txtHeading_D.setTextColor(Color.WHITE);
                             }
                             if(txtHeading_B.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                                 txtHeading_B.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                 txtHeading_B.setTextColor(Color.WHITE);
                             }
                             if(txtHeading_C.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                                 txtHeading_C.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                 txtHeading_C.setTextColor(Color.WHITE);
                             }
                         }
                     }
                 }, sorubekle);
             }
         });

        // Same flow as A's handler with B as the pick; only the button names differ.
        txtHeading_B.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 txtHeading_B.setEnabled(false);
                 txtHeading_A.setEnabled(false);
                 txtHeading_C.setEnabled(false);
                 txtHeading_D.setEnabled(false);

                 txtHeading_B.setBackground(getResources().getDrawable(R.drawable.soruaktifsari));
                 txtHeading_B.setTextColor(Color.BLACK);
                 // Taken before the delay, just as in A's handler.
                 final int finalCorrectIndex = questions.get(index).getCorrectIndex();

                 uiHandler.postDelayed(new Runnable() {
                     public void run() {

                         if (txtHeading_B.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                             // Counted at most once per question, because the buttons stay
                             // disabled until the next question is loaded.
                             correctAnswers++;
                             txtHeading_B.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                             txtHeading_B.setTextColor(Color.WHITE);

                             uiHandler.postDelayed(new Runnable() {
                                 public void run() {
                                     if (countDownTimer != null) countDownTimer.cancel();
                                     geriyeSay().start();
                                 }
                             }, yenisoruyagec);

                        } else {

                             uiHandler.postDelayed(new Runnable() {
                                 public void run() {
                                     if (countDownTimer != null) countDownTimer.cancel();
                                     geriyeSay().start();
                                 }
                             }, yenisoruyagec);

                             // B, as the failed pick, turns red before the other three are checked
                             // for the correct text.
                             txtHeading_B.setBackground(getResources().getDrawable(R.drawable.yanliscevap));
                             txtHeading_B.setTextColor(Color.WHITE);

                             // B is skipped among these checks, since its text already failed.
                             if(txtHeading_A.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                                 txtHeading_A.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                 txtHeading_A.setTextColor(Color.WHITE);
                             }
                             if(txtHeading_C.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                                 txtHeading_C.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                 txtHeading_C.setTextColor(Color.WHITE);
                             }
                             if(txtHeading_D.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                                 txtHeading_D.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                 txtHeading_D.setTextColor(Color.WHITE);
                             }
                         }
                     }
                 }, sorubekle);
             }
         });

        // Mirrors the A and B handlers for button C, so any change to scoring, colours or timing
        // has to be made in all four handlers.
        txtHeading_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                txtHeading_C.setEnabled(false);
                txtHeading_B.setEnabled(false);
                txtHeading_A.setEnabled(false);
                txtHeading_D.setEnabled(false);

                txtHeading_C.setBackground(getResources().getDrawable(R.drawable.soruaktifsari));
                txtHeading_C.setTextColor(Color.BLACK);
                // Taken at the click, so a change to correctIndex during the delay would not
                // affect this judgment.
                final int finalCorrectIndex = questions.get(index).getCorrectIndex();

                uiHandler.postDelayed(new Runnable() {
                     public void run() {

                         if (txtHeading_C.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                             // One increment for a correct pick; a wrong pick leaves the count
                             // unchanged.
                             correctAnswers++;

                             txtHeading_C.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                             txtHeading_C.setTextColor(Color.WHITE);

                             uiHandler.postDelayed(new Runnable() {
                                    public void run() {
                                         if (countDownTimer != null) countDownTimer.cancel();
                                         geriyeSay().start();
                                    }
                             }, yenisoruyagec);

                         } else {

                             uiHandler.postDelayed(new Runnable() {
                                    public void run() {
                                         if (countDownTimer != null) countDownTimer.cancel();
                                         geriyeSay().start();
                                    }
                             }, yenisoruyagec);

                             // C, as the failed pick, turns red while the correct button turns
                             // green below.
                             txtHeading_C.setBackground(getResources().getDrawable(R.drawable.yanliscevap));
                             txtHeading_C.setTextColor(Color.WHITE);

                             // Checks A, B and D for the correct text; C was already judged wrong.
                             if(txtHeading_A.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                                 txtHeading_A.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                 txtHeading_A.setTextColor(Color.WHITE);
                             }
                             if(txtHeading_B.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                                 txtHeading_B.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                 txtHeading_B.setTextColor(Color.WHITE);
                             }
                             if(txtHeading_D.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                                 txtHeading_D.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                 txtHeading_D.setTextColor(Color.WHITE);
                             }
                         }
                     }
                }, sorubekle);
            }
         });

        // Same flow for button D as in the three handlers above.
        txtHeading_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                txtHeading_D.setEnabled(false);
                txtHeading_B.setEnabled(false);
                txtHeading_C.setEnabled(false);
                txtHeading_A.setEnabled(false);

                txtHeading_D.setBackground(getResources().getDrawable(R.drawable.soruaktifsari));
                txtHeading_D.setTextColor(Color.BLACK);
                // Captured before the sorubekle delay, as in the other handlers.
                final int finalCorrectIndex = questions.get(index).getCorrectIndex();

                uiHandler.postDelayed(new Runnable() {
                     public void run() {

                         // Compared ignoring case, like the other three buttons.
                         if (txtHeading_D.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                             correctAnswers++;

                             txtHeading_D.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                             txtHeading_D.setTextColor(Color.WHITE);

                             uiHandler.postDelayed(new Runnable() {
                                    public void run() {
                                         if (countDownTimer != null) countDownTimer.cancel();
                                         geriyeSay().start();
                                    }
                             }, yenisoruyagec);

                         } else {

                             uiHandler.postDelayed(new Runnable() {
                                    public void run() {
                                         if (countDownTimer != null) countDownTimer.cancel();
                                         geriyeSay().start();
                                    }
                             }, yenisoruyagec);

                             // D turns red, then the remaining buttons are checked for the correct
                             // answer.
                             txtHeading_D.setBackground(getResources().getDrawable(R.drawable.yanliscevap));
                             txtHeading_D.setTextColor(Color.WHITE);

                             if(txtHeading_A.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                                 txtHeading_A.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                 txtHeading_A.setTextColor(Color.WHITE);
                             }
                             if(txtHeading_B.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                                 txtHeading_B.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                 txtHeading_B.setTextColor(Color.WHITE);
                             }
                             if(txtHeading_C.getText().toString().equalsIgnoreCase(questions.get(index).getAnswers().get(finalCorrectIndex))) {
                                 txtHeading_C.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                 txtHeading_C.setTextColor(Color.WHITE);
                             }
                         }
                     }
                }, sorubekle);
            }
         });

     }

    /**
     * Builds a new 24-second countdown with one-second ticks, stores it in the static field and
     * returns it unstarted, so callers must call start. A timer already in the field is replaced
     * here, not cancelled.
     */
    public CountDownTimer geriyeSay(){

        countDownTimer = new CountDownTimer(24000, 1000) {

         public void onTick(long millisUntilFinished) {

             // Integer division floors the remaining time, so 1999 ms shows 1 and 999 ms shows 0.
             suregosterici.setText("" + millisUntilFinished / 1000);

             // With one second left, either show the score or move on to the next question
             if(suregosterici.getText().equals("1"))
             {
                 // The activity is not finished here, so it stays beneath the score screen on the
                 // back stack.
                 if(index==endindex)
                 {
                     // The score counts correct picks: 7 of 10 questions right reads "7/10".
                     int finalscore = correctAnswers;
                     Intent intent = new Intent(WeeklyQuestionActivity.this, TotalScoreActivity.class);
                     // Sent as one formatted string under the key Score rather than as two
                     // numbers.
                     intent.putExtra("Score",finalscore+"/"+questions.size());
                     startActivity(intent);
                 }else
                     {
                     // Buttons disabled by a pick, or left untouched on a timeout, all go back to
                     // enabled with the normal background before the next question's text goes in.
                     txtHeading_B.setEnabled(true);
                     txtHeading_A.setEnabled(true);
                     txtHeading_C.setEnabled(true);
                     txtHeading_D.setEnabled(true);

                     txtHeading_A.setBackground(getResources().getDrawable(R.drawable.sorunormalcevap));
                     txtHeading_A.setTextColor(Color.WHITE);

                     txtHeading_B.setBackground(getResources().getDrawable(R.drawable.sorunormalcevap));
                     txtHeading_B.setTextColor(Color.WHITE);

                     txtHeading_C.setBackground(getResources().getDrawable(R.drawable.sorunormalcevap));
                     txtHeading_C.setTextColor(Color.WHITE);

                     txtHeading_D.setBackground(getResources().getDrawable(R.drawable.sorunormalcevap));
                     txtHeading_D.setTextColor(Color.WHITE);

                     // This call also starts the next countdown, which keeps the chain of ticks
                     // going from here.
                     askNextQuestionIfExists();
                 }

             }

         }

         // Nothing happens on finish, because the decisive tick is the one-second one, which comes
         // before the timer ends.
         public void onFinish() {

         }
        };
        return countDownTimer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending judgments and restarts so that none of them touches the views or starts
        // a timer after the activity is gone.
        uiHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            // Cancelled and cleared because the static field would otherwise keep the timer, and
            // through its anonymous class this activity, reachable.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Runs once after setContentView and fills the question view and buttons A to D that the quiz
     * flow reads and writes.
     */
    private void assignViews() {
        yariyariya = (ImageButton)findViewById(R.id.yariyariya);
        seyircisor = (ImageButton)findViewById(R.id.seyircisor);
        telefonla = (ImageButton)findViewById(R.id.telefonla);
        sorucontainer = (TextView) findViewById(R.id.sorucontainer);
        txtHeading_A = findViewById(R.id.a);
        txtHeading_B = (Button)findViewById(R.id.b);
        txtHeading_C = (Button)findViewById(R.id.c);
        txtHeading_D = (Button)findViewById(R.id.d);
        para12 = (Button)findViewById(R.id.para12);
        para11 = (Button)findViewById(R.id.para11);
        para10 = (Button)findViewById(R.id.para10);
        para9 = (Button)findViewById(R.id.para9);
        para8 = (Button)findViewById(R.id.para8);
        para7 = (Button)findViewById(R.id.para7);
        para6 = (Button)findViewById(R.id.para6);
        para5 = (Button)findViewById(R.id.para5);
        para4 = (Button)findViewById(R.id.para4);
        para3 = (Button)findViewById(R.id.para3);
        para2 = (Button)findViewById(R.id.para2);
        para1 = (Button)findViewById(R.id.para1);
        cekil = (Button)findViewById(R.id.cekil);

    }

    /**
     * Advances exactly one question and starts a new countdown. Its caller, the one-second tick,
     * ensures index is below endindex, so the pre-increment stays in range.
     */
    private void askNextQuestionIfExists()
    {
        // A pick's pending check and restart belong to the question being left, so they are dropped.
        uiHandler.removeCallbacksAndMessages(null);
        if(questions.size() > 0){
            // With 10 questions, leaving index 3 shows 4/10 and then loads the question at index
            // 4.
            txt_total_question.setText((index+1) + "" + "/" + questions.size() + "");
            // The pre-increment moves index before the read, so the question and the four answers
            // below all come from the same new position.
            sorucontainer.setText(questions.get(++index).getQuestion());
            txtHeading_A.setText(questions.get(index).getAnswers().get(0));
            txtHeading_B.setText(questions.get(index).getAnswers().get(1));
            txtHeading_C.setText(questions.get(index).getAnswers().get(2));
            txtHeading_D.setText(questions.get(index).getAnswers().get(3));
        }
        // Starts the new question's countdown and points the field at it. The tick that called
        // this method belongs to the old timer.
        geriyeSay().start();
    }

    /**
     * Swaps the given fragment into frame_container and adds the swap to the back stack, so Back
     * undoes it. commitAllowingStateLoss lets the commit go through even after the activity's
     * state was saved, though the change is then lost if that state is restored.
     */
    private void loadFragment(Fragment fragment) {
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

}
