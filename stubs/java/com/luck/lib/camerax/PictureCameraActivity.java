package com.luck.lib.camerax;

import androidx.appcompat.app.AppCompatActivity;

import app.permission.PermissionListener;

/**
 * Stand-in for PictureSelector's CameraX capture screen (io.github.lucksiege camerax, not
 * served): an activity that holds the listener of its pending permission request and its
 * camera view.
 */
public class PictureCameraActivity extends AppCompatActivity {
    /** The screen's static request state (0 until a capture starts). */
    public static int e;

    public PermissionListener c;

    /** The screen's camera view. */
    public CustomCameraView d;
}
