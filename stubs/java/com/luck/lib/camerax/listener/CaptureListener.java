package com.luck.lib.camerax.listener;

/**
 * Stand-in for PictureSelector camerax's capture listener (io.github.lucksiege camerax is not
 * served): the capture button's photo and video events.
 */
public interface CaptureListener {
    void takePictures();

    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void changeTime(long duration);

    void recordZoom(float zoom);
}
