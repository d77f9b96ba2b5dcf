/*
 * Shows the rules screen for the spin-wheel game, then decides where the user goes from there.
 * When the view is created it asks the server for the game rules, sending the stored token, and
 * routes on the status of the selected weekly quiz. A status of "current" opens the quiz screen
 * and "finish" opens the score screen, and both first store ids and the topic in DataHandler. Any
 * other status lists the rules and runs a countdown toward the activation time sent in the
 * response. The countdown Runnable is shared with onStart and onStop, which resume and pause it.
 */
package com.DALRAFEN.iLearn.Fragment.Gamification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.Gamification.NewQuizGamificationActivity;
import com.DALRAFEN.iLearn.Activity.Main.Gamification.TotalScoreActivity;
import com.DALRAFEN.iLearn.Adapters.InstructionAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.ErrorResponse;
import com.DALRAFEN.iLearn.Model.Gamification.GamificationRules.GameCountDown;
import com.DALRAFEN.iLearn.Model.Gamification.GamificationRules.GamesRulesResponse;
import com.DALRAFEN.iLearn.Model.Gamification.GamificationRules.RuleList;
import com.DALRAFEN.iLearn.Model.Gamification.SelectedWeeklyQuizRules;
import com.DALRAFEN.iLearn.Model.Gamification.GamificationRules.RulesResponse;
import com.DALRAFEN.iLearn.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GamificationIntroScreenFragment extends Fragment {
    private DataHandler datHandler;
    private TextView tv_days, tv_hour, tv_minute, tv_second, tv_event;
    private GameCountDown NewCountDown;
    private LinearLayout linear_layout_1, linear_layout_2;
    /**
     * Default target time, parsed with DATE_FORMAT; the rules response replaces it with the
     * countdown's activation before countDownStart is ever called.
     */
    private String EVENT_DATE_TIME = "2022-05-30 10:30:00";
    private String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * fragment, and every tick runs there.
     */
    private Handler handler = new Handler();
    Fragment fragment = null;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;
    InstructionAdapter instructionAdapter;
    RecyclerView recyclerView;
    TextView text, txt_timer;
    View v;
    String Channel_id = "", coursename = "", lStrToken = "";
    SelectedWeeklyQuizRules selectedWeeklyQuizRules;
    List<RulesResponse> rulesResponseList;
    ProgressDialog progressDialog;
    private List<RuleList> Rules = null;
    /**
     * Stays null until the rules response starts the countdown, so onStart posts nothing before
     * that.
     */
    private Runnable runnable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.rules_dialouge, container, false);
        text = v.findViewById(R.id.text);
        txt_timer = v.findViewById(R.id.txt_timer);
        tv_event = v.findViewById(R.id.tv_event);
        datHandler = new DataHandler(getActivity());
        lStrToken = datHandler.getData("Token");
        Rules = new ArrayList<>();
        // Placeholder that the countdown sent in the response replaces before the timer starts.
        NewCountDown = new GameCountDown();
        recyclerView = v.findViewById(R.id.lvrules);
        getActivity().setTitle("Spin Wheel Rules");
        initUI(v);
        selectedWeeklyQuizRules = new SelectedWeeklyQuizRules();
        rulesResponseList = new ArrayList<>();
        // The start button, shown only once the countdown has passed, replaces this screen with
        // the spin wheel and keeps this screen on the back stack.
        txt_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment = new LuckySpinWheelFragment();
                loadFragment(fragment);
            }
        });
        // Runs on every view creation, so coming back from the back stack fetches the rules again
        // and may route away again.
        mobile_webservices_GameRules();
        return v;
    }

    private void initUI(View v) {
        linear_layout_1 = v.findViewById(R.id.linear_layout_1);
        linear_layout_2 = v.findViewById(R.id.linear_layout_2);
        tv_days = v.findViewById(R.id.tv_days);
        tv_hour = v.findViewById(R.id.tv_hour);
        tv_minute = v.findViewById(R.id.tv_minute);
        tv_second = v.findViewById(R.id.tv_second);
    }

    // Ticks every second until the event time, then shows the start button or the event message
    private void countDownStart() {
        // A countdown started again in onStart for an earlier view stops before this one starts.
        handler.removeCallbacks(runnable);
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The next tick is scheduled before any work, so a parse failure caught below
                    // still ticks again a second later; only the finished branch removes it.
                    handler.postDelayed(this, 1000);
                    SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
                    Date event_date = dateFormat.parse(EVENT_DATE_TIME);
                    Date current_date = new Date();
                    // At exactly the event instant the current time is not after it, so one more
                    // tick shows all zeros before the finished branch runs.
                    if (!current_date.after(event_date)) {
                        // Example: diff = 90061000 ms gives Days 1, Hours 25 % 24 = 1, Minutes
                        // 1501 % 60 = 1 and Seconds 90061 % 60 = 1, so the screen shows 01 01 01
                        // 01.
                        long diff = event_date.getTime() - current_date.getTime();
                        long Days = diff / (24 * 60 * 60 * 1000);
                        long Hours = (diff / (60 * 60 * 1000)) % 24;
                        long Minutes = (diff / (60 * 1000)) % 60;
                        long Seconds = (diff / 1000) % 60;
                        // %02d pads to at least two digits, so 5 shows as "05" and 123 days shows
                        // all three digits.
                        tv_days.setText(String.format("%02d", Days));
                        tv_hour.setText(String.format("%02d", Hours));
                        tv_minute.setText(String.format("%02d", Minutes));
                        tv_second.setText(String.format("%02d", Seconds));
                        txt_timer.setVisibility(View.GONE);
                    } else {
                        if (NewCountDown.getActive_btn()) {
                            txt_timer.setVisibility(View.VISIBLE);
                        } else {
                            txt_timer.setVisibility(View.GONE);
                            tv_event.setText(NewCountDown.getMsg());
                        }
                        linear_layout_1.setVisibility(View.VISIBLE);
                        linear_layout_2.setVisibility(View.GONE);
                        // This cancels the tick posted at the start of this run, so the finished
                        // layout stays as it is.
                        handler.removeCallbacks(runnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A delay of zero runs the first tick on the next pass of the looper, so the digits fill
        // in at once.
        handler.postDelayed(runnable, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the ticks stopped in onStop again, once the rules response has started them.
        if (runnable != null) {
            // Removing first keeps a single chain of ticks when onStart runs while one is still
            // pending.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the ticks; onStart starts them again on return.
        handler.removeCallbacks(runnable);
    }


    /**
     * Replaces the container's fragment and adds the change to the back stack, so Back returns
     * here. commitAllowingStateLoss still commits after the activity has saved its state, where
     * commit would throw.
     */
    private void loadFragment(Fragment fragment) {
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void mobile_webservices_GameRules() {
        // The dialog cannot be cancelled, so it blocks the screen until one of the callbacks
        // dismisses it.
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
        //Retrofit stuff
        RestAdapter retrofit = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.NONE).build();
        //Creating the interface
        ApiService ApiService = retrofit.create(ApiService.class);
        // Retrofit 1 on Android delivers these callbacks on the main thread, which lets them touch
        // views directly.
        ApiService.mobile_webservices_GameRules(lStrToken, "mobile_webservices_GameRules", "json", new Callback<GamesRulesResponse>() {
            @Override
            public void success(GamesRulesResponse GamificationRulesResponse, Response response) {
                // Once the screen is left, only the dialog is closed.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }
                // A null response or an empty rules list shows nothing and only dismisses the
                // dialog.
                if (GamificationRulesResponse != null && GamificationRulesResponse.getRules() != null && GamificationRulesResponse.getRules().size() > 0) {
                    selectedWeeklyQuizRules = GamificationRulesResponse.getSelected_weekly_quiz();
                    // Routing depends only on the status, compared ignoring case. The activities
                    // opened next read their ids back from DataHandler.
                    if (selectedWeeklyQuizRules.getNew_status().equalsIgnoreCase("current")) {
                        datHandler.addData("weekly_quiz_id", "" + selectedWeeklyQuizRules.getId());
                        datHandler.addData("Topic", selectedWeeklyQuizRules.getProduct_text());
                        datHandler.addData("Spin_id", "" + selectedWeeklyQuizRules.getProduct_id());
                        Intent intent = new Intent(getActivity(), NewQuizGamificationActivity.class);
                        startActivity(intent);
                    } else if (selectedWeeklyQuizRules.getNew_status().equalsIgnoreCase("finish")) {
                        datHandler.addData("weekly_quiz_idsss", "" + selectedWeeklyQuizRules.getId());
                        datHandler.addData("Topic", selectedWeeklyQuizRules.getProduct_text());
                        datHandler.addData("Spin_id", "" + selectedWeeklyQuizRules.getProduct_id());
                        Intent intent = new Intent(getActivity(), TotalScoreActivity.class);
                        startActivity(intent);
                    } else {
                        Rules = GamificationRulesResponse.getRules();
                        NewCountDown = GamificationRulesResponse.getCountDown();
                        // The activation string must match DATE_FORMAT, or every tick throws and
                        // the digits never fill in.
                        EVENT_DATE_TIME = NewCountDown.getActivation();
                        // The adapter gets the response's list as it is, and the layout manager
                        // draws the rules top to bottom.
                        instructionAdapter = new InstructionAdapter((Rules), getActivity());
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(instructionAdapter);
                        countDownStart();
                    }
                }
                // Reached on every success path, including the two that start an activity.
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // The dialog is dismissed before the detached check so it closes even after the
                // screen is left; the check keeps the Toast from getting a null context.
                progressDialog.dismiss();
                if (getActivity() == null) return;
                ErrorResponse GamificationResponse = null;
                try {
                    // An error body that cannot be read as ErrorResponse throws a
                    // RuntimeException; it is only logged, and no Toast is shown.
                    GamificationResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                } catch (RuntimeException ex) {
                    Log.d("Monish", "Error body could not be read::" + ex.toString());
                }
                Log.d("Monish", "Login fail::" + error.toString());
                // A Toast appears only when the error body parsed and carries a message.
                if (GamificationResponse != null)
                    if (GamificationResponse.getMessage() != null) {
                        String msg = GamificationResponse.getMessage();
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        msg.equalsIgnoreCase("Invalid Session. Please try to login again.");
                    }
            }
        });
    }
}
