/*
 * Runs the OTP screen shown after login. The user types a four-character code into four boxes, and
 * tapping verify sends it with the Mspin from the launching Intent. A token in the reply starts a
 * chain of calls: profile fetch, then category fetch, then today's-question status. Each step is
 * launched from the previous step's callback, and the last one picks the next screen from the
 * flags saved from the OTP reply and from the status reply. The token and the flags live in
 * instance fields shared along the chain. A one-minute countdown, held in static fields, shows a
 * resend link when it ends; tapping the link re-imports the user and requests a new code before
 * restarting the timer.
 */
package com.DALRAFEN.iLearn.OtpVerificationView;

import android.app.ProgressDialog;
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
import com.DALRAFEN.iLearn.Face_camera.FaceInstructionActivity;
import com.DALRAFEN.iLearn.Face_camera.FaceVerificationActivity;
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
 * Overrides the network hooks declared in BaseActivity to swap between the main layout and the
 * no-internet layout.
 */
public class OldOtpVerificationActivity extends BaseActivity {

    private TextView tvTitle, tvTSubitle;
    private EditText otpEditBox1, otpEditBox2, otpEditBox3, otpEditBox4;
    private LinearLayout rootOtpLayout,layMain,layoutNoInternet;
    private Button btnVerify,btnRetry;
    /**
     * Both values come from the launching Intent. mobileNumber is only used for the masked
     * subtitle and must be non-null with at least two characters. lStrMspin is sent with the OTP,
     * resend and question-status requests.
     */
    private String mobileNumber = "";
    private String lStrMspin = "";
    /**
     * otp holds the joined box text, and lStrSendOtp is the copy sent once it passes the length
     * check. lStrToken is set only from an OTP reply that carries a token, and it authorises the
     * profile, category and question-status calls.
     */
    private String otp = "";
    private String lStrSendOtp = "";
    private String lStrToken = "";
    DataHandler dataHandler;
    ProgressDialog myProgressDialog;
    /**
     * These fields are static, so the timer and its label outlive a single instance of the
     * activity. onCreate starts a fresh timer only when this field is null, and onFinish and
     * stopCountdown set it back to null.
     */
    private static CountDownTimer countDownTimer;
    private static TextView countdownTimerText;
    private TextView tv_resend;

    /**
     * Holds the status from the today's-question reply. A value of 0 sends a registered user who
     * is not due for monthly reverification to QuestionDayActivity.
     */
    int QustionStatus = 0;

    private Boolean is_registered = false;
    private Boolean is_reverified = false;
    private Boolean is_month_reverified = false;

    String face_base_url = "";
    String  face_base_verify_url = "";
    String LStrVersion = "";
    String face_quiz_verify_url= "";
    String verification_skip = "";
    String registration_skip = "";

