/*
 * Shows the rules for a quiz topic. onCreate sets up a full-screen window and blocks screenshots
 * when a stored flag asks for it. It then binds the views, reads the topic from the launching
 * intent and calls mobile_webservices_weekly_quiz_type. That request fetches the instruction list
 * over Retrofit. On a non-empty result it builds a LiveInstructionAdapter and attaches it to the
 * RecyclerView; on failure it shows the server's error message as a toast.
 */
package com.DALRAFEN.iLearn.Activity.Main.Gamification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.LiveInstructionAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.ErrorResponse;
import com.DALRAFEN.iLearn.Model.LiveGamification.InstaructionResponse;
import com.DALRAFEN.iLearn.Model.LiveGamification.LiveGameInstruction;
import com.DALRAFEN.iLearn.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InstructionRulesActivity extends AppCompatActivity {

    LinearLayout panelIconLeft;
    TextView sorucontainer, txt_total_question, txtHeading, suregosterici;
    private DataHandler datHandler;
    private Button txtHeading_A, txtHeading_B, txtHeading_C, txtHeading_D;
    String Topic = "";
    String lStrToken = "";
    LiveInstructionAdapter instructionAdapter;
    /**
     * Starts null, becomes an empty list in onCreate and is replaced by the server's list only
     * when that list has at least one entry.
     */
    List<LiveGameInstruction> instructions = null;
    RecyclerView rvArticles,recyclerView;
    private Button para1,para2,para3,para4,para5,para6,para7,para8,para9,para10,para11,para12,cekil;
    private ImageButton yariyariya,seyircisor,telefonla;
    /**
     * Sent as the product id argument of the instruction request; nothing in this class changes it
     * from 1.
     */
    int product_id =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datHandler = new DataHandler(getApplicationContext());
        // Window features must be requested before setContentView; Android throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE blocks screenshots and screen recording of this window, and is set only when
        // the stored "IsScreenShort" value equals "yes", ignoring case.
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_instruction_rules);

        // Must run after setContentView, because findViewById looks up views in the inflated
        // layout.
        assignViews();

        instructions = new ArrayList<>();

        recyclerView = findViewById(R.id.lvrules);
        txt_total_question = findViewById(R.id.txt_total_question);
        txtHeading = findViewById(R.id.txtHeading);
        suregosterici = findViewById(R.id.suregosterici);
        panelIconLeft = (LinearLayout) findViewById(R.id.panelIconLeft);
        panelIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Read before the request below is built, since the token is its first argument.
        lStrToken = datHandler.getData("Token");
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, getStringExtra returns null and the concatenation on the
            // next line prints it as "null".
            Topic = intent.getStringExtra("Topic");
            txtHeading.setText("Quiz on "+Topic);
        }

        mobile_webservices_weekly_quiz_type();

    }

    public void mobile_webservices_weekly_quiz_type() {

        // A fresh RestAdapter and ApiService are built on every call, with request logging turned
        // off.
        ApiService apiService = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build()
                .create(ApiService.class);


        // Arguments are the session token, the action string, the product id and the response
        // format. Retrofit 1 on Android delivers the callback on the main thread, so the methods
        // below can touch views directly.
        apiService.mobile_webservices_weekly_quiz_type(lStrToken, "mobile_webservices_weekly_quiz_type",product_id, "json", new Callback<InstaructionResponse>() {
            @Override
            public void success(InstaructionResponse instaructionResponse, Response response) {
                if (instaructionResponse != null) {
                    // An empty list leaves the RecyclerView without an adapter, so nothing is
                    // shown and no message appears.
                    if (instaructionResponse.getInstructions().size() > 0) {
                        instructions = instaructionResponse.getInstructions();
                        instructionAdapter = new LiveInstructionAdapter(instructions,InstructionRulesActivity.this);
                        // Tells RecyclerView that adapter changes do not change its own size, so
                        // it can skip re-measuring itself.
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(InstructionRulesActivity.this));
                        recyclerView.setAdapter(instructionAdapter);
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Tries to read the error body as an ErrorResponse; the toast is shown only when
                // that body and its message are both present.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                Log.d("Robin", "Login fail::" + error.toString());
                if (errorResponse != null) {
                    if (errorResponse.getMessage() != null) {
                        String lStrMessage = errorResponse.getMessage();
                        Toast.makeText(InstructionRulesActivity.this, lStrMessage, Toast.LENGTH_SHORT).show();

                        if (lStrMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                        }
                    }

                }
            }
        });
    }

    /**
     * Stores the lookups in fields; needs the activity_instruction_rules layout to be set, which
     * onCreate does first.
     */
    private void assignViews() {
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
        cekil=findViewById(R.id.cekil);
    }
}
