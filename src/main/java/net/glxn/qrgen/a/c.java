package net.glxn.qrgen.a;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import net.glxn.qrgen.core.exception.QRGenerationException;

public class c extends net.glxn.qrgen.core.a_2 {

    protected c(String text) {
        this.a = text;
        this.c = new com.google.zxing.qrcode.QRCodeWriter();
    }

    public static c a(String text) {
        return new c(text);
    }

    protected final String a;
    private a_2 g = new a_2();

    public c a(int width, int height) {
        this.d = width;
        this.e = height;
        return this;
    }

    public Bitmap a() {
        try {
            return b.a(b(a), g);
        } catch (WriterException e) {
            throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
        }
    }
}
