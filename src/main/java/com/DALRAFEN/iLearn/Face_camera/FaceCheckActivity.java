package com.DALRAFEN.iLearn.Face_camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.DALRAFEN.iLearn.DataHolder.DataHandler;
import com.DALRAFEN.iLearn.R;
import com.DALRAFEN.iLearn.Splash.WelcomeActivity;

/**
 * The screen shared by the face screens: a photo from the camera (FaceCheck), sent on submit to the
 * face-service URL stored under urlKey, with the reply shown as a toast. Subclasses pass their
 * layout (with img_face, btn_take_photo, btn_submit) and URL key, and may change what follows a
 * match (by default WelcomeActivity, which loads the profile and routes on); on failure the user
 * stays to try again.
 */
public abstract class FaceCheckActivity extends AppCompatActivity implements FaceCheck.Listener {

    private final int layoutId;
    /** DataHandler key of the face-service URL (face_base_url or face_base_verify_url). */
    private final String urlKey;
    protected DataHandler datHandler;
    private FaceCheck faceCheck;
    private ImageView imgFace;
    private Bitmap photo;

    protected FaceCheckActivity(int layoutId, String urlKey) {
        this.layoutId = layoutId;
        this.urlKey = urlKey;
    }

    /** Called when the face service accepts the photo. */
    protected void onFaceAccepted() {
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datHandler = new DataHandler(getApplicationContext());
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(layoutId);

        imgFace = findViewById(R.id.img_face);
        Button btnTakePhoto = findViewById(R.id.btn_take_photo);
        Button btnSubmit = findViewById(R.id.btn_submit);
        faceCheck = new FaceCheck(this, this);

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceCheck.takePhoto();
            }
        });
        // Nothing is sent until a photo has been taken.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photo == null) {
                    Toast.makeText(FaceCheckActivity.this, getString(R.string.face_take_photo_first), Toast.LENGTH_SHORT).show();
                } else {
                    faceCheck.send(urlKey, photo);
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
            onFaceAccepted();
        } else if (message == null || message.equalsIgnoreCase("")) {
            Toast.makeText(this, getString(R.string.face_not_matched), Toast.LENGTH_SHORT).show();
        }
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
