package com.DALRAFEN.iLearn.Face_camera;

import com.DALRAFEN.iLearn.R;

/**
 * Face re-verification of a registered user in the older log-in flow (OldOtpVerificationActivity,
 * when the month's re-verification is due): a camera photo checked by the face service at the
 * stored face_base_verify_url; on success WelcomeActivity (see FaceCheckActivity).
 */
public class FaceVerificationActivity extends FaceCheckActivity {

    public FaceVerificationActivity() {
        super(R.layout.activity_face_verification, "face_base_verify_url");
    }
}
