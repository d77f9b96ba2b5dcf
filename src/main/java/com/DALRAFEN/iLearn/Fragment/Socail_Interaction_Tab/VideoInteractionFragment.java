/*
 * Loads audio and video subfolders from a web service and shows them in one list, with two tabs
 * that switch between an audio adapter and a video adapter. onCreateView binds the views, reads
 * the saved token and starts GET_AUDIO_VIDEO. Its callback sorts each subfolder into listVideo or
 * listAudio by the name of its parent folder, then selects the video tab. Later tab clicks rebuild
 * an adapter from those shared lists. Errors and empty results show an error layout whose retry
 * button runs the load again. Tapping an item's navigation opens SocailVideoSubListFragment, and a
 * floating view can be dragged through onTouch.
 */
package com.DALRAFEN.iLearn.Fragment.Socail_Interaction_Tab;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Adapters.AudioAdapter;
import com.DALRAFEN.iLearn.Adapters.Socail_Interaction_Tab.SocialVideoAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.KnowldegeCenterResponse;
import com.DALRAFEN.iLearn.Model.SubFolderData;
import com.DALRAFEN.iLearn.Model.SubfoldersEntity;
import com.DALRAFEN.iLearn.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the drag listener for the tv_talk_to_us view and as the click listener that
 * SocialVideoAdapter calls back for each row.
 */
public class VideoInteractionFragment extends Fragment implements View.OnTouchListener, SocialVideoAdapter.OnItemClickedListner {

    public static final String NAME = "VideoInteractionFragment";
    /**
     * dX and dY hold the offset between the view's position and the finger's raw screen position
     * at touch-down, so the view keeps the same grab point while it moves.
     */
    float dX;
    float dY;
    /**
     * Holds the last masked action handled in onTouch, so ACTION_UP can tell whether a move came
     * between down and up.
     */
    int lastAction;
    private RecyclerView recyclerView;
    /**
     * Filled only by the GET_AUDIO_VIDEO callback and read by both tab click handlers; each load
     * clears both lists before its request is sent.
     */
    ArrayList<SubFolderData> listVideo;
    ArrayList<SubFolderData> listAudio;
    /**
     * rl_pending and tvPending are bound to the audio tab ids and rl_history and tvHistory to the
     * video tab ids. The selected tab gets the white rounded background with colorPrimaryDark
     * text, and the other tab gets the transparent background with white text.
     */
    RelativeLayout rl_pending, rl_history;
    TextView tvPending, tvHistory;
    private ProgressDialog pdialog;
    FragmentTransaction transaction;
    /**
     * Holds the last fragment created by NavigationCliked.
     */
    Fragment fragment = null;
    DataHandler dataHandler;
    private RelativeLayout errorLayout;
    private ImageView errorImage;
    private TextView errorTitle, errorMessage;
    private Button btnRetry;
    String FolderName = "";
    private String channels_id = "";
    private String Count = "";
    public String lStrToken = "";
    public String lStrPrintLOg = "";
    public String error = "";
    private LinearLayout lyt_main;
    View v;
    String UserName = "";
    String UserMSPIN = "";
    private FragmentManager fragmentManager;
    private Button btnupdateprofile;
    private SocialVideoAdapter mAdapter;
    private AudioAdapter audioAdapter;
    /**
     * Scratch values that are overwritten for every folder and subfolder inside the load loop;
     * they carry no meaning between loads.
     */
    int FolderID = 0;
    int SubFolderID = 0;
    String lStrFolderID = "";
    String lStrSubFolderID = "";
    String lStrSendFolderId = "";

