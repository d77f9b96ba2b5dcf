/*
 * Shows the animated splash screen, asks the server whether this app version must be upgraded, and
 * then sends the user to login, welcome, face instruction or eye registration. onCreate wipes
 * saved data on a first install, reads the stored token and MSPIN, builds a major.minor version
 * string and, when online, calls force_update. A successful reply fills the registration flag
 * fields, then either shows a non-cancelable upgrade dialog or calls NextActivity; a failed call
 * also calls NextActivity. After a 2.5 second delay handleMSPIN chooses the next screen from those
 * fields. A local broadcast receiver, registered in onResume and removed in onPause, refreshes the
 * stored Firebase registration id and shows incoming push messages.
 */
package com.DALRAFEN.iLearn.Splash;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.ConnectionDetector.ConnectionDetector;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.EyeUtils.EyesRegistartionActivity;
import com.DALRAFEN.iLearn.Face_camera.FaceInstructionActivity;
import com.DALRAFEN.iLearn.LoginView.LoginActivity;
import com.DALRAFEN.iLearn.Model.Updateresponse;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.util.InstallationUtils;
import com.DALRAFEN.iLearn.util.NotificationUtils;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.StringTokenizer;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashScreenActivity extends AppCompatActivity {
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;

    TextView logo, tvAppName;
    Animation lefttoright, righttoleft;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * LStrVersion holds the major.minor string sent to the server, and NewlStrMSPIN, read from the
     * stored "Mspin" key, decides between the login route and the registration routes.
     */
    String fcmToken = "", LStrVersion = "", lStrFileaName = "", NewlStrMSPIN = "", face_base_url = "",
            face_base_verify_url = "", face_quiz_verify_url = "", verification_skip = "", registration_skip = "", lStrToken = "";
    String Updateurl = "", chatbot_status = "";
    TextView tv_last_versioncode;

    private static final String TAG = SplashScreenActivity.class.getSimpleName();
    /**
     * These flags stay false until force_update succeeds, so after a failed call handleMSPIN
     * treats the user as not registered and, because registration_skip is still "", opens
     * FaceInstructionActivity.
     */
    private Boolean is_registered = false, is_reverified = false, is_month_reverified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen2);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        datHandler = new DataHandler(SplashScreenActivity.this);

        // This runs before Token and Mspin are read, because on a first install it clears the
        // stores those values come from.
        showFirstInstallTime();

        logo = findViewById(R.id.logo);
        tvAppName = findViewById(R.id.tvAppName);
        lStrToken = datHandler.getData("Token");
        NewlStrMSPIN = datHandler.getData("Mspin");

        lefttoright = AnimationUtils.loadAnimation(this, R.anim.lefttoright);
        righttoleft = AnimationUtils.loadAnimation(this, R.anim.righttoleft);

        datHandler.addData("IsScreenShort", "yes");

        logo.setAnimation(righttoleft);
        tvAppName.setAnimation(lefttoright);

        try {
            tv_last_versioncode = findViewById(R.id.tv_last_versioncode);
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            // For example, versionName "3.4.1" gives the tokens "3" and "4", so LStrVersion
            // becomes "3.4" and any later parts are dropped.
            StringTokenizer st = new StringTokenizer(versionName, ".");
            String content = st.nextToken();
            String content1 = st.nextToken();
            LStrVersion = content + "." + content1;
            tv_last_versioncode.setText("App Version : " + content + "." + content1);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A "registrationComplete" broadcast subscribes to the "global" topic and copies the new
        // registration id again; a "pushNotification" broadcast shows its "message" extra in a
        // toast.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };

        // This direct call stores whatever id is already saved, without waiting for a registration
        // broadcast.
        displayFirebaseRegId();

        if(connectionDetector.isConnectingToInternet())
            force_update();
        else
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
    }

    public void NextActivity() {
        // The no-argument Handler posts to the looper of the thread running onCreate, so the route
        // is chosen on the main thread 2500 ms later, after force_update has filled the flags.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash closed with Back, or destroyed, starts no screen.
                if (isFinishing() || isDestroyed()) return;
                if (isNullOrEmpty(NewlStrMSPIN)) {
                    handleNoMSPIN();
                } else {
                    handleMSPIN();
                }
            }
        }, 2500);
    }

    /**
     * A value made only of spaces counts as empty, so an MSPIN of "  " still leads to
     * LoginActivity.
     */
    private boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Finishing the splash keeps it out of the back stack, so Back from the next screen does not
     * return here.
     */
    private void startActivityAndFinish(Class<?> activityClass) {
        startActivity(new Intent(SplashScreenActivity.this, activityClass));
        finish();
    }

    private void handleNoMSPIN() {
        startActivityAndFinish(LoginActivity.class);
    }

    /**
     * registration_skip of "yes" always opens WelcomeActivity. Otherwise an unregistered user goes
     * to FaceInstructionActivity. A registered user goes to WelcomeActivity only when
     * is_reverified is true and is_month_reverified is false; every other case goes to
     * EyesRegistartionActivity.
     */
    private void handleMSPIN() {
        if (!is_registered) {
            if (registration_skip.equalsIgnoreCase("yes")) {
                startActivityAndFinish(WelcomeActivity.class);
            } else {
                startActivityAndFinish(FaceInstructionActivity.class);
            }
        } else {
            if (registration_skip.equalsIgnoreCase("yes")) {
                startActivityAndFinish(WelcomeActivity.class);
            } else {
                if (is_reverified && !is_month_reverified) {
                    startActivityAndFinish(WelcomeActivity.class);
                } else {
                    startActivityAndFinish(EyesRegistartionActivity.class);
                }
            }
        }
    }

    /**
     * The id comes from the "ah_firebase" preferences and is copied into DataHandler even when it
     * is null, so a missing id replaces any earlier stored value.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        String regId = pref.getString("regId", null);

        Log.e(TAG, "Firebase reg id: " + regId);

        datHandler.addData("regId", regId);

        if (!TextUtils.isEmpty(regId)) {
            Log.d(TAG, "Firebase Reg Id: " + regId);
            datHandler.addData("regId", regId);
        } else {
            Log.d("", "Firebase Reg Id is not received yet!");
        }
    }

    /**
     * Both filters use the same receiver, so a single registration handles both actions, and
     * broadcasts are received only while the splash is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }

    @Override
    protected void onPause() {
        // One unregister call removes the receiver for both of the filters added in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    public void force_update() {

        // Retrofit 1 delivers this callback on the main thread, so the handlers can touch fields
        // and start dialogs directly.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).setLogLevel(RestAdapter.LogLevel.FULL).build();
        ApiService apiService = restAdapter.create(ApiService.class);

        // The request sends the platform name, the major.minor version and the stored MSPIN, which
        // may be empty for a user who is not logged in.
        apiService.Newforce_update("android", LStrVersion, NewlStrMSPIN, new Callback<Updateresponse>() {
            @Override
            public void success(Updateresponse updateresponse, Response response) {
                if (updateresponse != null) {
                    if (updateresponse.getStatus() != null && updateresponse.getStatus() != null) {
                        // These face service URLs are saved so later screens can read them from
                        // DataHandler.
                        datHandler.addData("face_base_url", updateresponse.getFace_base_add_url());
                        datHandler.addData("face_base_verify_url", updateresponse.getFace_base_verify_url());
                        datHandler.addData("face_quiz_verify_url", updateresponse.getFace_quiz_verify_ios_url());

                        // The flags are set before any routing, because handleMSPIN reads them
                        // when the delayed runnable fires.
                        registration_skip = updateresponse.getRegistration_skip();
                        is_registered = updateresponse.getIs_registered();
                        is_reverified = updateresponse.getIs_reverified();
                        is_month_reverified = updateresponse.getIs_month_reverified();

                        if (updateresponse.getChatbot_status() != null)
                            datHandler.addData("Chatbot_status", updateresponse.getChatbot_status());

                        // An "Upgrade" status never routes onward: with a non-empty URL the
                        // blocking dialog appears, and with an empty URL nothing more happens. Any
                        // other status continues to NextActivity.
                        if (updateresponse.getStatus().equalsIgnoreCase("Upgrade")) {
                            Updateurl = updateresponse.getUrl();
                            chatbot_status = updateresponse.getChatbot_status();
                            if (!Updateurl.equalsIgnoreCase("")) {
                                lStrFileaName = updateresponse.getAppname();
                                NewupdateApp();
                            }
                        } else {
                            NextActivity();
                        }
                    }

                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or server failure still routes the user, using the flag defaults.
                Log.d("Taylor", "Login fail::" + error.toString());
                NextActivity();
            }
        });
    }

    public void NewupdateApp() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        // Because the dialog cannot be cancelled, the only way out is OK, which opens Updateurl in
        // a viewer app while the splash stays underneath.
        builder.setMessage("New Update Available! 🚀 Upgrade now to enjoy the latest features and improvements in our app.")
                .setCancelable(false)
                .setTitle("Version Expired")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        String url = Updateurl;
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * On a first install this clears DataHandler, then the "ah_firebase" preferences that hold
     * regId, and then InstallationUtils.clearAppData. Nothing stale is left for onCreate and
     * displayFirebaseRegId to read afterwards.
     */
    private void showFirstInstallTime() {
        boolean isFirstInstall = InstallationUtils.isFirstInstallNow(this);

        if (isFirstInstall) {
            datHandler.clearAll();
            datHandler.editor.apply();
            Log.d(TAG, "DataHandler SharedPreferences cleared");

            SharedPreferences secondaryPref = getApplicationContext()
                    .getSharedPreferences("ah_firebase", 0);
            SharedPreferences.Editor secondaryEditor = secondaryPref.edit();
            secondaryEditor.clear();
            secondaryEditor.apply();
            Log.d(TAG, "Secondary SharedPreferences cleared");

            InstallationUtils.clearAppData(SplashScreenActivity.this);
        }
    }
}
