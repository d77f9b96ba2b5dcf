/*
 * Lists video subfolders fetched from a web service and lets the user search them and open one.
 * onCreateView reads the token from DataHandler, starts GET_AUDIO_VIDEO_Old, and sets up tap and
 * search listeners. Each fetch method puts every subfolder under the folder whose id matches its
 * folder_id. Subfolders of folders named "Video" go to listVideo and the rest go to listAudio, but
 * only listVideo is given to the adapter. listShown holds the current search result, and null
 * means the full listVideo. Tapping a row or its navigation control replaces frame_container with
 * AudioandVideoSublistingFragment and adds the change to the back stack.
 */
package com.DALRAFEN.iLearn.Fragment.AudioVideo;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.AudioAdapter;
import com.DALRAFEN.iLearn.Adapters.SortingAdapter;
import com.DALRAFEN.iLearn.Adapters.VideoAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.FoldersEntity;
import com.DALRAFEN.iLearn.Model.KnowldegeCenterResponse;
import com.DALRAFEN.iLearn.Model.SearchCategory;
import com.DALRAFEN.iLearn.Model.SubFolderData;
import com.DALRAFEN.iLearn.Model.SubfoldersEntity;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.RecyclerTouchListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AudioVideoFragment extends Fragment implements VideoAdapter.OnItemClickedListner{

    public static final String NAME = "AudioVideoFragment";
    View v;
    DataHandler dataHandler;
    private LinearLayout lyt_main;
    private RecyclerView recyclerView,rv_sorting;
    private View popupView;
    float dX;
    float dY;
    int lastAction;
    private ImageView errorImage;
    private Button btnRetry,btnupdateprofile;
    private TextView errorTitle, errorMessage;
    private RelativeLayout errorLayout;
    private FragmentManager fragmentManager;
    private VideoAdapter mAdapter;
    private  AudioAdapter audioAdapter;
    String FolderName="";
    private ProgressDialog pdialog;
    private String channels_id="";
    private String Count="";
    public String lStrToken="";
    public String lStrPrintLOg="";
    public String error="";
    String UserName="";
    String UserMSPIN="";
    int FolderID=0;
    int SubFolderID=0;
    String lStrFolderID="";
    String lStrSubFolderID="";
    String lStrSendFolderId="";
    Fragment fragment = null;
    FragmentTransaction transaction;
    //Category Model
    List<SearchCategory> searchCategorieslist;
    ArrayList<SubFolderData> listAudio;
    ArrayList<SubFolderData> listVideo;
    /**
     * The list the adapter currently shows after a search. Null means no search has been applied
     * since the last load, so row positions refer to listVideo.
     */
    ArrayList<SubFolderData> listShown;
    private PopupWindow pw;
    TextView tvPending, tvHistory;
    RelativeLayout rl_pending, rl_history;
    SortingAdapter sortingAdapter;
    SearchView searchView;
    ImageView filter;
    /**
     * Sort key sent by GET_AUDIO_VIDEO. The shown code never changes it from "0".
     */
    String sort="0";
    public static AudioVideoFragment newInstance() {
        return new AudioVideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        v = inflater.inflate(R.layout.fragment_audio_video, container, false);
        getActivity().setTitle("Video Hub");
        recyclerView = (RecyclerView)v.findViewById(R.id.rv_audio_video);
        btnRetry=(Button)v.findViewById(R.id.btnRetry);
        dataHandler=new DataHandler(getActivity());
        channels_id = dataHandler.getData("channels_id");
        lStrToken=dataHandler.getData("Token");
        UserMSPIN=dataHandler.getData("Mspin");
        filter=(ImageView)v.findViewById(R.id.filter);
        searchView=(SearchView) v.findViewById(R.id.seachview);
        searchCategorieslist=new ArrayList<>();
        listAudio=new ArrayList<>();
        listVideo=new ArrayList<>();
        fragmentManager = getActivity().getSupportFragmentManager();
        // Retrofit 1 delivers Callback results on the main thread, so the listeners below are set
        // up before success can touch recyclerView or the adapter.
        GET_AUDIO_VIDEO_Old();
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped row is looked up by position in the list currently shown.
                SubFolderData ldata =(listShown != null ? listShown : listVideo).get(position);
                // Only rows with data open the next screen. The arguments "courseid" and
                // "coursename" are what the sublisting fragment receives.
                if (null !=ldata ) {
                    lStrSendFolderId = ldata.getId();
                    Bundle args = new Bundle();
                    args.putString("courseid", ldata.getId());
                    args.putString("coursename", ldata.getSubfoldername());
                    String  NLatitude = ldata.latitude;
                    String  NLongitude = ldata.longitude;
                    // The tapped subfolder's coordinates are stored under the keys "latitude" and
                    // "longitude", replacing the values from any earlier tap. A null coordinate
                    // from the response is passed through as it is.
                    dataHandler.addData("latitude",NLatitude);
                    dataHandler.addData("longitude",NLongitude);
                    fragment = new AudioandVideoSublistingFragment();
                    fragment.setArguments(args);
                    getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to SearchView's default handling. Filtering
                // already happens on every text change.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // mAdapter is null until the first successful load, so text typed before then is
                // ignored and is not applied when the data arrives.
                if (mAdapter!=null) {
                    filterQuery(s.toString());
                }
                return true;
            }
        });



        return v;
    }


    /**
     * Fetches folders and subfolders without a sort parameter and rebuilds the list. A dialog that
     * cannot be cancelled blocks the screen until the success or failure callback dismisses it.
     */
    public void GET_AUDIO_VIDEO_Old() {
        pdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading....");
        pdialog.show();
        // The lists are cleared before the request, so calling this again replaces the earlier
        // results instead of adding to them.
        listVideo.clear();
        listAudio.clear();
        RestAdapter restAdapternewTocken = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.NONE).build();
        ApiService restInterfaceTocken = restAdapternewTocken.create(ApiService.class);
        // The token, the service name string and the "json" format are the request parameters. The
        // response bundles folders and subfolders as two flat lists that are joined below.
        restInterfaceTocken.GET_AUDIO_VIDEO(lStrToken,"mobile_webservices_audio_video_folders_new", "json",new Callback<KnowldegeCenterResponse>() {
            @Override
            public void success(KnowldegeCenterResponse response, Response response2) {
                if (response != null) {

                    if (response.getFolders() != null) {

                        if (response.getFolders().size() > 0) {
                            // This is a nested scan that compares each folder with every
                            // subfolder. For example, with folders {3,"Video"} and {4,"Audio"}, a
                            // subfolder with folder_id 3 goes to listVideo, one with 4 goes to
                            // listAudio, and one with 7 goes to neither.
                            for(int i=0;i<response.getFolders().size();i++){
                                FolderID=response.getFolders().get(i).getId();
                                FolderName=response.getFolders().get(i).getFoldername();
                                lStrFolderID=""+FolderID;
                                ArrayList<SubFolderData> listsubfolder=new ArrayList<>();
                                for(int j=0;j<response.getSubfolders().size();j++){
                                    SubFolderID=response.getSubfolders().get(j).getFolder_id();
                                    lStrSubFolderID=""+SubFolderID;
                                    // The ids are compared as decimal strings, which gives the
                                    // same result as comparing the int values.
                                    if (lStrFolderID.equalsIgnoreCase(lStrSubFolderID)){
                                        SubFolderData subFolderData=new SubFolderData();

                                        subFolderData.id = ""+response.getSubfolders().get(j).getId();
                                        subFolderData.folder_id = ""+response.getSubfolders().get(j).getFolder_id();
                                        subFolderData.subfoldername = response.getSubfolders().get(j).getSubfoldername();
                                        subFolderData.duration = response.getSubfolders().get(j).getDuration();
                                        subFolderData.itemcount = response.getSubfolders().get(j).getItemcount();
                                        subFolderData.view = response.getSubfolders().get(j).getView();
                                        subFolderData.like = response.getSubfolders().get(j).getLike();
                                        subFolderData.comment = response.getSubfolders().get(j).getComment();
                                        subFolderData.exciting = response.getSubfolders().get(j).getExciting();
                                        subFolderData.celebrate = response.getSubfolders().get(j).getCelebrate();
                                        subFolderData.insightful = response.getSubfolders().get(j).getInsightful();
                                        subFolderData.inquisitive = response.getSubfolders().get(j).getInquisitive();
                                        subFolderData.support = response.getSubfolders().get(j).getSupport();
                                        subFolderData.created_date = response.getSubfolders().get(j).getCreated_date();
                                        subFolderData.latitude = response.getSubfolders().get(j).latitude;
                                        subFolderData.longitude = response.getSubfolders().get(j).longitude;
                                        // The name is matched without regard to case, so "VIDEO"
                                        // also counts. Any other folder name, including an empty
                                        // one, sends its subfolders to listAudio.
                                        if (FolderName.equalsIgnoreCase("Video")){
                                            listVideo.add(subFolderData);
                                        }else {
                                            listAudio.add(subFolderData);
                                        }

                                    }
                                }
                            }
                            // A new adapter is built over listVideo only. listShown is reset so
                            // that taps index the full list again, which means any earlier search
                            // text is no longer applied to what is shown.
                            mAdapter = new VideoAdapter(getActivity(), listVideo,AudioVideoFragment.this);
                            listShown = null;
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(mAdapter);

                        }else {

                            // A null response, null folders or an empty folder list all hide the
                            // list, and the success branch does not make it visible again.
                            recyclerView.setVisibility(View.GONE);
                        }
                    }else {

                        recyclerView.setVisibility(View.GONE);
                    }


                } else {

                    recyclerView.setVisibility(View.GONE);

                }
                // The dialog is dismissed after every success branch, including the ones that hide
                // the list.
                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                pdialog.dismiss();
                recyclerView.setVisibility(View.GONE);
                // The toast is shown only while the fragment is attached, because getActivity()
                // returns null after it is detached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load folders", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    /**
     * Performs the same fetch and grouping as GET_AUDIO_VIDEO_Old, but calls a different service
     * name and also sends the sort key. Unlike GET_AUDIO_VIDEO_Old, its failure path hides the
     * list without showing a toast.
     */
    public void GET_AUDIO_VIDEO() {
        pdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading....");
        pdialog.show();
        listVideo.clear();
        listAudio.clear();
        RestAdapter restAdapternewTocken = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.NONE).build();
        ApiService restInterfaceTocken = restAdapternewTocken.create(ApiService.class);
        restInterfaceTocken.New_GET_AUDIO_VIDEO(lStrToken,"mobile_webservices_audio_video_folders_new1", "json",sort,new Callback<KnowldegeCenterResponse>() {
            @Override
            public void success(KnowldegeCenterResponse response, Response response2) {
                if (response != null) {

                    if (response.getFolders() != null) {

                        if (response.getFolders().size() > 0) {
                            for(int i=0;i<response.getFolders().size();i++){
                                FolderID=response.getFolders().get(i).getId();
                                FolderName=response.getFolders().get(i).getFoldername();
                                lStrFolderID=""+FolderID;
                                ArrayList<SubFolderData> listsubfolder=new ArrayList<>();
                                for(int j=0;j<response.getSubfolders().size();j++){
                                    SubFolderID=response.getSubfolders().get(j).getFolder_id();
                                    lStrSubFolderID=""+SubFolderID;
                                    if (lStrFolderID.equalsIgnoreCase(lStrSubFolderID)){
                                        SubFolderData subFolderData=new SubFolderData();

                                        subFolderData.id = ""+response.getSubfolders().get(j).getId();
                                        subFolderData.folder_id = ""+response.getSubfolders().get(j).getFolder_id();
                                        subFolderData.subfoldername = response.getSubfolders().get(j).getSubfoldername();
                                        subFolderData.duration = response.getSubfolders().get(j).getDuration();
                                        subFolderData.itemcount = response.getSubfolders().get(j).getItemcount();
                                        subFolderData.view = response.getSubfolders().get(j).getView();
                                        subFolderData.like = response.getSubfolders().get(j).getLike();
                                        subFolderData.comment = response.getSubfolders().get(j).getComment();
                                        subFolderData.exciting = response.getSubfolders().get(j).getExciting();
                                        subFolderData.celebrate = response.getSubfolders().get(j).getCelebrate();
                                        subFolderData.insightful = response.getSubfolders().get(j).getInsightful();
                                        subFolderData.inquisitive = response.getSubfolders().get(j).getInquisitive();
                                        subFolderData.support = response.getSubfolders().get(j).getSupport();
                                        subFolderData.created_date = response.getSubfolders().get(j).getCreated_date();
                                        subFolderData.latitude = response.getSubfolders().get(j).latitude;
                                        subFolderData.longitude = response.getSubfolders().get(j).longitude;
                                        if (FolderName.equalsIgnoreCase("Video")){
                                            listVideo.add(subFolderData);
                                        }else {
                                            listAudio.add(subFolderData);
                                        }

                                    }
                                }
                            }
                            mAdapter = new VideoAdapter(getActivity(), listVideo,AudioVideoFragment.this);
                            listShown = null;
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(mAdapter);

                        }else {

                            recyclerView.setVisibility(View.GONE);
                        }
                    }else {

                        recyclerView.setVisibility(View.GONE);
                    }


                } else {

                    recyclerView.setVisibility(View.GONE);

                }
                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                pdialog.dismiss();
                recyclerView.setVisibility(View.GONE);
            }
        });
    }



    /**
     * Fills the error panel with an image, title and message, and makes its retry button reload
     * through GET_AUDIO_VIDEO, which is the variant that sends the sort key.
     */
    private void showEmptyMessage(int resource, String title, String message) {
        errorLayout.setVisibility(View.VISIBLE);
        errorImage.setImageResource(resource);
        errorTitle.setText(title);
        errorMessage.setText(message);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GET_AUDIO_VIDEO();
            }
        });
    }

    /**
     * commitAllowingStateLoss lets the replacement go ahead even after the activity has saved its
     * state, but the transaction can be lost if that state is later restored.
     */
    private void loadFragment(Fragment fragment) {
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    /**
     * VideoAdapter calls this when a reaction control is tapped. It gathers the item's id, its
     * file name, the type tag "avhub" and its seven reaction counts into a Bundle.
     */
    @Override
    public void EmojoiCliked(SubFolderData subFolderData) {
        Bundle bundle = new Bundle();
        bundle.putString("courseid", ""+subFolderData.getId());
        bundle.putString("coursename", ""+subFolderData.getFilename());
        bundle.putString("type", ""+"avhub");
        bundle.putInt("Like", subFolderData.getLike());
        bundle.putInt("Comment", subFolderData.getComment());
        bundle.putInt("Celebrate", subFolderData.getCelebrate());
        bundle.putInt("Exciting", subFolderData.getExciting());
        bundle.putInt("Inquisitive", subFolderData.getInquisitive());
        bundle.putInt("Insightful", subFolderData.getInsightful());
        bundle.putInt("Support", subFolderData.getSupport());
        // The container is replaced with whatever the fragment field holds at this point, which is
        // set when a subfolder is opened from a row tap or NavigationCliked.
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * VideoAdapter calls this for the navigation control. It opens the same sublisting screen as a
     * row tap but does not store latitude or longitude.
     */
    @Override
    public void NavigationCliked(SubFolderData subFolderData) {
        lStrSendFolderId = subFolderData.getId();
        Bundle args = new Bundle();
        args.putString("courseid", subFolderData.getId());
        args.putString("coursename", subFolderData.getSubfoldername());
        fragment = new AudioandVideoSublistingFragment();
        fragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
    }

    /**
     * Performs a case-insensitive substring match on subfolder names, always searching the full
     * listVideo and never the previous result. For example, "intro" matches "Intro to Sales", and
     * an empty query matches every item because any string contains "".
     */
    public void filterQuery(String text) {
        text = text.toLowerCase();
        ArrayList<SubFolderData> list = new ArrayList<>();
        for (SubFolderData item : listVideo) {
            if (item.getSubfoldername().toLowerCase().contains(text)) {
                list.add(item);
            }
        }

        // listShown is set together with the adapter's filter, so tap positions resolve against
        // the same list the user sees.
        listShown = list;
        mAdapter.setFilter(list);
    }
    /**
     * Reads a JSON string from the default SharedPreferences under the given key and turns it into
     * a list of SearchCategory. The anonymous TypeToken subclass keeps the generic element type
     * for Gson. If the key is missing, json is null and Gson returns null instead of an empty
     * list.
     */
    public List<SearchCategory> getsaveCategory(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        java.lang.reflect.Type type = new TypeToken<List<SearchCategory>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}