    public static VideoInteractionFragment newInstance() {
        return new VideoInteractionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The orientation is locked to portrait each time the view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        v = inflater.inflate(R.layout.fragment_video_interaction, viewGroup, false);

        // Only this view gets the touch listener, so onTouch only ever drags tv_talk_to_us.
        v.findViewById(R.id.tv_talk_to_us).setOnTouchListener(this);
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_audio_video);
        rl_pending = (RelativeLayout) v.findViewById(R.id.rl_audio);
        rl_history = (RelativeLayout) v.findViewById(R.id.rl_video);
        tvPending = (TextView) v.findViewById(R.id.tv_audio);
        tvHistory = (TextView) v.findViewById(R.id.tv_video);
        errorLayout = (RelativeLayout) v.findViewById(R.id.errorLayout);
        errorImage = (ImageView) v.findViewById(R.id.errorImage);
        errorTitle = (TextView) v.findViewById(R.id.errorTitle);
        errorMessage = (TextView) v.findViewById(R.id.errorMessage);
        btnRetry = (Button) v.findViewById(R.id.btnRetry);

        // Of the three values read here, only the token is sent with the request in this class.
        dataHandler = new DataHandler(getActivity());
        channels_id = dataHandler.getData("channels_id");
        lStrToken = dataHandler.getData("Token");
        UserMSPIN = dataHandler.getData("MSPIN");

        // The lists start empty, so a tab click before the first response arrives shows the empty
        // message instead of a list.
        listAudio = new ArrayList<>();
        listVideo = new ArrayList<>();

