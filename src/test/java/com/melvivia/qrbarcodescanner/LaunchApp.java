/*
 * Runs a single JUnit test under Robolectric with native graphics on a 360x640dp xhdpi screen; the
 * results go to standard output and to a file under target.
 */
package com.melvivia.qrbarcodescanner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melvivia.qrbarcodescanner.activities.NavigationDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: builds the launcher activity through its
 * lifecycle, prints the title of the screen it shows and writes a PNG of the window.
 * Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        // setup() drives the activity through create, start and resume, so the toolbar title is
        // set by then.
        NavigationDrawerActivity activity = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        System.out.println("Screen: " + activity.toolbar.getTitle());
        View decor = activity.getWindow().getDecorView();
        try {
            // The pixel size of the decor follows the configured qualifiers; a zero width or
            // height would make createBitmap throw, which the catch below reports.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory; if target does not exist the stream
            // cannot open and the test fails, since that IOException is not caught.
            File png = new File("target/app-start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Window: " + png.getAbsolutePath());
        } catch (RuntimeException | LinkageError e) {
            System.out.println("Window: not drawn (" + e + ")");
        }
    }
}
