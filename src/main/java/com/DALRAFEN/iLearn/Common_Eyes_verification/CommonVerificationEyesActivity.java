package com.DALRAFEN.iLearn.Common_Eyes_verification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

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
import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.Face_camera.FaceCheck;
import com.DALRAFEN.iLearn.R;

/**
 * Face check before face-proctored content. The list screens store what to open in DataHandler
 * before starting this screen: "menu" (course | assesment | video | knc), "media_url", "courseid",
 * "coursename", "subcourseid", "from_where", "Type" (knc) and "nav". Intent extras with the same
 * names, when given, win over the stored values. Once the face service at the stored
 * face_base_verify_url accepts the photo, that content is opened: in its location-aware screen
 * when a "latitude"/"longitude" is stored, otherwise in its plain screen.
 */
public class CommonVerificationEyesActivity extends AppCompatActivity implements FaceCheck.Listener {

    private DataHandler datHandler;
    private FaceCheck faceCheck;
    private ImageView imgFace;
    private TextView txtContentName;
    private Button btnTakePhoto, btnSubmit;
    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datHandler = new DataHandler(getApplicationContext());
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_common_verification_eyes);

        imgFace = findViewById(R.id.img_face);
        txtContentName = findViewById(R.id.txt_content_name);
        btnTakePhoto = findViewById(R.id.btn_take_photo);
        btnSubmit = findViewById(R.id.btn_submit);
        txtContentName.setText(value("coursename"));
        faceCheck = new FaceCheck(this, this);

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceCheck.takePhoto();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photo == null) {
                    Toast.makeText(CommonVerificationEyesActivity.this, getString(R.string.face_take_photo_first), Toast.LENGTH_SHORT).show();
                } else {
                    faceCheck.send("face_base_verify_url", photo);
                }
            }
        });
    }

    @Override
    public void onPhoto(Bitmap photo) {
        this.photo = photo;
        imgFace.setImageBitmap(photo);
    }

    @Override
    public void onReply(boolean ok, String message) {
        if (message != null && !message.equalsIgnoreCase("")) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        if (ok) {
            openContent();
        } else if (message == null || message.equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.face_not_matched), Toast.LENGTH_SHORT).show();
        }
    }

    /** The intent extra of that name when present, else the stored value ("" when neither). */
    private String value(String key) {
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra(key) != null) {
            return intent.getStringExtra(key);
        }
        return datHandler.getData(key);
    }

    private void openContent() {
        String menu = datHandler.getData("menu");
        boolean located = !(datHandler.getData("latitude").equalsIgnoreCase("")
                && datHandler.getData("longitude").equalsIgnoreCase(""));
        Class<?> next;
        if (menu.equalsIgnoreCase("assesment")) {
            // nav "yes": the running assessment sent the user here when its time ran out; it is
            // still open underneath and resumes with the duration the server gave it.
            if (datHandler.getData("nav").equalsIgnoreCase("yes")) {
                finish();
                return;
            }
            next = located ? AssesmentLatLongWebviewActivity.class : SpecialProctoringActivity.class;
        } else if (menu.equalsIgnoreCase("course")) {
            next = located ? CourseLatLongWebviewActivity.class : CourseWebviewActivity.class;
        } else if (menu.equalsIgnoreCase("video")) {
            next = located ? VideoWithLatLongActivity.class : VideoHubMediaActivity.class;
        } else if (menu.equalsIgnoreCase("knc")) {
            if (datHandler.getData("Type").equalsIgnoreCase("url")) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        faceCheck.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        faceCheck.onRequestPermissionsResult(requestCode, grantResults);
    }
}
