package com.belvalix.mobile.smartplussdk.view;

import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.belvalix.mobile.libcommon.model.media.MediaManager;
import com.midenix.app.imagichome.R;

/**
 * Face enrolment entry of the intercom home: shows the front camera so the face can be taken in.
 */
public class FaceRecognitionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_face);
        MediaManager.getInstance(this).initMedia(this);
        SurfaceView preview = MediaManager.getInstance(this).getLocalVideoView();
        if (preview != null) {
            ((FrameLayout) findViewById(R.id.fl_face_preview)).addView(preview);
        }
    }
}
