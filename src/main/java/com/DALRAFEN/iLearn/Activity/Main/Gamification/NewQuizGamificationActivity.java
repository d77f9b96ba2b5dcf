/*
 * Runs one question of a timed multiple-choice quiz per activity instance, reading the whole
 * question list as JSON from default SharedPreferences and the current position from the
 * DataHandler keys "index" and "max_attempt". An option tap, or the countdown reaching one second,
 * leads to SubmitQuestion, which waits, saves the answer row in the local DB, rebuilds
 * BodylistList from it, and then either relaunches this activity at the next index or posts all
 * collected answers to the server. The current question's action type ("no_action", "close_quiz",
 * "start_again") decides whether a wrong answer continues, ends the quiz early or restarts it from
 * question zero. The static countDownTimer and the uiHandler callbacks are cancelled on the back
 * and close paths and in onPause, onStop and onDestroy, so no stale countdown or delayed submit
 * fires after leaving.
 */
package com.DALRAFEN.iLearn.Activity.Main.Gamification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.Adapters.QOD.WeeklyQuizAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DBAdapter;
import com.DALRAFEN.iLearn.DataHolder.DBHelper;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.DataHolder.Player;
import com.DALRAFEN.iLearn.Model.ErrorResponse;
import com.DALRAFEN.iLearn.Model.Gamification.SendQuestionAnswer;
import com.DALRAFEN.iLearn.Model.LiveGamification.AnsResponse;
import com.DALRAFEN.iLearn.Model.LiveGamification.LiveGameOptions;
import com.DALRAFEN.iLearn.Model.LiveGamification.LiveGameQuestion;
import com.DALRAFEN.iLearn.Model.LiveGamification.SendAnswers;
import com.DALRAFEN.iLearn.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

//Gamification New Quiz Design Here
public class NewQuizGamificationActivity extends AppCompatActivity {
    /**
     * Shows the DataHandler value stored under "Mspin"; set once in onCreate.
     */
    TextView txtview;
    /**
     * Displays the remaining whole seconds; onTick also reads its text back to detect the time-out
     * at "1".
     */
    private TextView suregosterici;
    /**
     * Last millisUntilFinished seen by onTick; onResume starts a new full-length countdown rather
     * than resuming from this value.
     */
    private long mTimeRemaining;
    /**
     * Set only when onPause cancels a running timer, so onResume restarts the countdown only if
     * one was actually interrupted.
     */
    private boolean timerPaused = false;
    /**
     * Main-thread handler that carries the delayed timer start from Qusetion and the delayed
     * submit from SubmitQuestion; removeCallbacksAndMessages(null) on back, close and destroy
     * drops both pending steps.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Static, so it is shared by every instance of this activity; each question relaunch creates a
     * new one through geriyeSay, which is why every leaving path cancels it and sets it to null.
     */
    public static CountDownTimer countDownTimer;
    /**
     * sorubekle is the 2500 ms wait before the right or wrong colours are revealed; yenisoruyagec
     * is the 2500 ms wait before a question's countdown starts, and also the wait before the extra
     * timer cancel after a reveal.
     */
    int sorubekle = 2500, option_count = 0, yenisoruyagec = 2500;
    /**
     * index is the current question's position, persisted under "index" so the next instance
     * resumes there; endindex is the last valid position (size - 1) and is compared with index to
     * detect the final question.
     */
    int index = 0, endindex = 0, Tempindex = 0;
    Fragment fragment = null;
    LinearLayout panelIconLeft;
    String Topic = "";
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    TextView txtHeading;
    private DataHandler datHandler;
    TextView txt_quiz_name, txt_total_question;
    /**
     * After Qusetion runs this refers to the same list object as liveGameQuestions.
     */
    List<LiveGameQuestion> questions;

    DBHelper DB;
    SendAnswers sendAnswers;
    ImageView q_image;
    String lStrToken = "";

    /**
     * The first five ids are copied from the current question just before submitting; answer_id is
     * set by the tapped option and stays 0 when time runs out, because each question gets a fresh
     * activity instance. max_attempt counts wrong-answer restarts of a "start_again" quiz and is
     * persisted under "max_attempt".
     */
    int forquestionweekly_quiz_id = 0, weekly_quiz_id = 0, max_attempt = 0,
            weekly_quiz_theme_id = 0, temp_max_attempt = 0, weekly_quiz_product_type_id = 0,
            question_id = 0, answer_id = 0, product_id = 0;

