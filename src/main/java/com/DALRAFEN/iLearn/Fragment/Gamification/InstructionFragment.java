/*
 * Shows the instructions for a weekly quiz type and lets the user start the live game. It reads
 * the topic, the token and the product id that earlier screens stored in DataHandler, then asks
 * the server for the quiz type linked to that product. A response that has instructions fills in
 * the title, the attempt duration and the instruction list, and keeps the quiz type id. Tapping
 * start stores that id as weekly_quiz_id and opens LiveGameActivity.
 */
package com.DALRAFEN.iLearn.Fragment.Gamification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.Gamification.LiveGameActivity;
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

public class InstructionFragment extends Fragment {
    LiveInstructionAdapter instructionAdapter;
    RecyclerView recyclerView;
    TextView text, suregosterici, txt_timer;
    View v;
    String Channel_id = "", coursename = "", lStrToken = "";
    List<LiveGameInstruction> instructions = null;
    int product_id = 0;
    private DataHandler datHandler;
    /**
     * Quiz type id from the last response that had instructions; it stays 0 until then.
     */
    private Integer id = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.instruction_rules_dialouge, container, false);
        datHandler = new DataHandler(getActivity());
        getActivity().setTitle("Instructions for  " + datHandler.getData("Topic"));
        lStrToken = datHandler.getData("Token");
        instructions = new ArrayList<>();
        txt_timer = v.findViewById(R.id.txt_timer);
        text = v.findViewById(R.id.text);
        suregosterici = v.findViewById(R.id.suregosterici);
        recyclerView = v.findViewById(R.id.lvrules);
        // Spin_id must hold a decimal integer; otherwise parseInt throws NumberFormatException
        // before the view is returned.
        product_id = Integer.parseInt(datHandler.getData("Spin_id"));
        txt_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id stays 0 until a response with instructions arrives, so tapping earlier does
                // nothing.
                if (id == null || id == 0) return;
                // Stores the id in decimal text, so 42 becomes "42", for the live game screen to
                // read.
                datHandler.addData("weekly_quiz_id", "" + String.valueOf(id));
                Intent intent = new Intent(getActivity(), LiveGameActivity.class);
                startActivity(intent);
            }
        });
        mobile_webservices_weekly_quiz_type();
        return v;
    }

    public void mobile_webservices_weekly_quiz_type() {
        RestAdapter retrofit = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.FULL).build();
        //Creating the interface
        ApiService ApiService = retrofit.create(ApiService.class);
        // The product id read above goes out as a request parameter. LogLevel.FULL logs the whole
        // request and response.
        ApiService.mobile_webservices_weekly_quiz_type(lStrToken, "mobile_webservices_weekly_quiz_type", product_id, "json", new Callback<InstaructionResponse>() {
            @Override
            public void success(InstaructionResponse GamificationResponse, Response response) {
                // A response with no instructions leaves the screen empty and id at 0, so the
                // start button does nothing.
                if (GamificationResponse != null && GamificationResponse.getInstructions().size() > 0) {
                    text.setText(GamificationResponse.getWeekly_quiz_type().getTitle());
                    id = GamificationResponse.getWeekly_quiz_type().getId();
                    // The duration is shown as it comes, with nothing added.
                    suregosterici.setText("" + GamificationResponse.getWeekly_quiz_type().getQuestion_attempt_duration());
                    instructions = GamificationResponse.getInstructions();
                    instructionAdapter = new LiveInstructionAdapter((instructions), getActivity());
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(instructionAdapter);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The error body is cast to ErrorResponse; a Toast shows only if that yields a
                // non-null message.
                ErrorResponse GamificationResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                Log.d("Monish", "Login fail::" + error.toString());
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
