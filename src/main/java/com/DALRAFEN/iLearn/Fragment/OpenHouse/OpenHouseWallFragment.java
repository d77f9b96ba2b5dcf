/*
 * Shows one month's wall posts in a list and lets the user like, unlike or open each post.
 * onCreateView stores the current month and year and the saved token, then requests that month's
 * posts; the success callback builds a FeedWallAdapter over the returned list, with this fragment
 * as its click listener. A like or unlike click stores the post id, the action and the post's
 * index in fields, then sends the action; after a successful reply the whole month is fetched
 * again and only the row at the stored index is replaced and redrawn. A navigation click picks a
 * viewer fragment by file type and swaps it into the activity's frame container on the back stack.
 */
package com.DALRAFEN.iLearn.Fragment.OpenHouse;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.FeedWallAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.ConnectionDetector.ConnectionDetector;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Fragment.BestPractices.BestPracImageDetailsFragment;
import com.DALRAFEN.iLearn.Fragment.Webview.KNCPDFViewFragment;
import com.DALRAFEN.iLearn.Fragment.BestPractices.BestPractWebViewFragment;
import com.DALRAFEN.iLearn.Model.Expression.Post;
import com.DALRAFEN.iLearn.Model.Expression.WallPost;
import com.DALRAFEN.iLearn.Model.GenralResponse;
import com.DALRAFEN.iLearn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Registered as the adapter's click listener, so taps on a row come back here as LikeCliked,
 * DisLikeCliked or NavigationCliked with the tapped Post.
 */
public class OpenHouseWallFragment extends Fragment implements FeedWallAdapter.OnItemClickedListner {

