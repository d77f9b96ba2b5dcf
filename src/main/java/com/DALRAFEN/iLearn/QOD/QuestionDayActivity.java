/*
 * Runs the question-of-the-day screen in two network steps using Retrofit callbacks. onCreate
 * fetches the question with the stored token, showQuestion fills the views and the option list,
 * and Submit sends the ticked positions through AnswerOfTheQuestion. Shared fields tie these steps
 * together: the fetch sets questionid and questionListres, and the submit reuses them.
 * getOptionlist is the same list the adapter shows and the Submit handler scans. A progress dialog
 * covers each request, and an empty reply or Back opens MainActivity and finishes this screen.
 */
package com.DALRAFEN.iLearn.QOD;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.Adapters.QOD.QustionAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.ConnectionDetector.ConnectionDetector;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.Option;
import com.DALRAFEN.iLearn.Model.QuesOfDay;
import com.DALRAFEN.iLearn.Model.Question;
import com.DALRAFEN.iLearn.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Today's question: loads it with its options, lets the user tick the answer and sends it. The
 * server's reply (the question with its options marked right or wrong) is handed to
 * CorrectAnswerActivity in the "Data" extra.
 */
public class QuestionDayActivity extends AppCompatActivity {

    private TextView txtQuestion, txt_questiondate;
    private ImageView imgQuestionImage;
    private RecyclerView recyclerView;
    private Button btnSubmit;
    private QustionAdapter mAdapter;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    private ProgressDialog dialog;
    private QuesOfDay questionListres;
    private ArrayList<Option> getOptionlist;
    private String lStrToken = "";
    private int questionid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datHandler = new DataHandler(this);
        // Screenshots are blocked with FLAG_SECURE only when the stored IsScreenShort value is
        // yes, ignoring case.
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_question_day);
        setTitle("Question of the Day");

        txtQuestion = findViewById(R.id.txt_question);
        txt_questiondate = findViewById(R.id.txt_questiondate);
        imgQuestionImage = findViewById(R.id.img_question_image);
        recyclerView = findViewById(R.id.my_recycler_view);
        btnSubmit = findViewById(R.id.btnSubmit);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        connectionDetector = new ConnectionDetector(this);
        // The token is read once here and sent with both requests.
        lStrToken = datHandler.getData("Token");
        // The list starts empty, so tapping Submit before the question loads finds nothing ticked
        // and only shows the prompt.
        getOptionlist = new ArrayList<>();

        // Without a connection only a toast appears; the question is not requested, and nothing
        // here retries later.
        if (connectionDetector.isConnectingToInternet()) {
            QuestionOFtheDay();
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // The ticked options are sent as their 1-based positions, comma separated (e.g. "2" or
        // "1,3"); nothing is sent while none is ticked.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder answer = new StringBuilder();
                for (int i = 0; i < getOptionlist.size(); i++) {
                    if (getOptionlist.get(i).isSelected()) {
                        if (answer.length() > 0) {
                            answer.append(",");
                        }
                        // i is 0-based, so i + 1 gives the position that is sent; ticking the
                        // second and fourth options gives i = 1 and 3, appended as 2 and then ,4.
                        answer.append(i + 1);
                    }
                }
                if (answer.length() == 0) {
                    Toast.makeText(QuestionDayActivity.this, "Please select an answer", Toast.LENGTH_SHORT).show();
                } else if (!connectionDetector.isConnectingToInternet()) {
                    Toast.makeText(QuestionDayActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    AnswerOfTheQuestion(answer.toString());
                }
            }
        });
    }

    /**
     * Replaces dialog with a new spinner that cannot be cancelled, so Back cannot dismiss it while
     * a request runs; hideDialog reaches only the one stored last.
     */
    private void showDialog(String message) {
        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.show();
    }

    private void hideDialog() {
        // The null and isShowing checks let each callback call this unconditionally, even if no
        // dialog is up.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Builds a new RestAdapter with logging off for each call and asks for today's question by
     * action name in JSON format.
     */
    public void QuestionOFtheDay() {
        showDialog("Loading...");
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService api = restAdapter.create(ApiService.class);
        api.QuestionOFtheDay(lStrToken, "mobile_webservices_get_mytodayquestion", "json", new Callback<QuesOfDay>() {
            @Override
            public void success(QuesOfDay quesOfDay, Response response) {
                hideDialog();
                // The reply is stored before the checks, so a later submit falls back to whatever
                // came back here, even an empty reply.
                questionListres = quesOfDay;
                // A null reply, a null question list and an empty list are all treated as no
                // question.
                if (quesOfDay == null || quesOfDay.getQuestion() == null || quesOfDay.getQuestion().isEmpty()) {
                    // No question today: straight on to the main screen.
                    Toast.makeText(QuestionDayActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    goHome();
                    return;
                }
                showQuestion(quesOfDay);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the screen stays without a question, and the request is not retried.
                hideDialog();
                Log.d("QuestionDay", "QuestionOFtheDay fail::" + error.toString());
                Toast.makeText(QuestionDayActivity.this, "Could not load today's question", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showQuestion(QuesOfDay quesOfDay) {
        // Only the first entry of the question list is shown, and the options come from the
        // reply's own options list.
        Question question = quesOfDay.getQuestion().get(0);
        if (question.getQuestionid() != null) {
            // questionid stays 0 when the question has no id, and that 0 is what the answer
            // request then sends.
            questionid = question.getQuestionid();
        }
        // Null or empty text hides the text view, so a question with only an image still displays.
        if (question.getQuestion_text() != null && !question.getQuestion_text().equalsIgnoreCase("")) {
            txtQuestion.setVisibility(View.VISIBLE);
            txtQuestion.setText(question.getQuestion_text());
        } else {
            txtQuestion.setVisibility(View.GONE);
        }
        // Without a date, the date line is left unchanged.
        if (question.getQuestiondate() != null) {
            txt_questiondate.setText("Question Date " + question.getQuestiondate());
        }
        if (question.getQuestion_image() != null && !question.getQuestion_image().equalsIgnoreCase("")) {
            imgQuestionImage.setVisibility(View.VISIBLE);
            Glide.with(QuestionDayActivity.this).load(question.getQuestion_image()).into(imgQuestionImage);
        } else {
            imgQuestionImage.setVisibility(View.GONE);
        }
        List<Option> options = quesOfDay.getOptions();
        // A new list holding the reply's options is shared by the adapter and Submit; a null list
        // becomes an empty one, so Submit then only prompts.
        getOptionlist = options != null ? new ArrayList<>(options) : new ArrayList<Option>();
        // Tapping an option's image ticks that option, like its checkbox.
        mAdapter = new QustionAdapter(QuestionDayActivity.this, getOptionlist, new QustionAdapter.OnItemClickedListner() {
            @Override
            public void ImageClicked(Option singleOption) {
                // This toggles rather than sets, so a second tap unticks the option; several
                // options can be ticked, and all of them are sent.
                singleOption.setSelected(!singleOption.isSelected());
                singleOption.setFinalcheckedpos(singleOption.getOptionpos());
                // A full refresh redraws every row so that each checkbox matches its option's
                // flag.
                mAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(mAdapter);
        btnSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * Sends questionid together with the comma-separated positions built by the Submit handler.
     */
    public void AnswerOfTheQuestion(String answerid) {
        showDialog("Sending Data...");
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService api = restAdapter.create(ApiService.class);
        api.AnswerOfTheQuestion(lStrToken, "mobile_webservices_put_mytodayquestionanswer", questionid, answerid, "json", new Callback<QuesOfDay>() {
            @Override
            public void success(QuesOfDay quesOfDay, Response response) {
                hideDialog();
                // The reply carries the question with the right option marked; without one the
                // question as loaded is shown.
                Intent intent = new Intent(QuestionDayActivity.this, CorrectAnswerActivity.class);
                intent.putExtra("Data", quesOfDay != null && quesOfDay.getQuestion() != null ? quesOfDay : questionListres);
                startActivity(intent);
                // Finishing here keeps Back on the result screen from returning to a question that
                // was already answered.
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the ticks stay as they are, so the user can tap Submit again.
                hideDialog();
                Log.d("QuestionDay", "AnswerOfTheQuestion fail::" + error.toString());
                Toast.makeText(QuestionDayActivity.this, "Could not send your answer", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used both for an empty reply and for Back; finishing keeps this screen off the back stack.
     */
    private void goHome() {
        startActivity(new Intent(QuestionDayActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity and finishes, instead of the default behaviour of only
        // finishing.
        goHome();
    }
}
