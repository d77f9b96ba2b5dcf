/*
 * Displays a question-of-the-day record passed in through the "Data" intent extra: its first
 * question's text and image, and the full option list shown by PreviousAdapter in a RecyclerView.
 * onCreate reads stored settings and the token, binds views, and calls QuestionOFtheDay only when
 * a connection is reported and the extra is present. The Show button then routes on the first
 * question's attempt status, either into a web view activity with the token appended to its URL or
 * to MainActivity, and finishes this screen; the reset button only finishes it.
 */
package com.DALRAFEN.iLearn.QOD;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.Activity.Main.TodaysQOD.KncCourseWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.TodaysQOD.KncQODWebviewActivity;
import com.DALRAFEN.iLearn.Adapters.QOD.PreviousAdapter;
import com.DALRAFEN.iLearn.ConnectionDetector.ConnectionDetector;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.Option;
import com.DALRAFEN.iLearn.Model.QuesOfDay;
import com.DALRAFEN.iLearn.Model.Question;
import com.DALRAFEN.iLearn.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * This is Correct Answer Activity to show correct option for question with description.
 */

public class CorrectAnswerActivity extends AppCompatActivity {

    //Variables...
    private TextView txt_correct_Answers;
    private int islogout = 0;
    private TextView txtQuestion;
    private ImageView imgQuestionImage;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    private List<Option> getOptionlist;
    List<Question> Questionlist;
    private RecyclerView recyclerView;
    private PreviousAdapter mAdapter;
    String Channel_id = "";
    String lStrTToken = "";
    String lStrNewtoken = "";
    String lSrdesignation = "";
    String is_Bestpractice = "";
    TextView txt_questiondate;
    MenuItem nav_comingsson;
    QuesOfDay questionListres;
    ProgressDialog dialog;
    String devicetoken = "";
    TextView btnreset, btnShow;
    ArrayList<Integer> Selectedpostions;
    ArrayList<String> SendOptions;
    String  SendFianlAnswer ="";
    String lStrToken = "";
    String  lStrImage3 ="";
    String  lStrImage4 ="";
    String  lStrImage5 ="";
    String  lStrImage6 ="";
    int questionid =0;
/**
 * Binds the question, date, answer label, button and image views; it has to run after
 * setContentView, since findViewById returns null before the layout is inflated.
 */
private void assignViews()
{
    txt_questiondate = (TextView) findViewById(R.id.txt_questiondate);
    txt_correct_Answers = (TextView) findViewById(R.id.txt_correct_Answers);
    btnreset = (TextView)findViewById(R.id.btnreset);
    btnShow = (TextView) findViewById(R.id.btnShow);
    imgQuestionImage = (ImageView) findViewById(R.id.img_question_image);
    txtQuestion = (TextView) findViewById(R.id.txt_question);


}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datHandler = new DataHandler(this);
        // Screen protection is turned on only when the stored "IsScreenShort" value equals "yes"
        // in any letter case; FLAG_SECURE keeps the window content out of screenshots.
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_correct_answer);
        assignViews();
        connectionDetector = new ConnectionDetector(this);
        getOptionlist = new ArrayList<>();
        Questionlist = new ArrayList<>();
        Selectedpostions = new ArrayList<>();
        SendOptions = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        // This placeholder is replaced by the "Data" extra below, which is null when the extra is
        // absent, so questionListres can end up null.
        questionListres = new QuesOfDay();
        Channel_id = datHandler.getData("channels_id");
        lSrdesignation = datHandler.getData("designation");
        // Three fields read the same "Token" key; lStrToken is the one appended to the web view
        // URLs.
        devicetoken = datHandler.getData("Token");
        lStrNewtoken= datHandler.getData("Token");
        lStrToken= datHandler.getData("Token");
        questionListres  = getIntent().getParcelableExtra("Data");
        // QuestionOFtheDay runs only when both a connection is reported and the extra was
        // supplied; otherwise a toast is shown and the views keep their layout defaults.
        if (connectionDetector.isConnectingToInternet()) {
            if (questionListres != null) {
                QuestionOFtheDay();
            } else {
                Toast.makeText(CorrectAnswerActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(CorrectAnswerActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

        // Closing simply finishes this activity, returning to whatever screen is below it in the
        // back stack.
        btnreset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    CorrectAnswerActivity.this.finish();
            }
        });
        // Routing looks only at the first question. Is_attempted of "No" in any case opens a web
        // view activity; "NA" and every other value open MainActivity, as does a missing question
        // list. Each path calls finish so Back does not return here.
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionListres.getQuestion() != null) {

                    Questionlist = questionListres.getQuestion();
                    if (Questionlist.get(0).getIs_attempted().equalsIgnoreCase("No")) {

                        // Type "c" or "C" picks the course web view; any other type picks the
                        // question web view, for example type "q" goes to KncQODWebviewActivity.
                        // Both receive the same three extras.
                        if (Questionlist.get(0).getType().equalsIgnoreCase("c")) {
                            Intent intent = new Intent(CorrectAnswerActivity.this, KncCourseWebviewActivity.class);
                            // The token is joined with "&token=", so the result is only a
                            // well-formed query when the stored URL already has a query part.
                            intent.putExtra("media_url", Questionlist.get(0).getUrl() + "&token=" + lStrToken);
                            intent.putExtra("title", Questionlist.get(0).getTitle());
                            intent.putExtra("description", Questionlist.get(0).getDescription());
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(CorrectAnswerActivity.this, KncQODWebviewActivity.class);
                            intent.putExtra("media_url", Questionlist.get(0).getUrl() + "&token=" + lStrToken);
                            intent.putExtra("title", Questionlist.get(0).getTitle());
                            intent.putExtra("description", Questionlist.get(0).getDescription());
                            startActivity(intent);
                            finish();

                        }
                    } else if (Questionlist.get(0).getIs_attempted().equalsIgnoreCase("NA")) {

                        startActivity(new Intent(CorrectAnswerActivity.this, MainActivity.class));
                        finish();

                    } else {

                        startActivity(new Intent(CorrectAnswerActivity.this, MainActivity.class));
                        finish();
                    }
                } else {

                    startActivity(new Intent(CorrectAnswerActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }
    /**
     * Fills the screen from questionListres: only the first question's text, date and image are
     * shown, then the full option list goes to the adapter. The option block runs even when the
     * question list is null.
     */
    public void QuestionOFtheDay(){
        if (questionListres!=null){
            if (questionListres.getQuestion()!=null) {
                Questionlist = questionListres.getQuestion();
                if (Questionlist != null && Questionlist.size() > 0) {
                    // INVISIBLE hides the reset button while keeping its space in the layout, and
                    // the Show button becomes the way forward.
                    btnreset.setVisibility(View.INVISIBLE);
                    btnShow.setVisibility(View.VISIBLE);


                    if (Questionlist.get(0).getQuestion_text() != null) {

                        // An empty question text hides the question, date and correct-answer
                        // label; a non-empty one shows the text and records its id in questionid.
                        if(Questionlist.get(0).getQuestion_text().equalsIgnoreCase("")){
                            txtQuestion.setVisibility(View.GONE);
                            txt_questiondate.setVisibility(View.GONE);
                            txt_correct_Answers.setVisibility(View.GONE);
                        }
                        else {
                            questionid= Questionlist.get(0).getQuestionid();
                            txtQuestion.setVisibility(View.VISIBLE);
                            txt_questiondate.setVisibility(View.INVISIBLE);
                            txtQuestion.setText((Questionlist.get(0).getQuestion_text()));
                        }
                        // The date label text is set in both branches, yet neither branch makes
                        // the date view visible.
                        txt_questiondate.setText("Question Date " + (Questionlist.get(0).getQuestiondate()));

                    }


                    // The image loads only for a non-null, non-empty path or URL; otherwise the
                    // image view keeps its layout default.
                    if (Questionlist.get(0).getQuestion_image() != null && !Questionlist.get(0).getQuestion_image().equalsIgnoreCase("")) {

                        Glide.with(CorrectAnswerActivity.this).load(Questionlist.get(0).getQuestion_image()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                // Returning false from both callbacks leaves Glide's default
                                // handling in place, so it still sets the loaded drawable or any
                                // error image on the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                return false;

                            }
                        }).transition(DrawableTransitionOptions.withCrossFade()).into(imgQuestionImage);
                    }

                }

            }
            if (questionListres.getOptions()!=null){
                getOptionlist = questionListres.getOptions();
                if(getOptionlist!=null) {
                    if (getOptionlist.size() > 0) {
                        // The cast requires the parsed options to be an ArrayList at runtime; any
                        // other List type would throw ClassCastException.
                        mAdapter = new PreviousAdapter(CorrectAnswerActivity.this, (ArrayList<Option>) getOptionlist);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(CorrectAnswerActivity.this));
                        recyclerView.setAdapter(mAdapter);
                    } else{
                        // An empty option list shows this toast; a null one shows nothing.
                        Toast.makeText(CorrectAnswerActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }


}
