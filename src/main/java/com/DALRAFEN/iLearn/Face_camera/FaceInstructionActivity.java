package com.DALRAFEN.iLearn.Face_camera;

import com.DALRAFEN.iLearn.R;

/**
 * Face registration for a user the server reports as not registered: the instructions, a photo
 * from the camera, and its registration with the face service at the stored face_base_url; on
 * success the user goes on to WelcomeActivity (see FaceCheckActivity).
 */
public class FaceInstructionActivity extends FaceCheckActivity {

    public FaceInstructionActivity() {
        super(R.layout.activity_face_instruction, "face_base_url");
    }
}