    List<LiveGameQuestion> liveGameQuestions;
    boolean isFullScreen = false;
    /**
     * Request body of SendAnswers; filled by retrieve from the rows stored in the local DB.
     */
    List<SendQuestionAnswer> BodylistList = null;
    RecyclerView rvArticles;
    WeeklyQuizAdapter weeklyQuizAdapter;
    ArrayList<Player> players = new ArrayList<Player>();
    ProgressDialog progressDialog;
    /**
     * Written by the reveal runnable sorubekle (2500 ms) after a tap and read by the
     * SubmitQuestion runnable 3000 ms after the same tap, so it is already decided 500 ms before
     * routing uses it.
     */
    boolean rightanswer = false;

    /**
     * txtHeading_A to txtHeading_D are the answer buttons bound to options 0 to 3 of the current
     * question; the remaining buttons are only looked up in assignViews.
     */
    private Button txtHeading_A, txtHeading_B, txtHeading_C, txtHeading_D,
            cekil, para1, para2, para3, para4, para5, para6, para7, para8,
            para9, para10, para11, para12;

    private TextView sorucontainer;
    private ImageButton yariyariya, seyircisor, telefonla;


    /**
     * Builds the screen for the question at the persisted index, wires the close panel and the
     * four answer buttons, and then either shows that question or returns to MainActivity when
     * there is nothing to show.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the window flags because the secure flag below depends on a stored value.
        datHandler = new DataHandler(getApplicationContext());
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // FLAG_SECURE blocks screenshots and screen recording of this window; it is applied only
        // when the stored value equals "yes", ignoring case.
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            getWindow().setFlags(WindowManager.LayoutParams
                            .FLAG_SECURE,
                    WindowManager.LayoutParams
                            .FLAG_SECURE);
        }
        // assignViews and the findViewById calls below depend on this layout being set first.
        setContentView(R.layout.activity_new_quiz_gamification);
        //Find Views
        assignViews();
        DB = new DBHelper(this);
        // One request object per instance; SendAnswers fills in its fields just before posting.
        sendAnswers = new SendAnswers();
        questions = new ArrayList<>();
        liveGameQuestions = new ArrayList<>();
        txtview = findViewById(R.id.txtview);
        q_image = findViewById(R.id.image);
        suregosterici = findViewById(R.id.suregosterici);
        panelIconLeft = findViewById(R.id.panelIconLeft);
        txtview.setText(datHandler.getData("Mspin"));

        BodylistList = new ArrayList<>();
        lStrToken = datHandler.getData("Token");
        txt_quiz_name = findViewById(R.id.txt_quiz_name);
        txt_total_question = findViewById(R.id.txt_total_question);
        txtHeading = findViewById(R.id.txtHeading);
        txtHeading.setText("Quiz On  " + datHandler.getData("Topic"));
        // An empty stored index means a fresh start: position 0 and any answers saved by an
        // earlier run are deleted from the DB. Otherwise the quiz resumes there, e.g. "3" gives
        // index 3, the fourth question. A non-numeric value would make parseInt throw.
        if (datHandler.getData("index") != null) {

            if (datHandler.getData("index").equalsIgnoreCase("")) {
                index = 0;
                DBAdapter db2 = new DBAdapter(this);
                db2.openDB();//Db yi açalım
                Cursor cursor = db2.getAllPlayers();
                if (cursor.getCount() > 0) {
                    db2.Delete();//butun verileri temizleyelim Db den
                }
                cursor.close();
                db2.closeDB();
            } else {
                Tempindex = Integer.parseInt(datHandler.getData("index"));
                index = Tempindex;
            }
        }
        // Same convention as the index: an empty value means no restarts yet, otherwise the stored
        // count, e.g. "2", is carried into this instance.
        if (datHandler.getData("max_attempt") != null) {
            if (datHandler.getData("max_attempt").equalsIgnoreCase("")) {
                max_attempt = 0;
            } else {
                temp_max_attempt = Integer.parseInt(datHandler.getData("max_attempt"));
                max_attempt = temp_max_attempt;
            }
        }

        // Null when nothing is stored under "game"; the routing at the end of onCreate handles
        // that case.
        liveGameQuestions = getpreviousday("game");
        // Leaving mid-question drops the pending delayed submit and the countdown first, so
        // neither can fire and relaunch this activity after MainActivity opens.
        panelIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uiHandler.removeCallbacksAndMessages(null);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                //Aaşya dön
                Intent intent = new Intent(NewQuizGamificationActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // All four buttons are disabled at once so only one answer can be given per question. The
        // pick is shown in yellow, the result is revealed after sorubekle, and SubmitQuestion is
        // called straight away; its own 3000 ms delay lets the reveal appear before routing.
        txtHeading_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtHeading_A.setEnabled(false);
                txtHeading_B.setEnabled(false);
                txtHeading_C.setEnabled(false);
                txtHeading_D.setEnabled(false);
                txtHeading_A.setBackground(getResources().getDrawable(R.drawable.soruaktifsari));
                txtHeading_A.setTextColor(Color.BLACK);
                // The id of option 0 becomes the answer saved for this question.
                answer_id = questions.get(index).getOptions().get(0).getId();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // An option with is_correct equal to 1 is the right one; the reveal also
                        // sets rightanswer, which the "close_quiz" and "start_again" routing
                        // reads.
                        if (questions.get(index).getOptions().get(0).getIs_correct() == 1) {
                            rightanswer = true;
                            txtHeading_A.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                            txtHeading_A.setTextColor(Color.WHITE);
                            // Cancels whatever timer is current yenisoruyagec after the reveal,
                            // i.e. 5000 ms after the tap.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                }
                            }, yenisoruyagec);
                        } else {
                            rightanswer=false;
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                }
                            }, yenisoruyagec);
                            // A wrong pick turns red and each other visible option marked correct
                            // turns green, so the right answer is shown.
                            txtHeading_A.setBackground(getResources().getDrawable(R.drawable.yanliscevap));
                            txtHeading_A.setTextColor(Color.WHITE);
                            if (questions.get(index).getOptions().get(1).getIs_correct() == 1) {
                                txtHeading_B.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                txtHeading_B.setTextColor(Color.WHITE);
                            }
                            // With option_count 2 only A and B are shown, so options 2 and 3 are
                            // not read.
                            option_count = questions.get(index).getOption_count();
                            if (option_count != 2) {
                                if (questions.get(index).getOptions().get(2).getIs_correct() == 1) {
                                    txtHeading_C.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                    txtHeading_C.setTextColor(Color.WHITE);
                                }
                                if (questions.get(index).getOptions().get(3).getIs_correct() == 1) {
                                    txtHeading_D.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                    txtHeading_D.setTextColor(Color.WHITE);
                                }
                            }
                        }
                    }
                }, sorubekle);

                SubmitQuestion();
            }
        });
        // Same flow as option A, for option 1: lock all buttons, record the id, reveal after
        // sorubekle, submit.
        txtHeading_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtHeading_B.setEnabled(false);
                txtHeading_A.setEnabled(false);
                txtHeading_C.setEnabled(false);
                txtHeading_D.setEnabled(false);
                txtHeading_B.setBackground(getResources().getDrawable(R.drawable.soruaktifsari));
                txtHeading_B.setTextColor(Color.BLACK);
                answer_id = questions.get(index).getOptions().get(1).getId();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (questions.get(index).getOptions().get(1).getIs_correct() == 1) {
                            rightanswer = true;
                            txtHeading_B.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                            txtHeading_B.setTextColor(Color.WHITE);

                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                }
                            }, yenisoruyagec);
                        } else {
                            rightanswer=false;
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                }
                            }, yenisoruyagec);
                            // Red for the wrong pick, then green for each other visible option
                            // marked correct.
                            txtHeading_B.setBackground(getResources().getDrawable(R.drawable.yanliscevap));
                            txtHeading_B.setTextColor(Color.WHITE);
                            if (questions.get(index).getOptions().get(0).getIs_correct() == 1) {
                                txtHeading_A.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                txtHeading_A.setTextColor(Color.WHITE);
                            }
                            option_count = questions.get(index).getOption_count();
                            if (option_count != 2) {
                                if (questions.get(index).getOptions().get(2).getIs_correct() == 1) {
                                    txtHeading_C.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                    txtHeading_C.setTextColor(Color.WHITE);
                                }
                                if (questions.get(index).getOptions().get(3).getIs_correct() == 1) {
                                    txtHeading_D.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                    txtHeading_D.setTextColor(Color.WHITE);
                                }
                            }

                        }
                    }
                }, sorubekle);

                SubmitQuestion();
            }
        });
        // Same flow for option 2. C is visible only when option_count is not 2, so all four
        // options are read here without a count check.
        txtHeading_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtHeading_C.setEnabled(false);
                txtHeading_B.setEnabled(false);
                txtHeading_A.setEnabled(false);
                txtHeading_D.setEnabled(false);
                txtHeading_C.setBackground(getResources().getDrawable(R.drawable.soruaktifsari));
                txtHeading_C.setTextColor(Color.BLACK);
                answer_id = questions.get(index).getOptions().get(2).getId();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (questions.get(index).getOptions().get(2).getIs_correct() == 1) {
                            rightanswer =true;
                            txtHeading_C.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                            txtHeading_C.setTextColor(Color.WHITE);

                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                }
                            }, yenisoruyagec);

                        } else {
                            rightanswer=false;
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                }
                            }, yenisoruyagec);
                            // Red for the wrong pick, then green for whichever of options 0, 1 and
                            // 3 is marked correct.
                            txtHeading_C.setBackground(getResources().getDrawable(R.drawable.yanliscevap));
                            txtHeading_C.setTextColor(Color.WHITE);
                            if (questions.get(index).getOptions().get(0).getIs_correct() == 1) {
                                txtHeading_A.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                txtHeading_A.setTextColor(Color.WHITE);
                            }
                            if (questions.get(index).getOptions().get(1).getIs_correct() == 1) {
                                txtHeading_B.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                txtHeading_B.setTextColor(Color.WHITE);
                            }
                            if (questions.get(index).getOptions().get(3).getIs_correct() == 1) {
                                txtHeading_D.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                txtHeading_D.setTextColor(Color.WHITE);
                            }
                        }
                    }
                }, sorubekle);

                SubmitQuestion();
            }
        });
        // Same flow for option 3; like C, D is visible only on four-option questions.
        txtHeading_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtHeading_D.setEnabled(false);
                txtHeading_B.setEnabled(false);
                txtHeading_C.setEnabled(false);
                txtHeading_A.setEnabled(false);
                txtHeading_D.setBackground(getResources().getDrawable(R.drawable.soruaktifsari));
                txtHeading_D.setTextColor(Color.BLACK);
                answer_id = questions.get(index).getOptions().get(3).getId();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (questions.get(index).getOptions().get(3).getIs_correct() == 1) {
                            rightanswer=true;
                            txtHeading_D.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                            txtHeading_D.setTextColor(Color.WHITE);
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                }
                            }, yenisoruyagec);

                        } else {
                            rightanswer=false;
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                }
                            }, yenisoruyagec);
                            // Red for the wrong pick, then green for whichever of options 0, 1 and
                            // 2 is marked correct.
                            txtHeading_D.setBackground(getResources().getDrawable(R.drawable.yanliscevap));
                            txtHeading_D.setTextColor(Color.WHITE);
                            if (questions.get(index).getOptions().get(0).getIs_correct() == 1) {
                                txtHeading_A.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                txtHeading_A.setTextColor(Color.WHITE);
                            }
                            if (questions.get(index).getOptions().get(1).getIs_correct() == 1) {
                                txtHeading_B.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                txtHeading_B.setTextColor(Color.WHITE);
                            }
                            if (questions.get(index).getOptions().get(2).getIs_correct() == 1) {
                                txtHeading_C.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                txtHeading_C.setTextColor(Color.WHITE);
                            }
                        }
                    }
                }, sorubekle);
                SubmitQuestion();
            }
        });

        // Returns to MainActivity when no list is stored, the list is empty, or the stored index
        // is past the end, e.g. 5 questions give lenght 4 and index 5 leaves.
        if (liveGameQuestions != null) {

            if (liveGameQuestions.size() > 0) {

                int lenght = liveGameQuestions.size() - 1;
                if (this.index > lenght) {

                    Intent intent = new Intent(NewQuizGamificationActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();


                } else {
                    // Renders the current question and schedules its countdown.
                    Qusetion();
                }

            } else {

                Intent intent = new Intent(NewQuizGamificationActivity.this, MainActivity.class);
                startActivity(intent);
                finish();


            }
        } else {
            Intent intent = new Intent(NewQuizGamificationActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }


    //Find Views Id
    private void assignViews() {
        // Called right after setContentView; binds the option buttons and the other controls by
        // id.
        yariyariya = findViewById(R.id.yariyariya);
        seyircisor = findViewById(R.id.seyircisor);
        telefonla = findViewById(R.id.telefonla);
        sorucontainer = findViewById(R.id.sorucontainer);
        txtHeading_A = findViewById(R.id.a);
        txtHeading_B = findViewById(R.id.b);
        txtHeading_C = findViewById(R.id.c);
        txtHeading_D = findViewById(R.id.d);
        para12 = findViewById(R.id.para12);
        para11 = findViewById(R.id.para11);
        para10 = findViewById(R.id.para10);
        para9 = findViewById(R.id.para9);
        para8 = findViewById(R.id.para8);
        para7 = findViewById(R.id.para7);
        para6 = findViewById(R.id.para6);
        para5 = findViewById(R.id.para5);
        para4 = findViewById(R.id.para4);
        para3 = findViewById(R.id.para3);
        para2 = findViewById(R.id.para2);
        para1 = findViewById(R.id.para1);
        cekil = findViewById(R.id.cekil);

    }


    /**
     * Creates, but does not start, a countdown lasting the current question's attempt duration in
     * milliseconds, ticking once a second. It is stored in the static field and returned so
     * callers can chain start().
     */
    public CountDownTimer geriyeSay() {

        countDownTimer = new CountDownTimer(questions.get(index).getQuestion_attempt_duration(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, e.g. 14300 ms shows "14"; the display
                // reads "1" while between 1000 and 1999 ms remain.
                suregosterici.setText("" + millisUntilFinished / 1000);
                mTimeRemaining = millisUntilFinished;
                // Time is up for this question once the display reaches one second
                if (suregosterici.getText().equals("1")) {
                    // The buttons are disabled so no answer can follow the time-out. On the last
                    // question they keep their style because the quiz is ending. Otherwise they
                    // are reset to the normal style before submitting.
                    txtHeading_B.setEnabled(false);
                    txtHeading_A.setEnabled(false);
                    txtHeading_C.setEnabled(false);
                    txtHeading_D.setEnabled(false);
                    // Both branches disable the buttons and submit through
                    // askNextQuestionIfExists; only the non-final question resets the button
                    // styles first.
                    if (index == endindex) {
                        askNextQuestionIfExists();//Finish Quiz
                    } else {
                        txtHeading_A.setBackground(getResources().getDrawable(R.drawable.sorunormalcevap));
                        txtHeading_A.setTextColor(Color.WHITE);
                        txtHeading_B.setBackground(getResources().getDrawable(R.drawable.sorunormalcevap));
                        txtHeading_B.setTextColor(Color.WHITE);
                        txtHeading_C.setBackground(getResources().getDrawable(R.drawable.sorunormalcevap));
                        txtHeading_C.setTextColor(Color.WHITE);
                        txtHeading_D.setBackground(getResources().getDrawable(R.drawable.sorunormalcevap));
                        txtHeading_D.setTextColor(Color.WHITE);
                        askNextQuestionIfExists();
                    }
                }
            }

            // Left empty because the time-out is handled in onTick at "1", and
            // askNextQuestionIfExists cancels the timer before it can reach zero.
            @Override
            public void onFinish() {
            }
        };
        return countDownTimer;
    }