        fragmentManager = getActivity().getSupportFragmentManager();
        // The initial styling marks the video tab as selected, which matches what a successful
        // load shows.
        tvPending.setTextColor(getActivity().getResources().getColor(R.color.white));
        tvHistory.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
        rl_history.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_border_view_white));
        rl_pending.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_border_view_transparent));

        // The audio tab restyles both tabs and builds a new AudioAdapter from the current
        // listAudio on every click, so it always reflects the latest load.
        rl_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tvPending.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                tvHistory.setTextColor(getActivity().getResources().getColor(R.color.white));
                rl_pending.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_border_view_white));
                rl_history.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_border_view_transparent));

                if (listAudio.size() > 0) {
                    audioAdapter = new AudioAdapter(listAudio);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(audioAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                } else {
                    // The retry button works because showEmptyMessage attaches its click listener.
                    btnRetry.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    String error_message = getResources().getString(R.string.message_empty_audio);
                    showEmptyMessage(R.drawable.noaudivideo, "No Result", error_message);
                }
            }
        });

        // The video tab mirrors the audio tab, but uses SocialVideoAdapter and the video empty
        // message.
        rl_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvPending.setTextColor(getActivity().getResources().getColor(R.color.white));
                tvHistory.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                rl_history.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_border_view_white));
                rl_pending.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_border_view_transparent));

                if (listVideo.size() > 0) {
                    // Passing this fragment as the listener routes row taps to EmojoiCliked and
                    // NavigationCliked.
                    mAdapter = new SocialVideoAdapter(getActivity(), listVideo, VideoInteractionFragment.this);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);

                } else {
                    btnRetry.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    String error_message = getResources().getString(R.string.message_empty_video);
                    showEmptyMessage(R.drawable.noaudivideo, "No Result", error_message);

                }
            }
        });

        // The load starts only after both tab listeners are set; its result arrives later through
        // the callback.
        GET_AUDIO_VIDEO();
        return v;
    }

    /**
     * Shows a progress dialog that cannot be cancelled, clears both lists and sends one
     * asynchronous request with the token and fixed action and format strings. Each call,
     * including one from retry, creates a new dialog and a new RestAdapter. The success path
     * dismisses the dialog after updating the views, and the failure path dismisses it first.
     */
    public void GET_AUDIO_VIDEO() {
        pdialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pdialog.setIndeterminate(true);
        pdialog.setCancelable(false);
        pdialog.setMessage("Loading....");
        pdialog.show();
        listVideo.clear();
        listAudio.clear();

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService api = restAdapter.create(ApiService.class);
        // Retrofit 1 delivers Callback results on the Android main thread, which is why the
        // callback methods can change views directly.
        api.GET_AUDIO_VIDEO(lStrToken, "mobile_webservices_audio_video_folders_new", "json", new Callback<KnowldegeCenterResponse>() {
            @Override
            public void success(KnowldegeCenterResponse knowledgeCenterResponse, Response response) {
                // A null body, a null folder list and an empty folder list each end in the same
                // audiovideo empty message with the retry button shown.
                if (knowledgeCenterResponse != null) {
                    if (knowledgeCenterResponse.getFolders() != null) {
                        if (knowledgeCenterResponse.getFolders().size() > 0) {
                            // Every subfolder is scanned once for each folder. For example,
                            // folders {id 3, "Video"} and {id 5, "Audio"} with subfolders whose
                            // folder_id values are 3, 5 and 3 put the first and third subfolders
                            // in listVideo and the second in listAudio.
                            for (int i = 0; i < knowledgeCenterResponse.getFolders().size(); i++) {

                                FolderID = knowledgeCenterResponse.getFolders().get(i).getId();
                                FolderName = knowledgeCenterResponse.getFolders().get(i).getFoldername();

                                // Both ids become decimal strings before they are compared, so the
                                // equalsIgnoreCase match holds exactly when the two ints are
                                // equal.
                                lStrFolderID = "" + FolderID;

                                List<SubfoldersEntity> subList = new ArrayList<>();
                                for (int j = 0; j < knowledgeCenterResponse.getSubfolders().size(); j++) {
                                    SubFolderID = knowledgeCenterResponse.getSubfolders().get(j).getFolder_id();
                                    lStrSubFolderID = "" + SubFolderID;

                                    // Keep only the subfolders that belong to the current folder
                                    if (lStrFolderID.equalsIgnoreCase(lStrSubFolderID)) {
                                        // Each matching subfolder is copied into a new
                                        // SubFolderData, with id and folder_id turned into strings
                                        // and the counters and date copied as they are.
                                        SubFolderData temp = new SubFolderData();
                                        temp.id = "" + knowledgeCenterResponse.getSubfolders().get(j).getId();
                                        temp.folder_id = "" + knowledgeCenterResponse.getSubfolders().get(j).getFolder_id();
                                        temp.subfoldername = knowledgeCenterResponse.getSubfolders().get(j).getSubfoldername();
                                        temp.duration = knowledgeCenterResponse.getSubfolders().get(j).getDuration();
                                        temp.itemcount = knowledgeCenterResponse.getSubfolders().get(j).getItemcount();
                                        temp.view = knowledgeCenterResponse.getSubfolders().get(j).getView();
                                        temp.like = knowledgeCenterResponse.getSubfolders().get(j).getLike();
                                        temp.comment = knowledgeCenterResponse.getSubfolders().get(j).getComment();
                                        temp.exciting = knowledgeCenterResponse.getSubfolders().get(j).getExciting();
                                        temp.celebrate = knowledgeCenterResponse.getSubfolders().get(j).getCelebrate();
                                        temp.insightful = knowledgeCenterResponse.getSubfolders().get(j).getInsightful();
                                        temp.inquisitive = knowledgeCenterResponse.getSubfolders().get(j).getInquisitive();
                                        temp.support = knowledgeCenterResponse.getSubfolders().get(j).getSupport();
                                        temp.created_date = knowledgeCenterResponse.getSubfolders().get(j).getCreated_date();

                                        // Only a folder named "Video", in any letter case, fills
                                        // the video list; every other folder name goes to audio. A
                                        // subfolder whose folder_id matches no folder is never
                                        // added.
                                        if (FolderName.equalsIgnoreCase("Video")) {
                                            listVideo.add(temp);
                                        } else {
                                            listAudio.add(temp);
                                        }
                                    }

                                }
                            }

                            // The video tab is selected and shown after every successful load.
                            // When listVideo is empty, the list is shown
                            // with no rows instead of the empty message.
                            tvPending.setTextColor(getActivity().getResources().getColor(R.color.white));
                            tvHistory.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));
                            rl_history.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_border_view_white));
                            rl_pending.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_border_view_transparent));
                            mAdapter = new SocialVideoAdapter(getActivity(), listVideo, VideoInteractionFragment.this);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(mAdapter);
                            recyclerView.setVisibility(View.VISIBLE);
                            errorLayout.setVisibility(View.GONE);

                        } else {
                            // The folder list arrived but holds no folders.
                            btnRetry.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            String error_message = getResources().getString(R.string.message_empty_audiovideo);
                            showEmptyMessage(R.drawable.noaudivideo, "No Result", error_message);

                        }
                    } else {
                        btnRetry.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        String error_message = getResources().getString(R.string.message_empty_audiovideo);
                        showEmptyMessage(R.drawable.noaudivideo, "No Result", error_message);

                    }
                } else {
                    btnRetry.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    String error_message = getResources().getString(R.string.message_empty_audiovideo);
                    showEmptyMessage(R.drawable.noaudivideo, "No Result", error_message);

                }
                // The dialog is dismissed here on every success branch, after the views have been
                // updated.
                pdialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // The error's own message text is shown in place of a string resource.
                pdialog.dismiss();
                btnRetry.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                showEmptyMessage(R.drawable.noaudivideo, "No Result", error.getMessage());
            }
        });
    }

    /**
     * Makes the error layout visible and fills its image, title and text. It also attaches a new
     * retry listener on each call, replacing the earlier one, so retry always calls
     * GET_AUDIO_VIDEO again. The list itself is hidden by the callers, not here.
     */
    private void showEmptyMessage(int flagNoImg, String title, String msg) {
        errorLayout.setVisibility(View.VISIBLE);
        errorImage.setImageResource(flagNoImg);
        errorTitle.setText(title);
        errorMessage.setText(msg);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GET_AUDIO_VIDEO();
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Moves the view with the finger. For example, a view at x 100 touched at raw x 250 gives
        // dX = -150, and when the finger reaches raw x 300 the view moves to x 150, following the
        // finger by the same 50 pixels. Handled actions return true to keep receiving the gesture,
        // and any other action returns false.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                lastAction = MotionEvent.ACTION_DOWN;
                break;

            case MotionEvent.ACTION_MOVE:
                view.setY(event.getRawY() + dY);
                view.setX(event.getRawX() + dX);
                lastAction = MotionEvent.ACTION_MOVE;
                break;
            // A lastAction of ACTION_DOWN here means no move event came between touch-down and
            // release.
            case MotionEvent.ACTION_UP:
                if (lastAction == MotionEvent.ACTION_DOWN) {

                    Fragment fragment = this.fragment;
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Replaces the content of frame_container and adds the change to the back stack, so Back
     * returns to this list. commitAllowingStateLoss also commits after the activity has saved its
     * state, at the cost that the change may be lost if that state is restored.
     */
    private void loadFragment(Fragment fragment) {
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

    }

    /**
     * Copies the row's id and file name as strings, the fixed type "avhub" and the seven reaction
     * counts into a Bundle. The "" + prefix turns each value into text, so a null becomes "null".
     */
    @Override
    public void EmojoiCliked(SubFolderData mydata) {
        Bundle b = new Bundle();
        b.putString("courseid", "" + mydata.getId());
        b.putString("coursename", "" + mydata.getFilename());
        b.putString("type", "avhub");
        b.putInt("Like", mydata.getLike());
        b.putInt("Comment", mydata.getComment());
        b.putInt("Celebrate", mydata.getCelebrate());
        b.putInt("Exciting", mydata.getExciting());
        b.putInt("Inquisitive", mydata.getInquisitive());
        b.putInt("Insightful", mydata.getInsightful());
        b.putInt("Support", mydata.getSupport());

    }

    /**
     * Remembers the tapped subfolder's id, then passes that id as courseid and the subfolder name
     * as coursename to a new SocailVideoSubListFragment. The new fragment replaces frame_container
     * and is added to the back stack, as in loadFragment.
     */
    @Override
    public void NavigationCliked(SubFolderData mydata) {
        lStrSendFolderId = mydata.id;
        Bundle b = new Bundle();
        b.putString("courseid", mydata.id);
        b.putString("coursename", mydata.subfoldername);

        // The new fragment is also kept in the fragment field.
        fragment = new SocailVideoSubListFragment();
        fragment.setArguments(b);
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

    }
}
