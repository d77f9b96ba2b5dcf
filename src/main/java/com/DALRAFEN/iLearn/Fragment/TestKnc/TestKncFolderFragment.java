/*
 * Shows the knowledge-center folders in a two-column grid loaded from a web service, lets the user
 * narrow them by name, and opens a subfolder list when a folder is tapped. onCreateView inflates
 * the layout, reads the stored token, starts the fetch through GET_KNOWLEDGE_CENTERold and
 * attaches the touch and search listeners. A successful fetch stores the whole response, replaces
 * folders, resets shownFolders to null and builds a new adapter. filterQuery narrows folders into
 * shownFolders and hands that list to the adapter, and the tap handler reads shownFolders when it
 * is set and folders otherwise.
 */
package com.DALRAFEN.iLearn.Fragment.TestKnc;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.SortingAdapter;
import com.DALRAFEN.iLearn.Adapters.TestKncFolderADapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.FoldersEntity;
import com.DALRAFEN.iLearn.Model.KnowldegeCenterResponse;
import com.DALRAFEN.iLearn.Model.NotificationResponse;
import com.DALRAFEN.iLearn.Model.SearchCategory;
import com.DALRAFEN.iLearn.Model.SubFolderData;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.RecyclerTouchListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TestKncFolderFragment extends Fragment {
    View v;
    public static final String NAME = "TestKncFolderFragment";
    private RecyclerView recyclerView;
    private RecyclerView rv_sorting;
    private List<NotificationResponse> albumList;
    private List<FoldersEntity> folders;
    /**
     * Null means the full folders list is on screen. filterQuery sets it to the filtered results,
     * and each successful response sets it back to null, so a tap position always indexes the list
     * the grid is showing.
     */
    private List<FoldersEntity> shownFolders;
    TestKncFolderADapter newsAdapter;
    private String lStrMSPIN = "";
    private String UrlNamee = "";
    int notificationid = 0;
    int urltype = 0;
    Fragment fragment = null;
    String lStrToken = "";
    private ProgressDialog pdialog;
    DataHandler dataHandler;
    /**
     * Starts as an empty instance and is replaced by the server response on success. The tap
     * handler scans its subfolders to find those belonging to the tapped folder.
     */
    KnowldegeCenterResponse knowldegeCenterResponse;
    ImageView filter;
    /**
     * FolderID, SubFolderID and their string forms below are overwritten on every tap and hold no
     * state between taps.
     */
    int FolderID = 0;
    int SubFolderID = 0;
    String lStrFolderID = "";
    String lStrSubFolderID = "";

    /**
     * Sent as the sort argument of New_Knc in GET_KNOWLEDGE_CENTER.
     */
    String sort = "0";
    private PopupWindow pw;
    List<SearchCategory> searchCategorieslist;
    private View popupView;
    SortingAdapter sortingAdapter;
    String LstrToken;
    SearchView searchView;
    private FragmentManager fragmentManager;
    FragmentTransaction transaction;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

// Lock the screen on portrait mode
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        v = inflater.inflate(R.layout.fragment_test_knc_folder, container, false);
        dataHandler = new DataHandler(getActivity());
        // The token is passed as the first argument of both API calls below.
        lStrToken = dataHandler.getData("Token");
        getActivity().setTitle("Digital Library");
        recyclerView = v.findViewById(R.id.rv_audio_video);
        knowldegeCenterResponse = new KnowldegeCenterResponse();
        filter = (ImageView) v.findViewById(R.id.filter);
        searchView = (SearchView) v.findViewById(R.id.seachview);

        searchCategorieslist = new ArrayList<>();
        albumList = new ArrayList<>();
        folders = new ArrayList<>();

        // Loading starts at once. Until the callback runs, folders is the empty list created above
        // and newsAdapter is null, so typing in the search box does nothing yet.
        GET_KNOWLEDGE_CENTERold();

        //implement the click event on list of folder
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                String LstrFolderName = "";
                String LstrSubFolderID = "";
                // The tapped folder is looked up by position in the list currently shown.
                FoldersEntity movie = (shownFolders != null ? shownFolders : folders).get(position);
                ArrayList subFolderData = new ArrayList();
                if (movie != null) {
                    FolderID = movie.getId();
                    LstrFolderName = movie.getFoldername();
                    lStrFolderID = FolderID + "";
                    // collect the subfolders belonging to the tapped folder
                    for (int i = 0; i < knowldegeCenterResponse.getSubfolders().size(); i++) {
                        SubFolderID = knowldegeCenterResponse.getSubfolders().get(i).getFolder_id();
                        lStrSubFolderID = SubFolderID + "";
                        // Folder IDs are compared as strings, so a folder with id 7 matches every
                        // subfolder whose folder_id is 7, because both sides become "7". Each
                        // match is copied into a SubFolderData with id and folder_id as strings
                        // and filename set to the parent folder's name.
                        if (lStrFolderID.equalsIgnoreCase(lStrSubFolderID)) {
                            SubFolderData model = new SubFolderData();
                            LstrSubFolderID = knowldegeCenterResponse.getSubfolders().get(i).getId() + "";
                            model.id = LstrSubFolderID;
                            LstrSubFolderID = knowldegeCenterResponse.getSubfolders().get(i).getFolder_id() + "";
                            model.folder_id = LstrSubFolderID;
                            model.subfoldername = knowldegeCenterResponse.getSubfolders().get(i).getSubfoldername();
                            model.itemcount = knowldegeCenterResponse.getSubfolders().get(i).getItemcount();
                            model.latitude = knowldegeCenterResponse.getSubfolders().get(i).getLatitude();
                            model.longitude = knowldegeCenterResponse.getSubfolders().get(i).getLongitude();
                            model.filename = LstrFolderName;
                            subFolderData.add(model);
                        }
                    }

                }
                // With no matching subfolders, a toast is shown instead of navigating. Otherwise
                // the matches go under the "Data" key to TestKncListFragment, which replaces
                // frame_container. Adding it to the back stack lets Back return to this grid.
                if (subFolderData.size() > 0) {
                    Bundle args = new Bundle();
                    args.putSerializable("Data", subFolderData);
                    fragment = new TestKncListFragment();
                    fragment.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                } else {
                    Toast.makeText(getActivity(), "No Details Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to the SearchView, because filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter exists only after a successful response, so text typed earlier is
                // not applied until the user edits the query again.
                if (newsAdapter != null) {
                    filterQuery(newText.toString());

                }
                return true;
            }

        });

        return v;
    }

    /**
     * Does the same as GET_KNOWLEDGE_CENTERold, but calls New_Knc with a different action name and
     * the current sort value. Its failure path only closes the dialog and shows no message.
     */
    public void GET_KNOWLEDGE_CENTER() {
        pdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading....");
        pdialog.show();


        // A new RestAdapter with logging off is built for each call, against
        // Constants.Arena_BASE_URL.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.NONE).build();
        ApiService api = adapter.create(ApiService.class);
        api.New_Knc(lStrToken, "mobile_webservices_knowledgecenter_folders_new", "json", sort, new Callback<KnowldegeCenterResponse>() {
            @Override
            public void success(KnowldegeCenterResponse r, Response response) {
                pdialog.dismiss();
                if (r != null) {
                    {
                        knowldegeCenterResponse = r;
                        folders = r.getFolders();
                        // Cleared because the new adapter below shows the full list, so a later
                        // tap must index folders and not a filtered list from an earlier response.
                        shownFolders = null;

                        // The layout manager and adapter are created again on every successful
                        // response and are given the new folders list.
                        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        newsAdapter = new TestKncFolderADapter(getActivity(), folders);
                        recyclerView.setAdapter(newsAdapter);
                    }
                }
                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                pdialog.dismiss();
            }
        });

    }

    /**
     * Loads the folder grid on screen creation. The progress dialog cannot be cancelled and stays
     * up until the callback dismisses it on success or failure.
     */
    public void GET_KNOWLEDGE_CENTERold() {
        pdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading....");
        pdialog.show();

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.NONE).build();
        ApiService api = adapter.create(ApiService.class);
        api.GET_AUDIO_VIDEO(lStrToken, "mobile_webservices_knowledgecenter_folders", "json", new Callback<KnowldegeCenterResponse>() {
            @Override
            public void success(KnowldegeCenterResponse r, Response response) {
                pdialog.dismiss();
                if (r != null) {
                    {
                        knowldegeCenterResponse = r;
                        folders = r.getFolders();
                        shownFolders = null;

                        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        newsAdapter = new TestKncFolderADapter(getActivity(), folders);
                        recyclerView.setAdapter(newsAdapter);
                    }
                }
                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                pdialog.dismiss();
                // The callback can arrive after the fragment has been detached, so the toast is
                // shown only while an activity is still attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load folders", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Lowercases both the query and each folder name and keeps the folders whose name contains the
     * query. For example, "sci" keeps "Science Basics" and "Computer science". An empty query
     * keeps every folder, because contains("") is true. Filtering always starts from the full
     * folders list, so deleting characters widens the results again, and shownFolders is updated
     * so tap positions match the filtered grid.
     */
    public void filterQuery(String text) {
        String lstrNewListName;
        text = text.toLowerCase();
        ArrayList<FoldersEntity> filterdNames = new ArrayList<>();
        for (FoldersEntity docData : folders) {
            lstrNewListName = docData.getFoldername().toLowerCase();
            if (lstrNewListName.contains(text)) {
                filterdNames.add(docData);
            }
        }

        shownFolders = filterdNames;
        newsAdapter.setFilter(filterdNames);
    }


    public List<SearchCategory> getsaveCategory(String key) {
        // Reads a JSON string stored under key in the default SharedPreferences. If the key is
        // absent, json is null and Gson returns null instead of a list.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = preferences.getString(key, null);
        // The anonymous TypeToken subclass keeps the full List<SearchCategory> type, which erasure
        // would otherwise lose, so Gson builds SearchCategory elements.
        Type type = new TypeToken<List<SearchCategory>>() {
        }.getType();
        return gson.fromJson(json, type);
    }


    }