    /**
     * Time-out path: copies the current question's ids, stops the countdown, marks the answer as
     * not right and submits through the same routing as a tap. answer_id is still 0 in this
     * instance, so a time-out saves answer id 0.
     */
    private void askNextQuestionIfExists() {

        weekly_quiz_id = questions.get(index).getWeekly_quiz_id();
        weekly_quiz_theme_id = questions.get(index).getWeekly_quiz_theme_id();
        weekly_quiz_product_type_id = questions.get(index).getWeekly_quiz_product_type_id();
        question_id = questions.get(index).getId();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        rightanswer = false;
        SubmitQuestion();
    }

    /**
     * Cancels a running countdown and records that it was running, so onResume knows to start a
     * new one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            timerPaused = true;
        }
    }

    /**
     * Drops any pending delayed submit or timer start along with the timer, so nothing runs
     * against this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Cancels the timer without setting timerPaused; onRestart starts a new one when the activity
     * comes back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Restarts from the question's full duration, not from mTimeRemaining. After a stop this runs
     * after onRestart, so the timer that onRestart started is cancelled here and replaced.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (timerPaused) {
            timerPaused = false;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            geriyeSay().start();
        }
    }

    /**
     * Runs when a stopped activity becomes visible again and always starts a full-length countdown
     * for the current question, before onStart and onResume.
     */
    @Override
    protected void onRestart() {

        super.onRestart();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }


        geriyeSay().start();
    }

    /**
     * Copies the current question's ids, stops the countdown, and after 3000 ms saves the answer
     * and routes by action type: move on by relaunching this activity with the next persisted
     * index, send all answers, or restart from question zero. Called once per question, from a tap
     * or from the time-out.
     */
    private void SubmitQuestion() {

        weekly_quiz_id = questions.get(index).getWeekly_quiz_id();
        weekly_quiz_theme_id = questions.get(index).getWeekly_quiz_theme_id();
        weekly_quiz_product_type_id = questions.get(index).getWeekly_quiz_product_type_id();
        question_id = questions.get(index).getId();
        // Stopping the timer here keeps the time-out path in onTick from submitting a second time
        // after a tap.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Recomputed because this runnable routes on whether the current question is the
                // last.
                endindex = questions.size() - 1;
                // The ids are stored as strings in the DB; save then reloads the rows into
                // BodylistList for a possible send.
                save("" + weekly_quiz_id, "" + weekly_quiz_theme_id, "" +
                        weekly_quiz_product_type_id, "" + question_id, "" + answer_id);
                // "no_action": right or wrong does not matter. The last question sends the
                // answers; any other question persists index + 1 and relaunches this activity,
                // which reads that index in onCreate.
                if (questions.get(index).getAction_type().equalsIgnoreCase("no_action")) {
                    if (index == endindex) {
                        // Only sends when at least one answer row has been collected.
                        if (BodylistList.size() >= 1 && BodylistList != null) {
                            if (BodylistList.size() > 0) {
                                SendAnswers();
                            }
                        }
                    } else {
                        index++;
                        datHandler.addData("index", "" + index);
                        Intent i = new Intent(NewQuizGamificationActivity.this, NewQuizGamificationActivity.class);
                        startActivity(i);
                        finish();
                    }
                } else if (questions.get(index).getAction_type().equalsIgnoreCase("close_quiz")) {
                    if (index == endindex) {
                        if (BodylistList.size() >= 1 && BodylistList != null) {
                            if (BodylistList.size() > 0) {
                                SendAnswers();
                            }
                        }
                    } else {
                        if (!rightanswer) {
                            index++;
                            datHandler.addData("index", "" + index);
                            SendAnswers();
                        } else {
                            index++;
                            datHandler.addData("index", "" + index);
                            Intent i = new Intent(NewQuizGamificationActivity.this, NewQuizGamificationActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                } else if (questions.get(index).getAction_type().equalsIgnoreCase("start_again")) {
                    if (index == endindex) {
                        if (BodylistList.size() >= 1 && BodylistList != null) {
                            if (BodylistList.size() > 0) {
                                SendAnswers();
                            }
                        }
                    } else {

                        if (!rightanswer) {
                            index++;
                            max_attempt++;
                            int i = 0;
                            // The limit is read from the question at the already incremented
                            // index. A null or unparsable limit leaves i at 0, which never equals
                            // the incremented count while the stored count is non-negative, so the
                            // quiz restarts.
                            if (questions.get(index).getAttempt_limit() != null) {
                                try {
                                    i = Integer.parseInt(questions.get(index).getAttempt_limit());
                                } catch (NumberFormatException e) {
                                    System.out.println("Could not parse " + e);
                                }

                            }
                            if (i == max_attempt) {
                                SendAnswers();
                            } else {
                                // Clearing the rows makes the restarted run start with no saved
                                // answers.
                                DBAdapter db = new DBAdapter(NewQuizGamificationActivity.this);
                                db.openDB();//Db yi açalım
                                Cursor cursor = db.getAllPlayers();
                                if (cursor.getCount() > 0) {
                                    db.Delete();//butun verileri temizleyelim Db den
                                }
                                cursor.close();
                                db.closeDB();

                                // Both values are persisted so the relaunched instance starts at
                                // question 0 and keeps the attempt count.
                                datHandler.addData("index", "0"); //sıfırdan başlamış olacaz
                                datHandler.addData("max_attempt", ""+max_attempt);
                                Intent in = new Intent(NewQuizGamificationActivity.this, NewQuizGamificationActivity.class);
                                startActivity(in);
                                finish();
                            }
                        } else {
                            index++;
                            datHandler.addData("index", "" + index);
                            Intent i = new Intent(NewQuizGamificationActivity.this, NewQuizGamificationActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }

            }
        }, 3000);
    }

    /**
     * Clears the pending submit and the countdown before leaving, so no delayed step relaunches
     * the quiz on top of MainActivity.
     */
    @Override
    public void onBackPressed() {
        uiHandler.removeCallbacksAndMessages(null);

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        //Aaşya dön
        Intent intent = new Intent(NewQuizGamificationActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }


    /**
     * Shows the question at index: optional image, progress text, theme name, question text and
     * two or four option labels, then starts its countdown after yenisoruyagec. With no questions
     * it shows a toast and returns to MainActivity.
     */
    public void Qusetion() {
        if (liveGameQuestions != null) {
            if (liveGameQuestions.size() > 0) {
                // From here questions and liveGameQuestions are the same list, so later index
                // lookups use the loaded data.
                questions = liveGameQuestions;//SORU
                Log.d("Question Response", new Gson().toJson(questions));
                //question image
                if (questions.get(index).getType().equalsIgnoreCase("image")) {
                    q_image.setVisibility(View.VISIBLE);
                    Log.d("ImagePath", questions.get(index).getQ_image());
                    Glide.with(this)
                            .load(questions.get(index).getQ_image())
                            .into(q_image);
                } else {
                    q_image.setVisibility(View.GONE);

                }

                // Set here so the countdown's last-question check in onTick works before any
                // submit.
                endindex = questions.size() - 1;
                //QuestionNo
                txt_total_question.setText((index + 1) + "/" + questions.size());
                txt_quiz_name.setText(questions.get(index).getTheme_name());

                sorucontainer.setText(questions.get(index).getQ_text_image());
                option_count = questions.get(index).getOption_count();

                // Two-option questions hide C and D and never read options 2 and 3; other counts
                // show both and read all four options.
                if (option_count == 2) {
                    txtHeading_C.setVisibility(View.GONE);
                    txtHeading_D.setVisibility(View.GONE);
                } else {
                    txtHeading_C.setVisibility(View.VISIBLE);
                    txtHeading_D.setVisibility(View.VISIBLE);
                    if (questions.get(index).getOptions().get(2).getQ_text_image() != null) {

                        txtHeading_C.setText(questions.get(index).getOptions().get(2).getQ_text_image());
                    }
                    if (questions.get(index).getOptions().get(3).getQ_text_image() != null) {

                        txtHeading_D.setText(questions.get(index).getOptions().get(3).getQ_text_image());
                    }

                }
                // A null option text leaves the button's current label unchanged.
                if (questions.get(index).getOptions().get(0).getQ_text_image() != null) {

                    txtHeading_A.setText(questions.get(index).getOptions().get(0).getQ_text_image());
                }
                if (questions.get(index).getOptions().get(1).getQ_text_image() != null) {

                    txtHeading_B.setText(questions.get(index).getOptions().get(1).getQ_text_image());
                }
                // The countdown starts 2500 ms after the question is shown; any earlier timer is
                // cancelled first so only one runs.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //stop ediyoruz
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        geriyeSay().start();
                    }
                }, yenisoruyagec);
            } else {
                Toast.makeText(this, "No Quiz Available", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(NewQuizGamificationActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            Toast.makeText(this, "No Quiz Available", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(NewQuizGamificationActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Deserializes the JSON list stored under the given key in default SharedPreferences. When the
     * key is missing, Gson receives null and returns null, which callers check.
     */
    public List<LiveGameQuestion> getpreviousday(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NewQuizGamificationActivity.this);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<List<LiveGameQuestion>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Inserts one answer row into the local DB, shows a toast when the insert result is 0 or
     * negative, closes the DB, and then reloads the rows into BodylistList through retrieve.
     */
    private void save(String weeklyQuizId, String themeId, String productTypeId, String questionId, String answerId) {
        DBAdapter db = new DBAdapter(this);
        db.openDB();
        long result = db.add(weeklyQuizId, themeId, productTypeId, questionId, answerId);
        if (result <= 0) {
            Toast.makeText(this, "Unable To Save", Toast.LENGTH_SHORT).show();
        }
        db.closeDB();
        retrieve();
    }

    // Rebuilds the answer list from the local DB
    private void retrieve() {
        // Reads every stored row and appends one SendQuestionAnswer per row to BodylistList.
        DBAdapter db = new DBAdapter(this);

        db.openDB();
        Cursor c = db.getAllPlayers();
        while (c.moveToNext()) {
            // Column 0 is read and discarded; columns 1 to 5 hold the ids in the order save writes
            // them.
            c.getInt(0);
            String wi = c.getString(1);
            String wti = c.getString(2);
            String wtprty_id = c.getString(3);
            String question_id = c.getString(4);
            String awr_id = c.getString(5);
            //Listeye At
            SendQuestionAnswer sendQuestionAnswer = new SendQuestionAnswer();
            // The ids were written from ints by save, so they parse back; a non-numeric value
            // would make parseInt throw.
            sendQuestionAnswer.setWeekly_quiz_id(Integer.parseInt(wi));
            sendQuestionAnswer.setWeekly_quiz_theme_id(Integer.parseInt(wti));
            sendQuestionAnswer.setWeekly_quiz_product_type_id(Integer.parseInt(wtprty_id));
            sendQuestionAnswer.setQuestion_id(Integer.parseInt(question_id));
            sendQuestionAnswer.setAnswer_id(Integer.parseInt(awr_id));
            BodylistList.add(sendQuestionAnswer);
            System.out.println(BodylistList.toString());

        }
        if (BodylistList.size() >= 1 && BodylistList != null) {
            if (BodylistList.size() > 0) {
                Log.d("Question Response", new Gson().toJson(BodylistList));
            }
        }
        c.close();


        db.closeDB();
    }

    /**
     * Shows a non-cancelable progress dialog, fills the shared request with the stored token, the
     * web service function name, the JSON format and the collected answers, and posts it
     * asynchronously through a Retrofit RestAdapter built on Constants.Arena_BASE_URL. The
     * callback either resets the stored progress and opens TotalScoreActivity, or returns to
     * MainActivity.
     */
    public void SendAnswers() {
        progressDialog = new ProgressDialog(NewQuizGamificationActivity.this,
                R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Sending");
        progressDialog.show();
        sendAnswers.setWstoken(lStrToken);
        sendAnswers.setWsfunction("mobile_webservices_weekly_quiz_submit_answer_all");
        sendAnswers.setMoodlewsrestformat("json");
        sendAnswers.setReceived_question_answer(BodylistList);

        Log.d("Ans Send data", new Gson().toJson(BodylistList));
        RestAdapter adapterlist = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.BASIC).build();
        ApiService methods = adapterlist.create(ApiService.class);
        // Retrofit 1 runs these callbacks on the main thread on Android, so they can touch views
        // and show toasts directly.
        methods.SendAnswers(sendAnswers, new Callback<AnsResponse>() {
            @Override
            public void success(AnsResponse loginResponse, Response response) {

                if (loginResponse != null) {

                    // Accepted: saved answers are deleted and the index and attempt count are
                    // reset to "0" so the next launch starts fresh. The returned quiz id is stored
                    // before the score screen opens; this branch does not call finish.
                    if (loginResponse.isStatus()) {
                        //Kontrol demek database temizle indexi sıfırla

                        DBAdapter db = new DBAdapter(NewQuizGamificationActivity.this);
                        db.openDB();//Db yi açalım
                        Cursor cursor = db.getAllPlayers();
                        if (cursor.getCount() > 0) {
                            db.Delete();//butun verileri temizleyelim Db den
                        }
                        cursor.close();
                        db.closeDB();

                        datHandler.addData("weekly_quiz_idsss", loginResponse.getWeekly_quiz_id());//Success Send
                        datHandler.addData("index", "0"); //sıfırdan başlamış olacaz
                        datHandler.addData("max_attempt", "0");
                        if (loginResponse.getMsg() != null) {
                            Toast.makeText(getApplicationContext(), loginResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                        //Burdaki yanywer dönüp score gösteriycez
                        Intent in = new Intent(NewQuizGamificationActivity.this,TotalScoreActivity.class);
                        startActivity(in);
                    } else {
                        if (loginResponse.getMsg() != null) {
                            Toast.makeText(getApplicationContext(), loginResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        Intent in = new Intent(NewQuizGamificationActivity.this,MainActivity.class);
                        startActivity(in);
                        finish();
                    }
                } else {
                    Intent in = new Intent(NewQuizGamificationActivity.this,MainActivity.class);
                    startActivity(in);
                    finish();
                }
                // Dismissed after every success branch, including a null response body.
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                //Dismiss Progress
                progressDialog.dismiss();
                // getBodyAs throws a RuntimeException when the error body cannot be converted;
                // catching it here leaves errorResponse null, so only logging happens and no toast
                // is shown.
                ErrorResponse errorResponse = null;
                try {
                    errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                } catch (RuntimeException e) {
                    Log.d("Jordan", "Error body could not be read::" + e.toString());
                }
                Log.d("Jordan", "Login fail::" + error.toString());
                // A readable error with a message is shown to the user as a toast.
                if (errorResponse != null) {
                    if (errorResponse.getMessage() != null) {
                        String errorMsg = errorResponse.getMessage();
                        Toast.makeText(NewQuizGamificationActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

                        if (errorMsg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                        }

                    }
                }
            }
        });
    }
}
