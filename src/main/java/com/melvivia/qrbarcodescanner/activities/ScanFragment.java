/*
 * Drives a live barcode scanner screen. Once camera permission is held, setupDetector builds a
 * BarcodeDetector and a CameraSource, and startCameraPreview registers a surface callback that
 * starts the source on the SurfaceView. detectorListener then receives the detector's results. The
 * first non-empty detection detaches the processor and goes to handleResult, which plays optional
 * vibrate and beep feedback from the "strings" preferences, stores the scan through
 * ScanDatabaseHelper and opens ShowQRActivity with the new row id. Zoom and torch work on the
 * Camera pulled out of the CameraSource; it is held in static fields that initCamera fills lazily
 * and surfaceDestroyed clears. Images handed back to onActivityResult run through the same
 * detector, and a denied permission disables the controls and shows a snackbar whose Settings
 * action sets returningFromSettings for onResume.
 */
package com.melvivia.qrbarcodescanner.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.snackbar.Snackbar;
import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.actions.DialogUtils;
import com.melvivia.qrbarcodescanner.actions.Permissions;
import com.melvivia.qrbarcodescanner.actions.ResultActions;
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Handles its own button clicks: onActivityCreated registers this fragment as the listener for the
 * flash and gallery buttons, and onClick tells them apart by view id.
 */
public class ScanFragment extends Fragment implements View.OnClickListener {

    /**
     * The five bound views are left non-private so ScanFragment_ViewBinding can assign them when
     * onCreateView calls ButterKnife.bind; they are null before that and after unbinding.
     */
    @BindView(R.id.camera_preview)
    SurfaceView surfaceView;
    @BindView(R.id.iv_flash_btn)
    ImageView ivFlashBtn;
    @BindView(R.id.iv_gallery_btn)
    ImageView ivGalleryBtn;
    /**
     * Despite its name this is a FrameLayout; it is used only as a handle for post(), to move
     * detection results from the detector's thread onto the main thread.
     */
    @BindView(R.id.frame_layout)
    FrameLayout linearLayout;
    /**
     * Its progress is written straight into the camera's zoom index by the listener set in
     * onActivityCreated.
     */
    @BindView(R.id.sb_camera_zoom)
    SeekBar seekBarCamera;

    /**
     * Static, so it is shared by every ScanFragment instance; it stays null until initCamera finds
     * the camera inside cameraSource, and surfaceDestroyed clears it again.
     */
    private static Camera camera;
    /**
     * One Parameters object is reused for zoom and flash: each change mutates it and writes it
     * back with setParameters, so a zoom set earlier is kept when the torch is toggled, and the
     * other way round.
     */
    private static Camera.Parameters cameraParameters;
    /**
     * Never assigned in this class, so it keeps Java's default of 0, which setupDetector passes to
     * setFacing.
     */
    private static int cameraFacing;

    /**
     * Read only in onActivityResult: when false, a code found in a picked image gives the no-code
     * toast instead of being handled. Live detections do not check it.
     */
    static boolean scanEnabled = true;
    /**
     * Kept as a field so the Retry action and onResume can dismiss the snackbar that is currently
     * shown.
     */
    private Snackbar snackbar;
    BarcodeDetector barcodeDetector;
    CameraSource cameraSource;
    SurfaceHolder surfaceHolder;
    /**
     * Torch state that decides whether a flash click turns the torch on or off; it only becomes
     * true after setParameters succeeds, and onResume forces it back to false along with the off
     * icon.
     */
    boolean flashOn = false;
    /**
     * Opened from the "strings" file in onActivityCreated; playFeedback reads its "vibrate" and
     * "beep" flags from here.
     */
    SharedPreferences prefs;


