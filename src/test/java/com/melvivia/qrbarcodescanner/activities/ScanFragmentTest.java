/*
 * Exercises the Scan screen end to end inside NavigationDrawerActivity. A fake back camera is
 * registered, the preview surface callbacks are fired by hand to open the camera, and codes arrive
 * either as NV21 preview frames or as PNG files returned from the image picker. Each scan is
 * checked through the ShowQRActivity intent it starts and the database row that intent's record id
 * points to. The helpers depend on order: open builds the activity with the chosen permission,
 * startCamera needs that activity and returns the camera CameraSource opened, and scanFrame needs
 * that camera. The holder field links startCamera to tearDown, which destroys the surface so the
 * camera does not outlive the test.
 */
package com.melvivia.qrbarcodescanner.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.vision.CameraSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;
import com.melvivia.qrbarcodescanner.models.HistoryItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The Scan screen as the launcher opens it: camera frames, picked images, permission, torch,
 * zoom and feedback, down to the stored row and the ShowQRActivity intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ScanFragmentTest {

    /**
     * Permissions, preferences, the database and system services are all reached through this one
     * application object that Robolectric shares with the activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can step the lifecycle (pause, stop, restart, resume) around the picker, the
     * settings trip and the permission flows.
     */
    private ActivityController<NavigationDrawerActivity> controller;
    private NavigationDrawerActivity activity;
    /**
     * Set only by startCamera; tearDown skips surface teardown while it is still null.
     */
    private ShadowSurfaceView.FakeSurfaceHolder holder;

    @Before
    public void setUp() {
        // Registers one back-facing camera at index 0, so Camera.getNumberOfCameras reports a back
        // camera for CameraSource to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    @After
    public void tearDown() {
        // The surface goes with the screen; ScanFragment drops its static camera there.
        if (holder != null) {
            for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceDestroyed(holder);
        }
        // The shadow keeps camera info statically, so it is cleared to stop entries piling up
        // across tests.
        ShadowCamera.clearCameraInfo();
    }

    private ScanFragment open(boolean cameraGranted) {
        // Set before the activity is built, so the screen's first permission check already sees
        // the chosen answer.
        if (cameraGranted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        else shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        activity = controller.get();
        return (ScanFragment) activity.getSupportFragmentManager().findFragmentByTag("ScanFragment");
    }

    private Camera startCamera(ScanFragment fragment) throws Exception {
        // The fake holder collects the callbacks the preview SurfaceView registered; calling
        // surfaceCreated on each stands in for the system creating the surface, after which the
        // fragment's CameraSource has opened a camera.
        holder = shadowOf((SurfaceView) activity.findViewById(R.id.camera_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        // CameraSource keeps the opened Camera in a private field named camera; reading it by
        // reflection gives the test the object whose preview callback and parameters it drives, or
        // null if nothing opened.
        Field field = CameraSource.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(fragment.cameraSource);
    }

    private static BitMatrix qr(String text, int width, int height) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
    }

    /**
     * Taps the window at the gallery button's centre and hands back a PNG of the matrix as the picked
     * image, with the screen paused and stopped while the picker covers it.
     */
    private void pickImage(BitMatrix m) throws Exception {
        View gallery = activity.findViewById(R.id.iv_gallery_btn);
        int[] at = new int[2];
        gallery.getLocationInWindow(at);
        // Centre in window coordinates: a 48 by 48 button at (20, 500) gives a tap at (44, 524).
        float tapX = at[0] + gallery.getWidth() / 2f, tapY = at[1] + gallery.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // A real down and up pair sent to the decor view goes through the window's hit testing, so
        // a view covering the button would take the tap; performClick would skip that check.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tapX, tapY, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, tapX, tapY, 0));
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        // Activity starts for a result sit in a separate shadow queue, so the same picker start is
        // read again here for the request code the result will be routed by.
        assertEquals(101, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            // One pixel per matrix cell: set cells become black and clear cells white, giving the
            // decoder a high-contrast image.
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        }
        File file = new File(app.getCacheDir(), "picked.png");
        ImageIO.write(img, "png", file);
        // Stopping and restarting mirrors the picker covering the screen; the result is delivered
        // before resume, the order a device uses.
        controller.pause().stop().restart().start();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        controller.resume();
        ShadowLooper.idleMainLooper();
    }

    /** The ShowQRActivity intent the scan started; its record must hold the scanned text. */
    private HistoryItem assertShown(int fragmentId, String content) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowQRActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(fragmentId, started.getIntExtra("fragment_id", 0));
        assertEquals("SCANNED", started.getStringExtra("record_type"));
        // The row is read back by the id and type the intent carries, so the check covers the
        // database write and not only the extras.
        long id = started.getLongExtra("record_id", 0);
        HistoryItem item = new ScanDatabaseHelper(app).findScanResult(id, "SCANNED");
        assertEquals(content, item.getContent());
        return item;
    }

    /** Hands the camera one NV21 preview frame that shows a QR code of the text. */
    private void scanFrame(Camera camera, String text) throws Exception {
        // The frame is built at the camera's current preview size, so the byte count matches what
        // the detector expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int luma = size.width * size.height;
        BitMatrix m = qr(text, size.width, size.height);
        // NV21 holds width times height luma bytes followed by interleaved chroma at quarter
        // resolution, so the buffer is one and a half times the luma; a 640 by 480 preview gives
        // 307200 plus 153600 = 460800 bytes.
        byte[] nv21 = new byte[luma * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            // Byte i maps to x = i % width and y = i / width; dark modules get luma 0 and light
            // ones 255, and every chroma byte is 128 so the frame stays grey.
            nv21[i] = (byte) (i >= luma ? 128 : m.get(i % size.width, i / size.width) ? 0 : 255);
        }
        ((ShadowCamera) Shadow.extract(camera)).invokePreviewCallback(nv21);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void codeInCameraFrameIsStoredAndShown() throws Exception {
        ScanFragment fragment = open(true);
        Camera camera = startCamera(fragment);
        scanFrame(camera, "hello camera");
        // A QR code from a camera frame opens ShowQRActivity with fragment id 7 and is stored with
        // code type 2.
        assertEquals(2, assertShown(7, "hello camera").getCodeType());
        // Later frames of the same code open nothing more; back from the result the next code scans.
        scanFrame(camera, "hello camera");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // This mirrors leaving for the result screen and coming back: the surface is destroyed
        // while the screen is stopped, and startCamera then creates a fresh one that opens a new
        // camera.
        controller.pause().stop();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceDestroyed(holder);
        controller.restart().start().resume();
        scanFrame(startCamera(fragment), "second code");
        assertShown(7, "second code");
    }

    @Test
    public void codeInPickedImageIsStoredAndShown() throws Exception {
        open(true);
        // A picked image opens the result with fragment id 8, unlike a camera frame, which gives
        // 7.
        pickImage(qr("https://example.com/x", 300, 300));
        assertShown(8, "https://example.com/x");
        // A linear barcode is stored as code type 1 with its format flag (EAN-13 = 32).
        pickImage(new EAN13Writer().encode("5901234123457", BarcodeFormat.EAN_13, 300, 120));
        HistoryItem item = assertShown(5, "5901234123457");
        assertEquals(1, item.getCodeType());
        assertEquals(32, item.getFormat());
    }

    @Test
    public void pickedImageWithoutCodeShowsToast() throws Exception {
        open(true);
        // An all-clear matrix becomes a plain white image with nothing to decode.
        pickImage(new BitMatrix(300, 300));
        // The message ends with a space, and the comparison is exact.
        assertEquals("No QR & Barcode detected! ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deniedCameraShowsSnackbarAndSettingsRecovers() throws Exception {
        PackageManager pm = app.getPackageManager();
        // With rationale on, the first denial takes the retry branch of the snackbar.
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ScanFragment fragment = open(false);
        // The gallery button stays disabled while the camera permission is missing.
        assertFalse(activity.findViewById(R.id.iv_gallery_btn).isEnabled());
        answerCamera(PackageManager.PERMISSION_DENIED);
        assertEquals("Camera Permission required for scanning", snackbarText());
        // Retry asks again (answerCamera finds the new request); a second denial without
        // rationale points to the app settings.
        activity.findViewById(R.id.snackbar_action).performClick();
        shadowOf(pm).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        answerCamera(PackageManager.PERMISSION_DENIED);
        assertTrue(snackbarText().startsWith("You have previously declined camera permission."));
        activity.findViewById(R.id.snackbar_action).performClick();
        // The second snackbar action opens this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Granting while away and then pausing and resuming mirrors a return from settings; the
        // check on resume enables the gallery, removes the snackbar and lets the camera start.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.iv_gallery_btn).isEnabled());
        assertNull(activity.findViewById(R.id.snackbar_text));
        assertNotNull(startCamera(fragment));
    }

    @Test
    public void cameraGrantedInDialogStartsScanner() throws Exception {
        ScanFragment fragment = open(false);
        // The shadow's permission is granted as well, so any later checkSelfPermission agrees with
        // the dialog's answer.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        answerCamera(PackageManager.PERMISSION_GRANTED);
        // The zoom bar being enabled shows the scanner set itself up straight from the grant,
        // without a resume.
        assertTrue(activity.findViewById(R.id.sb_camera_zoom).isEnabled());
        assertNotNull(startCamera(fragment));
    }

    /** Answers the app's pending permission request as the system dialog would. */
    private void answerCamera(int result) {
        // Robolectric records requestPermissions as a started intent that holds the requested
        // names; reading it consumes it, so each call answers the latest request once.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.CAMERA, names[0]);
        // RESULT_OK carrying both arrays is how the system dialog reports grants and denials
        // alike; the results array is matched to the names by position.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        ShadowLooper.idleMainLooper();
    }

    private String snackbarText() {
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    /** A real camera hands out copies of its parameters, so only setParameters changes it. */
    private static Camera copyParams(Camera camera) {
        // A fresh Parameters bound to the camera is filled from the current flattened settings and
        // set, so any Parameters the fragment kept from earlier is no longer the camera's own.
        Camera.Parameters copy = ReflectionHelpers.callConstructor(Camera.Parameters.class,
                ReflectionHelpers.ClassParameter.from(Camera.class, camera));
        copy.unflatten(camera.getParameters().flatten());
        camera.setParameters(copy);
        return camera;
    }

    @Test
    public void torchAndZoomChangeCameraParameters() throws Exception {
        // The flash feature is reported so the torch button is made visible.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Camera camera = startCamera(open(true));
        Camera.Parameters params = camera.getParameters();
        // Zoom support and a maximum of 30 are put on the camera before the bar moves, so the
        // fragment finds zoom available.
        params.set("zoom-supported", "true");
        params.set("max-zoom", "30");
        camera.setParameters(params);
        SeekBar zoom = activity.findViewById(R.id.sb_camera_zoom);
        // Progress maps straight to the zoom index: progress 3 gives zoom 3.
        zoom.setProgress(3);
        assertEquals(3, copyParams(camera).getParameters().getZoom());
        View flash = activity.findViewById(R.id.iv_flash_btn);
        assertEquals(View.VISIBLE, flash.getVisibility());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, copyParams(camera).getParameters().getFlashMode());
        flash.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, copyParams(camera).getParameters().getFlashMode());
        zoom.setProgress(7);
        assertEquals(7, camera.getParameters().getZoom());
    }

    @Test
    public void feedbackFollowsVibrateAndBeepPrefs() throws Exception {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer the app creates, so the test can see whether a
        // beep player was made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        DataSource beep = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.beep_sound);
        // A 200 ms duration with no preparation delay lets the shadow prepare and play the beep
        // resource.
        ShadowMediaPlayer.addMediaInfo(beep, new ShadowMediaPlayer.MediaInfo(200, 0));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        open(true);
        // With default preferences, vibration and beep are both off, so this scan must neither
        // vibrate nor create a player.
        pickImage(qr("quiet", 200, 200));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(players.isEmpty());
        // commit writes synchronously, so the next scan reads both flags as on.
        app.getSharedPreferences("strings", Context.MODE_PRIVATE).edit()
                .putBoolean("vibrate", true).putBoolean("beep", true).commit();
        pickImage(qr("loud", 200, 200));
        assertTrue(shadowOf(vibrator).isVibrating());
        // The vibration lasts 800 ms.
        assertEquals(800, shadowOf(vibrator).getMilliseconds());
        assertEquals(beep, players.get(0).getDataSource());
        // Started, or released once the 200 ms beep has finished, which depends on how far the looper ran.
        assertTrue(EnumSet.of(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.END)
                .contains(players.get(0).getState()));
    }
}
