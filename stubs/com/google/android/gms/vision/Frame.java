/*
 * Stand-in for Google's Mobile Vision library (com.google.android.gms.vision.Frame), written from
 * the app's callers: the gallery path and the show screens build a Frame from a Bitmap, and
 * CameraSource builds one from each NV21 preview frame.
 */
package com.google.android.gms.vision;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class Frame {

    private final Metadata metadata = new Metadata();
    private Bitmap bitmap;
    private ByteBuffer imageData;

    private Frame() {
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * The image data given to Builder.setImageData; null for a frame built from a bitmap.
     */
    public ByteBuffer getGrayscaleImageData() {
        // Null for a bitmap frame in this stub, unlike the library, which also derives grayscale
        // data from a bitmap.
        return imageData;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {

        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap image) {
            frame.bitmap = image;
            frame.imageData = null;
            frame.metadata.width = image.getWidth();
            frame.metadata.height = image.getHeight();
            return this;
        }

        /**
         * The format (NV16, NV21 or YV12) is not kept: all three start with the full luminance
         * plane, which is all the detector reads.
         */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            // Any format is taken in this stub, unlike the library, which throws
            // IllegalArgumentException for a format other than NV16, NV21 or YV12.
            frame.imageData = data;
            frame.bitmap = null;
            frame.metadata.width = width;
            frame.metadata.height = height;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }

    public static class Metadata {

        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
