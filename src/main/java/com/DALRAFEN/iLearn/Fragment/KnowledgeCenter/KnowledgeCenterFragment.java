/*
 * Shows Knowledge Center folders as an expandable list of folders and their subfolders, fetched
 * from a web service, with a search field that filters the list. onCreateView reads the token from
 * DataHandler, creates empty collections and calls GET_KNOWLEDGE_CENTER. Its callback fills
 * listDataHeader and listDataChild and installs a new ExpandableListAdapter. Tapping a subfolder
 * saves its latitude and longitude in DataHandler and replaces this fragment with
 * KnowledgeCenterListFragment, passing the subfolder id and a combined title. Those saved
 * coordinates are the shared state the list fragment later reads to choose a viewer.
 */
package com.DALRAFEN.iLearn.Fragment.KnowledgeCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.ExpandableListAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.KnowldegeCenterResponse;
import com.DALRAFEN.iLearn.Model.SubFolderData;
import com.DALRAFEN.iLearn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class KnowledgeCenterFragment extends Fragment {

    public static final String NAME = KnowledgeCenterFragment.class.getSimpleName();
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    /**
     * Folder names in response order; a group position in the list is an index into this list.
     */
    List<String> listDataHeader;
    /**
     * Maps each folder name to its subfolders. Because the name is the key, two folders with the
     * same name share one entry, and the later put replaces the earlier list.
     */
    HashMap<String, List<SubFolderData>> listDataChild;
    ArrayList<SubFolderData> listChild;
    float dX, dY;
    int lastAction;
    FragmentTransaction transaction;
    EditText etSearch;
    ImageView ivSearch;
    DataHandler dataHandler;
    View v;
    private RecyclerView recyclerView;
    private List<KnowldegeCenterResponse> data;
    private DataHandler datHandler;
    private String channels_id = "";
    private String Count = "";
    private FragmentManager fragmentManager;
    private Button btnupdateprofile;
    private Button btnRetry;
    public String token = "";
    public String lStrPrintLOg = "";

    public String error = "";
    private ProgressDialog pdialog;
    String UserName = "";
    String UserMSPIN = "";
    int FolderID = 0;
    int SubFolderID = 0;
    String lStrFolderID = "";
    String lStrSubFolderID = "";
    Fragment fragment = null;


    public KnowledgeCenterFragment() {

    }

    public static KnowledgeCenterFragment newInstance() {

        return new KnowledgeCenterFragment();

    }

    String lStrToken = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        v = inflater.inflate(R.layout.fragment_knowledge_center, container, false);
        getActivity().setTitle("Knowledge Center");

        datHandler = new DataHandler(getActivity());

        expListView = (ExpandableListView) v.findViewById(R.id.lvExp);
        dataHandler = new DataHandler(getActivity());
        // All of these values come from DataHandler storage; the token read here is what the
        // request sends.
        channels_id = dataHandler.getData("channels_id");
        token = dataHandler.getData("Token");
        lStrToken = dataHandler.getData("Token");
        UserMSPIN = dataHandler.getData("Mspin");
        etSearch = (EditText) v.findViewById(R.id.et_search);
        ivSearch = (ImageView) v.findViewById(R.id.iv_search);
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        listChild = new ArrayList<>();
        data = new ArrayList<>();

        setupUI(v);
        expListView.setAdapter(listAdapter);
        // Only starts the request; headers and children are filled later in the Retrofit callback.
        GET_KNOWLEDGE_CENTER();

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                KnowledgeCenterListFragment fragobj = new KnowledgeCenterListFragment();
                // Resolves the tapped child in two steps: the group position gives the folder
                // name, and the name gives the subfolder list indexed by child position.
                String latitue= listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).latitude;
                String longitude= listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).longitude;

                // Overwritten on every subfolder tap, so the list fragment always sees the
                // coordinates of the last subfolder opened.
                datHandler.addData("latitude",latitue);
                datHandler.addData("longitude",longitude);

                String lStrId = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).id;
                String SubFolderName = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).subfoldername;

                // For example, folder "Manuals" and subfolder "Brakes" give the title "Manuals (
                // Brakes )", which the list fragment shows as its status text.
                String FolderName = listDataHeader.get(groupPosition) + " ( " + SubFolderName + " )";

                Bundle b = new Bundle();
                b.putString("id", lStrId);
                b.putString("from", "fromKnowledgeCenter");
                b.putString("Name", FolderName);
                fragobj.setArguments(b);

                String MainFolder = listDataHeader.get(groupPosition);
                String SubFolder = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).subfoldername;
                // KnowledgeCenterListFragment reads "id", "from" and "Name" from this bundle in
                // its onCreateView.
                fragment = new KnowledgeCenterListFragment();
                fragment.setArguments(b);
                loadFragment(fragment);
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    hideKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The adapter is null until the first successful load, so typing before then has
                // no effect.
                if (listAdapter == null) {
                    return;
                }
                // Clearing the field resets the adapter filter and hides the keyboard.
                if (s.toString().length() == 0) {
                    // Filtering with an empty string shows every folder again.
                    listAdapter.getFilter().filter("");
                    hideSoftKeyboard(getActivity());

                } else {

                    // Filters on each keystroke, so results update as the user types without
                    // pressing search.
                    listAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The search key only hides the keyboard and consumes the action, because the text watcher
        // has already applied the filter.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(getActivity());
                    return true;
                }
                return false;
            }
        });
        return v;
    }


    public void GET_KNOWLEDGE_CENTER() {

        // The dialog cannot be cancelled, so the screen stays blocked until one of the callbacks
        // dismisses it.
        pdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading....");
        pdialog.show();
        // Clearing first lets a repeated call rebuild the lists without duplicating entries.
        listDataHeader.clear();
        listDataChild.clear();
        listChild.clear();


        // Retrofit 1 delivers the Callback on Android's main thread, so both callback bodies can
        // update views directly. FULL logging writes request and response headers and bodies to
        // the log.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.Main_BASE_URL).setLogLevel(RestAdapter.LogLevel.FULL).build();

        ApiService api = restAdapter.create(ApiService.class);

        // Sends the token together with a service name and a format string, and receives folders
        // and subfolders in one response.
        api.GET_AUDIO_VIDEO(lStrToken, "mobile_webservices_knowledgecenter_folders", "json", new Callback<KnowldegeCenterResponse>() {
            @Override
            public void success(KnowldegeCenterResponse viewNodeStatuses, Response response) {
                pdialog.dismiss();
                if (viewNodeStatuses != null) {
                    if (viewNodeStatuses.getFolders() != null) {

                        if (viewNodeStatuses.getFolders().size() > 0) {

                            for (int i = 0; i < viewNodeStatuses.getFolders().size(); i++) {
                                FolderID = viewNodeStatuses.getFolders().get(i).getId();
                                String FolderNames = viewNodeStatuses.getFolders().get(i).getFoldername();
                                listDataHeader.add(FolderNames);
                                // Converts the folder id to a string so it can be compared with
                                // each subfolder's parent id below.
                                lStrFolderID = FolderID + "";
                                List<SubFolderData> abc = new ArrayList<>();

                                // Collect the subfolders that belong to this folder
                                for (int k = 0; k < viewNodeStatuses.getSubfolders().size(); k++) {
                                    // Scans every subfolder for every folder, so 5 folders and 40
                                    // subfolders cost 200 comparisons.
                                    SubFolderID = viewNodeStatuses.getSubfolders().get(k).getFolder_id();
                                    lStrSubFolderID = SubFolderID + "";


                                    // Compares the ids as decimal strings. For example, folder 12
                                    // becomes "12" and matches a subfolder whose folder_id is 12.
                                    // Ignoring case makes no difference for digits.
                                    if (lStrFolderID.equalsIgnoreCase(lStrSubFolderID)) {
                                        SubFolderData mData = new SubFolderData();
                                        mData.id = viewNodeStatuses.getSubfolders().get(k).getId() + "";
                                        mData.folder_id = viewNodeStatuses.getSubfolders().get(k).getFolder_id() + "";
                                        mData.subfoldername = viewNodeStatuses.getSubfolders().get(k).getSubfoldername();
                                        mData.latitude = viewNodeStatuses.getSubfolders().get(k).latitude;
                                        mData.longitude = viewNodeStatuses.getSubfolders().get(k).longitude;

                                        abc.add(mData);

                                        listChild.add(mData);
                                        // The same list is put again on each match, so the map
                                        // ends up holding the complete list. A folder with no
                                        // matching subfolders gets a header but no map entry.
                                        listDataChild.put(listDataHeader.get(i), abc);
                                    }

                                }

                            }
                            // A new adapter is built on each load, replacing any filter applied to
                            // the previous one.
                            listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
                            expListView.setAdapter(listAdapter);
                        } else {
                            // A null or empty folder list hides the list without showing a
                            // message, unlike the failure path.
                            expListView.setVisibility(View.GONE);
                        }

                    } else {

                        expListView.setVisibility(View.GONE);

                    }

                } else {
                    expListView.setVisibility(View.GONE);

                }

                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                pdialog.dismiss();
                expListView.setVisibility(View.GONE);
                // On any request failure, the list is hidden and a fixed message from the string
                // resources is shown.
                String message = getResources().getString(R.string.message_empty_knc);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

            }

        });

    }

    /**
     * Walks the whole view tree depth first and attaches a touch listener to every view that is
     * not an EditText. Each listener returns false, so touches still reach the views' own
     * handlers.
     */
    public void setupUI(View view) {

        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {

                    return false;
                }
            });
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

    /**
     * Takes the window token from the currently focused view and passes 0 as flags.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, there is nothing to hide
        if (view != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was forced open.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Replacing the content of frame_container and adding the change to the back stack lets Back
     * return to the folder list. commitAllowingStateLoss also commits after the activity has saved
     * its state, but such a transaction can be lost if that state is restored.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


}
