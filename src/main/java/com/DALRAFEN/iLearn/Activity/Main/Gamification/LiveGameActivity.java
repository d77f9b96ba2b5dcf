/*
 * Runs one timed quiz question per screen. onCreate reads the token and ids from DataHandler,
 * fetches the question list, shows the first entry on four answer buttons and starts a countdown
 * after a short pause. A pick, or the countdown reaching its last second, sends the answer, and
 * the server's reply picks the next screen: the score screen, MainActivity, or a fresh instance of
 * this activity for the next question. A pick also marks the correct options with one drawable and
 * a wrong pick with another, after a delay. The static countDownTimer is shared by every instance,
 * and timerPaused lets the lifecycle callbacks start a stopped timer again on return.
 */
package com.DALRAFEN.iLearn.Activity.Main.Gamification;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.Adapters.QOD.WeeklyQuizAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.ErrorResponse;
import com.DALRAFEN.iLearn.Model.LiveGamification.LiveGameOptions;
import com.DALRAFEN.iLearn.Model.LiveGamification.LiveGameQuestion;
import com.DALRAFEN.iLearn.Model.LiveGamification.SubmitResponse;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.iOSDialog.iOSDialog;
import com.DALRAFEN.iLearn.iOSDialog.iOSDialogBuilder;
import com.DALRAFEN.iLearn.iOSDialog.iOSDialogClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Expects DataHandler to hold "Spin_id" and "weekly_quiz_id" as integer strings before launch,
 * because Integer.parseInt in onCreate throws NumberFormatException otherwise. The stored "Token"
 * is sent with both requests.
 */
public class LiveGameActivity extends AppCompatActivity {

    private ImageButton yariyariya;
    private ImageButton seyircisor;
    private ImageButton telefonla;
    /**
     * Shows getQ_text_image of the current question.
     */
    private TextView sorucontainer;
    /**
     * Buttons A to D always show options 0 to 3 of the current question in that order. The click
     * handlers, the reveal and the display code all rely on this fixed index mapping.
     */
    private Button txtHeading_A;
    private Button txtHeading_B;
    private Button txtHeading_C;
    private Button txtHeading_D;

    private Button para12;
    private Button para11;
    private Button para10;
    private Button para9;
    private Button para8;
    private Button para7;
    private Button para6;
    private Button para5;
    private Button para4;
    private Button para3;
    private Button para2;
    private Button para1;
    private Button cekil;

    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    /**
     * Shows the whole seconds left. onTick also reads this text back to decide when to send the
     * answer, so the format set there and the check on it must agree.
     */
    private TextView suregosterici;

    /**
     * Static, so it is one slot for every instance of this class. A cancel or null written by any
     * instance, or by the delayed runnables from the click handlers, affects whichever timer is
     * current. The lifecycle, submit and close paths cancel and null it, while the reveal
     * runnables and the restart paths only cancel it.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Holds the last millisUntilFinished value passed to onTick.
     */
    private long mTimeRemaining;
    /**
     * Set when onPause stopped a live countdown, or when a delayed start found the screen not
     * resumed. onRestart and onResume read it to start the countdown again, and onResume clears
     * it.
     */
    private boolean timerPaused = false;
    /**
     * Created on the main thread, so its runnables run there. removeCallbacksAndMessages(null) on
     * it drops the delayed timer starts and the delayed submit. It does not drop the runnables
     * posted on the separate new Handler objects in the click handlers.
     */
    private final Handler uiHandler = new Handler();

    TextView txtview;
    ImageView q_image;

    private DataHandler datHandler;
    RecyclerView rvArticles;
    WeeklyQuizAdapter weeklyQuizAdapter;
    TextView txtHeading;
    LinearLayout panelIconLeft;
    /**
     * Delay in ms between a pick and the reveal of the correct and wrong options.
     */
    int sorubekle = 2500;
    /**
     * Delay in ms from the reveal to the timer cancel that a pick schedules, and before each
     * countdown start.
     */
    int yenisoruyagec = 2500;
    /**
     * Position of the shown question in questions. It is set to 0 when the list loads and not
     * changed elsewhere in this class, so each instance handles the first question of its
     * response.
     */
    int index = 0;
    /**
     * Last valid position in questions. When index equals it, onTick takes its last-question
     * branch.
     */
    int endindex = 0;
    Fragment fragment = null;
    String Topic = "";

