/*
 * Shows the result of a weekly quiz attempt. onCreate reads the session token, the quiz id and the
 * display texts from DataHandler, then requests the attempt result. On success it fills the score
 * and coins views; on failure it shows the server's message as a toast. Both the header back panel
 * and the system back button open MainActivity and finish this screen rather than returning to the
 * previous one.
 */
package com.DALRAFEN.iLearn.Activity.Main.Gamification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.ErrorResponse;
import com.DALRAFEN.iLearn.Model.LiveGamification.SubmitResponse;
import com.DALRAFEN.iLearn.R;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TotalScoreActivity extends AppCompatActivity {

    TextView score,txt_total_question,txtHeading,txtview,earnedCoins;
    LinearLayout panelIconLeft;
    private DataHandler datHandler;
    String Score = "";
    String lStrToken = "";
    /**
     * Quiz id sent with the result request; it stays 0 until onCreate parses the stored value.
     */
    int forquestionweekly_quiz_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datHandler = new DataHandler(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_total_score);
        lStrToken = datHandler.getData("Token");

        txtHeading = findViewById(R.id.txtHeading);
        txtview = findViewById(R.id.txtview);
        earnedCoins = findViewById(R.id.earnedCoins);


        // Integer.parseInt throws NumberFormatException unless the stored text is a decimal
        // integer, for example "12" gives 12.
        forquestionweekly_quiz_id = Integer.parseInt(datHandler.getData("weekly_quiz_idsss"));
        txtview.setText(datHandler.getData("Mspin"));
        txtHeading.setText("Total Score For  "+datHandler.getData("Topic"));

        panelIconLeft = (LinearLayout) findViewById(R.id.panelIconLeft);
        panelIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting MainActivity and then finishing removes this screen from the back
                // stack, so it cannot be returned to.
                Intent intent = new Intent(TotalScoreActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Bound before the request starts, because the success callback writes into it.
        score = (TextView) findViewById(R.id.score);

        mobile_webservices_weekly_quiz_question_answer();

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void mobile_webservices_weekly_quiz_question_answer() {

        ApiService apiService = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build()
                .create(ApiService.class);


        // The second argument is the action string sent to the server; it does not have to match
        // the Java method name.
        apiService.mobile_webservices_weekly_quiz_attempt_result(lStrToken, "mobile_webservices_weekly_quiz_attempt_result_updated", forquestionweekly_quiz_id, "json", new Callback<SubmitResponse>() {
            @Override
            public void success(SubmitResponse submitResponse, Response response) {
                if (submitResponse != null) {
                    // For example, 7 correct answers out of 10 questions shows "7/10"; the coins
                    // line formats marks the same way.
                    score.setText(submitResponse.getCorrect_answer()+ "/" + submitResponse.getTotal_question());
                    earnedCoins.setText(submitResponse.getMarks_obtained()+ "/" + submitResponse.getTotal_marks());
                }

            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorResponse = null;
                // getBodyAs throws a RuntimeException when the body cannot be converted. Catching
                // it leaves errorResponse null, so the failure is only logged and no toast is
                // shown.
                try {
                    errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                } catch (RuntimeException ex) {
                    Log.d("Robin", "Error body could not be read::" + ex.toString());
                }
                Log.d("Robin", "Login fail::" + error.toString());
                if (errorResponse != null) {
                    if (errorResponse.getMessage() != null) {
                        String lStrMessage = errorResponse.getMessage();
                        Toast.makeText(TotalScoreActivity.this, lStrMessage, Toast.LENGTH_SHORT).show();

                        if (lStrMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                        }
                    }

                }
            }
        });
    }
}
