/*
 * Stand-in for Google's Mobile Vision library (com.google.android.gms.vision.Detector), written
 * from the app's callers: ScanFragment sets a Processor and releases the detector, and
 * CameraSource hands it camera frames through receiveFrame.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        // Always true in this stub, unlike the library, where it stays false until the detector's
        // native dependencies are available on the device.
        return true;
    }

    /**
     * Runs detect on the frame and hands the result, empty or not, to the processor. Frames that
     * arrive while no processor is set (before setProcessor, or after release) are dropped.
     */
    public void receiveFrame(Frame frame) {
        Processor<T> target = processor;
        if (target != null) {
            target.receiveDetections(new Detections<T>(detect(frame)));
        }
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /**
     * Releases the processor and drops it. A detector subclass frees its own resources too.
     */
    public void release() {
        Processor<T> target = processor;
        processor = null;
        if (target != null) {
            target.release();
        }
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    public static class Detections<T> {

        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}
