/*
 * Shows past question-of-the-day entries as a horizontal row of cards, with the centred card
 * enlarged. onCreateView sets up a horizontal LinearLayoutManager, reads the saved token, starts
 * the request and attaches a scroll listener. When the reply arrives, the adapter and padding are
 * set, a LinearSnapHelper is attached, and after 100 ms the first card is scaled to full size.
 * After that, the snapped card shrinks to 0.75 scale while scrolling and returns to 1.0 when
 * scrolling stops. snapHelper is shared state: it is assigned in the request callback and read by
 * the scroll listener.
 */
package com.DALRAFEN.iLearn.Fragment.Dashboard.QOD;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.DALRAFEN.iLearn.Adapters.PreviousQODAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.ConnectionDetector.ConnectionDetector;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.PreviousQuestionList;
import com.DALRAFEN.iLearn.Model.PreviousQuestionResponse;
import com.DALRAFEN.iLearn.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PreviousQuestionDayFragment extends Fragment {
    View v;

    SnapHelper snapHelper;
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;

    public static final String NAME = "PreviousQuestionDayFragment";
    RecyclerView rvArticles;
   PreviousQODAdapter mAdapter;
    String[] articles = {"Dizier","Celerio","Alto","Brezza","Dizier","Celerio","Alto","Brezza","Dizier","Celerio","Alto","Brezza"};
    List<PreviousQuestionList> Questionlist;
    String lStrToken = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        v = inflater.inflate(R.layout.fragment_previous_question_day, container, false);
        connectionDetector = new ConnectionDetector(getActivity());
        datHandler = new DataHandler(getActivity());

        rvArticles = (RecyclerView)v. findViewById(R.id.rvArticles);
        // Tells RecyclerView that the adapter's contents do not change its own size, which lets it
        // skip a re-layout on item changes.
        rvArticles.setHasFixedSize(true);
        Questionlist = new ArrayList<>();
        // Horizontal and not reversed, so position 0 is the leftmost card.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL, false);
        rvArticles.setLayoutManager(layoutManager);
        getActivity().setTitle("Past QoD");
        lStrToken = datHandler.getData("Token");
        PreviousQuestionOFtheDay();

        // Enlarge the snapped card when scrolling stops, shrink it while scrolling
        rvArticles.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView,int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // LinearSnapHelper picks the child closest to the centre, and its position is used
                // to find that card's ViewHolder.
                View centerView = snapHelper.findSnapView(layoutManager);

                int pos = layoutManager.getPosition(centerView);
                RecyclerView.ViewHolder viewHolder = rvArticles.findViewHolderForAdapterPosition(pos);
                CardView rl1=viewHolder.itemView.findViewById(R.id.rl1);

                // State 0 is RecyclerView.SCROLL_STATE_IDLE. Dragging and settling both fall to
                // the else branch and shrink the card.
                if (newState == 0) {
                    rl1.animate()
                            .setDuration(350)
                            .scaleX(1.0f)
                            .scaleY(1.0f)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();
                } else {
                    rl1.animate()
                            .setDuration(350)
                            .scaleX(0.75f)
                            .scaleY(0.75f)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();
                }

            }

            @Override
            public void onScrolled( RecyclerView recyclerView,int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });



        return v;
    }
    public void PreviousQuestionOFtheDay() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService tpmApiService = restAdapter.create(ApiService.class);
        tpmApiService.PreviousQuestionOFtheDay(lStrToken,"mobile_webservices_get_previousdayQuestionNew", "json", new Callback<PreviousQuestionResponse>() {
            @Override
            public void success(PreviousQuestionResponse model, Response response) {

                if(model != null)
                {
                    if(model.getQuestions() != null)
                    {
                        Questionlist = model.getQuestions();
                        if(Questionlist.size() > 0)
                        {
                            mAdapter = new PreviousQODAdapter(Questionlist,getActivity());
                            rvArticles.setAdapter(mAdapter);
                            // Padding is in pixels: 130 left and right, 100 top and bottom around
                            // the cards. It is only applied when the list is non-empty.
                            rvArticles.setPadding(130,100,130,100 );
                        }
                        // The snap helper is attached even when the list is empty, so the scroll
                        // listener always finds it set after a successful reply with a list.
                        snapHelper= new LinearSnapHelper();
                        snapHelper.attachToRecyclerView(rvArticles);
                        // Enlarge the first card once it has been laid out
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RecyclerView.ViewHolder viewHolder = rvArticles.findViewHolderForAdapterPosition(0);
                                if (viewHolder == null) {
                                    return;
                                }
                                final CardView rl1=viewHolder.itemView.findViewById(R.id.rl1);
                                rl1.animate()
                                        .scaleY(1.0f)
                                        .scaleX(1.0f)
                                        .setDuration(350)
                                        .setInterpolator(new AccelerateInterpolator())
                                        .start();
                            }
                        },100);


                    }
                }


            }

            @Override
            public void failure(RetrofitError error)
            {
                // Failure is only logged; no adapter or snap helper is set, so the list stays
                // empty.
                Log.d("ApiLog", "Login fail::" + error.toString());
            }

        });
    }


}
