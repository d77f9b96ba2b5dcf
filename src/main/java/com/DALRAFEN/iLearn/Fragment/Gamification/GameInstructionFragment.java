/*
 * Shows the instructions for one quiz type and starts that quiz once the user confirms. The
 * product id comes from the stored "Spin_id", and mobile_webservices_weekly_quiz_type uses it to
 * load the title, theme name, theme image, instruction list and quiz id. The quiz id is kept in
 * weeklyidid. Tapping txt_timer stores that id and opens a confirmation dialog, and confirming
 * fetches the questions for that id. When questions come back they are saved as JSON in the
 * default SharedPreferences under "game", the progress keys are reset, stored answers are read
 * from the local database and then deleted, and NewQuizGamificationActivity is started. Because
 * weeklyidid starts at 0, a tap made before the first response arrives sends 0.
 */
package com.DALRAFEN.iLearn.Fragment.Gamification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.Gamification.NewQuizGamificationActivity;
import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.Adapters.LiveInstructionAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DBAdapter;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.ErrorResponse;
import com.DALRAFEN.iLearn.Model.Gamification.SendQuestionAnswer;
import com.DALRAFEN.iLearn.Model.LiveGamification.InstaructionResponse;
import com.DALRAFEN.iLearn.Model.LiveGamification.LiveGameInstruction;
import com.DALRAFEN.iLearn.Model.LiveGamification.LiveGameQuestion;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.iOSDialog.iOSDialog;
import com.DALRAFEN.iLearn.iOSDialog.iOSDialogBuilder;
import com.DALRAFEN.iLearn.iOSDialog.iOSDialogClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GameInstructionFragment extends Fragment {

    View v;
    RecyclerView recyclerView;
    LiveInstructionAdapter instructionAdapter;
    private ImageView imgQuestionImage;
    private TextView txtQuestion;
    String Channel_id = "";
    List<LiveGameInstruction> instructions = null;
    List<LiveGameQuestion> liveGameQuestions;
    private DataHandler datHandler;
    TextView txt_timer;
    String coursename = "";
    TextView text;
    TextView suregosterici;
    String lStrToken = "";
    int product_id = 0;
    /**
     * Quiz id from the quiz-type response. It is read by the click handler and by the question
     * request.
     */
    private Integer weeklyidid = 0;
    int forquestionweekly_quiz_id = 0;
    /**
     * Rows read back from the local answers table. retrieve only appends to this list.
     */
    List<SendQuestionAnswer> BodylistList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_game_instruction, container, false);

        imgQuestionImage = v.findViewById(R.id.img_question_image);
        txtQuestion = v.findViewById(R.id.txt_question);
        BodylistList = new ArrayList<>();

        datHandler = new DataHandler(getActivity());
        getActivity().setTitle("Instructions for  " + datHandler.getData("Topic"));
        lStrToken = datHandler.getData("Token");
        instructions = new ArrayList<>();

        liveGameQuestions = new ArrayList<>();
        txt_timer = v.findViewById(R.id.txt_timer);

        text = v.findViewById(R.id.text);
        suregosterici = v.findViewById(R.id.suregosterici);

        recyclerView = v.findViewById(R.id.lvrules);
        // Integer.parseInt throws NumberFormatException if "Spin_id" is missing or not numeric,
        // which would stop the view from being created.
        product_id = Integer.parseInt(datHandler.getData("Spin_id"));

        // Stores the current quiz id as a string under "weekly_quiz_id" (for example id 12 becomes
        // "12") and copies it into forquestionweekly_quiz_id before asking for confirmation.
        txt_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datHandler.addData("weekly_quiz_id", "" + String.valueOf(weeklyidid));
                forquestionweekly_quiz_id = weeklyidid;

                Popup();

            }
        });

        // The quiz-type request is sent every time the view is created.
        mobile_webservices_weekly_quiz_type();


        return v;
    }


    public void mobile_webservices_weekly_quiz_type() {

        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService apiService = restAdapter.create(ApiService.class);
        apiService.mobile_webservices_weekly_quiz_type(lStrToken, "mobile_webservices_weekly_quiz_type",
                product_id, "json", new Callback<InstaructionResponse>() {
                    @Override
                    public void success(InstaructionResponse instaructionResponse, Response response) {
                        // getActivity() is null once the fragment is detached, so the views are
                        // filled only while it is still attached. A response with no instructions
                        // leaves the screen unfilled.
                        if (getActivity() != null && instaructionResponse != null && instaructionResponse.getInstructions().size() > 0) {
                            text.setText(instaructionResponse.getWeekly_quiz_type().getTitle());
                            // This id is the one the start flow and the question request later
                            // use.
                            weeklyidid = instaructionResponse.getWeekly_quiz_type().getId();
                            txtQuestion.setText(instaructionResponse.getWeekly_quiz_type().getTheme_name());
                            // Both listener methods return false, so Glide goes on with its normal
                            // handling, showing the image or the failure. The image fades in with
                            // a cross-fade.
                            Glide.with(getActivity()).load(instaructionResponse.getWeekly_quiz_type().getTheme_image_inner_page())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .transition(DrawableTransitionOptions.withCrossFade()).into(imgQuestionImage);
                            instructions = instaructionResponse.getInstructions();
                            instructionAdapter = new LiveInstructionAdapter(instructions, getActivity());
                            recyclerView.setHasFixedSize(true);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerView.setAdapter(instructionAdapter);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Retrofit 1 throws a RuntimeException from getBodyAs when the error body
                        // cannot be converted. That exception is caught and logged, so a toast
                        // appears only when a message could be read from the body.
                        ErrorResponse errorResult = null;
                        try {
                            errorResult = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        } catch (RuntimeException ex) {
                            Log.d("Rohan", "Error body could not be read::" + ex.toString());
                        }
                        Log.d("Rohan", "Login fail::" + error.toString());
                        if (errorResult != null && errorResult.getMessage() != null) {

                            String erroString = errorResult.getMessage();
                            Toast.makeText(getActivity(), erroString, Toast.LENGTH_SHORT).show();
                            if (erroString.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                            }
                        }
                    }
                });

    }

    public void mobile_webservices_weekly_quiz_question_answer() {


        // Copies the latest weeklyidid so the request uses the id set by the quiz-type response.
        forquestionweekly_quiz_id = weeklyidid;


        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService apiService = restAdapter.create(ApiService.class);
        apiService.mobile_webservices_weekly_quiz_question_answer_new(lStrToken, "mobile_webservices_weekly_quiz_question_answer",
                forquestionweekly_quiz_id, "json", new Callback<List<LiveGameQuestion>>() {
                    @Override
                    public void success(List<LiveGameQuestion> liveGameQuestion, Response response) {
                        // A null list and an empty list are handled the same way: a toast, then
                        // MainActivity is opened and the host activity is finished.
                        if (liveGameQuestion != null) {
                            if (liveGameQuestion.size() > 0) {
                                GameInstructionFragment.this.liveGameQuestions = liveGameQuestion;


                                if (GameInstructionFragment.this.liveGameQuestions.size() > 0) {
                                    // Overwrites any earlier "game" entry with the fetched
                                    // questions. "index" and "max_attempt" are reset to the string
                                    // "0" before the quiz screen opens.
                                    savepreviousday(GameInstructionFragment.this.liveGameQuestions, "game");
                                    datHandler.addData("index", "0");
                                    datHandler.addData("max_attempt", "0");
                                    // Stored answers are read and cleared before the quiz activity
                                    // starts.
                                    retrieve();
                                    Intent intent = new Intent(getActivity(), NewQuizGamificationActivity.class);
                                    startActivity(intent);
                                } else {
                                    savepreviousday(GameInstructionFragment.this.liveGameQuestions, "game");
                                }
                            } else {
                                Toast.makeText(getActivity(), "No Quiz Available", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        } else {
                            Toast.makeText(getActivity(), "No Quiz Available", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();

                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Same error handling as the quiz-type request: the error body is parsed
                        // if possible, and any message in it is shown as a toast.
                        ErrorResponse errorResult = null;
                        try {
                            errorResult = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        } catch (RuntimeException ex) {
                            Log.d("Rohan", "Error body could not be read::" + ex.toString());
                        }
                        Log.d("Rohan", "Login fail::" + error.toString());
                        if (errorResult != null && errorResult.getMessage() != null) {

                            String erroString = errorResult.getMessage();
                            Toast.makeText(getActivity(), erroString, Toast.LENGTH_SHORT).show();
                            if (erroString.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                            }
                        }
                    }
                });

    }


    public void Popup() {


        // The dialog can only be closed with its two buttons. OK dismisses it and then fetches the
        // questions, while Cancel only dismisses it and leaves the state unchanged.
        new iOSDialogBuilder(getActivity())
                .setTitle(datHandler.getData("Topic"))
                .setSubtitle("Are you sure you want to start the Game.Once you start you can not change the category.")
                .setBoldPositiveLabel(true)
                .setCancelable(false)
                .setPositiveListener(getString(R.string.ok), new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();
                        mobile_webservices_weekly_quiz_question_answer();

                    }
                })
                .setNegativeListener(getString(R.string.cancel), new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        dialog.dismiss();


                    }
                })
                .build().show();

    }

    /**
     * Serialises the list with Gson into one JSON string under the given key; an empty list is
     * stored as "[]". apply() updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    public void savepreviousday(List<LiveGameQuestion> mapsboarddata, String key) {
        SharedPreferences mapsboard = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editormaps = mapsboard.edit();
        editormaps.putString(key, new Gson().toJson(mapsboarddata));
        editormaps.apply();

    }


    /**
     * Opens the local database and walks every row from getAllPlayers, reading columns by
     * position. Column 0 is an int id, and columns 1 to 5 are strings parsed into the
     * SendQuestionAnswer ids. A null or non-numeric value in those columns makes Integer.parseInt
     * throw.
     */
    private void retrieve() {

        DBAdapter db = new DBAdapter(getActivity());
        db.openDB();

        Cursor cursor = db.getAllPlayers();
        while (cursor.moveToNext()) {


            int question_auto_id = cursor.getInt(0);

            String weekly_quiz_id = cursor.getString(1);
            String weekly_quiz_theme_id = cursor.getString(2);
            String weekly_quiz_product_type_id = cursor.getString(3);

            String question_id = cursor.getString(4);
            String answer_id = cursor.getString(5);


            SendQuestionAnswer sendQuestionAnswer = new SendQuestionAnswer();
            sendQuestionAnswer.setWeekly_quiz_id(Integer.parseInt(weekly_quiz_id));
            sendQuestionAnswer.setWeekly_quiz_theme_id(Integer.parseInt(weekly_quiz_theme_id));
            sendQuestionAnswer.setWeekly_quiz_product_type_id(Integer.parseInt(weekly_quiz_product_type_id));

            sendQuestionAnswer.setQuestion_id(Integer.parseInt(question_id));
            sendQuestionAnswer.setAnswer_id(Integer.parseInt(answer_id));


            BodylistList.add(sendQuestionAnswer);

            System.out.println(BodylistList.toString());
        }
        // The cursor is closed before any delete so the table is not read while it is being
        // cleared.
        cursor.close();
        if (BodylistList.size() >= 1 && BodylistList != null) {
            int p = BodylistList.size();
        }

        // Saved answers are cleared once they have been read back
        if (BodylistList.size() >= 1 && BodylistList != null && BodylistList.size() > 0) {
            // When the cursor returned no rows, the table is left as it is.
            db.Delete();
        }

        // The database is closed on every path that reaches here, whether or not rows were
        // deleted.
        db.closeDB();
    }

}