    @Override
    protected void onNetworkConnected() {
        // Shows the main layout and hides the no-internet layout; onNetworkDisconnected does the
        // reverse.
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dataHandler = new DataHandler(getApplicationContext());

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays. It is applied
        // only when DataHandler returns "yes" (in any case) for IsScreenShort.
        if(dataHandler.getData("IsScreenShort").equalsIgnoreCase("yes")){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        }

        setContentView(R.layout.activity_o_t_p_verification);

        // The extras are read as-is. A missing "Mobile_No" leaves mobileNumber null, and the
        // substring calls below then throw.
        if (getIntent() != null) {
            mobileNumber = getIntent().getStringExtra("Mobile_No");
            lStrMspin = getIntent().getStringExtra("Mspin");
        }

        countdownTimerText = (TextView) findViewById(R.id.tv_timer);
        tv_resend = (TextView) findViewById(R.id.tv_resend);
        initView();

        /*
        OTP Timer
         */
        // if the countdown timer is null, then initialize the timer
        if (countDownTimer == null) {
            // 1 * 60 * 1000 = 60000 ms, which gives a one-minute countdown.
            startTimer(Integer.parseInt("1") * 60 * 1000);
        } else {
            // If a timer from an earlier instance is still held, it is cancelled and nulled, and
            // no new one starts here. No countdown then runs on this screen until startTimer is
            // called again through a resend.
            stopCountdown();
        }



        // Masks the number, keeping the first two and last two characters. For example,
        // "9876543210" gives "98" and "10", shown as "+ 91 98XXXXXX10". Any length below two
        // throws.
        String mob1 =  mobileNumber.substring(0, 2);
        String mob2 = mobileNumber.substring(mobileNumber.length() - 2);

        tvTSubitle.setText("Please type the verification code \n sent to + 91 "+ mob1 +"XXXXXX"+ mob2);
        dataHandler.getData("currentopt");

        // A second setOnClickListener on btnRetry further down replaces this listener; both run
        // the same connectivity check.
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


        /*
        otp code begins
         */
        final EditText[] edit = new EditText[4];

        // The array order matches the box order, and each GenericTextWatcher gets its own box
        // together with the whole array.
        edit[0] = otpEditBox1;
        edit[1] = otpEditBox2;
        edit[2] = otpEditBox3;
        edit[3] = otpEditBox4;

        otpEditBox1.addTextChangedListener(new GenericTextWatcher(otpEditBox1, edit));
        otpEditBox2.addTextChangedListener(new GenericTextWatcher(otpEditBox2, edit));
        otpEditBox3.addTextChangedListener(new GenericTextWatcher(otpEditBox3, edit));
        otpEditBox4.addTextChangedListener(new GenericTextWatcher(otpEditBox4, edit));

        // These watchers are added alongside the GenericTextWatcher ones, so boxes 1 to 3 each
        // have two listeners. When one of them reaches one character, focus moves to the next box.
        // Box 4 has no such watcher, so focus stays there.
        otpEditBox1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    otpEditBox2.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        otpEditBox2.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    otpEditBox3.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });

        otpEditBox3.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    otpEditBox4.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });



       /*
       On Click Verify otp
        */
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edit.length == 4) {
                    // Trimmed box contents are joined in box order. For example, "1","2","3","4"
                    // gives "1234", while "1","2","","4" gives "124"; its length of 3 falls
                    // through to the "All Numbers" toast.
                    otp = otpEditBox1.getText().toString().trim() +
                            otpEditBox2.getText().toString().trim() +
                            otpEditBox3.getText().toString().trim() +
                            otpEditBox4.getText().toString().trim();
                    if (otp.isEmpty()) {
                        ErrorResponseDailogs.customToast(OldOtpVerificationActivity.this, "Please Enter OTP");
                    } else if (otp.length() > 3) {
                        // Only a code longer than three characters is copied here and sent to the
                        // server.
                        lStrSendOtp = otp;
                        Verify_Otp_app();


                    } else {
                        ErrorResponseDailogs.customToast(OldOtpVerificationActivity.this, "Please Enter All Numbers In Boxes");
                    }
                } else {
                    ErrorResponseDailogs.customToast(OldOtpVerificationActivity.this, "Please Enter OTP");
                }
            }
        });

        /*
        On Click Retry
         */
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

        // Starts the resend chain import_user_data, then login, then ResendTimer. The link is
        // hidden while a countdown runs and shown again by onFinish.
        tv_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                import_user_data();
            }
        });

    }
    /**
     * initialize views
     */
    private void initView() {
        // Must run before onCreate attaches any listener, since every view field used there is
        // assigned here. The exceptions are the timer label and the resend link, which onCreate
        // looks up itself.
        tvTitle = findViewById(R.id.tvTitle);
        tvTSubitle = findViewById(R.id.tvTSubitle);

        rootOtpLayout = findViewById(R.id.root_otp_layout);
        otpEditBox1 = findViewById(R.id.otp_edit_box1);
        otpEditBox2 = findViewById(R.id.otp_edit_box2);
        otpEditBox3 = findViewById(R.id.otp_edit_box3);
        otpEditBox4 = findViewById(R.id.otp_edit_box4);
        btnVerify = findViewById(R.id.btnVerify);
        layMain = findViewById(R.id.layMain);
        layoutNoInternet = findViewById(R.id.layout_no_internet);
        btnRetry = findViewById(R.id.btnRetry);
    }


    /**
     * First step of the chain after the OTP is entered. It sends the Mspin, the typed code and
     * fixed device and app values, and only a reply carrying a token moves on to profileInfo. Both
     * callbacks dismiss the progress dialog before doing anything else.
     */
    public void Verify_Otp_app(){
        myProgressDialog = DialogsUtils.showProgressDialog(this, "Authenticating...");

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService api = restAdapter.create(ApiService.class);

        api.verifyOtp(lStrMspin,
                lStrSendOtp,
                "YOUR_FCM_REGISTRATION_TOKEN",
                "Android",
                "moodle_mobile_app",
                new Callback<Otp_Request_Response>() {
                    @Override
                    public void success(Otp_Request_Response data, Response response) {
                        myProgressDialog.dismiss();
                        if (data != null) {
                            // The presence of a token is the success test. Without one, the
                            // server's error text is shown and the user stays on this screen.
                            if (data.getToken() != null) {
                                // lStrToken must be set before profileInfo, which sends it;
                                // Sorting and CheckStstus later reuse the same value.
                                lStrToken = data.getToken();
                                dataHandler.addData("Mspin",lStrMspin);
                                dataHandler.addData("Token",data.getToken());
                                dataHandler.addData("Privatetoken",data.getPrivatetoken());
                                dataHandler.addData("Userid",data.getUserid());

                                dataHandler.addData("face_base_url",data.getFace_base_add_url());
                                dataHandler.addData("face_base_verify_url",data.getFace_base_verify_url());
                                dataHandler.addData("face_quiz_verify_url",data.getFace_quiz_verify_ios_url());

                                // CheckStstus reads registration_skip, is_registered and
                                // is_month_reverified, so they are stored here before the call
                                // chain reaches it. The Booleans are unboxed there, so the
                                // response must not leave them null.
                                registration_skip = data.getRegistration_skip();
                                is_registered = data.getIs_registered();
                                is_reverified = data.getIs_reverified();
                                is_month_reverified = data.getIs_monthly_reverified();

                                // Continues the chain. The welcome toast below appears as soon as
                                // the request is queued, before the profile arrives.
                                profileInfo();

                                ErrorResponseDailogs.customToast(OldOtpVerificationActivity.this, "Welcome to iLearn Arena");

                            } else {
                                ErrorResponseDailogs.errorcustomToast(OldOtpVerificationActivity.this, data.getError());
                            }
                        } else {
                            ErrorResponseDailogs.errorcustomToast(OldOtpVerificationActivity.this, "Please try again");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        myProgressDialog.dismiss();
                        // Failures of the verify, import and login calls all log under the
                        // "OtpLog" tag and show the error text as a toast.
                        Log.d("OtpLog", "Login fail::" + error.toString());
                        ErrorResponseDailogs.errorcustomToast(OldOtpVerificationActivity.this, error.toString());
                    }
                });

    }


    /**
     * Second step: fetches the profile with the token, copies fields into DataHandler, and stores
     * the whole profile as JSON under "profile", then calls Sorting. A failure still calls
     * Sorting, but a success with a null body ends the chain here and no next screen opens.
     */
    public void profileInfo(){


        RestAdapter restadapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService api = restadapter.create(ApiService.class);

        api.ProfileInfo(lStrToken,
                "mobile_webservices_get_myprofilenew",
                "json",
                new Callback<ProfileResponse>() {
                    @Override
                    public void success(ProfileResponse profileResponse, Response response) {

                        if (profileResponse != null) {
                            // Name, Empcode, the photo URL and the three menu fields are written
                            // without a null check; the other fields are written only when
                            // present.
                            dataHandler.addData("Name",profileResponse.getName());
                            saveProfile(profileResponse, "profile");

                            if(profileResponse.getAdl_report_name()!=null)
                                dataHandler.addData("adl_report_name",profileResponse.getAdl_report_name());

                            if(profileResponse.getAdl_report_url()!=null)
                                dataHandler.addData("adl_report_url",profileResponse.getAdl_report_url());

                            if(profileResponse.getIs_dealer()!=null)
                                dataHandler.addData("is_dealer",profileResponse.getIs_dealer());

                            if(profileResponse.getDesignation()!=null)
                                dataHandler.addData("Designation",profileResponse.getDesignation());

                            if(profileResponse.getIsdealeravailable()!=null)
                                dataHandler.addData("isdealeravailable",profileResponse.getIsdealeravailable());

                            if(profileResponse.getUserpic()!=null)
                                dataHandler.addData("Userpic",profileResponse.getUserpic());

                            dataHandler.addData("Empcode",profileResponse.getEmpcode());
                            // Writes the Userpic key again, after the conditional Userpic write
                            // above, this time from getPhotourl.
                            dataHandler.addData("Userpic",profileResponse.getPhotourl());

                            dataHandler.addData("visible_menu",profileResponse.getVisible_menu());
                            dataHandler.addData("menu_name",profileResponse.getMenu_name());
                            dataHandler.addData("is_msil_user",profileResponse.getIs_msil_user());

                            // Sorting runs only after the profile has been stored, so later
                            // screens can read it.
                            Sorting();
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Sorting();
                    }
                });

    }

    /**
     * Thin step between the category fetch and the status check; both Sorting callbacks go through
     * it.
     */
    public  void NextScreen(){
        CheckStstus();
    }



    /**
     * Third step: fetches the category list, saves a non-empty list as JSON under "Sorting", then
     * moves on through NextScreen. A failure also moves on, but a success with a null list stops
     * the chain.
     */
    public void Sorting() {

        RestAdapter restadapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService api = restadapter.create(ApiService.class);

        api.Sorting(lStrToken,
                "mobile_webservices_sorting_category",
                "json",
                new Callback<List<SearchCategory>>() {
                    @Override
                    public void success(List<SearchCategory> searchResponse, Response response) {
                        //Save Category Details
                        if (searchResponse!= null) {
                            // An empty list is not saved, so any earlier "Sorting" entry in
                            // SharedPreferences keeps its old value.
                            if (searchResponse.size()>0) {
                                saveCategory(searchResponse, "Sorting");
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
     * Serialises the object with Gson and stores the JSON string under lstrTitle in the default
     * SharedPreferences. apply() writes to disk in the background but updates the in-memory
     * preferences at once, so reads in this process see the new value right away.
     */
    public void saveProfile(ProfileResponse searchResponseResponse, String lstrTitle) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(OldOtpVerificationActivity.this);
        SharedPreferences.Editor edit = sp.edit();
        Gson gson = new Gson();
        String json = gson.toJson(searchResponseResponse);
        edit.putString(lstrTitle, json);
        edit.apply();
    }

    /*
    Countdown Timer Code
     */

    /**
     * stop timer
     */
    private void stopCountdown() {
        // Cancels and nulls the shared timer, so the null test in onCreate sees no running
        // countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The parameter is a duration in milliseconds; both callers pass 60000.
     */
    private void startTimer(int noOfMinutes) {
        tv_resend.setVisibility(View.GONE);
        countDownTimer = new CountDownTimer(noOfMinutes, 1000) {
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into hours, minutes and seconds. For example, 75000 ms
                // gives 0 h, 1 min and 75 − 60 = 15 s, shown as "00:01:15".
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                countdownTimerText.setText(hms);//set text
                tv_resend.setVisibility(View.GONE);
            }

            // When the task is over, show the resend option
            public void onFinish() {
                tv_resend.setVisibility(View.VISIBLE);
                countdownTimerText.setText("TIME'S UP !");
                // Clearing the static field lets the next onCreate start a new timer.
                countDownTimer = null;//set CountDownTimer to null
            }
        }.start();
    }


    /**
     * First resend step: re-runs the user import for the stored Mspin. A "TRUE" status (in any
     * case) saves the Mspin, shows any message and calls login. Other statuses only show the error
     * message when there is one, and a null body shows nothing.
     */
    public void import_user_data() {
        myProgressDialog = DialogsUtils.showProgressDialog(OldOtpVerificationActivity.this, "Sending Otp...");
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService api = restAdapter.create(ApiService.class);

        api.import_user_data(lStrMspin,
                new Callback<Login_Request_Response>() {
            @Override
            public void success(Login_Request_Response data, Response response) {
                        myProgressDialog.dismiss();
                        if (data != null) {
                            if (data.getStatus() != null) {
                                // The status is compared as text, so "true" and "True" count as
                                // success too.
                                if (data.getStatus().equalsIgnoreCase("TRUE")) {
                                    dataHandler.addData("Mspin", lStrMspin);
                                    if (data.getErrorMessage() != null)
                                        ErrorResponseDailogs.customToast(OldOtpVerificationActivity.this, data.getErrorMessage());
                                    login();
                                } else {
                                    if (data.getErrorMessage() != null)
                                        ErrorResponseDailogs.errorcustomToast(OldOtpVerificationActivity.this, data.getErrorMessage());
                                }
                            } else if (data.getErrorMessage() != null) {
                                ErrorResponseDailogs.errorcustomToast(OldOtpVerificationActivity.this, data.getErrorMessage());
                            }
                        }
                    }

            @Override
            public void failure(RetrofitError error) {
                myProgressDialog.dismiss();
                Log.d("OtpLog", "Login fail::" + error.toString());
                ErrorResponseDailogs.errorcustomToast(OldOtpVerificationActivity.this, error.toString());
            }
        });
    }

    /**
     * Second resend step: asks the login service to send a code for the Mspin, and on a "TRUE"
     * status restarts the countdown through ResendTimer. The dialog created here replaces the
     * reference from import_user_data, whose dialog was dismissed before this call.
     */
    public void login() {
        myProgressDialog = DialogsUtils.showProgressDialog(OldOtpVerificationActivity.this, "Sending Otp...");
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService api = restAdapter.create(ApiService.class);

        api.login(lStrMspin,
                new Callback<Login_Request_Response>() {
                    @Override
                    public void success(Login_Request_Response data, Response response) {
                        myProgressDialog.dismiss();
                        if (data != null) {
                            if (data.getStatus() != null) {
                                if (data.getStatus().equalsIgnoreCase("TRUE")) {
                                    ResendTimer();
                                } else {
                                    if (data.getErrorMessage() != null)
                                        ErrorResponseDailogs.errorcustomToast(OldOtpVerificationActivity.this, data.getErrorMessage());
                                }

                            } else if (data.getErrorMessage() != null) {
                                ErrorResponseDailogs.errorcustomToast(OldOtpVerificationActivity.this, data.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        myProgressDialog.dismiss();
                        Log.d("OtpLog", "Login fail::" + error.toString());
                        ErrorResponseDailogs.errorcustomToast(OldOtpVerificationActivity.this, error.toString());
                    }
                });
    }

    /**
     * Restarts the same one-minute countdown used at first launch, which hides the resend link
     * again.
     */
    public void ResendTimer() {
        startTimer(Integer.parseInt("1") * 60 * 1000);
    }

    /**
     * Last step: fetches today's question status and picks the next screen. A registration_skip of
     * "yes" opens MainActivity. Otherwise an unregistered user goes to FaceInstructionActivity,
     * and a registered one goes to FaceVerificationActivity when is_month_reverified is true, else
     * is routed by the question status. A null body opens nothing, and a network failure opens
     * MainActivity.
     */
    public void CheckStstus() {

        RestAdapter restadapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();

        ApiService api = restadapter.create(ApiService.class);

        api.CheckStstus(lStrToken,
                "mobile_webservices_get_mytodayquestionstatus",
                lStrMspin,
                "json",
                new Callback<QuestionList>() {
                    @Override
                    public void success(QuestionList searchResponse, Response response) {

                        if (searchResponse != null) {
                            // Stored before branching, though only the registered path without
                            // monthly reverification reads it.
                            QustionStatus = searchResponse.getStatus();

                            if (!is_registered) {
                                /* Not Registered */
                                if (registration_skip.equalsIgnoreCase("yes")) {
                                    Intent intent = new Intent(OldOtpVerificationActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(OldOtpVerificationActivity.this, FaceInstructionActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                /* Registered */
                                if (registration_skip.equalsIgnoreCase("yes")) {
                                    Intent intent = new Intent(OldOtpVerificationActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    if (is_month_reverified) {
                                        Intent intent = new Intent(OldOtpVerificationActivity.this, FaceVerificationActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // Status 0 goes to QuestionDayActivity. Any other value is
                                        // routed by the attempt flag and type in the reply.
                                        if (QustionStatus == 0) {
                                            Intent intent = new Intent(OldOtpVerificationActivity.this, QuestionDayActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            // Any value other than "No" (in any case), including
                                            // "NA", opens MainActivity. getIs_attempted must be
                                            // non-null here, and for "No", so must getType.
                                            if (!searchResponse.getIs_attempted().equalsIgnoreCase("No")) {
                                                if (searchResponse.getIs_attempted().equalsIgnoreCase("NA")) {
                                                    Intent intent = new Intent(OldOtpVerificationActivity.this, MainActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                } else {
                                                    Intent intent = new Intent(OldOtpVerificationActivity.this, MainActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            } else {
                                                /* Not attempted yet: open course or question of the day */
                                                if (searchResponse.getType().equalsIgnoreCase("c")) {
                                                    // A type of "c" opens the course web view, and any
                                                    // other type opens the question-of-the-day web view.
                                                    // Neither branch calls finish(), so this activity
                                                    // stays beneath the opened screen.
                                                    Intent intent = new Intent(OldOtpVerificationActivity.this, KncCourseWebviewActivity.class);
                                                    // The token is appended as one more query parameter,
                                                    // so the URL is expected to carry a "?" already. For
                                                    // example, "view.php?id=5" becomes
                                                    // "view.php?id=5&token=" followed by the token.
                                                    intent.putExtra("media_url", searchResponse.getUrl() + "&token=" + lStrToken);
                                                    intent.putExtra("title", searchResponse.getTitle());
                                                    intent.putExtra("description", searchResponse.getDescription());
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(OldOtpVerificationActivity.this, KncQODWebviewActivity.class);
                                                    intent.putExtra("media_url", searchResponse.getUrl() + "&token=" + lStrToken);
                                                    intent.putExtra("title", searchResponse.getTitle());
                                                    intent.putExtra("description", searchResponse.getDescription());
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed status call falls back to MainActivity and closes this screen.
                        startActivity(new Intent(OldOtpVerificationActivity.this,MainActivity.class));
                        finish();
                        Log.d("OtpLog", "Login fail::" + error.toString());
                    }
                });
    }



    /**
     * Works like saveProfile but for the category list: one SharedPreferences key holds the whole
     * list as a JSON array.
     */
    public void saveCategory(List<SearchCategory> searchResponseResponse, String lstrTitle) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(OldOtpVerificationActivity.this);
        SharedPreferences.Editor edit = sp.edit();
        Gson gson = new Gson();
        String json = gson.toJson(searchResponseResponse);
        edit.putString(lstrTitle, json);
        edit.apply();
    }


}
