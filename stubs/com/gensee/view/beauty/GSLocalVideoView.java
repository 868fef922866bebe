// Stand-in for the Gensee SDK's camera preview (with beauty filter): a plain view over the device
// camera, which the SDK opens when the camera is switched on.
package com.gensee.view.beauty;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

public class GSLocalVideoView extends View {
    private int videoWidth;
    private int videoHeight;
    private boolean hardEncode;
    private int orientation;
    private boolean beauty;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private Camera camera;

    public GSLocalVideoView(Context context) {
        super(context);
    }

    public GSLocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) { videoWidth = width; videoHeight = height; }
    public void setHardEncode(boolean hardEncode) { this.hardEncode = hardEncode; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    public void switchBeauty(boolean on) { beauty = on; }
    public boolean isBeauty() { return beauty; }
    public Camera getCamera() { return camera; }
    public int getCameraId() { return cameraId; }

    public void openCamera() {
        if (camera == null) {
            camera = Camera.open(cameraId < Camera.getNumberOfCameras() ? cameraId : 0);
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void doCameraSwitch() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (camera != null) {
            closeCamera();
            openCamera();
        }
    }
}
