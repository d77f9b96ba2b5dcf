package com.DALRAFEN.iLearn.Common_Eyes_verification;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.DALRAFEN.iLearn.Activity.Main.MainActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Assessments.AssesmentLatLongWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Assessments.SpecialProctoringActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Courses.CourseLatLongWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Courses.CourseWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.KNC_WebView.KncPDFActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.KNC_WebView.KncTrackingWebviewActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.KNC_WebView.KncWithLatLongActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Video_Webview.VideoHubMediaActivity;
import com.DALRAFEN.iLearn.Activity.Main.Webview.Video_Webview.VideoWithLatLongActivity;
import com.DALRAFEN.iLearn.Face_camera.FaceCheckActivity;
import com.DALRAFEN.iLearn.R;

/**
 * Face check before face-proctored content. The list screens store what to open in DataHandler
 * before starting this screen: "menu" (course | assesment | video | knc), "media_url", "courseid",
 * "coursename", "subcourseid", "from_where", "Type" (knc) and "nav". Intent extras with the same
 * names, when given, win over the stored values. Once the face service at the stored
 * face_base_verify_url accepts the photo, that content is opened: in its location-aware screen
 * when a "latitude"/"longitude" is stored, otherwise in its plain screen.
 */
public class CommonVerificationEyesActivity extends FaceCheckActivity {

    public CommonVerificationEyesActivity() {
        super(R.layout.activity_common_verification_eyes, "face_base_verify_url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView txtContentName = findViewById(R.id.txt_content_name);
        // A library file stores no name of its own, so the name shown is only that of a course, an
        // assessment or a video (whose list stores the video's name under "coursename").
        txtContentName.setText(value("menu").equalsIgnoreCase("knc") ? "" : value("coursename"));
    }

    /** The intent extra of that name when present, else the stored value ("" when neither). */
    private String value(String key) {
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra(key) != null) {
            return intent.getStringExtra(key);
        }
        return datHandler.getData(key);
    }

    @Override
    protected void onFaceAccepted() {
        String menu = value("menu");
        boolean located = !(datHandler.getData("latitude").equalsIgnoreCase("")
                && datHandler.getData("longitude").equalsIgnoreCase(""));
        Class<?> next;
        if (menu.equalsIgnoreCase("assesment")) {
            // nav "yes": the running assessment sent the user here when its time ran out; it is
            // still open underneath and resumes with the duration the server gave it.
            if (value("nav").equalsIgnoreCase("yes")) {
                finish();
                return;
            }
            next = located ? AssesmentLatLongWebviewActivity.class : SpecialProctoringActivity.class;
        } else if (menu.equalsIgnoreCase("course")) {
            next = located ? CourseLatLongWebviewActivity.class : CourseWebviewActivity.class;
        } else if (menu.equalsIgnoreCase("video")) {
            next = located ? VideoWithLatLongActivity.class : VideoHubMediaActivity.class;
        } else if (menu.equalsIgnoreCase("knc")) {
            if (value("Type").equalsIgnoreCase("url")) {
                next = KncTrackingWebviewActivity.class;
            } else {
                next = located ? KncWithLatLongActivity.class : KncPDFActivity.class;
            }
        } else {
            startActivity(new Intent(CommonVerificationEyesActivity.this, MainActivity.class));
            finish();
            return;
        }
        Intent intent = new Intent(CommonVerificationEyesActivity.this, next);
        intent.putExtra("media_url", value("media_url"));
        intent.putExtra("courseid", value("courseid"));
        intent.putExtra("coursename", value("coursename"));
        intent.putExtra("subcourseid", value("subcourseid"));
        startActivity(intent);
        finish();
    }
}
