/*
 * Serves as the Performance Summary tab. When a connection is available it sends the same
 * performance action as the parent screen, but to Constants.BASE_URL, and lists the returned
 * performance entries through a DynamicPerformanceAdapter. With no connection it shows a toast and
 * the list stays empty. getArrayList reads a list of entries back from JSON stored in shared
 * preferences.
 */
package com.DALRAFEN.iLearn.Fragment.Performance;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.PerformancePoint.DynamicPerformanceAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.ConnectionDetector.ConnectionDetector;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.MyPerformance.NewPerformance;
import com.DALRAFEN.iLearn.Model.MyPerformance.PerformanceMainRes;
import com.DALRAFEN.iLearn.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PerformanceSummaryFragment extends Fragment {


    View v;
    private Activity mActivity;
    private DataHandler datHandler;
    private RecyclerView recyclerView;
    private String lStrMSPIN = "";
    private String UrlNamee = "";
    private String token = "";
    SharedPreferences prefs;
    List<NewPerformance> myPerformance = null;
    ConnectionDetector connectionDetector;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        v = inflater.inflate(R.layout.fragment_performance_summary, container, false);

        // Starts empty so that the size check in the success callback has a list to test.
        myPerformance=new ArrayList<>();

        recyclerView = (RecyclerView) v.findViewById(R.id.course_recycler_view);
        datHandler = new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());
        lStrMSPIN = datHandler.getData("Mspin");
        token = datHandler.getData("Token");


        // Connectivity is checked once, on view creation; if there is no connection the request is
        // not sent and is never retried.
        if (connectionDetector.isConnectingToInternet()) {

            mobile_webservices_myPerformancePoint();


        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        return v;
    }
    /**
     * Returns null when no value is stored under key, because Gson.fromJson returns null for null
     * input.
     */
    public List<NewPerformance> getArrayList(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // NewPerformance objects rather than plain maps.
        Type type = new TypeToken<List<NewPerformance>>() {}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Unlike the parent screen, this request shows no progress dialog, so the list simply stays
     * empty until the reply arrives.
     */
    public void mobile_webservices_myPerformancePoint() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService api = restAdapter.create(ApiService.class);
        api.mobile_webservices_myPerformancePoint(token, "mobile_webservices_myPerformancePoint_updated", lStrMSPIN, "json", new Callback<PerformanceMainRes>() {
            @Override
            public void success(PerformanceMainRes performanceMainRes, Response response) {
                // The list is shown only for HTTP 200, a non-null true status and a non-empty
                // performance list; any other reply leaves the view unchanged.
                if (response.getStatus() == 200 && performanceMainRes != null && performanceMainRes.getStatus() != null && performanceMainRes.getStatus() && performanceMainRes.getMyPerformance() != null && !performanceMainRes.getMyPerformance().isEmpty() && performanceMainRes.getMyPerformance().size() > 0) {
                    if(myPerformance.size()>0){
                        myPerformance.clear();
                    }
                    myPerformance=performanceMainRes.getMyPerformance();
                    if (myPerformance != null && !myPerformance.isEmpty() && myPerformance.size() > 0) {


                        // A new adapter and layout manager are attached on each successful reply.
                        DynamicPerformanceAdapter dailyTaskAdapter = new DynamicPerformanceAdapter(getActivity(), myPerformance);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(dailyTaskAdapter);

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures are only logged, and the list stays as it was.
                Log.d("Monish", "Login fail::" + error.toString());
            }
        });
    }

}
