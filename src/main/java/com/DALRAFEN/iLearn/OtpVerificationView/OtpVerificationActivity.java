/*
 * Verifies a four-digit one-time code for the account identified by the intent's "Mspin" extra,
 * then runs a chain of Retrofit calls, each started from the previous one's callback. The chain is
 * verify OTP, then fetch the profile, then fetch sorting categories, then fetch today's question
 * status, then open the next screen. The verify response fills the token and routing flags held in
 * fields, which later calls send or read. Results are cached in DataHandler and in default
 * SharedPreferences. A one-minute countdown hides the resend link; resend calls import_user_data,
 * then login, then restarts the countdown.
 */
package com.DALRAFEN.iLearn.OtpVerificationView;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.Activity.Main.TodaysQOD.KncCourseWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.TodaysQOD.KncQODWebviewActivity;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Base.BaseActivity;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.EyeUtils.EyesRegistartionActivity;
import com.DALRAFEN.iLearn.Face_camera.FaceInstructionActivity;
import com.DALRAFEN.iLearn.Model.Login_Request_Response;
import com.DALRAFEN.iLearn.Model.Otp_Request_Response;
import com.DALRAFEN.iLearn.Model.ProfileResponse;
import com.DALRAFEN.iLearn.Model.QuestionList;
import com.DALRAFEN.iLearn.Model.SearchCategory;
import com.DALRAFEN.iLearn.QOD.QuestionDayActivity;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.DialogsUtils;
import com.DALRAFEN.iLearn.util.ErrorResponseDailogs;
import com.DALRAFEN.iLearn.util.GenericTextWatcher;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen for entering the one-time code; every network call here builds its own RestAdapter
 * against Constants.Arena_BASE_URL.
 */
public class OtpVerificationActivity extends BaseActivity {
    /**
     * Shared by Verify_Otp_app, importUserData and login; each call replaces it with a new dialog,
     * and that call's callback dismisses it.
     */
    ProgressDialog myProgressDialog;
    private TextView tvTitle, tvTSubitle;
    private LinearLayout rootOtpLayout;
    private EditText otpEditBox1, otpEditBox2, otpEditBox3, otpEditBox4;
    private Button btnVerify;
    /**
     * Both come from intent extras in onCreate; lStrMspin is the account key sent with every
     * request.
     */
    private String mobileNumber = "", lStrMspin = "";
    /**
     * otp is rebuilt from the four boxes on each Verify tap and copied into lStrSendOtp. lStrToken
     * stays empty until a verify response carries a token; the profile, sorting and status calls
     * then send it.
     */
    private String otp = "", lStrSendOtp = "", lStrToken = "";
    /**
     * Written only by OldCheckStstus from the status response; CheckStstus uses a local copy
     * instead.
     */
    int QustionStatus = 0;
    /**
     * Set only from a successful verify response. CheckStstus reads them in the same instance to
     * pick the next screen; they are not persisted.
     */
    private Boolean is_registered = false,is_reverified = false, is_month_reverified = false;
    private LinearLayout layMain,layoutNoInternet;
    private Button btnRetry;
    /**
     * Of these, registration_skip is set from the verify response and compared case-insensitively
     * with "yes" to bypass face and eye steps.
     */
    String  face_base_url = "", face_base_verify_url= "", LStrVersion="", face_quiz_verify_url="",verification_skip="",registration_skip="";
    /**
     * Static, so a timer still running when the next instance's onCreate comes (before this
     * instance's onDestroy) is visible to it, which checks it before starting a new one.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Static so it can be compared in onDestroy. A newer instance reassigns it in onCreate, so an
     * older instance's onDestroy then leaves the timer running.
     */
    private static TextView countdownTimerText;
    /**
     * Hidden while a countdown runs and shown by onFinish, so a resend can only be requested after
     * the minute elapses.
     */
    private TextView tv_resend;
    /**
     * Key-value store reused for every cached value written on this screen.
     */
    DataHandler dataHandler;
    @Override
    protected void onNetworkConnected() {
        layMain.setVisibility(View.VISIBLE);
        layoutNoInternet.setVisibility(View.GONE);
    }