    String lStrToken = "";
    TextView txt_total_question;

    /**
     * Quiz id read from the stored "weekly_quiz_id" and sent with the question request.
     * weekly_quiz_id below comes from the loaded question instead and is sent with the answer.
     */
    int forquestionweekly_quiz_id = 0;

    int weekly_quiz_id = 0;
    int weekly_quiz_theme_id = 0;
    int weekly_quiz_product_type_id = 0;
    int question_id = 0;
    /**
     * Option id of the pick. Only the click handlers set it, so it is still 0 when the countdown
     * sends the answer with no pick made.
     */
    int answer_id = 0;
    int product_id = 0;
    boolean isFullScreen = false;

    /**
     * Empty until a non-empty response replaces it. The click handlers and onRestart check isEmpty
     * before reading it.
     */
    List<LiveGameQuestion> questions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datHandler = new DataHandler(getApplicationContext());
        // Must come before setContentView. The platform throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The comparison ignores case. FLAG_SECURE keeps this window out of screenshots and screen
        // recordings.
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_live_game);
        // Must run after setContentView, because findViewById searches the inflated layout. It
        // must also run before the listeners below, which use the answer buttons.
        assignViews();
        questions = new ArrayList<>();

        txtview = findViewById(R.id.txtview);
        q_image = findViewById(R.id.image);
        txtview.setText(datHandler.getData("Mspin"));

        // Integer.parseInt throws NumberFormatException if the stored value is not a whole number.
        product_id = Integer.parseInt(datHandler.getData("Spin_id"));
        lStrToken = datHandler.getData("Token");
        txt_total_question = findViewById(R.id.txt_total_question);
        txtHeading = findViewById(R.id.txtHeading);
        txtHeading.setText("Quiz On  " + datHandler.getData("Topic"));
        suregosterici = (TextView) findViewById(R.id.suregosterici);


        panelIconLeft = (LinearLayout) findViewById(R.id.panelIconLeft);
        panelIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This closes the screen without opening MainActivity, unlike the back button. The
                // delayed steps and the timer are cancelled first so neither can fire against a
                // finishing activity.
                uiHandler.removeCallbacksAndMessages(null);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                finish();

            }
        });
        forquestionweekly_quiz_id = Integer.parseInt(datHandler.getData("weekly_quiz_id"));

        // The answer buttons below read questions.get(index), which stays an empty list until a
        // non-empty response arrives. A click before that point does nothing.
        mobile_webservices_weekly_quiz_question_answer();

        txtHeading_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questions.isEmpty()) return;

                // All four buttons are disabled together so a question records one pick. This path
                // never enables them again, because SubmitQuestion cancels the countdown whose
                // tick would reset them. The next question arrives in a new instance with fresh
                // buttons.
                txtHeading_A.setEnabled(false);
                txtHeading_B.setEnabled(false);
                txtHeading_C.setEnabled(false);
                txtHeading_D.setEnabled(false);
                // The chosen button keeps this drawable with black text until the reveal replaces
                // it.
                txtHeading_A.setBackground(getResources().getDrawable(R.drawable.soruaktifsari));
                txtHeading_A.setTextColor(Color.BLACK);
                // Taken now so the send, 3000 ms later, carries this pick.
                answer_id = questions.get(index).getOptions().get(0).getId();
                // Trace for a pick at 0 ms. SubmitQuestion below cancels the countdown at once,
                // this reveal runs at 2500 ms (sorubekle), the answer is sent at 3000 ms, and the
                // inner runnable cancels whatever timer is current at 5000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // A correct pick gets sorudogrucevap. Otherwise the pick gets yanliscevap
                        // and every other option flagged is_correct == 1 gets sorudogrucevap.
                        if (questions.get(index).getOptions().get(0).getIs_correct() == 1) {
                            txtHeading_A.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                            txtHeading_A.setTextColor(Color.WHITE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }

                                }
                            }, yenisoruyagec);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                }
                            }, yenisoruyagec);
                            txtHeading_A.setBackground(getResources().getDrawable(R.drawable.yanliscevap));
                            txtHeading_A.setTextColor(Color.WHITE);

                            // Each other option is checked on its own, so if the data flags two
                            // options both are marked.
                            if (questions.get(index).getOptions().get(1).getIs_correct() == 1) {
                                txtHeading_B.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                txtHeading_B.setTextColor(Color.WHITE);
                            }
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
                }, sorubekle);


                // Runs in the click itself, before any delayed step. It cancels the countdown now
                // so the tick at "1" cannot send a second answer.
                SubmitQuestion();

            }
        });


        // Mirrors the A handler with option 1 as the pick; the reveal checks options 0, 2 and 3.
        txtHeading_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questions.isEmpty()) return;

                txtHeading_B.setEnabled(false);
                txtHeading_A.setEnabled(false);
                txtHeading_C.setEnabled(false);
                txtHeading_D.setEnabled(false);
                txtHeading_B.setBackground(getResources().getDrawable(R.drawable.soruaktifsari));
                txtHeading_B.setTextColor(Color.BLACK);
                answer_id = questions.get(index).getOptions().get(1).getId();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {



                        if (questions.get(index).getOptions().get(1).getIs_correct() == 1) {
                            txtHeading_B.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                            txtHeading_B.setTextColor(Color.WHITE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }

                                }
                            }, yenisoruyagec);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                }
                            }, yenisoruyagec);
                            txtHeading_B.setBackground(getResources().getDrawable(R.drawable.yanliscevap));
                            txtHeading_B.setTextColor(Color.WHITE);

                            if (questions.get(index).getOptions().get(0).getIs_correct() == 1) {
                                txtHeading_A.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                                txtHeading_A.setTextColor(Color.WHITE);
                            }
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
                }, sorubekle);


                SubmitQuestion();

            }
        });

        // Mirrors the A handler with option 2 as the pick; the reveal checks options 0, 1 and 3.
        txtHeading_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questions.isEmpty()) return;

                txtHeading_C.setEnabled(false);
                txtHeading_B.setEnabled(false);
                txtHeading_A.setEnabled(false);
                txtHeading_D.setEnabled(false);
                txtHeading_C.setBackground(getResources().getDrawable(R.drawable.soruaktifsari));
                txtHeading_C.setTextColor(Color.BLACK);
                answer_id = questions.get(index).getOptions().get(2).getId();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {



                        if (questions.get(index).getOptions().get(2).getIs_correct() == 1) {
                            txtHeading_C.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                            txtHeading_C.setTextColor(Color.WHITE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }

                                }
                            }, yenisoruyagec);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                }
                            }, yenisoruyagec);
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

        // Mirrors the A handler with option 3 as the pick; the reveal checks options 0, 1 and 2.
        txtHeading_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questions.isEmpty()) return;

                txtHeading_D.setEnabled(false);
                txtHeading_B.setEnabled(false);
                txtHeading_C.setEnabled(false);
                txtHeading_A.setEnabled(false);
                txtHeading_D.setBackground(getResources().getDrawable(R.drawable.soruaktifsari));
                txtHeading_D.setTextColor(Color.BLACK);
                answer_id = questions.get(index).getOptions().get(3).getId();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (questions.get(index).getOptions().get(3).getIs_correct() == 1) {
                            txtHeading_D.setBackground(getResources().getDrawable(R.drawable.sorudogrucevap));
                            txtHeading_D.setTextColor(Color.WHITE);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }

                                }
                            }, yenisoruyagec);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                }
                            }, yenisoruyagec);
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

    }


    /**
     * Builds a Retrofit 1 RestAdapter for this one call. It requests the questions for
     * forquestionweekly_quiz_id and product_id with the stored token. Retrofit 1 on Android
     * delivers success and failure on the main thread, so both callbacks update views directly.
     */
    public void mobile_webservices_weekly_quiz_question_answer() {

        new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build()
                .create(ApiService.class)
                .mobile_webservices_weekly_quiz_question_answer(lStrToken, "mobile_webservices_weekly_quiz_question_answer", forquestionweekly_quiz_id, product_id, "json", new Callback<List<LiveGameQuestion>>() {
                    @Override
                    public void success(List<LiveGameQuestion> volCallResponse, Response response) {
                        // A screen closed while its questions load shows nothing and starts no
                        // timer.
                        if (isFinishing() || isDestroyed()) return;
                        // A null list and an empty list are handled the same way: a toast, then
                        // MainActivity, then finish.
                        if (volCallResponse != null) {

                            if (volCallResponse.size() > 0) {
                                // Once the list is set, the isEmpty guards in the click handlers
                                // and onRestart let calls through.
                                questions = volCallResponse;
                                Log.d("Question Response",
                                        new Gson().toJson(questions));

                                // Only the first entry's type and image are used, which matches
                                // index 0 set below. The type check ignores case.
                                if (questions.get(0).getType().equalsIgnoreCase("image")) {
                                    q_image.setVisibility(View.VISIBLE);
                                    Glide.with(LiveGameActivity.this)
                                            .load(questions.get(0).getQ_image())
                                            .into(q_image);

                                } else {
                                    q_image.setVisibility(View.GONE);
                                }

                                index = 0;
                                // For a response of 3 questions endindex is 2. With one question
                                // it is 0, equal to index, so onTick takes its last-question
                                // branch.
                                endindex = questions.size() - 1;

                                txt_total_question.setText(questions.get(index).getTotalRemaining());
                                sorucontainer.setText(questions.get(index).getQ_text_image());
                                // Each question needs at least four options, because get(3) throws
                                // IndexOutOfBoundsException when fewer arrive.
                                txtHeading_A.setText(questions.get(index).getOptions().get(0).getQ_text_image());
                                txtHeading_B.setText(questions.get(index).getOptions().get(1).getQ_text_image());
                                txtHeading_C.setText(questions.get(index).getOptions().get(2).getQ_text_image());
                                txtHeading_D.setText(questions.get(index).getOptions().get(3).getQ_text_image());

                                // The countdown starts yenisoruyagec (2500 ms) after the question
                                // is filled in, which gives the user time to read it first. Any
                                // running timer is cancelled so only one is live. A screen left
                                // during the wait starts it in onResume on return.
                                uiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }
                                        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                            timerPaused = true;
                                            return;
                                        }
                                        geriyeSay().start();
                                    }
                                }, yenisoruyagec);

                            } else {
                                Toast.makeText(LiveGameActivity.this, "No Quiz Available", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(LiveGameActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Toast.makeText(LiveGameActivity.this, "No Quiz Available", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(LiveGameActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        String status;
                        // The error body is read as ErrorResponse. Its message is shown, or
                        // "Please try again" when there is none. Nothing else changes, so the
                        // activity stays open.
                        ErrorResponse errorResponse = null;
                        try {
                            errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        } catch (RuntimeException e) {
                            Log.d("Jordan", "Error body could not be read::" + e.toString());
                        }
                        Log.d("Jordan", "Login fail::" + error.toString());
                        if (errorResponse != null) {
                            if (errorResponse.getMessage() != null) {
                                status = errorResponse.getMessage();
                                Toast.makeText(LiveGameActivity.this, status, Toast.LENGTH_SHORT).show();

                                if (status.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                }

                            }
                        }
                        if (errorResponse == null || errorResponse.getMessage() == null) {
                            Toast.makeText(LiveGameActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Binds the layout's widgets to fields by id. Each cast throws ClassCastException if its id
     * refers to a different widget type.
     */
    private void assignViews() {

        yariyariya = (ImageButton) findViewById(R.id.yariyariya);
        seyircisor = (ImageButton) findViewById(R.id.seyircisor);
        telefonla = (ImageButton) findViewById(R.id.telefonla);
        sorucontainer = (TextView) findViewById(R.id.sorucontainer);
        txtHeading_A = (Button) findViewById(R.id.a);
        txtHeading_B = (Button) findViewById(R.id.b);
        txtHeading_C = (Button) findViewById(R.id.c);
        txtHeading_D = (Button) findViewById(R.id.d);

        para12 = (Button) findViewById(R.id.para12);
        para11 = (Button) findViewById(R.id.para11);
        para10 = (Button) findViewById(R.id.para10);
        para9 = (Button) findViewById(R.id.para9);
        para8 = (Button) findViewById(R.id.para8);
        para7 = (Button) findViewById(R.id.para7);
        para6 = (Button) findViewById(R.id.para6);
        para5 = (Button) findViewById(R.id.para5);
        para4 = (Button) findViewById(R.id.para4);
        para3 = (Button) findViewById(R.id.para3);
        para2 = (Button) findViewById(R.id.para2);
        para1 = (Button) findViewById(R.id.para1);
        cekil = (Button) findViewById(R.id.cekil);
    }


    /**
     * Creates a countdown for questions.get(index), stores it in the static field and returns it
     * unstarted, so callers must call start(). Its length is getQuestion_attempt_duration() in
     * milliseconds, with a tick every 1000 ms. It needs a loaded list.
     */
    public CountDownTimer geriyeSay() {

        countDownTimer = new CountDownTimer(questions.get(index).getQuestion_attempt_duration(), 1000) {


            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 7400 ms shows "7" and 1999 ms shows "1".
                suregosterici.setText("" + millisUntilFinished / 1000);

                mTimeRemaining = millisUntilFinished;

                // The answer is sent on the tick whose text is "1", with 1000 to 1999 ms left. For
                // a 10000 ms question that is roughly 8 to 9 seconds after start.
                if (suregosterici.getText().equals("1")) {
                    if (index == endindex) {
                        // The last question is sent like any other. The server's "finished" reply
                        // then opens the score screen, with its own count of correct answers, and
                        // closes this one.
                        askNextQuestionIfExists();
                    } else {

                        // Resets what a pick leaves, for example after a failed send has started
                        // the countdown again. The buttons are enabled, with the sorunormalcevap
                        // drawable and white text, before the answer is sent again.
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
                        askNextQuestionIfExists();
                    }

                }

            }

            @Override
            public void onFinish() {


            }

        };
        return countDownTimer;
    }

    /**
     * Sends the answer as it stands when the countdown runs out. It records the current question's
     * ids, cancels and clears the timer, and sends at once, without the 3000 ms wait that
     * SubmitQuestion uses. answer_id is the pick's option id, or 0 if there was none.
     */
    private void askNextQuestionIfExists() {
        weekly_quiz_id = questions.get(index).getWeekly_quiz_id();
        weekly_quiz_theme_id = questions.get(index).getWeekly_quiz_theme_id();
        weekly_quiz_product_type_id = questions.get(index).getWeekly_quiz_product_type_id();
        question_id = questions.get(index).getId();
        // Cancelling from inside the timer's own onTick stops later ticks, so one countdown sends
        // the answer once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        mobile_webservices_weekly_quiz_submit_answer();

    }

    /**
     * Sends the ids captured by SubmitQuestion or askNextQuestionIfExists, together with
     * answer_id. A true status leads to a new screen chosen by action_type.
     */
    public void mobile_webservices_weekly_quiz_submit_answer() {

        new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build()
                .create(ApiService.class)
                .mobile_webservices_weekly_quiz_submit_answer(lStrToken, "mobile_webservices_weekly_quiz_submit_answer", weekly_quiz_id, weekly_quiz_theme_id, weekly_quiz_product_type_id, question_id, answer_id, "json", new Callback<SubmitResponse>() {
                    @Override
                    public void success(SubmitResponse volCallResponse, Response response) {
                        if (volCallResponse != null) {

                            if (volCallResponse.getStatus()) {

                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                // Stores the reply's quiz id under "weekly_quiz_idsss", a key
                                // separate from the "weekly_quiz_id" that onCreate reads.
                                datHandler.addData("weekly_quiz_idsss", volCallResponse.getWeekly_quiz_id() + "");
                                // Each action_type match ignores case. "finished" opens
                                // TotalScoreActivity, "close_quiz" opens MainActivity, and any
                                // other value opens a new LiveGameActivity. Each case then
                                // finishes this instance.
                                if (volCallResponse.getAction_type().equalsIgnoreCase("finished")) {
                                    Toast.makeText(LiveGameActivity.this, volCallResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(LiveGameActivity.this, TotalScoreActivity.class);
                                    startActivity(intent);
                                    finish();

                                } else if (volCallResponse.getAction_type().equalsIgnoreCase("close_quiz")) {
                                    Toast.makeText(LiveGameActivity.this, volCallResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(LiveGameActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(LiveGameActivity.this, volCallResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                    // The next question gets a fresh instance with new buttons, an
                                    // empty list and index 0, and it fetches with the same stored
                                    // ids. It uses the same static timer field, so this instance's
                                    // later onStop and onDestroy act on that field too.
                                    Intent intent = new Intent(LiveGameActivity.this, LiveGameActivity.class);
                                    startActivity(intent);
                                    finish();

                                }

                            } else {
                                // Only the message is shown. The countdown was cancelled before
                                // sending and this branch starts none.
                                Toast.makeText(LiveGameActivity.this, volCallResponse.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        String status;
                        ErrorResponse errorResponse = null;
                        try {
                            errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        } catch (RuntimeException e) {
                            Log.d("Jordan", "Error body could not be read::" + e.toString());
                        }
                        Log.d("Jordan", "Login fail::" + error.toString());
                        if (errorResponse != null) {
                            if (errorResponse.getMessage() != null) {
                                status = errorResponse.getMessage();
                                Toast.makeText(LiveGameActivity.this, status, Toast.LENGTH_SHORT).show();

                                if (status.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                }

                            }
                        }
                        if (errorResponse == null || errorResponse.getMessage() == null) {
                            Toast.makeText(LiveGameActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                        }
                        // The answer was not stored. As for a new question, the countdown runs
                        // again after yenisoruyagec, which is past the 5000 ms cancel that a pick
                        // schedules, and its end sends the answer once more. A screen that is away
                        // starts it on return.
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                    timerPaused = true;
                                    return;
                                }
                                geriyeSay().start();
                            }
                        }, yenisoruyagec);
                    }
                });
    }

    /**
     * onPause, onStop and onDestroy all cancel and clear the timer, so no tick can reach the views
     * after the screen leaves the foreground. A timer stopped in onPause starts again in onResume.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending delayed starts and any submit still waiting out its 3000 ms, so none of
        // them runs after destruction.
        uiHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (timerPaused) {
            timerPaused = false;
            // After a stop, onRestart has already started it again.
            if (countDownTimer == null) {
                geriyeSay().start();
            }
        }
    }

    /**
     * Returning to the screen starts a fresh timer with the current question's full duration, if
     * one was running when the screen was left. Time already used before leaving is not
     * subtracted. With no question loaded yet, or the question already answered or timed out, no
     * timer starts.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (questions.isEmpty() || !timerPaused) return;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // timerPaused stays true here. onResume, which follows onRestart, clears it and finds the
        // timer already set.
        geriyeSay().start();
    }

    /**
     * Records the current question's ids for the submit request. It cancels and clears the
     * countdown at once so the countdown cannot send the answer as well. The send runs after 3000
     * ms on uiHandler, 500 ms after the reveal. Leaving by back or the left panel before then
     * drops the send through removeCallbacksAndMessages.
     */
    private void SubmitQuestion() {

        weekly_quiz_id = questions.get(index).getWeekly_quiz_id();
        weekly_quiz_theme_id = questions.get(index).getWeekly_quiz_theme_id();
        weekly_quiz_product_type_id = questions.get(index).getWeekly_quiz_product_type_id();
        question_id = questions.get(index).getId();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mobile_webservices_weekly_quiz_submit_answer();
            }
        }, 3000);

    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled. On OK it stops the countdown,
     * opens MainActivity and finishes, and pending uiHandler steps are left for onDestroy to
     * remove.
     */
    public void Popup() {


        new iOSDialogBuilder(this)
                .setTitle("Quiz On  " + datHandler.getData("Topic"))
                .setSubtitle("Are you sure you want to close Game")
                .setBoldPositiveLabel(true)
                .setCancelable(false)
                .setPositiveListener(getString(R.string.ok), new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        dialog.dismiss();
                        Intent intent = new Intent(LiveGameActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .build().show();
    }

    /**
     * Back always opens MainActivity and finishes, so it does not return to whatever screen came
     * before the quiz. The delayed steps and the timer are cancelled first so neither fires during
     * the transition.
     */
    @Override
    public void onBackPressed() {
        uiHandler.removeCallbacksAndMessages(null);

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        Intent i = new Intent(LiveGameActivity.this, MainActivity.class);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    /**
     * Shows a plain dialog in the given context. Its OK listener is empty, so a tap only closes
     * the dialog, as AlertDialog buttons dismiss on click.
     */
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

}
