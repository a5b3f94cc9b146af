/*
 * Stand-in for Google's Mobile Vision library (com.google.android.gms.vision.CameraSource),
 * written from the app's callers: ScanFragment builds one over its BarcodeDetector, starts it on
 * the preview surface, reads its android.hardware.Camera by reflection (the first declared field
 * of that type) for torch and zoom, and stops and releases it.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;

    // The only field of type Camera: ScanFragment.initCamera finds it by its type.
    private Camera camera;
    private Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    private boolean autoFocusEnabled;
    private int requestedPreviewWidth;
    private int requestedPreviewHeight;

    private CameraSource() {
    }

    /**
     * Opens the camera that has the requested facing, shows its preview on the surface and hands
     * every preview frame (NV21, at the camera's preview size) to the detector on the thread that
     * delivers it.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (camera != null) {
            return this;
        }
        int cameraId = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                cameraId = i;
                break;
            }
        }
        if (cameraId == -1) {
            throw new IOException("Could not find requested camera.");
        }
        Camera opened = Camera.open(cameraId);
        Camera.Parameters parameters = opened.getParameters();
        if (requestedPreviewWidth > 0 && requestedPreviewHeight > 0) {
            // The supported size nearest to the requested one, as the library picks it.
            Camera.Size best = null;
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                if (best == null || distance(size) < distance(best)) {
                    best = size;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (autoFocusEnabled && focusModes != null
                && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        opened.setParameters(parameters);
        opened.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera previewCamera) {
                Camera.Size size = previewCamera.getParameters().getPreviewSize();
                detector.receiveFrame(new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21)
                        .build());
            }
        });
        camera = opened;
        camera.setPreviewDisplay(surfaceHolder);
        camera.startPreview();
        return this;
    }

    private int distance(Camera.Size size) {
        return Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight);
    }

    /**
     * Stops the preview and releases the camera. Does nothing when the camera is not open.
     */
    public void stop() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }

    /**
     * Stops, then releases the detector and drops it.
     */
    public void release() {
        stop();
        if (detector != null) {
            detector.release();
            detector = null;
        }
    }

    public static class Builder {

        private final CameraSource cameraSource = new CameraSource();

        public Builder(Context context, Detector<?> detector) {
            cameraSource.detector = detector;
        }

        public Builder setFacing(int facing) {
            cameraSource.facing = facing;
            return this;
        }

        /**
         * Frames are handed on as the camera delivers them; the rate is not applied.
         */
        public Builder setRequestedFps(float fps) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            cameraSource.autoFocusEnabled = autoFocusEnabled;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            cameraSource.requestedPreviewWidth = width;
            cameraSource.requestedPreviewHeight = height;
            return this;
        }

        public CameraSource build() {
            return cameraSource;
        }
    }
}