    @Override
    protected void onNetworkDisconnected() {
        layMain.setVisibility(View.GONE);
        layoutNoInternet.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the first layout pass is already
        // fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dataHandler = new DataHandler(getApplicationContext());
        // A stored "yes" under IsScreenShort sets FLAG_SECURE, which blocks screenshots and screen
        // recording of the code entry.
        if (dataHandler.getData("IsScreenShort").equalsIgnoreCase("yes"))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_o_t_p_verification);
        // Mobile_No must be present and at least two characters long, because the subtitle code
        // below slices it.
        if (getIntent() != null) {
            mobileNumber = getIntent().getStringExtra("Mobile_No");
            lStrMspin = getIntent().getStringExtra("Mspin");
        }
        // Bound before startTimer, because the timer's onTick writes to it.
        countdownTimerText = (TextView) findViewById(R.id.tv_timer);
        tv_resend = (TextView) findViewById(R.id.tv_resend);
        // Must run before any listener is attached, since the listeners reference the fields it
        // fills.
        initView();
        // No timer is running, so a 1 × 60 × 1000 = 60,000 ms countdown starts. Otherwise the
        // leftover timer is cancelled and cleared, and this instance starts no countdown of its
        // own.
        if (countDownTimer == null) {
            startTimer(Integer.parseInt("1") * 60 * 1000);
        } else {
            stopCountdown();
        }
        // Masks the middle of the number. For example, "9876543210" gives cc "98" and num2 "10",
        // so the subtitle reads "+ 91 98XXXXXX10".
        String cc = mobileNumber.substring(0, 2);
        String num2 = mobileNumber.substring(mobileNumber.length() - 2);
        tvTSubitle.setText("Please type the verification code \n sent to + 91 " + cc + "XXXXXX" + num2);

        String currentopt = dataHandler.getData("currentopt");

