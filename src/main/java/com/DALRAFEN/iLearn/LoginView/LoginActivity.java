/*
 * Login screen that checks an MSPIN or staff ID with the server and then moves on to OTP
 * verification. A valid entry is stored in lStrMspin and sent to import_user_data. Only a "TRUE"
 * status there saves the ID under "Mspin" and calls login(). A "TRUE" reply from login() opens
 * OtpVerificationActivity with the returned phone number and the ID, then finishes this activity.
 * The base class's connectivity callbacks and the retry button switch between the form and the
 * no-internet panel. Screenshots are blocked when the stored "IsScreenShort" flag is "yes".
 */
package com.DALRAFEN.iLearn.LoginView;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.DALRAFEN.iLearn.Activity.Main.TermsConditionsActivity;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Base.BaseActivity;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Model.Login_Request_Response;
import com.DALRAFEN.iLearn.OtpVerificationView.OtpVerificationActivity;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.DialogsUtils;
import com.DALRAFEN.iLearn.util.ErrorResponseDailogs;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends BaseActivity {
    private CoordinatorLayout coordinatorlayout;
    private LinearLayout layoutNoInternet;
    private RelativeLayout rootLayout;
    private View errorMessageParentView;
    private TextView textView;
    private TextView tvTitle;
    private TextInputLayout mobileTextInput;
    private TextInputEditText mobileEditText;
    private Button btnLogin;

    private LinearLayout layMain;
    private Button btnRetry;

    private TextView tvPrivacyPolicy;
    private ProgressBar progressbar;

    /**
     * Reassigned by each request. Each callback dismisses the dialog that its own request opened
     * before a further request replaces it.
     */
    ProgressDialog myProgressDialog;

    private Toolbar toolbar;

    DataHandler dataHandler;


    /**
     * Connectivity hooks from BaseActivity: connected shows the form and hides the no-internet
     * panel, and disconnected does the reverse.
     */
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
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dataHandler = new DataHandler(this);
        // Compared case-insensitively, so "Yes" or "YES" also set FLAG_SECURE, which keeps the
        // window out of screenshots and non-secure displays.
        String screenShort = dataHandler.getData("IsScreenShort");
        if (screenShort.equalsIgnoreCase("yes")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_login);

        // Must run before the listeners below are attached, since btnLogin, btnRetry and
        // tvPrivacyPolicy are only bound here.
        initView();
        // Replaces the handler with one on the application context; the request callbacks use this
        // one when they store "Mspin".
        dataHandler = new DataHandler(getApplicationContext());

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isValid()) {
                    // Set just before the request because both import_user_data and login() read
                    // lStrMspin rather than taking a parameter.
                    lStrMspin = mobileEditText.getText().toString().trim();
                    import_user_data();
                } else {
                    mobileEditText.setError("Invalid MSPIN/STAFF ID");
                }
            }
        });
btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only re-checks connectivity and updates the layout; it does not resubmit
                // the login.
                if (LoginActivity.this.isConnectedToNetwork()) {
                    layMain.setVisibility(View.VISIBLE);
                    layoutNoInternet.setVisibility(View.GONE);
                } else {
                    layMain.setVisibility(View.GONE);
                    layoutNoInternet.setVisibility(View.VISIBLE);
                }
            }
        });

        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(LoginActivity.this, TermsConditionsActivity.class);
                startActivity(intent);

            }
        });
    }




    private void initView() {
        tvPrivacyPolicy=(TextView)findViewById(R.id.tvPrivacyPolicy);
        progressbar= (ProgressBar) findViewById(R.id.progressbar);
        // The markup renders black lead text followed by underlined, coloured link text; a tap
        // anywhere on the TextView opens the terms screen.
        tvPrivacyPolicy.setText(Html.fromHtml("<font color=\"#000000\">By proceeding you agree to our </font><font color=\"#122C91\"> <u>Privacy Policy </u> </font>"));
        coordinatorlayout=findViewById(R.id.coordinatorlayout);

        rootLayout= findViewById(R.id.root_layout);
        textView=findViewById(R.id.textView);
        tvTitle=findViewById(R.id.tvTitle);
        mobileTextInput=findViewById(R.id.mobile_text_input);
        mobileEditText=findViewById(R.id.mobile_edit_text);
        btnLogin=findViewById(R.id.btnLogin);
        layMain=findViewById(R.id.layMain);
        btnRetry=findViewById(R.id.btnRetry);
        layoutNoInternet=findViewById(R.id.layout_no_internet);

    }


    /**
     * Accepts 1 to 8 characters after trimming. For example, "  12345 " trims to "12345" (length
     * 5), which is accepted, while "123456789" (length 9) and an all-space entry are rejected.
     */
    public boolean isValid() {
        String mob = mobileEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(mob)) {
            if (mob.length() > 0 && mob.length() <= 8) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared between the click handler and both network calls. It holds the trimmed ID from the
     * last valid submit.
     */
    String lStrMspin ="";
    public void import_user_data() {
        // Shown before the call and dismissed first thing in both success and failure.
        myProgressDialog = DialogsUtils.showProgressDialog(LoginActivity.this, "Authenticating...");
        // A new adapter is built for each call, pointed at Constants.Arena_BASE_URL with BASIC
        // request logging.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.BASIC).build();
        ApiService api = restAdapter.create(ApiService.class);
        // Sends the ID with the platform tag "Android". Retrofit 1 delivers these callbacks on the
        // Android main thread, so UI calls inside them are allowed.
        api.import_user_data_myapp(lStrMspin,"Android",new retrofit.Callback<Login_Request_Response>() {
            @Override
            public void success(Login_Request_Response catRes, Response response) {
                myProgressDialog.dismiss();
                // A null body, or a non-"TRUE" status with no error message, ends the flow
                // silently with the dialog already dismissed.
                if (catRes != null) {
                    if(catRes.getStatus() !=null) {

                        if (catRes.getStatus().equalsIgnoreCase("TRUE")) {
                            // Stored before the second call, so "Mspin" is saved even if login()
                            // later fails.
                            dataHandler.addData("Mspin", lStrMspin);
                            if (catRes.getErrorMessage() !=null ){
                                // On success any server message is shown as a normal toast, and
                                // the flow still continues to login().
                                ErrorResponseDailogs.customToast(LoginActivity.this,catRes.getErrorMessage());
                            }
                            // Opens a fresh progress dialog for the second request.
                            login();

                        } else {
                            if (catRes.getErrorMessage() !=null ){
                                ErrorResponseDailogs.errorcustomToast(LoginActivity.this,catRes.getErrorMessage());
                            }
                        }
                    }else{
                        if (catRes.getErrorMessage() !=null ){
                            ErrorResponseDailogs.errorcustomToast(LoginActivity.this,catRes.getErrorMessage());
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                myProgressDialog.dismiss();
                Log.d("Devon","Login fail::"+error.toString());
                ErrorResponseDailogs.errorcustomToast(LoginActivity.this,error.toString());
            }
        });

    }

    /**
     * Second step of sign-in. It requests login for lStrMspin and, on a "TRUE" status, hands off
     * to OTP verification.
     */
    public void login() {
        myProgressDialog = DialogsUtils.showProgressDialog(LoginActivity.this, "Authenticating...");
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.Arena_BASE_URL).setLogLevel(RestAdapter.LogLevel.BASIC).build();
        ApiService api = restAdapter.create(ApiService.class);
        api.login(lStrMspin,new retrofit.Callback<Login_Request_Response>() {
            @Override
            public void success(Login_Request_Response catRes, Response response) {
                myProgressDialog.dismiss();
                if (catRes != null) {
                    if(catRes.getStatus() !=null) {

                        if (catRes.getStatus().equalsIgnoreCase("TRUE")) {
                            Intent intent = new Intent(LoginActivity.this, OtpVerificationActivity.class);
                            // NEW_TASK with CLEAR_TASK clears the back stack, so Back from the OTP
                            // screen does not return here; finish() closes this screen as well.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // The phone number comes from the server response, not from user
                            // input.
                            intent.putExtra("Mobile_No", catRes.getPhone());
                            intent.putExtra("Mspin", lStrMspin);
                            startActivity(intent);
                            finish();

                        }else{
                            if (catRes.getErrorMessage() !=null ){
                                ErrorResponseDailogs.errorcustomToast(LoginActivity.this,catRes.getErrorMessage());
                            }
                        }
                    }else{
                        if (catRes.getErrorMessage() !=null ){
                            ErrorResponseDailogs.errorcustomToast(LoginActivity.this,catRes.getErrorMessage());
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                myProgressDialog.dismiss();
                Log.d("Devon","Login fail::"+error.toString());
                ErrorResponseDailogs.errorcustomToast(LoginActivity.this,error.toString());
            }
        });

    }

}
