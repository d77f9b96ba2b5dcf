/*
 * Hosts the app's main screen: a toolbar, a side drawer, a bottom navigation bar and one fragment
 * container that every menu choice fills. onCreate reads the signed-in user's stored values
 * through DataHandler once. These values are the designation, chatbot flag, dealer flag, name,
 * photo and notification count, and they decide which menu items show and which choices are
 * allowed. Drawer items, header text views, bottom tabs and toolbar menu items all lead either to
 * loadFragment, which swaps the container and pushes a back-stack entry, or to a new activity.
 * onBackPressed uses the named first back-stack entry to decide when back should close the screen.
 * Logout asks for confirmation, calls a Retrofit logout service and, on a reply with a status,
 * wipes stored data and returns to LoginActivity.
 */
package com.DALRAFEN.iLearn.Activity.Main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.DALRAFEN.iLearn.Activity.Main.Webview.ADLNewWebviewActivity;
import com.DALRAFEN.iLearn.Api.ApiService;
import com.DALRAFEN.iLearn.Constants.Constants;
import com.DALRAFEN.iLearn.CustomTypefaceSpan.CustomTypefaceSpan;
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Fragment.AudioVideo.AudioVideoFragment;
import com.DALRAFEN.iLearn.Fragment.BottomMenu.DashboardFragment;
import com.DALRAFEN.iLearn.Fragment.BottomMenu.ProfileFragment;
import com.DALRAFEN.iLearn.Fragment.ContentRanking.GramxFragment;
import com.DALRAFEN.iLearn.Fragment.Dashboard.Expression.ExpressionFragment;
import com.DALRAFEN.iLearn.Fragment.Dashboard.QOD.PreviousQuestionDayFragment;
import com.DALRAFEN.iLearn.Fragment.Dashboard.VideoConfrenceing.VideoConfrenceingFragment;
import com.DALRAFEN.iLearn.Fragment.GlobalSearch.GlobalSearchFragment;
import com.DALRAFEN.iLearn.Fragment.Leaderboard.LeaderboardTabFragment;
import com.DALRAFEN.iLearn.Fragment.NewAssessment.NewAssesmentTabMenuFragment;
import com.DALRAFEN.iLearn.Fragment.NewCourse.NewCourseTabMenuFragment;
import com.DALRAFEN.iLearn.Fragment.Notification.NotificationFragment;
import com.DALRAFEN.iLearn.Fragment.OpenHouse.OpenHouseTabMenuFragment;
import com.DALRAFEN.iLearn.Fragment.Performance.PerformanceFragment;
import com.DALRAFEN.iLearn.Fragment.Socail_Interaction_Tab.SocailInteractionTabViewFragment;
import com.DALRAFEN.iLearn.Fragment.Survey.NewSurveyTabMenuFragment;
import com.DALRAFEN.iLearn.Fragment.TestKnc.TestKncFolderFragment;
import com.DALRAFEN.iLearn.LoginView.LoginActivity;
import com.DALRAFEN.iLearn.Model.GenralResponse;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.ui.activity.Chatbot.TestssActivity;
import com.DALRAFEN.iLearn.util.BottomNavigationBehavior;
import com.DALRAFEN.iLearn.util.ErrorResponseDailogs;
import com.DALRAFEN.iLearn.util.InstallationUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.StringTokenizer;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the drawer's item listener and as the click listener for the header text views and
 * home button, so onNavigationItemSelected and onClick below are called by those widgets rather
 * than by this class.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {


    private static final int MODE_DARK = 0; // flag mode dark
    private static final int MODE_LIGHT = 1; // fllag mode light

    CircleImageView profileCircleImageView;// rounded profile photo
    TextView textViewUser;//profile photo configurable textview
    ImageView img_logout;// for logout

    @Nullable
    ImageView floatingActionButton;


    /**
     * Declared for the bottom bar's item view; onCreate never assigns it, so it stays null unless
     * other code sets it.
     */
    BottomNavigationItemView itemView;
    View badge;// notification badge view


    /**
     * Reassigned by loadFragment on every switch, so it only ever holds the most recent
     * transaction, which is already committed.
     */
    FragmentTransaction transaction;// for fragmect transition and loading
    private ProgressDialog pdialog;// progress dailog //

    /**
     * Assigned in onCreate; updateNavigationBarState reads its menu, so that method depends on
     * onCreate having run.
     */
    private BottomNavigationView bottomNavigationView; // Bottom navigation for bottom menu



    ImageButton Imge_btHome; // custom data header
    private TextView txt_Notification, txt_Conference, txt_Menu, txt_Performance;// custom data
    private TextView txtview;
    String Token = "";
    private DataHandler datHandler; //Shared perference stored data

    //for drawer
    public ActionBarDrawerToggle actionBarDrawerToggle;
    String lStrNewUserPic = "";
    String lSrdesignation = "";//for validation for MSR and STR
    String adl_report_name = "";//title of the ADL report menu item
    String is_dealer = "";// controls visibility of the ADL report menu item
    /**
     * Bottom tab listener. Each tab id listed below creates a fresh DashboardFragment and pushes
     * it through loadFragment, so every tab tap adds one back-stack entry.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Fragment fragment;
            // Returning true from a case tells the bottom bar to mark that tab as selected; the
            // switch returns before the code after it for any id it lists.
            switch (item.getItemId()) {

                case R.id.navigation_Leaderboard:
                    fragment = new DashboardFragment();
                    loadFragment(fragment);
                    return true;

                case R.id.navigation_Ask:
                    fragment = new DashboardFragment();
                    loadFragment(fragment);
                    return true;
                case R.id.navigation_Notification:
                    fragment = new DashboardFragment();
                    loadFragment(fragment);
                    return true;
                case R.id.navigation_Profile:
                    fragment = new DashboardFragment();
                    loadFragment(fragment);
                    return true;
                case R.id.navigation_Home:
                    fragment = new DashboardFragment();
                    loadFragment(fragment);
                    return true;

            }
            // Reached only for an id that none of the cases list; it syncs the first tab's checked
            // state and returns false, so the bar does not select the tapped item.
            updateNavigationBarState(item.getItemId());
            return false;
        }
    };
    /**
     * Assigned in onCreate and read by onBackPressed to count back-stack entries.
     */
    private FragmentManager fragmentManager;
    // to enable default
    Fragment fragment = null;
    //for hotlist count
    private int hot_number = 0;
    private TextView ui_hot = null;
    String chatbot_status = "";

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the application context, so the stored values outlive this activity; every
        // getData call in this class reads through it.
        datHandler = new DataHandler(this.getApplicationContext()); // data for shared preference //config
        // Window features must be requested before setContentView further down, otherwise the
        // framework throws when the feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // no title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // full screen, hides the status bar

        // Screenshot blocking depends only on the stored "IsScreenShort" value; "yes" in any
        // letter case turns on FLAG_SECURE, and any other value leaves screenshots allowed.
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            // block screenshots
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        }

        setContentView(R.layout.activity_main);
        // These flags are read once here, so a change in stored values only takes effect when the
        // activity is created again, for example through the home button in onClick.
        chatbot_status = datHandler.getData("Chatbot_status");
        adl_report_name = datHandler.getData("adl_report_name");
        is_dealer = datHandler.getData("is_dealer");

        Imge_btHome = findViewById(R.id.Imge_btHome);
        txt_Notification = (TextView) findViewById(R.id.txt_Notification);
        txt_Conference = (TextView) findViewById(R.id.txt_Conference);
        txt_Menu = (TextView) findViewById(R.id.txt_Menu);
        txt_Performance = (TextView) findViewById(R.id.txt_Performance);
        txtview = (TextView) findViewById(R.id.txtview);
        // All five header views share onClick below, which tells them apart by view id.
        txt_Notification.setOnClickListener(this);
        txt_Conference.setOnClickListener(this);
        txt_Menu.setOnClickListener(this);
        txt_Performance.setOnClickListener(this);
        Imge_btHome.setOnClickListener(this);

        // An "STR" designation in any case is later refused most drawer items, the chatbot and the
        // leaderboard header link.
        lSrdesignation = datHandler.getData("Designation");//for validation for MSR and STR
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtview.setText(datHandler.getData("Mspin"));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // This toggle is tied to the toolbar, so the toolbar's navigation icon opens and closes
        // the drawer; syncState matches the icon to the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        //for drawer
        actionBarDrawerToggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The header layout is inflated at run time, so its views must be looked up on headerview
        // and not through the activity's findViewById.
        View headerview = navigationView.inflateHeaderView(R.layout.nav_header_main);//get single layout

        TextView navuseruname = (TextView) headerview.findViewById(R.id.header_text);
        TextView navuserphone = (TextView) headerview.findViewById(R.id.textViewmobile);
        ImageView navuserProfilePic = (ImageView) headerview.findViewById(R.id.imageView);
        navuseruname.setText(datHandler.getData("Name"));

        lStrNewUserPic = datHandler.getData("Userpic");
        // An empty stored photo path falls back to the bundled avatar; otherwise Glide loads the
        // stored path or URL into the header image.
        if(lStrNewUserPic.equalsIgnoreCase("")){
            Glide.with(this).load(R.drawable.user_avatar).into(navuserProfilePic);
        }else {
            Glide.with(this).load(lStrNewUserPic).into(navuserProfilePic);
        }
        try {
            PackageInfo pInfo = null;

            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;


            // Only the first two dot-separated parts are shown; for example a versionName of
            // "3.4.1" gives "3" and "4" and the header reads "App Version : 3.4".
            StringTokenizer tokens = new StringTokenizer(version, ".");
            String first = tokens.nextToken();// major version
            String second = tokens.nextToken();// minor version


            navuserphone.setText("App Version : " + first + "." + second);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Read as a string; the empty and "0" checks below depend on its exact text.
        String noti_bage_count = datHandler.getData("notification_count");//for nootificaion count

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The cast succeeds only while the bottom bar sits directly inside a CoordinatorLayout;
        // the behavior attached here hides the bar while content scrolls.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomNavigationView.getLayoutParams();
        layoutParams.setBehavior(new BottomNavigationBehavior());
        // to hide bottom navigation onscroll


        bottomNavigationView.setSelectedItemId(R.id.navigation_Home);

        Menu menuNav = bottomNavigationView.getMenu();
        // Inflated without attaching it to the bar (the last argument is false), so this badge
        // view is not added to the screen here; it only gets the count followed by "+".
        badge = LayoutInflater.from(this).inflate(R.layout.notificatrion_bage_second, bottomNavigationView, false);
        TextView txt_notateCount = (TextView) badge.findViewById(R.id.notifications2);
        TextView text_count = (TextView) findViewById(R.id.text_count);
        txt_notateCount.setText(noti_bage_count + "+");
        // The header counter is hidden when the stored count is empty or "0"; for example a stored
        // "5" shows the counter with the text "5".
        if (noti_bage_count.equalsIgnoreCase("")) {
            text_count.setVisibility(View.GONE);
        } else if (noti_bage_count.equalsIgnoreCase("0")) {
            text_count.setVisibility(View.GONE);
        } else {
            text_count.setVisibility(View.VISIBLE);
            text_count.setText(noti_bage_count);
        }

        // Applies the app font to each top-level bottom menu item and to every item of any
        // non-empty submenu it has.
        for (int i = 0; i < menuNav.size(); i++) {
            MenuItem mi = menuNav.getItem(i);

            //for aapplying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem);
                }
            }

            //the method we have create in activity
            applyFontToMenuItem(mi);
        }


        Menu menuNavside = navigationView.getMenu();
        // The ADL report drawer item shows only when is_dealer is "Yes" in any case; its title is
        // set to the stored name either way, so it is ready if it is shown later.
        if(is_dealer.equalsIgnoreCase("Yes")){
            menuNavside.findItem(R.id.nav_item_adl_report).setVisible(true);
            menuNavside.findItem(R.id.nav_item_adl_report).setTitle(adl_report_name);

        }else {
            menuNavside.findItem(R.id.nav_item_adl_report).setVisible(false);
            menuNavside.findItem(R.id.nav_item_adl_report).setTitle(adl_report_name);

        }

        // Runs the same font pass over the drawer menu after the ADL title is set, so the new
        // title also gets the font.
        for (int i = 0; i < menuNavside.size(); i++) {
            MenuItem mi = menuNavside.getItem(i);

            //for aapplying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem);
                }
            }

            //the method we have create in activity
            applyFontToMenuItem(mi);
        }


        // The first dashboard is pushed under the name "HomeFragmenFragment", which onBackPressed
        // looks for to decide when to close the activity.
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        fragment = new DashboardFragment();
        transaction.replace(R.id.frame_container, fragment).addToBackStack("HomeFragmenFragment")
                .commit();


    }


    /**
     * Back first closes an open drawer; otherwise it closes the activity when at most one entry
     * remains or the top entry is the named home entry; otherwise it pops one fragment.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        int backStackCount = fragmentManager.getBackStackEntryCount();
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (backStackCount <= 1 || "HomeFragmenFragment".equals(
                fragmentManager.getBackStackEntryAt(backStackCount - 1).getName())) {
            // On the initial dashboard, back leaves the screen instead of emptying the container.
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only the item at index 0 is updated. It becomes checked when its id equals actionId and
     * unchecked otherwise, and the other items are left as they are.
     */
    private void updateNavigationBarState(int actionId) {
        Menu menu = bottomNavigationView.getMenu();
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item =  menu.getItem(i);
            if(i==0)
            {

                item.setChecked(item.getItemId() == actionId);
            }
        }
    }


    /**
     * Handles drawer taps; every branch that opens a fragment goes through loadFragment and so
     * adds a back-stack entry.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {


        int id = item.getItemId();

        // Home, profile, courses, notifications and logout are open to every designation; each
        // other listed item shows a toast instead for an "STR" designation.
        if (id == R.id.nav_item_home) {
            fragment = new DashboardFragment();
            loadFragment(fragment);

        } else if (id == R.id.nav_item_my_profile) {
                fragment = new ProfileFragment();
                loadFragment(fragment);

        } else if (id == R.id.nav_item_my_performance) {
            // The same "STR" check is repeated in each gated branch, so a new drawer item needs
            // its own check if it should be gated.
            if (lSrdesignation.equalsIgnoreCase("STR")) {
                Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();
            } else {
                fragment = new PerformanceFragment();
                loadFragment(fragment);
            }

        } else if (id == R.id.nav_item_my_courses) {

            fragment = new NewCourseTabMenuFragment();
            loadFragment(fragment);

        } else if (id == R.id.nav_item_my_assessments) {
            if (lSrdesignation.equalsIgnoreCase("STR")) {
                Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();
            } else {
                fragment = new NewAssesmentTabMenuFragment();
                loadFragment(fragment);
            }

        } else if (id == R.id.nav_item_my_certificates) {
            if (lSrdesignation.equalsIgnoreCase("STR")) {
                Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();
            } else {
                fragment = new LeaderboardTabFragment();
                loadFragment(fragment);
            }

        } else if (id == R.id.nav_item_audio_video_hub) {
            if (lSrdesignation.equalsIgnoreCase("STR")) {
                Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();
            } else {
                fragment = new AudioVideoFragment();
                loadFragment(fragment);
            }

        } else if (id == R.id.nav_item_knowledge_center) {
            if (lSrdesignation.equalsIgnoreCase("STR")) {
                Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();
            } else {
                fragment = new TestKncFolderFragment();
                loadFragment(fragment);
            }
        } else if (id == R.id.nav_Expression) {

            if (lSrdesignation.equalsIgnoreCase("STR")) {
                Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();
            } else {
                fragment = new ExpressionFragment();
                loadFragment(fragment);

            }

        }
        else if (id == R.id.nav_item_adl_report) {

            if (lSrdesignation.equalsIgnoreCase("STR")) {
                Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();
            } else {
                // Opening the ADL report finishes this activity, so back from the report does not
                // return to this screen.
                startActivity(new Intent(MainActivity.this, ADLNewWebviewActivity.class));
                finish();
            }
        }

        else if (id == R.id.nav_Open_House) {

            if (lSrdesignation.equalsIgnoreCase("STR")) {
                Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();
            } else {
                fragment = new OpenHouseTabMenuFragment();
                loadFragment(fragment);

            }

        } else if (id == R.id.nav_surve) {

            if (lSrdesignation.equalsIgnoreCase("STR")) {
                Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();
            } else {
                fragment = new NewSurveyTabMenuFragment();
                loadFragment(fragment);

            }
        } else if (id == R.id.nav_Previous_Question_Of_The_Day) {

            if (lSrdesignation.equalsIgnoreCase("STR")) {
                Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();
            } else {
                fragment = new PreviousQuestionDayFragment();
                loadFragment(fragment);

            }
        } else if (id == R.id.nav_Ask_Me) {

            if (lSrdesignation.equalsIgnoreCase("STR")) {
                Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();
            } else {
                // The chatbot opens only when the stored "Chatbot_status" is "true" in any case;
                // otherwise a "coming soon" toast shows.
                if (chatbot_status.equalsIgnoreCase("true")) {
                    startActivity(new Intent(MainActivity.this, TestssActivity.class));
                } else {
                    ErrorResponseDailogs.customToast(MainActivity.this, "This feature will be coming Soon");

                }

            }
        } else if (id == R.id.nav_Virtual_Conference) {

            if (lSrdesignation.equalsIgnoreCase("STR")) {
                Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();
            } else {

                fragment = new VideoConfrenceingFragment();
                loadFragment(fragment);

            }
        } else if (id == R.id.nav_social_side_menu) {
            if (lSrdesignation.equalsIgnoreCase("STR")) {
                Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();
            } else {
                fragment = new SocailInteractionTabViewFragment();
                loadFragment(fragment);
            }


        } else if (id == R.id.nav_top_side_menu) {

            if (lSrdesignation.equalsIgnoreCase("STR")) {
                Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();
            } else {
                fragment = new GramxFragment();
                loadFragment(fragment);

            }
        }

        // A second chain that runs after the first; notifications and logout are not among the ids
        // above, so any one tap triggers at most one action.
        if (id == R.id.nav_item_notifications) {

            fragment = new NotificationFragment();
            loadFragment(fragment);

        } else if (id == R.id.nav_item_logout) {
            // The stored language is cleared as soon as logout is chosen, before the user
            // confirms, so it stays cleared even if they cancel.
            datHandler.addData("lang", "");
            LogoutButtonHandler();

        }


        // The drawer is closed for every choice, including refused ones, and returning true marks
        // the tapped item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Loads the typeface from assets on each call and spans it over the whole title;
     * INCLUSIVE_INCLUSIVE lets the span also cover text inserted at either end.
     */
    private void applyFontToMenuItem(MenuItem mi) { //for fonts local
        Typeface font = Typeface.createFromAsset(getAssets(), "poppins_regular.otf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Every switch replaces the container's fragment and pushes an unnamed back-stack entry; that
     * missing name is what lets onBackPressed pop these entries and not finish.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The home button restarts this activity in a fresh task and clears the old one, so
            // the back stack is rebuilt from the dashboard and stored values are read again.
            case R.id.Imge_btHome:

                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

                break;

            case R.id.txt_Notification:
                fragment = new NotificationFragment();
                loadFragment(fragment);
                break;


            // The conference header link opens ProfileFragment.
            case R.id.txt_Conference:
                fragment = new ProfileFragment();
                loadFragment(fragment);

                break;

            case R.id.txt_Menu:

                // Uses the same "STR" refusal and chatbot_status check as the drawer's Ask Me
                // item.
                if (lSrdesignation.equalsIgnoreCase("STR")) {
                    Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();

                }else {
                    if (chatbot_status.equalsIgnoreCase("true")) {
                        startActivity(new Intent(MainActivity.this, TestssActivity.class));
                    } else {
                        ErrorResponseDailogs.customToast(MainActivity.this, "This feature will be coming Soon");
                    }
                }

                break;
            case R.id.txt_Performance:

                if (lSrdesignation.equalsIgnoreCase("STR")) {
                    Toast.makeText(this, "This feature is not available for you", Toast.LENGTH_SHORT).show();
                } else {
                    fragment = new LeaderboardTabFragment();
                    loadFragment(fragment);
                }

                break;

            default:
                break;

        }
    }






    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The hotlist item opens the logout confirmation instead of a list.
        if (id == R.id.menu_hotlist) {
            LogoutButtonHandler();
            return true;
        } else if (id == R.id.menu_seach) {

            fragment = new GlobalSearchFragment();
            loadFragment(fragment);

            // The search fragment is already loaded when false is returned; false only reports the
            // item as not consumed here.
            return false;

        }


        return false;
    }

    /**
     * Builds a new RestAdapter on each call, with request logging turned off, and sends the stored
     * token to the logout service. The callback then runs on the main thread, where it can touch
     * views.
     */
    public void  Logout() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.Arena_BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
        ApiService mApiService = restAdapter.create(ApiService.class);
        mApiService.mobile_webservices_logout(datHandler.getData("Token"),"mobile_webservices_logout", "json", new Callback<GenralResponse>() {
            @Override
            public void success(GenralResponse generalResponse, Response response) {
                if (generalResponse != null) {
                    // Local data is wiped only when the reply and its status are both non-null; a
                    // reply without a status leaves the user signed in on this screen with no
                    // message.
                    if (generalResponse.getStatus() != null) {

                        // The known keys are blanked before clearAll empties the rest of the
                        // store, and the explicit apply flushes the editor DataHandler exposes.
                        datHandler.addData("Name", "");
                        datHandler.addData("Designation", "");
                        datHandler.addData("Empcode", "");
                        datHandler.addData("Token", "");
                        datHandler.addData("Mspin", "");
                        datHandler.addData("Userpic", "");
                        datHandler.clearAll();
                        datHandler.editor.apply();

                        // Firebase-related values live in their own "ah_firebase" preferences
                        // file, so they are cleared separately from DataHandler's store.
                        SharedPreferences fbsp = getApplicationContext().getSharedPreferences("ah_firebase",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = fbsp.edit();
                        editor.clear();
                        editor.apply();
                        InstallationUtils.clearAppData(MainActivity.this);
                        String validtiondata = getString(R.string.logout_message);
                        ErrorResponseDailogs.customToast(MainActivity.this, validtiondata);
                        // LoginActivity is started before this activity finishes, so the user
                        // lands on login with no way back to this screen.
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed call only logs and shows the error text; stored data stays, so the user
                // remains logged in.
                Log.d("Dorian", "Login fail::" + error.toString());
                ErrorResponseDailogs.errorcustomToast(MainActivity.this, error.toString());
            }

        });
    }


    /**
     * Builds a fresh confirmation dialog each time it is called; setCancelable(false) means it
     * closes only through one of its two buttons.
     */
    public void LogoutButtonHandler() {
        AlertDialog.Builder alerts = new AlertDialog.Builder(MainActivity.this);
        alerts.setCancelable(false);
        alerts.setTitle("iLearn Arena");
        alerts.setMessage("Are you sure you want to log out?");
        alerts.setIcon(R.mipmap.ic_launcher);
        alerts.setPositiveButton("LOG OUT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The network logout starts only after confirmation; nothing is cleared if the
                // user picks CANCEL.
                Logout();

            }
        });


        alerts.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alerts.show();
    }
}
