/*
 * Runs the splash screen: it shows an animated logo, the app version and an optional time-of-day
 * greeting, then after 2500 ms either opens the login screen or starts a chain of server calls.
 * The calls run one after another through Retrofit callbacks: unread count, device info, profile,
 * force-update data, sorting categories, then today's question status, which picks the next
 * screen. Each step moves on after both success and failure, but only while the device is online;
 * otherwise a toast is shown and the chain stops there. The steps share the token, the MSPIN value
 * and DataHandler storage, and a single Handler holds the pending delayed launch so it can be
 * cancelled.
 */
package com.DALRAFEN.iLearn.Splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.Activity.Main.TodaysQOD.KncCourseWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.TodaysQOD.KncQODWebviewActivity;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Base.BaseActivity;
import com.DALRAFEN.iLearn.ConnectionDetector.ConnectionDetector;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.LoginView.LoginActivity;
import com.DALRAFEN.iLearn.Model.Expression.UserDeviceResponse;
import com.DALRAFEN.iLearn.Model.GenralResponse;
import com.DALRAFEN.iLearn.Model.ProfileResponse;
import com.DALRAFEN.iLearn.Model.QuestionList;
import com.DALRAFEN.iLearn.Model.SearchCategory;
import com.DALRAFEN.iLearn.Model.Updateresponse;
import com.DALRAFEN.iLearn.QOD.QuestionDayActivity;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.NetworkUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Overrides the BaseActivity network hooks to switch between the main splash layout and the
 * no-internet layout.
 */
public class WelcomeActivity extends BaseActivity {

    Animation lefttoright, righttoleft;
    DataHandler dataHandler;
    private Button btnRetry;
    private LinearLayout layoutNoInternet, layMain;
    TextView tv_last_versioncode;
    private ConnectionDetector connectionDetector;
    /**
     * Set from the status field in CheckStstus; a value of 0 sends the user to
     * QuestionDayActivity.
     */
    int QustionStatus = 0;
    TextView logo, tvAppName;
    private TextView userNameTextView,greetingTextView;

    /**
     * Read once in onCreate. An empty token sends the user to LoginActivity; otherwise it goes
     * with most requests and is appended to the webview URLs.
     */
    String lStrToken = "";
    /**
     * Read in onCreate and read again in update_notification_cnt just before the first request, so
     * every later step uses the latest stored value.
     */
    private String NewlStrMSPIN = "";
    /**
     * Raw unread-count string from the server, before it is turned into the stored "Count" value.
     */
    private String Count = "";
    private String lStrPrintLOg = "",is_current_login = "0";
    /**
     * This and is_reverified are filled from the force_update response.
     */
    private  Boolean is_registered = false;
    private  Boolean is_reverified = false;
    private Boolean is_month_reverified = false;
    String face_base_url = "",face_base_verify_url = "";
    /**
     * registration_skip is set from the force_update response.
     */
    String LStrVersion = "",face_quiz_verify_url = "",verification_skip = "",registration_skip = "";
    /**
     * One Handler owned by this activity, so NextAcitvity and onDestroy can cancel a pending
     * delayed launch.
     */
    private final Handler splashHandler = new Handler();

    @Override
    protected void onNetworkConnected() {
        // Only switches layouts; the launch chain is started again by the retry button, not by
        // this hook.
        layMain.setVisibility(View.VISIBLE);
        layoutNoInternet.setVisibility(View.GONE);
    }