        // The retry tap rechecks connectivity and shows either the form or the no-internet layout.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnectedToNetwork()) {
                    layMain.setVisibility(View.VISIBLE);
                    layoutNoInternet.setVisibility(View.GONE);
                } else {
                    layMain.setVisibility(View.GONE);
                    layoutNoInternet.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each box gets a GenericTextWatcher holding the same ordered array of all four boxes.
        EditText[] edit = {otpEditBox1, otpEditBox2, otpEditBox3, otpEditBox4};
        otpEditBox1.addTextChangedListener(new GenericTextWatcher(otpEditBox1, edit));
        otpEditBox2.addTextChangedListener(new GenericTextWatcher(otpEditBox2, edit));
        otpEditBox3.addTextChangedListener(new GenericTextWatcher(otpEditBox3, edit));
        otpEditBox4.addTextChangedListener(new GenericTextWatcher(otpEditBox4, edit));

        // Move focus to the next box once a digit is entered
        otpEditBox1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly one character moves focus to the next box; box four has no such watcher,
                // so focus stays there.
                if (s.length() == 1)
                    otpEditBox2.requestFocus();
            }
        });

        otpEditBox2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule: one character in box two moves focus to box three.
                if (s.length() == 1)
                    otpEditBox3.requestFocus();
            }
        });

        otpEditBox3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Last hop in the chain: a filled box three hands focus to box four.
                if (s.length() == 1)
                    otpEditBox4.requestFocus();
            }
        });


        // The Verify tap assembles the code and starts the network chain only when at least four
        // characters were entered.
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (edit.length == 4) {
                    // Each box is trimmed before joining. For example, "1", "2", "" and "4" join
                    // to "124"; its length is 3, so the "enter all numbers" toast is shown and
                    // nothing is sent.
                    otp = otpEditBox1.getText().toString().trim()
                            + otpEditBox2.getText().toString().trim()
                            + otpEditBox3.getText().toString().trim()
                            + otpEditBox4.getText().toString().trim();

                    // All four boxes blank gives an empty string, which gets the plain "Please
                    // Enter OTP" toast.
                    if (otp.isEmpty()) {
                        ErrorResponseDailogs.customToast(OtpVerificationActivity.this, "Please Enter OTP");
                        return;
                    } else if (otp.length() > 3) {
                        // The copy must happen before Verify_Otp_app, which sends lStrSendOtp
                        // rather than otp.
                        lStrSendOtp = otp;
                        Verify_Otp_app();
                    } else {
                        ErrorResponseDailogs.customToast(OtpVerificationActivity.this, "Please Enter All Numbers In Boxes");
                        return;
                    }
                } else {
                    ErrorResponseDailogs.customToast(OtpVerificationActivity.this, "Please Enter OTP");
                    return;
                }

            }
        });

        // setOnClickListener keeps a single listener per view, so this one replaces the retry
        // listener set earlier with identical behaviour.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnectedToNetwork()) {
                    layMain.setVisibility(View.VISIBLE);
                    layoutNoInternet.setVisibility(View.GONE);
                } else {
                    layMain.setVisibility(View.GONE);
                    layoutNoInternet.setVisibility(View.VISIBLE);
                }
            }
        });
        // The resend tap starts importUserData; only a "TRUE" status from both that call and login
        // restarts the countdown.
        tv_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                importUserData();
            }
        });
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTSubitle = (TextView) findViewById(R.id.tvTSubitle);
        rootOtpLayout = (LinearLayout) findViewById(R.id.root_otp_layout);
        otpEditBox1 = (EditText) findViewById(R.id.otp_edit_box1);
        otpEditBox2 = (EditText) findViewById(R.id.otp_edit_box2);
        otpEditBox3 = (EditText) findViewById(R.id.otp_edit_box3);
        otpEditBox4 = (EditText) findViewById(R.id.otp_edit_box4);
        btnVerify = (Button) findViewById(R.id.btnVerify);

        layMain = (LinearLayout) findViewById(R.id.layMain);
        layoutNoInternet = (LinearLayout) findViewById(R.id.layout_no_internet);
        btnRetry = (Button) findViewById(R.id.btnRetry);
    }

    /**
     * Sends the account key, the typed code and fixed device, system and access strings to
     * verifyOtp. Retrofit 1 delivers the Callback on the main thread, so the views and dialog can
     * be touched directly inside it.
     */
    public void Verify_Otp_app() {
        myProgressDialog = DialogsUtils.showProgressDialog(OtpVerificationActivity.this, "Authenticating...");
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService api = adapter.create(ApiService.class);
        String Devicetoken = "YOUR_DEVICE_TOKEN";
        String Sys = "Android";
        String Accesstoken = "moodle_mobile_app";
        api.verifyOtp(lStrMspin,lStrSendOtp,Devicetoken,Sys,Accesstoken, new Callback<Otp_Request_Response>() {
            @Override
            public void success(Otp_Request_Response response, Response response2) {
                // Dismissed first so the dialog closes on every branch below, including a null
                // body or a missing token.
                myProgressDialog.dismiss();
                if (response != null) {
                    // A token marks success; without one, the server's error text is shown and the
                    // user stays on this screen.
                    if (response.getToken() != null) {
                        // Stored in the field before getProfileInfo, because that call and every
                        // later call in the chain send lStrToken.
                        lStrToken = response.getToken();
                        dataHandler.addData("Mspin", lStrMspin);
                        dataHandler.addData("Token", response.getToken());
                        dataHandler.addData("Privatetoken", response.getPrivatetoken());
                        dataHandler.addData("Userid", response.getUserid());
                        dataHandler.addData("face_base_url", response.getFace_base_add_url());
                        dataHandler.addData("face_base_verify_url", response.getFace_base_verify_url());
                        dataHandler.addData("face_quiz_verify_url", response.getFace_quiz_verify_ios_url());
                        // These routing values live only in fields, so CheckStstus must run in
                        // this same activity instance to see them.
                        registration_skip = response.getRegistration_skip();
                        is_registered = response.getIs_registered();
                        is_reverified = response.getIs_reverified();
                        is_month_reverified = response.getIs_monthly_reverified();
                        // Continues the chain; the verify dialog is already closed, and no
                        // progress dialog is shown for the remaining calls.
                        getProfileInfo();
                    } else {
                        ErrorResponseDailogs.errorcustomToast(OtpVerificationActivity.this, response.getError());
                    }
                } else {
                    ErrorResponseDailogs.errorcustomToast(OtpVerificationActivity.this, "Please try again");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                myProgressDialog.dismiss();
                // The failure is logged under "AppLog", and the error text is also shown to the
                // user as a toast.
                Log.d("AppLog", "Login fail::" + error.toString());
                ErrorResponseDailogs.errorcustomToast(OtpVerificationActivity.this, error.toString());
            }
        });
    }

    /**
     * Fetches the profile with the new token. A success with a body caches the fields and calls
     * Sorting. A failure also calls Sorting, so login proceeds without a profile. A success with a
     * null body calls nothing, and no screen change follows.
     */
    public void getProfileInfo() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService api = adapter.create(ApiService.class);
        api.ProfileInfo(lStrToken, "mobile_webservices_get_myprofilenew", "json", new Callback<ProfileResponse>() {
            @Override
            public void success(ProfileResponse response, Response response2) {
                if (response != null) {
                    dataHandler.addData("Name", response.getName());
                    // The whole response is stored as JSON under "profile", alongside the
                    // single-field entries written here.
                    saveProfile(response, "profile");
                    // These optional fields are written only when non-null, so a missing value
                    // leaves any earlier cached value in place.
                    if (response.getAdl_report_name() != null)
                        dataHandler.addData("adl_report_name", response.getAdl_report_name());
                    if (response.getAdl_report_url() != null)
                        dataHandler.addData("adl_report_url", response.getAdl_report_url());
                    if (response.getIs_dealer() != null)
                        dataHandler.addData("is_dealer", response.getIs_dealer());
                    if (response.getDesignation() != null)
                        dataHandler.addData("Designation", response.getDesignation());
                    if (response.getIsdealeravailable() != null)
                        dataHandler.addData("isdealeravailable", response.getIsdealeravailable());
                    // Userpic is written twice: getUserpic here when present, then getPhotourl
                    // unconditionally below. The getPhotourl value is what remains.
                    if (response.getUserpic() != null)
                        dataHandler.addData("Userpic", response.getUserpic());
                    dataHandler.addData("Empcode", response.getEmpcode());
                    dataHandler.addData("Userpic", response.getPhotourl());
                    dataHandler.addData("visible_menu", response.getVisible_menu());
                    dataHandler.addData("menu_name", response.getMenu_name());
                    dataHandler.addData("is_msil_user", response.getIs_msil_user());
                    // Category fetch runs only after the profile values are cached.
                    Sorting();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A profile failure is ignored so that routing still happens.
                Sorting();
            }
        });
    }

    /**
     * Routing entry point; it calls CheckStstus, not OldCheckStstus.
     */
    public void NextScreen() {
        CheckStstus();
    }

    /**
     * Fetches sorting categories. A non-empty list is saved as JSON under "Sorting"; an empty list
     * is not saved, so any earlier cached list stays. Both that case and a failure continue to
     * NextScreen. A null body stops the chain without navigating.
     */
    public void Sorting() {

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService api = adapter.create(ApiService.class);
        api.Sorting(lStrToken, "mobile_webservices_sorting_category", "json", new Callback<List<SearchCategory>>() {
            @Override
            public void success(List<SearchCategory> response, Response response2) {
                if (response != null) {
                    if (response.size() > 0) {
                        saveCategory(response, "Sorting");
                    }

                    NextScreen();

                }
            }

            @Override
            public void failure(RetrofitError error) {
                NextScreen();

            }
        });


    }

    /**
     * Serialises the response with Gson and stores it under the given key. apply() writes to disk
     * asynchronously, but later reads from the same SharedPreferences see the value at once.
     */
    public void saveProfile(ProfileResponse response, String key) {
        Context context = this;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(response);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Nulls the field after cancelling, so the next onCreate sees no timer and starts a fresh one.
     */
    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Only the instance whose view is still referenced stops the timer. If a newer instance's
        // onCreate ran first and rebound countdownTimerText, that newer countdown survives this
        // onDestroy.
        if (countdownTimerText == findViewById(R.id.tv_timer)) {
            stopCountdown();
            countdownTimerText = null;
        }
        super.onDestroy();
    }

    /**
     * The argument is a duration in milliseconds, despite its name; ticks arrive every 1000 ms.
     * The new timer is stored in the static field, replacing any reference already there.
     */
    private void startTimer(int noOfMinutes) {
        tv_resend.setVisibility(View.GONE);
        countDownTimer = new CountDownTimer(noOfMinutes, 1000) {
            public void onTick(long millisUntilFinished) {
                // Remaining time as HH:MM:SS
                String text = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                // For example, 60,000 ms left shows "00:01:00". At 59,500 ms, toMinutes gives 0
                // and toSeconds gives 59, so the text reads "00:00:59".
                countdownTimerText.setText(text);
                tv_resend.setVisibility(View.GONE);
            }

            // Reveals the resend link. It clears the static field so a later onCreate or
            // ResendTimer starts from a clean state.
            public void onFinish() {
                tv_resend.setVisibility(View.VISIBLE);
                countdownTimerText.setText("TIME'S UP !");
                countDownTimer = null;
            }
        }.start();
    }
    /**
     * First step of a resend: it re-imports the user for the stored account key, with full
     * Retrofit logging. Only a status equal to "TRUE", ignoring case, stores Mspin and moves on to
     * login(). A null body dismisses the dialog and shows nothing.
     */
    public void importUserData() {
        myProgressDialog = DialogsUtils.showProgressDialog(OtpVerificationActivity.this,"Sending Otp...");
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        ApiService api = adapter.create(ApiService.class);
        api.import_user_data(lStrMspin, new Callback<Login_Request_Response>() {
            @Override
            public void success(Login_Request_Response response, Response response2) {
                myProgressDialog.dismiss();
                if (response != null) {
                    if (response.getStatus() != null) {
                        if (response.getStatus().equalsIgnoreCase("TRUE")) {
                            dataHandler.addData("Mspin", lStrMspin);
                            // Even on success the server message, if any, is shown as a normal
                            // toast before login starts.
                            if (response.getErrorMessage() != null)
                                ErrorResponseDailogs.customToast(OtpVerificationActivity.this, response.getErrorMessage());
                            login();
                        } else {
                            if (response.getErrorMessage() != null)
                                ErrorResponseDailogs.errorcustomToast(OtpVerificationActivity.this, response.getErrorMessage());
                        }
                    } else {
                        if (response.getErrorMessage() != null)
                            ErrorResponseDailogs.errorcustomToast(OtpVerificationActivity.this, response.getErrorMessage());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                myProgressDialog.dismiss();
                Log.d("AppLog", "Login fail::" + error.toString());
                ErrorResponseDailogs.errorcustomToast(OtpVerificationActivity.this, error.toString());
            }
        });
    }
    /**
     * Asks the server to send a new code for the same account. A "TRUE" status restarts the
     * countdown; any other status shows the server message when one exists.
     */
    public void login() {
        myProgressDialog = DialogsUtils.showProgressDialog(OtpVerificationActivity.this,"Sending Otp...");
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService api = adapter.create(ApiService.class);

        api.login(lStrMspin, new Callback<Login_Request_Response>() {
            @Override
            public void success(Login_Request_Response response, Response response2) {
                myProgressDialog.dismiss();
                if (response != null) {
                    if (response.getStatus() != null) {
                        if (response.getStatus().equalsIgnoreCase("TRUE")) {
                            ResendTimer();
                        } else {
                            if (response.getErrorMessage() != null)
                                ErrorResponseDailogs.errorcustomToast(OtpVerificationActivity.this, response.getErrorMessage());
                        }
                    } else {
                        if (response.getErrorMessage() != null)
                            ErrorResponseDailogs.errorcustomToast(OtpVerificationActivity.this, response.getErrorMessage());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                myProgressDialog.dismiss();
                Log.d("AppLog", "Login fail::" + error.toString());
                ErrorResponseDailogs.errorcustomToast(OtpVerificationActivity.this, error.toString());
            }
        });
    }

    /**
     * Starts another 60,000 ms countdown, which hides the resend link again until it finishes.
     */
    public void ResendTimer() {

        startTimer(Integer.parseInt("1") * 60 * 1000);

    }

    /**
     * Requests the same question status as CheckStstus and routes on the same flags, using nested
     * branches that are written out separately.
     */
    public void OldCheckStstus() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService api = adapter.create(ApiService.class);
        api.CheckStstus(lStrToken, "mobile_webservices_get_mytodayquestionstatus", lStrMspin, "json", new Callback<QuestionList>() {
            @Override
            public void success(QuestionList response, Response response2) {
                if (response != null) {
                    // The status value is kept in the field; zero sends the user to
                    // QuestionDayActivity on the routes that reach that check.
                    QustionStatus = response.getStatus();

                    if (!is_registered) {
                        if (registration_skip.equalsIgnoreCase("yes")) {
                            Intent intent = new Intent(OtpVerificationActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(OtpVerificationActivity.this, FaceInstructionActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        if (registration_skip.equalsIgnoreCase("yes")) {
                            Intent intent = new Intent(OtpVerificationActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            if (!is_reverified) {
                                Intent intent = new Intent(OtpVerificationActivity.this, EyesRegistartionActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                if (is_month_reverified) {
                                        Intent intent = new Intent(OtpVerificationActivity.this, EyesRegistartionActivity.class);
                                        startActivity(intent);
                                        finish();
                                } else {
                                    if (QustionStatus == 0) {
                                        Intent intent = new Intent(OtpVerificationActivity.this, QuestionDayActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        if (response.getIs_attempted().equalsIgnoreCase("No")) {
                                            // nothing to open here; handled in the block below
                                        } else if (response.getIs_attempted().equalsIgnoreCase("NA")) {
                                            Intent intent = new Intent(OtpVerificationActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(OtpVerificationActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }
                            }
                        }
                    }


                }
                if (response != null) {
                    QustionStatus = response.getStatus();

                    if (!is_registered) {
                        if (registration_skip.equalsIgnoreCase("yes")) {
                            Intent intent = new Intent(OtpVerificationActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(OtpVerificationActivity.this, FaceInstructionActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        if (registration_skip.equalsIgnoreCase("yes")) {
                            Intent intent = new Intent(OtpVerificationActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            if (is_month_reverified) {
                                Intent intent = new Intent(OtpVerificationActivity.this, EyesRegistartionActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                if (QustionStatus == 0) {
                                    Intent intent = new Intent(OtpVerificationActivity.this, QuestionDayActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    if (response.getIs_attempted().equalsIgnoreCase("No")) {
                                        // Type "c", ignoring case, opens the course web view; any
                                        // other type opens the question web view. This call can
                                        // throw if getType returns null.
                                        if (response.getType().equalsIgnoreCase("c")){
                                            Intent intent = new Intent(OtpVerificationActivity.this, KncCourseWebviewActivity.class);
                                            // The token is appended as an extra query parameter.
                                            // For example, a URL ending "?id=7" with token "abc"
                                            // becomes "?id=7&token=abc".
                                            intent.putExtra("media_url", response.getUrl() + "&token=" + lStrToken);
                                            intent.putExtra("title", response.getTitle());
                                            intent.putExtra("description", response.getDescription());
                                            startActivity(intent);
                                        }else {
                                            Intent intent = new Intent(OtpVerificationActivity.this, KncQODWebviewActivity.class);
                                            intent.putExtra("media_url", response.getUrl() + "&token=" + lStrToken);
                                            intent.putExtra("title", response.getTitle());
                                            intent.putExtra("description", response.getDescription());
                                            startActivity(intent);
                                        }

                                    } else if (response.getIs_attempted().equalsIgnoreCase("NA")) {
                                        Intent intent = new Intent(OtpVerificationActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(OtpVerificationActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                        }
                    }


                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Any failure of the status request falls back to MainActivity.
                Intent intent = new Intent(OtpVerificationActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                Log.d("AppLog", "Login fail::" + error.toString());
            }
        });
    }

    /**
     * Same storage pattern as saveProfile, applied to the category list.
     */
    public void saveCategory(List<SearchCategory> response, String key) {
        Context context = this;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(response);
        editor.putString(key, json);
        editor.apply();
    }
    /**
     * Final routing step. It sends the token, the account key and "json" to CheckStstus, then
     * picks the next screen from the flags saved by Verify_Otp_app and the returned status.
     */
    public void CheckStstus() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService api = adapter.create(ApiService.class);
        api.CheckStstus(lStrToken, "mobile_webservices_get_mytodayquestionstatus", lStrMspin, "json", new Callback<QuestionList>() {
            @Override
            public void success(QuestionList response, Response response2) {
                // A null body cannot be routed on, so the user goes to the main screen.
                if (response == null) {
                    navigateToActivity(MainActivity.class);
                    return;
                }

                int qustionStatus = response.getStatus();
                String isAttempted = response.getIs_attempted();
                String type = response.getType();

                // Unregistered users go to face registration, unless registration_skip is "yes".
                if (!is_registered) {
                    navigateToActivity(registration_skip.equalsIgnoreCase("yes") ? MainActivity.class : FaceInstructionActivity.class);
                } else {
                    if (registration_skip.equalsIgnoreCase("yes")) {
                        navigateToActivity(MainActivity.class);
                    } else {
                        // Eye re-registration is required when the user has not been reverified or
                        // the monthly flag is set. This branch is checked before the question
                        // status.
                        if (!is_reverified || is_month_reverified) {
                            navigateToActivity(EyesRegistartionActivity.class);
                        } else if (qustionStatus == 0) {
                            // Status 0 opens the question-of-the-day screen.
                            navigateToActivity(QuestionDayActivity.class);
                        } else if ("No".equalsIgnoreCase(isAttempted)) {
                            // Constants go first in these comparisons, so a null is_attempted
                            // falls through to MainActivity. For example, registered, not skipped,
                            // reverified, not monthly, status 1, "No" and type "c" opens the
                            // course web view.
                            navigateToWebviewActivity(type, response);
                        } else if ("NA".equalsIgnoreCase(isAttempted)) {
                            navigateToActivity(MainActivity.class);
                        } else {
                            // "NA" and any other value both end on the main screen.
                            navigateToActivity(MainActivity.class);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The status call failing still moves the user on to the main screen.
                navigateToActivity(MainActivity.class);
                Log.d("AppLog", "Login fail::" + error.toString());
            }
        });
    }

    /**
     * finish() removes this screen from the back stack, so Back does not return to code entry.
     */
    private void navigateToActivity(Class<?> activityClass) {
        Intent intent = new Intent(OtpVerificationActivity.this, activityClass);
        startActivity(intent);
        finish();
    }

    /**
     * Picks the web view by type: "c", ignoring case, opens the course screen, and anything else,
     * null included, opens the question screen. The token is added to the URL and the screen is
     * finished.
     */
    private void navigateToWebviewActivity(String type, QuestionList response) {
        Intent intent;
        if ("c".equalsIgnoreCase(type)) {
            intent = new Intent(OtpVerificationActivity.this, KncCourseWebviewActivity.class);
        } else {
            intent = new Intent(OtpVerificationActivity.this, KncQODWebviewActivity.class);
        }
        // The media URL gets "&token=" plus the session token appended, as in OldCheckStstus.
        intent.putExtra("media_url", response.getUrl() + "&token=" + lStrToken);
        intent.putExtra("title", response.getTitle());
        intent.putExtra("description", response.getDescription());
        startActivity(intent);
        finish();
    }
}
