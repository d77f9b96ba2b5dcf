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
 * Face re-verification of a registered user in the older log-in flow (OldOtpVerificationActivity,
 * when the month's re-verification is due): a camera photo checked by the face service at the
 * stored face_base_verify_url.
 */
public class FaceVerificationActivity extends AppCompatActivity implements FaceCheck.Listener {

    private DataHandler datHandler;
    private FaceCheck faceCheck;
    private ImageView imgFace;
    private Button btnTakePhoto, btnSubmit;
    private Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datHandler = new DataHandler(getApplicationContext());
        if (datHandler.getData("IsScreenShort").equalsIgnoreCase("yes")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_face_verification);

        imgFace = findViewById(R.id.img_face);
        btnTakePhoto = findViewById(R.id.btn_take_photo);
        btnSubmit = findViewById(R.id.btn_submit);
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
                    Toast.makeText(FaceVerificationActivity.this, getString(R.string.face_take_photo_first), Toast.LENGTH_SHORT).show();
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

    /**
     * On success the user goes on to WelcomeActivity, which loads the profile and routes to the
     * question of the day or the main screen; on failure the user stays here to try again.
     */
    @Override
    public void onReply(boolean ok, String message) {
        if (message != null && !message.equalsIgnoreCase("")) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        if (ok) {
            startActivity(new Intent(FaceVerificationActivity.this, WelcomeActivity.class));
            finish();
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
