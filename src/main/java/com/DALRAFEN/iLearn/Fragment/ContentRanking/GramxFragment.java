/*
 * Shows a "Content Ranking" screen of five horizontal lists: most liked courses and videos, most
 * viewed courses and videos, and popular YouTube videos. onCreateView reads the saved token from
 * DataHandler, sets up each RecyclerView with a tap listener, then starts the ranking request. Its
 * callback, on success or on failure, starts the YouTube request, so the two calls run one after
 * the other and share the progressDialog field. Each tap listener reads from the same list field
 * that backs its adapter, and that field is swapped for the response list only when the response
 * list is non-empty.
 */
package com.DALRAFEN.iLearn.Fragment.ContentRanking;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DALRAFEN.iLearn.Activity.Main.NewBaleno.InteractiveWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.NewBaleno.TeaserWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Survey.youtubeWebviewActivity;
import com.DALRAFEN.iLearn.Adapters.Gramx.MostViewdCoursesArticles;
import com.DALRAFEN.iLearn.Adapters.Gramx.MostlViwedVideoArticles;
import com.DALRAFEN.iLearn.Adapters.Gramx.MostlikeCoursesArticles;
import com.DALRAFEN.iLearn.Adapters.Gramx.MostlikeVideoArticles;
import com.DALRAFEN.iLearn.Adapters.Gramx.YoutubeVideoAdapter;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.Gramx.GramXFeedResponse;
import com.DALRAFEN.iLearn.Model.Gramx.MostViewVideo;
import com.DALRAFEN.iLearn.Model.Gramx.MostViewdCourse;
import com.DALRAFEN.iLearn.Model.Gramx.YoutubeVideoLinks;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.RecyclerTouchListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GramxFragment extends Fragment {

    View rootView;
    private  FragmentManager fragmentManager;
    Fragment fragment = null;
    private DataHandler datHandler;

    ProgressDialog progressDialog;
    RecyclerView.LayoutManager layoutManager;
    FragmentTransaction transaction;
    List<MostViewVideo> list_like_videos;
    List<MostViewdCourse> list_liked_courses;
    MostlikeCoursesArticles mostlikeCoursesArticles;
    MostViewdCoursesArticles mostViewdCoursesArticles;
    MostlViwedVideoArticles mostlViwedVideoArticles;
    MostlikeVideoArticles mostlikeVideoArticles;

    private RecyclerView rv_like_courses_content,rv_like_video_content,rv_viwed_my_course_content,rv_viwed_video_content, rv_popular_video_content;

    /**
     * Nine fixed labels; AssignView is the only code here that reads them.
     */
    String[] articles = new String[]{"1000K Views",
            "800K Views",
            "600K Views",
            "500K Views",
            "300K Views",
            "article3", "article1", "article2", "article3"};


    /**
     * Starts null, but onCreateView swaps in an empty list before any tap listener is attached, so
     * a tap lookup always sees either that empty list or a response list.
     */
    private List<MostViewdCourse> list_viwed_course = null;
    private List<MostViewVideo> list_viwed_video = null;

    /**
     * Same as the lists above: empty until the YouTube request returns a non-empty list, then that
     * list, which is the one the popular videos adapter shows.
     */
    private List<YoutubeVideoLinks> youtubeVideoLinksList = null;
    YoutubeVideoAdapter youtubeVideoAdapter;
    /**
     * Filled in onCreateView from DataHandler keys "channels_id", "Token" and so on; lStrToken is
     * sent with both requests and appended to course URLs.
     */
    String Channel_id ="";
    String coursename="";
    String lStrToken="";

    @Override

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment host attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_gramx, container, false);
        getActivity().setTitle("Content Ranking");
        fragmentManager = getActivity().getSupportFragmentManager();

        list_like_videos = new ArrayList<>();
        list_liked_courses=new ArrayList<>();

        youtubeVideoLinksList = new ArrayList<>();

        list_viwed_course = new ArrayList<>();
        list_viwed_video = new ArrayList<>();

        // Both values are read once per view creation, so a token saved after this point is not
        // seen until the view is created again.
        datHandler = new DataHandler(getActivity());
        lStrToken = datHandler.getData("Token");
        Channel_id = datHandler.getData("channels_id");

        rv_popular_video_content = rootView.findViewById(R.id.rvMyArticle2);
        rv_popular_video_content.setHasFixedSize(true);

        rv_viwed_my_course_content = rootView.findViewById(R.id.rvMycourse_viwed);
        rv_viwed_my_course_content.setHasFixedSize(true);

        rv_viwed_video_content = rootView.findViewById(R.id.rvMyVideos_viwed);
        rv_viwed_video_content.setHasFixedSize(true);

        rv_like_courses_content=rootView.findViewById(R.id.rvMynewCourses);
        rv_like_courses_content.setHasFixedSize(true);

        rv_like_video_content=rootView.findViewById(R.id.rvMyVideos);
        rv_like_video_content.setHasFixedSize(true);

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can belong
        // to only one RecyclerView at a time; all five scroll sideways.
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_like_courses_content.setLayoutManager(layoutManager1);

        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_like_video_content.setLayoutManager(layoutManager2);

        RecyclerView.LayoutManager layoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_viwed_my_course_content.setLayoutManager(layoutManager3);

        RecyclerView.LayoutManager layoutManager4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_viwed_video_content.setLayoutManager(layoutManager4);

        RecyclerView.LayoutManager layoutManager5 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_popular_video_content.setLayoutManager(layoutManager5);

        rv_viwed_my_course_content.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rv_viwed_my_course_content, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes list_viwed_course, the list passed to this view's adapter,
                // so item and adapter row match.
                MostViewdCourse mostViewd = list_viwed_course.get(position);
                // The token is joined with "&", so the course URL is taken to already carry a
                // query string; for example "course?id=5" with token "abc" becomes
                // "course?id=5&token=abc".
                String mediaurl=mostViewd.getUrl() + "&token=" + lStrToken;
                Intent intent = new Intent(getActivity(), InteractiveWebviewActivity.class);
                intent.putExtra("media_url", mediaurl);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        rv_like_courses_content.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rv_like_video_content, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                MostViewdCourse mostViewd = list_liked_courses.get(position);
                String mediaurl=mostViewd.getUrl() + "&token=" + lStrToken;
                Intent intent = new Intent(getActivity(), InteractiveWebviewActivity.class);
                intent.putExtra("media_url", mediaurl);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        rv_like_video_content.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rv_like_courses_content, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                MostViewVideo mostViewVideo = list_like_videos.get(position);
                // Videos without a file name are ignored on tap; no activity is opened for them.
                if (mostViewVideo.getVideo_file_name() != null) {
                    Intent intent = new Intent(getActivity(), TeaserWebviewActivity.class);
                    intent.putExtra("media_url", mostViewVideo.getVideo_file_name());
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        rv_viwed_video_content.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rv_viwed_video_content, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                MostViewVideo mostViewd = list_viwed_video.get(position);
                if (mostViewd.getVideo_file_name() != null) {
                    Intent intent = new Intent(getActivity(), TeaserWebviewActivity.class);
                    intent.putExtra("media_url", mostViewd.getVideo_file_name());
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        rv_popular_video_content.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rv_popular_video_content, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Unlike the course lists, the YouTube URL is passed on as it is, with no token
                // added.
                YoutubeVideoLinks youtubeVideoLinks = youtubeVideoLinksList.get(position);
                Intent intent = new Intent(getContext(), youtubeWebviewActivity.class);
                intent.putExtra("media_url",youtubeVideoLinks.getUrl());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // The data load starts only after every listener is attached, so a response can never
        // arrive before its list has a tap handler.
        mobile_webservices_top10_courses_videos();
        return rootView;
    }

    /**
     * Shows a blocking dialog, then asks the server for the liked and viewed courses and videos.
     * When the call ends it hands off to mobile_webservices_youtube_videos.
     */
    public void mobile_webservices_top10_courses_videos(){
        // The dialog cannot be cancelled, so the user waits until a callback dismisses it; each
        // request builds its own dialog in this shared field.
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();


        // No request logging: the request carries the user's token
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.NONE).build();
        ApiService apiService = restAdapter.create(ApiService.class);
        // The token, the web service function name and the "json" format go as call arguments;
        // Retrofit runs the callback on the main thread, so the views can be updated directly.
        apiService.mobile_webservices_top10_courses_videos (lStrToken,"mobile_webservices_top10_courses_videos","json", new Callback<GramXFeedResponse>() {
            @Override
            public void success(GramXFeedResponse responses, Response response) {
                // Once the screen is left, only the dialog is closed: no lists, no second request.
                if (getActivity() == null) {
                    progressDialog.dismiss();
                    return;
                }

                if (responses != null) {
                    Gson gson = new Gson();
                    // The whole response is turned back into JSON only to be logged at debug level
                    // under the tag "Response".
                    String json = gson.toJson(responses);
                    Log.d("Response", json);

                    // Each section is filled only when its list is non-empty; an empty section
                    // keeps its earlier adapter, or none on first load, and its list field stays
                    // as it was.
                    if (responses.getCourses().size() > 0) {
                        list_liked_courses = responses.getCourses();
                        mostlikeCoursesArticles = new MostlikeCoursesArticles(list_liked_courses, getActivity());
                        rv_like_courses_content.setAdapter(mostlikeCoursesArticles);
                    }
                    if (responses.getVideos().size() > 0) {
                        list_like_videos = responses.getVideos();
                        mostlikeVideoArticles = new MostlikeVideoArticles(list_like_videos, getActivity());
                        rv_like_video_content.setAdapter(mostlikeVideoArticles);
                    }
                    if (responses.getCourses_view().size() > 0) {
                        list_viwed_course = responses.getCourses_view();
                        mostViewdCoursesArticles = new MostViewdCoursesArticles(list_viwed_course, getActivity());
                        rv_viwed_my_course_content.setAdapter(mostViewdCoursesArticles);
                    }
                    // Only for the viewed-videos list is a null value treated like an empty one;
                    // the other three lists are read without a null check.
                    if (responses.getVideos_view() != null && responses.getVideos_view().size() > 0) {
                        list_viwed_video = responses.getVideos_view();
                        mostlViwedVideoArticles = new MostlViwedVideoArticles(list_viwed_video, getActivity());
                        rv_viwed_video_content.setAdapter(mostlViwedVideoArticles);
                    }

                }

                // The first dialog is dismissed before the YouTube request shows its own, so only
                // one dialog is on screen at a time.
                progressDialog.dismiss();
                mobile_webservices_youtube_videos();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed ranking request still goes on to the YouTube request, so the popular
                // videos section can load on its own, unless the screen was left.
                progressDialog.dismiss();
                if (getActivity() == null) return;
                mobile_webservices_youtube_videos();
            }
        });
    }

    /**
     * Second step of the load: fetches the popular YouTube links and fills the last list. On
     * failure it only closes the dialog, and that section stays empty.
     */
    public void mobile_webservices_youtube_videos(){
        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading....");
        progressDialog.show();


        // No request logging: the request carries the user's token
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.NONE).build();
        ApiService apiService = restAdapter.create(ApiService.class);
        // Unlike the ranking call, the response here is a bare list of links rather than a wrapper
        // object.
        apiService.mobile_webservices_get_youtube_video(lStrToken,"mobile_webservices_get_youtube_video","json",new Callback<List<YoutubeVideoLinks>>() {
            @Override
            public void success(List<YoutubeVideoLinks> youtubeVideoLinks, Response response) {
                // A null or empty answer leaves the popular section with no adapter and
                // youtubeVideoLinksList as the empty list, so no tap can reach an item there.
                if(youtubeVideoLinks!=null && youtubeVideoLinks.size()>0)
                {
                    youtubeVideoLinksList=youtubeVideoLinks;
                    youtubeVideoAdapter = new YoutubeVideoAdapter(youtubeVideoLinksList, getActivity());
                    rv_popular_video_content.setAdapter(youtubeVideoAdapter);
                }
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
            }
        });
    }



    /**
     * Copies the entries of articles, in order, into a new local list and returns nothing; it
     * changes no field or view.
     */
    public void AssignView() {

        ArrayList<String> array_sort= new ArrayList<>();
        for (int i=0;i<articles.length; i++)
            array_sort.add(articles[i]);

    }
}