    // Reads the private Camera instance out of the CameraSource via reflection
    private static boolean initCamera(CameraSource cameraSource) {
        // Takes the first declared field whose type is exactly Camera and stops there. The result
        // is true only when that field already holds a camera, and false for a null source, a null
        // field or no such field.
        if (cameraSource != null) {
            Field[] declaredFields = CameraSource.class.getDeclaredFields();
            for (Field field : declaredFields) {
                if (field.getType() == Camera.class) {
                    // Without setAccessible, get() would throw IllegalAccessException on a
                    // non-public field.
                    field.setAccessible(true);
                    try {
                        camera = (Camera) field.get(cameraSource);
                        if (camera == null) {
                            return false;
                        }
                        // The parameters are read once and written straight back. Any exception
                        // here is swallowed and true is still returned, which is why callers check
                        // cameraParameters for null as well as camera.
                        try {
                            cameraParameters = camera.getParameters();
                            camera.setParameters(cameraParameters);
                        } catch (Exception e1) {

                        }
                        return true;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // INFLATE THE LAYOUT
        View v = inflater.inflate(R.layout.fragment_scan, container, false);

        // BIND THE VIEWS
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Activity.runOnUiThread runs the task at once when it is already on the main thread, as
        // lifecycle callbacks are, so this body executes synchronously.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // GET THE PREFERENCES
                prefs = getActivity().getSharedPreferences("strings", Context.MODE_PRIVATE);

                // SETUP THE CLICKLISTENERS
                ivFlashBtn.setOnClickListener(ScanFragment.this);
                ivGalleryBtn.setOnClickListener(ScanFragment.this);

                // HANDLE CAMERA ZOOM SEEKBAR
                seekBarCamera.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The camera only exists inside cameraSource once it has started, so it is
                        // looked up lazily on the first change. Progress is passed unchanged as
                        // the zoom index, so the bar's range has to stay within 0 to getMaxZoom().
                        // On devices without zoom support the bar has no effect.
                        if (cameraParameters == null || camera == null) {
                            initCamera(cameraSource);
                        }
                        if (camera != null && cameraParameters != null && cameraParameters.isZoomSupported()) {
                            cameraParameters.setZoom(progress);
                            camera.setParameters(cameraParameters);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                // Without the permission, no detector is built here. onResume() builds it later, when the
                // user comes back from the app settings screen.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED) {
                    setupDetector();
                } else {
                    disableControls();
                    requestCameraPermission();
                }
            }
        });
    }

    /**
     * Uses the fragment's own requestPermissions so the answer arrives in this fragment's
     * onRequestPermissionsResult, where it is matched on Permissions.permissionRequestCode.
     */
    private void requestCameraPermission() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        Permissions.permissionRequestCode);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With permission granted, a return from the settings screen first enables the
                // controls and builds the detector and source. Every resume then reattaches the
                // processor, registers the surface callback and resets the torch. Without
                // permission, the prompt is shown again only once after the settings screen, and
                // the controls stay disabled.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED) {
                    if (returningFromSettings) {
                        enableControls();
                        setupDetector();
                        startCameraPreview();
                        returningFromSettings = false;
                    }
                    if (snackbar != null && snackbar.isShown()) {
                        snackbar.dismiss();
                    }
                    // Reattaching undoes the setProcessor(null) in receiveDetections, so live
                    // scanning resumes after a result was handled; this is skipped when no
                    // detector was built.
                    if (barcodeDetector != null)
                        barcodeDetector.setProcessor(detectorListener);
                    // This only registers surfaceCallback; the camera itself starts in
                    // surfaceCreated.
                    startCameraPreview();
                    if (flashOn) {
                        flashOn = false;
                        ivFlashBtn.setImageResource(R.drawable.ic_flash_off);
                    }

                } else {
                    if (returningFromSettings) {
                        requestCameraPermission();
                        returningFromSettings = false;
                    }
                    disableControls();
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permsRequestCode == Permissions.permissionRequestCode) {
            // Only the first entry is inspected. Empty arrays give false, and so does a first
            // permission other than CAMERA.
            boolean cameraAccepted = permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (cameraAccepted) {
                // Detaching and reattaching rebuilds the view and runs onActivityCreated again,
                // which now sees the granted permission and calls setupDetector.
                getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            } else {
                // True while the user may still be asked again, which gives a Retry snackbar.
                // False after a permanent refusal, which sends the user to the app's settings page
                // instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    snackbar = Snackbar.make(surfaceView, "Camera Permission required for scanning",
                            Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                            requestCameraPermission();
                        }
                    });
                } else {
                    snackbar = Snackbar.make(surfaceView, "You have previously declined camera permission.\n" +
                                    "You must approve this permission in \"Permissions\" in the app settings on your device.",
                            Snackbar.LENGTH_INDEFINITE).setAction("Settings", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // onResume reads this flag on return from the settings screen, to
                            // rebuild the detector or ask again.
                            returningFromSettings = true;
                            Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:com.melvivia.qrbarcodescanner"));
                            startActivity(appSettingsIntent);
                        }
                    });
                    // The two-sentence message needs more room, so the snackbar's text view is
                    // allowed up to five lines.
                    TextView mainTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    mainTextView.setMaxLines(5);
                }
                snackbar.show();
            }
        }
    }

    /**
     * Set by the Settings snackbar action, then read and cleared in onResume().
     */
    boolean returningFromSettings = false;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a successful result with request code 101 is handled: the returned URI is
                // opened, decoded to a bitmap and run synchronously through barcodeDetector.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (requestCode == 101) {
                            InputStream stream = getActivity().getContentResolver().openInputStream(data.getData());
                            Bitmap bitmap = BitmapFactory.decodeStream(stream);
                            stream.close();
                            Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                            SparseArray<Barcode> barCodes = barcodeDetector.detect(frame);
                            // Only the first entry of the SparseArray, in key order, is handled,
                            // and only while scanEnabled is true.
                            if (barCodes.size() > 0 && scanEnabled) {
                                handleResult(barCodes.valueAt(0));
                            } else {
                                Toast.makeText(getContext(), "No QR & Barcode detected! ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Builds a detector for every barcode format and, if it is operational, a CameraSource around
     * it. When it is not operational only a toast appears and cameraSource keeps its previous
     * value, which is null on a first run, so startCameraPreview skips the surface setup.
     */
    private void setupDetector() {
        barcodeDetector = new BarcodeDetector.Builder(getActivity().getApplicationContext())
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();

        if (!barcodeDetector.isOperational()) {
            Toast.makeText(getActivity(), "Sorry, Couldn't setup the detecter", Toast.LENGTH_SHORT).show();
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Height and width are passed swapped into setRequestedPreviewSize(width, height). For
            // example, a 1080 by 2340 portrait screen requests a preview 2340 wide and 1080 high.
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            cameraSource = new CameraSource.Builder(getActivity().getApplicationContext(), barcodeDetector)
                    .setFacing(cameraFacing)
                    .setRequestedFps(40.0f)
                    .setAutoFocusEnabled(true)
                    .setRequestedPreviewSize(height, width)
                    .build();
        }
        // Runs whether or not the detector came up, so the flash button disappears on devices
        // without a flash in every case.
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            ivFlashBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Attached to barcodeDetector in onResume; release() has nothing to free.
     */
    Detector.Processor<Barcode> detectorListener = new Detector.Processor<Barcode>() {

        @Override
        public void receiveDetections(Detector.Detections<Barcode> detections) {
            // Runs off the main thread, so the result is posted to a view before the UI is
            // touched. The processor is detached on the first non-empty set; onResume attaches it
            // again.
            final SparseArray<Barcode> items = detections.getDetectedItems();
            if (items.size() > 0) {
                // Clearing the processor before the post means later frames cannot queue a second
                // result while the first is still waiting for the main thread.
                barcodeDetector.setProcessor(null);
                linearLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Logs the count followed by the flag, for example "1true" for one code
                        // while scanEnabled is true.
                        Log.e("APP", "" + items.size() + ScanFragment.scanEnabled);
                        handleResult(items.valueAt(0));
                    }
                });
            }
        }

        @Override
        public void release() {

        }
    };


    /**
     * Stops the camera while the fragment is paused; surfaceCreated starts it again when the
     * surface is created anew.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (cameraSource != null)
            cameraSource.stop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover the path where permission was never granted and setupDetector did
        // not run.
        if (barcodeDetector != null)
            barcodeDetector.release();
        if (cameraSource != null)
            cameraSource.release();
    }

    /**
     * startCameraPreview registers this on the preview's holder only when cameraSource exists, so
     * cameraSource is non-null inside these callbacks.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The permission is checked again because cameraSource.start needs it; without it the
            // surface stays empty.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                try {
                    cameraSource.start(surfaceView.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                return;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Clearing the static camera fields makes the next zoom or flash action call
            // initCamera again, so it picks up the camera of the restarted source rather than a
            // stopped one.
            cameraSource.stop();
            camera = null;
            cameraParameters = null;
        }
    };

    private void startCameraPreview() {
        // A missing or outdated Play Services only brings up the error dialog; setup still
        // continues below.
        int code = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(getActivity().getApplicationContext());
        if (code != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), code, 9001).show();
        }
        if (cameraSource != null) {
            // A callback is added on each call, and the preview starts when the holder reports
            // surfaceCreated.
            surfaceView.setZOrderMediaOverlay(true);
            surfaceHolder = surfaceView.getHolder();
            surfaceView.getHolder().addCallback(surfaceCallback);
        }
    }

    /**
     * Takes the camera and parameters as arguments but writes through the static camera; from
     * onClick both are the same objects. Any failure, including null parameters, is swallowed and
     * leaves flashOn false and the icon unchanged.
     */
    private void turnOnFlash(Camera camera, Camera.Parameters cameraParameters) {
        if (!flashOn) {
            if (camera != null) {
                try {
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    ScanFragment.camera.setParameters(cameraParameters);
                    flashOn = true;
                    ivFlashBtn.setImageResource(R.drawable.ic_flash_on);
                } catch (Exception e) {
                }
            }
        }
    }

    @SuppressLint("ResourceType")
    private void turnOffFlash(Camera camera, Camera.Parameters cameraParameters) {
        if (flashOn) {
            // Returns without changes when either reference is missing, leaving flashOn true.
            if (camera == null || cameraParameters == null) {
                return;
            }
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            ScanFragment.camera.setParameters(cameraParameters);
            flashOn = false;
            ivFlashBtn.setImageResource(R.drawable.ic_flash_off);

        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_gallery_btn:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.openImagePicker(getActivity());
                    }
                });
                break;
            case R.id.iv_flash_btn:
                // Fetches the camera lazily, as the zoom bar does; if initCamera fails, camera
                // stays null and the toggle below does nothing.
                if (cameraParameters == null || camera == null) {
                    initCamera(cameraSource);
                }
                if (!flashOn) {
                    turnOnFlash(camera, cameraParameters);
                } else {
                    turnOffFlash(camera, cameraParameters);
                }
                break;
            default:
                break;
        }
    }

    public void playFeedback(Context context) {
        // Both flags default to false, so feedback stays off until the settings screen turns it
        // on. Vibration lasts 800 ms, through VibrationEffect on API 26 and later and through the
        // older vibrate(long) below that.
        if (prefs.getBoolean("vibrate", false)) {
            Vibrator vibrator = ((Vibrator) context.getSystemService(
                    Context.VIBRATOR_SERVICE));
            if (vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(800, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(800);
                }
            }
        }

        if (prefs.getBoolean("beep", false)) {
            // The sound is looked up at runtime by the name beep_sound in res/raw, so that
            // resource has to exist. Each player releases itself when playback completes.
            MediaPlayer mp = MediaPlayer.create(context, context.getResources().getIdentifier("beep_sound", "raw", context.getPackageName()));
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        }
    }

    /**
     * Plays feedback, stores the scan, then opens ShowQRActivity for the stored row. The type
     * column gets 1 for formats ResultActions treats as linear and 2 otherwise; the raw format,
     * the value format and the SCANNED tag are stored with the raw value.
     */
    public void handleResult(final Barcode barcode) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playFeedback(getActivity());
                int format = barcode.valueFormat;
                ScanDatabaseHelper scanDatabaseHelper = new ScanDatabaseHelper(getActivity());
                long rowId = scanDatabaseHelper.insertScanResult(barcode.rawValue,
                        ResultActions.isLinearFormat(barcode.format) ? 1 : 2,
                        barcode.format, format, "SCANNED");
                // The result screen opens only when the insert returned a positive row id, which
                // that screen receives as record_id.
                if (rowId > 0) {
                    Intent intent = new Intent(getContext(), ShowQRActivity.class);
                    intent.putExtra("fragment_id", ResultActions.refineType(format, barcode.displayValue));
                    intent.putExtra("record_id", rowId);
                    intent.putExtra("record_type", "SCANNED");
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Used while camera permission is missing; enableControls reverses it when permission is found
     * after the settings screen.
     */
    private void disableControls() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivFlashBtn.setEnabled(false);
                ivGalleryBtn.setEnabled(false);
                seekBarCamera.setEnabled(false);
            }
        });

    }

    private void enableControls() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivFlashBtn.setEnabled(true);
                ivGalleryBtn.setEnabled(true);
                seekBarCamera.setEnabled(true);
            }
        });
    }
}