    private static final String TAG = "OpenHouseWallFragment";
    private String URL_FEED = "http://api.androidhive.info";
    /**
     * Starts empty, is replaced by the list from the first successful load, and afterwards is
     * updated one element at a time by the refresh path.
     */
    private List<Post> feedItems;
    private RecyclerView recyclerView;
    private TextView toolbarTitle;
    ImageView img_Home, img_Overflow;
    private ProgressDialog pdialog;
    private FeedWallAdapter albumsAdapter;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;

    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    View v;
    /**
     * lStraction holds "like" or "unlike"; a click handler sets it just before the like/unlike
     * request reads it.
     */
    String Token = "", lStraction = "";
    private static final int STORAGE_PERMISSION_CODE = 123;
    private static int WRITE_PERMISSION = 1;
    private static int READ_PERMISSION = 2;
    private Uri filePath;
    ImageView img_banner,btn_SelectDate;
    private TextView txt_DisplayDate;
    /**
     * Id of the post from the most recent like or unlike click, sent with that request; 0 until
     * the first click.
     */
    int lStrWallid = 0;
    String devicetoken = "", lStrMSPIN = "", Channel_id = "", lStredt_result = "", lStrFeedBack = "";
    String is_Bestpractice = "", lStrMonth = "", lStrYear = "", lStrFilePath = "";
    String monthYearStr;
    /**
     * Row position taken from Post.getPost_index on the last like or unlike click; the refresh
     * uses it to pick the single row to replace.
     */
    int updateIndex=0;
    /**
     * Used by formatMonthYear together with input: text in year-month-day form is parsed by input
     * and written back as a short month name plus a four-digit year.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
    SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
    Fragment fragment = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        v = inflater.inflate(R.layout.fragment_best_practices_wall, container, false);
        connectionDetector = new ConnectionDetector(getActivity());
        recyclerView = v.findViewById(R.id.recycler_view);
        txt_DisplayDate = (TextView) v.findViewById(R.id.txt_DisplayDate);
        btn_SelectDate=(ImageView)v.findViewById(R.id.btn_SelectDate);
        feedItems = new ArrayList<>();


        // One timestamp is formatted twice, so the month and the year always come from the same
        // instant.
        long date = System.currentTimeMillis();
        // This local sdf hides the field of the same name; the field keeps its own pattern for
        // formatMonthYear.
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        SimpleDateFormat sdfyr = new SimpleDateFormat("yyyy");
        // "MM" gives a zero-padded month, so month 3 becomes "03"; these same strings are the
        // month and year parameters of every wall request.
        lStrMonth = sdf.format(date);
        lStrYear = sdfyr.format(date);
        txt_DisplayDate.setText(lStrMonth + "/" + lStrYear);
        datHandler = new DataHandler(getActivity());
        Channel_id = datHandler.getData("channels_id");
        lStrMSPIN = datHandler.getData("MSPIN");
        // devicetoken is the first argument of every request this fragment sends.
        devicetoken = datHandler.getData("Token");
        // Logs only whether a token was found, never its value.
        Log.e("token", devicetoken != null && !devicetoken.isEmpty() ? "token loaded" : "token missing");
        // The initial load runs every time the view is created, including after returning from the
        // back stack.
        mobile_webservices_bestpracticewall();

        return v;
    }


    /**
     * Builds a new RestAdapter on each call, pointed at Constants.Arena_BASE_URL with logging off;
     * Retrofit delivers the callback on the main thread, so the views can be touched directly.
     */
    public void mobile_webservices_bestpracticewall() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)

                .build();
        ApiService api = restAdapter.create(ApiService.class);
        api.mobile_webservices_bestpracticewall(devicetoken, "mobile_webservices_bestpracticewall", lStrMonth, lStrYear, "json", new Callback<WallPost>() {
            @Override
            public void success(WallPost arenaResponse, Response response) {

                // If the body or its post list is null, nothing is attached and the list keeps
                // whatever it showed before.
                if (arenaResponse != null && arenaResponse.getPosts() != null) {
                    feedItems = arenaResponse.getPosts();
                    // A new adapter and layout manager are created on each successful load,
                    // replacing any earlier ones.
                    albumsAdapter = new FeedWallAdapter(getActivity(), feedItems, OpenHouseWallFragment.this);
                    LinearLayoutManager layoutManager
                            = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(albumsAdapter);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Failures are only logged; the screen keeps its earlier content and there is no
                // retry.
                Log.d("Monish", "Login fail::" + error.toString());
            }

        });
    }

    @Override
    public void LikeCliked(Post item) {
        // All three fields must be set before the request, because
        // mobile_webservices_bestpracticelikeunlike reads them rather than taking arguments.
        updateIndex=item.getPost_index();
        lStrWallid = item.getPost_id();
        lStraction = "like";
        mobile_webservices_bestpracticelikeunlike();
    }

    @Override
    public void DisLikeCliked(Post item) {
        // Same steps as LikeCliked, differing only in the action string "unlike".
        lStrWallid = item.getPost_id();
        lStraction = "unlike";
        updateIndex=item.getPost_index();
        mobile_webservices_bestpracticelikeunlike();
    }

    @Override
    public void NavigationCliked(Post item) {
        // Matching ignores case, so "PDF" and "pdf" both open the PDF viewer; the type must be
        // non-null because equalsIgnoreCase is called on it.
        if (item.getPost_file_type().equalsIgnoreCase("pdf")){
            Bundle bundle = new Bundle();
            // Every branch passes the file path under the key "media_url", which the target
            // fragment reads from its arguments.
            bundle.putString("media_url", item.getPost_file_path());
            fragment = new KNCPDFViewFragment();
            fragment.setArguments(bundle);
            transaction=getActivity().getSupportFragmentManager().beginTransaction();
            // Replacing frame_container and adding the transaction to the back stack lets Back
            // return to this wall.
            transaction.replace(R.id.frame_container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();

        }else if (item.getPost_file_type().equalsIgnoreCase("mp4")){
            Bundle bundle = new Bundle();
            bundle.putString("media_url", item.getPost_file_path());
            fragment = new BestPractWebViewFragment();
            fragment.setArguments(bundle);
            transaction=getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }else {


            Bundle bundle = new Bundle();
            bundle.putString("media_url", item.getPost_file_path());

            fragment = new BestPracImageDetailsFragment();
            fragment.setArguments(bundle);
            transaction=getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Runs the same replace-and-back-stack transaction as NavigationCliked, but takes the media
     * path from lStrFilePath instead of a Post.
     */
    private void loadFragment(Fragment fragmenttoLoad) {
        Bundle bundle = new Bundle();
        bundle.putString("media_url", lStrFilePath);
        fragmenttoLoad.setArguments(bundle);
        // replace the FrameLayout with new Fragment
        transaction=getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragmenttoLoad);
        transaction.addToBackStack(null);
        // save the changes
        transaction.commit();
    }

    private int getArraylistPostion(int lstrgetWallId) {
        return feedItems.indexOf(lstrgetWallId);
    }


    /**
     * Sends the like or unlike for lStrWallid, then on success starts a refresh that updates only
     * the affected row.
     */
    public void mobile_webservices_bestpracticelikeunlike() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)

                .build();
        ApiService api = restAdapter.create(ApiService.class);
        // Captures the index when the call is made, so the reply is applied to the row that was
        // clicked even if a later click changes updateIndex first.
        final int index = updateIndex;
        api.mobile_webservices_bestpracticelikeunlike(devicetoken, "mobile_webservices_bestpracticelikeunlike", lStrWallid, lStraction, "json", new Callback<GenralResponse>() {
            @Override
            public void success(GenralResponse arenaResponse, Response response) {
                // A refresh needs HTTP 200 and a non-null status in the body; only the status's
                // presence is checked, not its value.
                if (response.getStatus() == 200 && arenaResponse != null && arenaResponse.getStatus() != null) {
                    // Writes the captured index back into the field because
                    // Refreshmobile_webservices_bestpracticewall reads updateIndex when it is
                    // called.
                    updateIndex = index;
                    Refreshmobile_webservices_bestpracticewall();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("Monish", "Login fail::" + error.toString());
            }

        });
    }

    public void Refreshmobile_webservices_bestpracticewall() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)

                .build();
        ApiService api = restAdapter.create(ApiService.class);
        final int index = updateIndex;
        // Re-fetches the whole month but copies only the post at updateIndex, as read when this
        // is called, into feedItems, leaving the other rows and the scroll position untouched.
        // That index has to be a valid position in both the new response and feedItems.
        api.mobile_webservices_bestpracticewall(devicetoken, "mobile_webservices_bestpracticewall", lStrMonth, lStrYear, "json", new Callback<WallPost>() {
            @Override
            public void success(WallPost arenaResponse, Response response) {
                int pos=index;
                if (arenaResponse != null && arenaResponse.getPosts() != null) {

                    // set and get both use pos, so the row is matched by position and not by post
                    // id; if the response order differs, a different post lands in that row.
                    feedItems.set(pos,arenaResponse.getPosts().get(pos) );
                   // notifyItemChanged redraws only this row, so the other rows and the scroll
                   // position stay as they are.
                   albumsAdapter.notifyItemChanged(pos);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("Monish", "Login fail::" + error.toString());
            }

        });
    }

    /**
     * Parses with the input pattern and formats with the field sdf.
     */
    String formatMonthYear(String date) {
        Date Tempdate = null;
        try {
            Tempdate = input.parse(date);

        } catch (ParseException err) {
            err.printStackTrace();
        }
        return sdf.format(Tempdate);
    }

}
