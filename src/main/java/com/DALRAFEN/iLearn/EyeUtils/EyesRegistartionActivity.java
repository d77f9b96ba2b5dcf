package com.DALRAFEN.iLearn.EyeUtils;

import com.DALRAFEN.iLearn.Face_camera.FaceCheckActivity;
import com.DALRAFEN.iLearn.R;

/**
 * Monthly re-verification of a registered user: a camera photo checked by the face service at
 * the stored face_base_verify_url; on success WelcomeActivity (see FaceCheckActivity).
 */
public class EyesRegistartionActivity extends FaceCheckActivity {

    public EyesRegistartionActivity() {
        super(R.layout.activity_eyes_registartion, "face_base_verify_url");
    }
}
