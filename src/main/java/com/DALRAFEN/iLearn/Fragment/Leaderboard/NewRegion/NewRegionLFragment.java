/*
 * Shows the region tab of a leaderboard. When the view is created, it reads the stored "Mspin" and
 * "Token" through DataHandler and checks connectivity, then either sends one asynchronous Retrofit
 * request or shows a no-internet toast. The callback copies the region, dealer and country lists
 * from the response's tabs. If the region list is non-empty, it binds that list to the
 * RecyclerView with a vertical LinearLayoutManager. getArrayList decodes a JSON list of Region
 * stored in default SharedPreferences.
 */
package com.DALRAFEN.iLearn.Fragment.Leaderboard.NewRegion;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.Leaderboard.NewRegionLeaderBoradAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.ConnectionDetector.ConnectionDetector;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.Leaderboard.Country;
import com.DALRAFEN.iLearn.Model.Leaderboard.Dealer;
import com.DALRAFEN.iLearn.Model.Leaderboard.LeaderBoardMain;
import com.DALRAFEN.iLearn.Model.Leaderboard.Region;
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

public class NewRegionLFragment extends Fragment {
    ProgressDialog myProgressDialog;
    LeaderBoardMain MainResponse;
    ConnectionDetector connectionDetector;
    private DataHandler datHandler;

    SharedPreferences prefs;
    View view;

    /**
     * Set to empty lists in onCreateView and overwritten from the response tabs, where any of them
     * may come back null.
     */
    private List<Dealer> dealers = null;
    private List<Region> regions = null;
    private List<Country> country = null;

    /**
     * MSPIN and token are read from DataHandler before the request is made and are passed to it as
     * arguments.
     */
    private String lStrMSPIN = "";
    private String UrlNamee = "";
    private String token = "";

    RecyclerView recycler_view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the same layout as the country tab, so the recycler_view id looked up next must
        // exist in that layout.
        view = inflater.inflate(R.layout.fragment_new_country_leader_board, container, false);

        recycler_view =  view.findViewById(R.id.recycler_view);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        datHandler = new DataHandler(getActivity());
        connectionDetector = new ConnectionDetector(getActivity());

        // These values have to be loaded before mobile_webservices_knc_user_track runs, because
        // the request reads them from the fields.
        lStrMSPIN = datHandler.getData("Mspin");
        token = datHandler.getData("Token");
        dealers = new ArrayList<>();
        regions = new ArrayList<>();
        country = new ArrayList<>();

        // A single request is sent per onCreateView; when offline, a toast is shown and the list
        // remains empty.
        if (connectionDetector.isConnectingToInternet()) {
            mobile_webservices_knc_user_track();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    /**
     * Yields null when the key has no stored value, because getString returns the null default and
     * Gson maps that to null.
     */
    public List<Region> getArrayList(String key){

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        Gson gson = new Gson();

        String json = prefs.getString(key, null);

        // The anonymous TypeToken keeps the Region element type, which lets Gson build Region
        // objects from the JSON array.
        Type type = new TypeToken<List<Region>>() {}.getType();

        return gson.fromJson(json, type);
    }

    /**
     * Creates a new RestAdapter each time and sends the shared leaderboard request; this fragment
     * renders only the regions tab of the result.
     */
    public void mobile_webservices_knc_user_track() {

        // Full logging would write the token to the log
        final RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService apiService = adapter.create(ApiService.class);
        apiService.mobile_webservices_myLeaderBoardPoint(token,"mobile_webservices_myLeaderBoardPoint_updated",lStrMSPIN,"json", new Callback<LeaderBoardMain>() {
            // Retrofit 1 runs this callback on the Android main thread, so the view work below
            // happens on the UI thread.
            @Override
            public void success(LeaderBoardMain loginresponse, Response response) {

                int status = response.getStatus();

                if (status == 200) {

                    if (loginresponse != null && loginresponse.getuInfo() != null) {
                        regions = loginresponse.getuTabs().getRegions();
                        dealers = loginresponse.getuTabs().getDealers();
                        country = loginresponse.getuTabs().getCountry();

                        // When regions is null or empty, no adapter is attached and the screen
                        // shows an empty list.
                        if (regions != null && !regions.isEmpty() && regions.size() > 0) {
                            NewRegionLeaderBoradAdapter adapter = new NewRegionLeaderBoradAdapter(getActivity(),regions);
                            LinearLayoutManager llm = new LinearLayoutManager(getActivity());

                            recycler_view.setLayoutManager(llm);
                            recycler_view.setAdapter(adapter);
                        }

                    }
                }



            }

            // A failed request is only logged under the "LeaderBoard" tag, and the list stays
            // empty.
            @Override
            public void failure(RetrofitError retrofitError) {

                Log.d("LeaderBoard", "Login fail::" + retrofitError.toString());


            }
        });
    }

}