    @Override
    protected void onNetworkDisconnected() {
        layMain.setVisibility(View.GONE);
        layoutNoInternet.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 2500 ms runnable so it cannot start another activity after this one is
        // destroyed.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataHandler =new  DataHandler(this);
        // When the stored flag equals "yes" in any case, FLAG_SECURE blocks screenshots of the
        // window. It is set before setContentView.
        if(dataHandler.getData("IsScreenShort").equalsIgnoreCase("yes")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_arena_splash);
        /**
         * Creating  ConnectionDetector object instance
         */
        connectionDetector = new ConnectionDetector(getApplicationContext());
        // The token and MSPIN are captured here; the delayed runnable reads these fields, not
        // storage.
        lStrToken = dataHandler.getData("Token");
        NewlStrMSPIN = dataHandler.getData("Mspin");
        layMain= (LinearLayout) findViewById(R.id.layMain);
        btnRetry = (Button) findViewById(R.id.btnRetry);
        layoutNoInternet = (LinearLayout) findViewById(R.id.layout_no_internet);
        userNameTextView = (TextView) findViewById(R.id.userNameTextView);
        greetingTextView = (TextView) findViewById(R.id.greetingTextView);

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This changes which layout is visible. When connected, the delayed launch chain
                // is started again.
                if(isConnectedToNetwork()){
                    layMain.setVisibility(View.VISIBLE);
                    layoutNoInternet.setVisibility(View.GONE);
                    // NextAcitvity first cancels any callback already posted, so repeated taps
                    // restart the 2500 ms wait instead of queuing several launches.
                    NextAcitvity();
                }
                else {
                    layMain.setVisibility(View.GONE);
                    layoutNoInternet.setVisibility(View.VISIBLE);
                }
            }
        });
        //Splash UI Animation
        logo = (TextView) findViewById(R.id.logo);
        tvAppName = (TextView) findViewById(R.id.tvAppName);
        lefttoright = AnimationUtils.loadAnimation(this, R.anim.lefttoright);
        righttoleft = AnimationUtils.loadAnimation(this, R.anim.righttoleft);
        // setAnimation attaches the animations so they run when the views are first drawn.
        logo.setAnimation(righttoleft);
        tvAppName.setAnimation(lefttoright);
        try {
            tv_last_versioncode = (TextView) findViewById(R.id.tv_last_versioncode);
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            // Keeps only the first two dot-separated parts, e.g. versionName "2.5.1" yields tokens
            // "2", "5", "1" and shows "App Version : 2.5". The name must contain at least one dot;
            // the catch below covers only NameNotFoundException.
            StringTokenizer tokens = new StringTokenizer(version, ".");
            String currentVersion = tokens.nextToken() + "." + tokens.nextToken();
            tv_last_versioncode.setText("App Version : " + currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // "Name" is saved by profileInfo on an earlier run, so the greeting appears only once a
        // profile has been stored and the name is not blank.
        String Username  = dataHandler.getData("Name");
        if (!isNullOrEmpty(Username)) {
            handleUserLogin(Username);
        }
        // Starts the delayed launch on every create, even when no greeting was shown.
        NextAcitvity();
    }


    public void NextAcitvity() {
        // Clearing first keeps at most one launch runnable pending at a time.
        splashHandler.removeCallbacksAndMessages(null);
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                if(lStrToken.equalsIgnoreCase("")){

                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    // When offline, only a toast is shown and nothing is rescheduled; the splash
                    // stays until the retry button starts the chain again.
                    if (NetworkUtil.isNetworkConnected(WelcomeActivity.this)) {
                        update_notification_cnt();
                    } else {
                        Toast.makeText(WelcomeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }, 2500);
    }

    private boolean isNullOrEmpty(String str) {
        // Null, empty and whitespace-only strings all count as empty, e.g. "  " returns true.
        return str == null || str.trim().isEmpty();
    }
    public void update_notification_cnt() {

        String channels_id = dataHandler.getData("channels_id");
        RestAdapter retrofit = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL).build();
        // Fresh read of the MSPIN, which is then used by this call and by the later steps through
        // the field.
        NewlStrMSPIN = dataHandler.getData("Mspin");
        ApiService service = retrofit.create(ApiService.class);
        service.get_unread_notification_cnt(NewlStrMSPIN, new Callback<GenralResponse>() {
            @Override
            public void success(GenralResponse lModel, Response response) {

                if (lModel != null) {
                    if (lModel.getUnreadcnt() != null) {
                        Count = lModel.getUnreadcnt();
                        // Normalises the count before storing it: "" stores "0", "5" stores "5",
                        // and "0" or "-2" store "0", so "Count" never holds a negative value.
                        if (Count.equalsIgnoreCase("")) {
                            dataHandler.addData("Count", "0");
                        } else {
                            if (Integer.parseInt(Count) > 0) {
                                dataHandler.addData("Count", Count);
                            } else{
                                dataHandler.addData("Count", "0");

                            }
                        }
                    } else {
                        // A missing count is stored as "0". A null body writes nothing, which
                        // leaves any count stored earlier.
                        dataHandler.addData("Count", "0");
                    }
                }
                // The chain moves on to device info whether or not a count was stored.
                if (NetworkUtil.isNetworkConnected(WelcomeActivity.this)) {
                    update_user_mobileinfo();
                } else {
                    Toast.makeText(WelcomeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed request still continues the chain; the stored "Count" from earlier
                // stays as it was.
                if (NetworkUtil.isNetworkConnected(WelcomeActivity.this)) {
                    update_user_mobileinfo();
                } else {
                    Toast.makeText(WelcomeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
                Log.d("Jordan", "Login fail::" + error.toString());
            }

        });


    }

    /**
     * Opens MainActivity without clearing the task, unlike NextScreen, and closes the splash.
     */
    public void NextWeek() {

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void CheckStstus() {
        RestAdapter retrofit = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.NONE).build();
        ApiService service = retrofit.create(ApiService.class);
        // Sends the token, a fixed method name, the MSPIN and "json" as the format.
        service.CheckStstus(lStrToken, "mobile_webservices_get_mytodayquestionstatus", NewlStrMSPIN, "json", new Callback<QuestionList>() {
            @Override
            public void success(QuestionList lModel, Response response) {

                if (lModel != null) {

                    QustionStatus = lModel.getStatus();

                    // Status 0 opens the question-of-the-day screen and closes the splash.
                    if (QustionStatus == 0) {

                        startActivity(new Intent(WelcomeActivity.this, QuestionDayActivity.class));
                        finish();
                    } else {
                        // An unattempted item opens a webview: type "c" (any case) goes to the
                        // course page, any other type to the question page. The token is joined
                        // with "&token=", so the server URL must already carry a query, e.g. a URL
                        // ending "?id=7" becomes "?id=7&token=" plus the token. Neither branch
                        // calls finish, so the splash stays in the back stack.
                        if (lModel.getIs_attempted().equalsIgnoreCase("No")) {
                            if (lModel.getType().equalsIgnoreCase("c")) {
                                Intent next = new Intent(WelcomeActivity.this, KncCourseWebviewActivity.class);
                                next.putExtra("media_url", lModel.getUrl() + "&token=" + lStrToken);
                                next.putExtra("title", lModel.getTitle());
                                next.putExtra("description", lModel.getDescription());
                                startActivity(next);
                            } else {
                                Intent next = new Intent(WelcomeActivity.this, KncQODWebviewActivity.class);
                                next.putExtra("media_url", lModel.getUrl() + "&token=" + lStrToken);
                                next.putExtra("title", lModel.getTitle());
                                next.putExtra("description", lModel.getDescription());
                                startActivity(next);
                            }

                        } else if (lModel.getIs_attempted().equalsIgnoreCase("NA")) {
                            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                            finish();
                        } else {
                            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                            finish();
                        }

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Any failure falls back to MainActivity, so a reachable user is not left on the
                // splash.
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
                Log.d("Jordan", "Login fail::" + error.toString());
            }

        });


    }


    public void update_user_mobileinfo() {

        String NewlStrToken = lStrToken;
        String Userid = dataHandler.getData("Userid");
        String regId = dataHandler.getData("regId");

        // An empty FCM id is replaced with a fixed text, so the server always gets a non-empty
        // value.
        if (regId.equalsIgnoreCase("")) {
            regId = "FCM ID NOT FOUND FOR THIS DEVICE";
        }
        // The device serial number is reported as the MAC id
        String macAddress = "";

        String brand = "";
        String osSDK = "";
        String appCurrentVersion = "";
        String manufacturer = "";
        String ModeName = "";

        try {

            // Both values get fallbacks, so the OS string below can always be built.
            final String release = Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "";
            final int sdkVersion = Build.VERSION.SDK_INT > 0 ? Build.VERSION.SDK_INT : 0;
            String mSerial = "";
            if (Build.SERIAL != null) {
                mSerial = Build.SERIAL;
            }
            macAddress = mSerial;
            // Each field is reset to empty before its Build value is read; if the try fails
            // partway, the fields already read keep their values and the rest stay empty.
            brand = "";
            osSDK = "";
            manufacturer = "";
            ModeName = "";
            if (Build.BRAND != null) {
                brand = Build.BRAND;
            }

            if (Build.MANUFACTURER != null) {
                manufacturer = Build.MANUFACTURER;
            }
            if (Build.MODEL != null) {
                ModeName = Build.MODEL;
            }

            // For example, release "13" with SDK 33 gives "android : 13 sdk=33".
            osSDK = "android : " + release + " sdk=" + sdkVersion;

            // Uses the full versionName, unlike the two-part version shown on the splash label.
            appCurrentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        RestAdapter retrofit = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService service = retrofit.create(ApiService.class);

        // Both outcomes continue to profileInfo while online, so a failed device update does not
        // block the launch.
        final Callback<UserDeviceResponse> callback = new Callback<UserDeviceResponse>() {
            @Override
            public void success(UserDeviceResponse lModel, Response response) {
                if (NetworkUtil.isNetworkConnected(WelcomeActivity.this)) {
                    profileInfo();
                } else {
                    Toast.makeText(WelcomeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("Jordan", "Login fail::" + error.toString());
                if (NetworkUtil.isNetworkConnected(WelcomeActivity.this)) {
                    profileInfo();
                } else {
                    Toast.makeText(WelcomeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Builds a readable summary of the same values the request below sends, kept in
        // lStrPrintLOg.
        lStrPrintLOg = "DEVICETOKEN :- " + NewlStrToken + "\n" +
                "OS NAME :- " + "android" + "\n" +
                "USER-ID :- " + Userid + "\n" +
                "FCM-ID :- " + regId + "\n" +
                "BRAND :- " + brand + "\n" +
                "OS-SDK :- " + osSDK + "\n" +
                "APP-CURRENT_VERSION :- " + appCurrentVersion + "\n" +
                "MAC-ID :- " + macAddress + "\n" +
                "MODEL NAME :- " + ModeName + "\n" +
                "MANUFACTURER :- " + manufacturer + "\n";
        // Argument order matters: token, OS name, user id, FCM id, brand, OS string, app version,
        // serial, model, then manufacturer.
        service.update_user_mobileinfo(NewlStrToken, "android", Userid, regId, brand, osSDK, appCurrentVersion, macAddress, ModeName, manufacturer, callback);

    }

    public void profileInfo() {
        RestAdapter retrofit = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.NONE).build();
        ApiService service = retrofit.create(ApiService.class);
        service.ProfileInfo(lStrToken, "mobile_webservices_get_myprofilenew", "json", new Callback<ProfileResponse>() {
            @Override
            public void success(ProfileResponse lModel, Response response) {

                if (lModel != null) {

                    // Stored without a null check; handleUserLogin reads this value on the next
                    // launch to choose whether to greet the user.
                    dataHandler.addData("Name", lModel.getName());
                    // The whole profile is also kept as JSON under "profile" for other screens to
                    // read.
                    saveProfile(lModel, "profile");
                    // These optional fields are written only when present, so a missing field
                    // keeps the value saved by an earlier run.
                    if (lModel.getDesignation() != null) {
                        dataHandler.addData("Designation", lModel.getDesignation());
                    }
                    if (lModel.getIsdealeravailable() != null) {
                        dataHandler.addData("isdealeravailable", lModel.getIsdealeravailable());
                    }
                    if (lModel.getIs_dealer() != null) {
                        dataHandler.addData("is_dealer", lModel.getIs_dealer());
                    }
                    if (lModel.getUserpic() != null) {
                        dataHandler.addData("Userpic", lModel.getUserpic());
                    }
                    if (lModel.getPending_notification_count() != null) {
                        dataHandler.addData("notification_count", lModel.getPending_notification_count());
                    }
                    if (lModel.getAdl_report_name() != null) {
                        dataHandler.addData("adl_report_name", lModel.getAdl_report_name());
                    }
                    if (lModel.getAdl_report_url() != null) {
                        dataHandler.addData("adl_report_url", lModel.getAdl_report_url());
                    }

                    // These four are written every time, even when the response leaves them null.
                    dataHandler.addData("Empcode", lModel.getEmpcode());
                    dataHandler.addData("visible_menu", lModel.getVisible_menu());
                    dataHandler.addData("menu_name", lModel.getMenu_name());
                    dataHandler.addData("is_msil_user", lModel.getIs_msil_user());

                    // Continues only inside the non-null branch; a successful call with an empty
                    // body ends the chain without a toast.
                    if (NetworkUtil.isNetworkConnected(WelcomeActivity.this)) {
                        force_update();
                    } else {
                        Toast.makeText(WelcomeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (NetworkUtil.isNetworkConnected(WelcomeActivity.this)) {
                    force_update();
                } else {
                    Toast.makeText(WelcomeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }

            }

        });


    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the task before MainActivity starts, so back
     * cannot return to the splash.
     */
    public void NextScreen() {

        Intent myIntent = new Intent(this, MainActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(myIntent);
        finish();
    }

    /**
     * Serialises the object with Gson into the default SharedPreferences under the given key;
     * apply writes the change in the background.
     */
    public void saveProfile(ProfileResponse resultResponses, String key) {

        Gson gson;
        gson = new GsonBuilder().create();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(key, gson.toJson(resultResponses));
        editor.apply();

    }

    public void Sorting() {
        RestAdapter retrofit = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.NONE).build();
        ApiService service = retrofit.create(ApiService.class);
        service.Sorting(lStrToken, "mobile_webservices_sorting_category", "json", new Callback<List<SearchCategory>>() {
            @Override
            public void success(List<SearchCategory> lModel, Response response) {

                // An empty list does not overwrite the categories saved earlier, but the chain
                // still continues. A null list ends the chain.
                if (lModel != null) {
                    if (lModel.size() > 0) {
                        saveCategory(lModel, "Sorting");
                    }
                    if (NetworkUtil.isNetworkConnected(WelcomeActivity.this)) {
                        CheckStstus();
                    } else {
                        Toast.makeText(WelcomeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (NetworkUtil.isNetworkConnected(WelcomeActivity.this)) {
                    CheckStstus();
                } else {
                    Toast.makeText(WelcomeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }

            }

        });
    }

    /**
     * Same storage pattern as saveProfile, for the category list.
     */
    public void saveCategory(List<SearchCategory> resultResponses, String key) {

        Gson gson;
        gson = new GsonBuilder().create();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(key, gson.toJson(resultResponses));
        editor.apply();

    }

    public void force_update() {
        // Unlike the other calls, this one goes to Constants.BASE_URL with full request logging
        // turned on.
        RestAdapter retrofit = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).setLogLevel(RestAdapter.LogLevel.FULL).build();
        ApiService service = retrofit.create(ApiService.class);
        // Sends "android", the LStrVersion field and the MSPIN.
        service.Newforce_update("android", LStrVersion, NewlStrMSPIN, new Callback<Updateresponse>() {
            @Override
            public void success(Updateresponse lModel, Response response) {

                if (lModel != null) {
                    // The chain continues only when a status is present; a null body or null
                    // status ends it without a toast.
                    if (lModel.getStatus() != null) {
                        if (lModel.getStatus() != null) {

                            // Stores the three face-related URLs for other screens, overwriting
                            // earlier values even with null.
                            dataHandler.addData("face_base_url", lModel.getFace_base_add_url());
                            dataHandler.addData("face_base_verify_url", lModel.getFace_base_verify_url());
                            dataHandler.addData("face_quiz_verify_url",lModel.getFace_quiz_verify_ios_url());
                            registration_skip = lModel.getRegistration_skip();
                            // These response values are copied into the Boolean fields.
                            is_registered = lModel.getIs_registered();
                            is_reverified = lModel.getIs_reverified();

                            if (NetworkUtil.isNetworkConnected(WelcomeActivity.this)) {
                                Sorting();
                            } else {
                                Toast.makeText(WelcomeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("Jordan", "Login fail::" + error.toString());
                if (NetworkUtil.isNetworkConnected(WelcomeActivity.this)) {
                    Sorting();
                } else {
                    Toast.makeText(WelcomeActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Builds a two-line greeting from the stored name, the current hour and whether "logindate"
     * has been set before.
     */
    private void handleUserLogin(String name) {
        String logindate=dataHandler.getData("logindate");
        String appName = getString(R.string.app_name);
        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);

        String greeting;
        String emoji;

        // Greeting and emoji based on time of the day
        if (timeOfDay >= 5 && timeOfDay < 12) {
            greeting = "Good morning";
            emoji = "\uD83C\uDF1E"; // 🌞
        } else if (timeOfDay >= 12 && timeOfDay < 17) {
            greeting = "Good afternoon";
            emoji = "\uD83C\uDF1E"; // 🌞
        } else if (timeOfDay >= 16 && timeOfDay < 21) {
            greeting = "Good evening";
            emoji = "\uD83C\uDF05"; // 🌅
        } else {
            greeting = "Good night";
            emoji = "\uD83C\uDF19"; // 🌙
        }

        // An empty stored value marks the first greeting. Storing "yes" makes every later launch
        // show the returning-user message instead.
        if (logindate.isEmpty()) {
            // First login
            dataHandler.addData("logindate", "yes");
            String message = String.format("Welcome to %s!", appName);

            userNameTextView.setText(String.format("Hey %s,", name));
            // For example, at hour 9 the text reads "Good morning 🌞! Welcome to" followed by the
            // app name and "!".
            greetingTextView.setText(String.format("%s %s! %s", greeting, emoji, message));

        } else {
            // Returning user
            String message = "Nice to see you again!";
            userNameTextView.setText(String.format("Hey %s,", name));
            greetingTextView.setText(String.format("%s %s! %s", greeting, emoji, message));
        }
    }
}
