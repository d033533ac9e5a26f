/*
 * Takes a photo with the android.hardware.Camera API, shows it for review, then saves it under a
 * caller-given file name and returns RESULT_OK. The "enable_cropping" extra, defaulting to true,
 * decides both camera and processing: true uses the back camera and crops a centre region the size
 * of cameraToggle; false uses the front camera, mirrors the picture and keeps it whole.
 * setCaptureMode(true) opens the camera and adds a preview; pictureCallback processes the shot and
 * calls setCaptureMode(false), which releases the camera and shows the review controls. Back,
 * pause, the close button, camera failure and a finished save all end through exitCapture.
 */
package com.dorvoria.mobilewallet.activities.hellopagibigsignup;

import app.ui.binding.MainScreenBinding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;

import app.ui.CameraPreview;

import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DrawableIds;

import app.util.init.ActivityInjector;

import app.util.Base64ImageEncoder;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;

public class ImageCaptureActivity extends AppUtilityActivity {

    public Activity activity;

    public ImageView previewImage;
    public ImageView cameraToggle;
    public ImageView captureButton;
    public RelativeLayout controlsLayout;
    public FrameLayout previewContainer;

    public ImageView secondaryImage;

    public Camera camera;
    public CameraPreview cameraPreview;

    /**
     * fullBitmap is filled only in non-crop mode and croppedBitmap only in crop mode; the save
     * button reads whichever matches cropEnabled.
     */
    public Bitmap fullBitmap;
    public Bitmap croppedBitmap;
    public String fileName;

    public MainScreenBinding binding;

    public boolean cropEnabled;

    @Override
    public void onBackPressed() {
        exitCapture();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Injection happens before super.onCreate.
        ActivityInjector.inject(this);

        super.onCreate(savedInstanceState);

        activity = this;

        setupViews();
        overridePendingTransition(AttrIds.slideInAnim, AttrIds.holdAnim);

        // With no intent, cropEnabled keeps its field default of false and fileName stays null.
        Intent intent = getIntent();
        if (intent != null) {
            cropEnabled = intent.getBooleanExtra("enable_cropping", true);
            fileName = intent.getStringExtra("file_name");
        }

        // setCaptureMode reads cropEnabled, so it must run after the extras are read. A null
        // camera from openCamera or any exception finishes the activity at once.
        try {
            setCaptureMode(true);
            if (camera == null) {
                exitCapture();
            }
        } catch (Exception ex) {
            DebugLog.logMessage("Back camera not found: " + ex);
            exitCapture();
        }
    }

    @Override
    public void onPause() {
        // Pausing does not keep the screen: the camera is released and the activity finished, so a
        // later return to the app does not come back to this capture.
        super.onPause();
        exitCapture();
    }

    private void exitCapture() {
        // The camera is released before finish, and the slide-out transition is applied after it.
        releaseCamera();
        finish();
        overridePendingTransition(AttrIds.holdAnim, AttrIds.slideOutAnim);
    }

    private void setupViews() {
        binding = MainScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        previewImage = binding.coverImage;
        cameraToggle = binding.imageFavorite;
        captureButton = binding.userAvatar;
        controlsLayout = binding.topPanel;
        previewContainer = binding.cardContainer;
        secondaryImage = binding.imageShare;

        InsetsUtils.setupStatusBarTop(this, binding.bottomPanel);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.btnSave);

        binding.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button blocks a second takePicture while one is pending;
                // pictureCallback enables it again at its end.
                if (captureButton.isEnabled()) {
                    captureButton.setEnabled(false);
                    camera.takePicture(null, null, pictureCallback);
                }
            }
        });

        binding.imageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitCapture();
            }
        });

        // Replaced by the next listener set on the same button.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCaptureMode(true);
            }
        });

        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen bitmap is Base64-encoded and decoded back to a bitmap before the
                // compressed save under fileName. On failure, the alert's OK exits without
                // setResult, so the caller gets the default RESULT_CANCELED.
                Base64ImageEncoder base64ImageEncoder;
                if (cropEnabled) {
                    base64ImageEncoder = new Base64ImageEncoder(croppedBitmap);
                } else {
                    base64ImageEncoder = new Base64ImageEncoder(fullBitmap);
                }
                String encodedImage = base64ImageEncoder.encode();
                Bitmap bitmap = MediaUtils.decodeBase64Bitmap(encodedImage);
                if (MediaUtils.saveCompressedImage(activity, bitmap, fileName)) {
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    exitCapture();
                } else {
                    DialogUtils.showAlertDialog(activity, "",
                            activity.getString(AppResourceIds.errorSaveImage),
                            true, activity.getString(android.R.string.ok),
                            "", new DialogUtils.DialogCallback() {
                                @Override
                                public void onPositive() {
                                    exitCapture();
                                }

                                @Override
                                public void onNegative() {

                                }
                            });
                }
            }
        });
    }

    /**
     * true builds a new CameraPreview each time and adds it to previewContainer; false releases
     * the camera, removes that preview and shows the result in secondaryImage for a cropped shot
     * or previewImage for a full one.
     */
    public final void setCaptureMode(boolean enabled) {
        if (enabled) {
            cameraPreview = new CameraPreview((AppUtilityActivity) activity);
            if (cropEnabled) {
                // The back camera id is looked up twice: once to open the camera and once to tell
                // the preview which id it shows.
                camera = openCamera(DeviceUtils.findBackCameraId());
                cameraPreview.setCamera(camera, DeviceUtils.findBackCameraId());
                cameraToggle.setImageDrawable(getResources().getDrawable(
                        DrawableIds.switchBackIcon));
            } else {
                camera = openCamera(DeviceUtils.findFrontCameraId());
                cameraPreview.setCamera(camera, DeviceUtils.findFrontCameraId());
                cameraToggle.setImageDrawable(getResources().getDrawable(
                        DrawableIds.switchFrontIcon));
            }
            previewContainer.addView(cameraPreview);

            previewImage.setVisibility(View.VISIBLE);
            previewImage.setImageDrawable(null);

            cameraToggle.setVisibility(View.VISIBLE);

            secondaryImage.setVisibility(View.GONE);
            secondaryImage.setImageDrawable(null);

            captureButton.setVisibility(View.VISIBLE);

            controlsLayout.setVisibility(View.GONE);
        } else {
            if (cropEnabled) {
                previewImage.setVisibility(View.GONE);
                secondaryImage.setVisibility(View.VISIBLE);
            } else {
                previewImage.setVisibility(View.VISIBLE);
                secondaryImage.setVisibility(View.GONE);
            }

            releaseCamera();
            previewContainer.removeView(cameraPreview);

            cameraToggle.setVisibility(View.GONE);

            captureButton.setVisibility(View.GONE);

            controlsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any exception, such as a camera in use or an absent id, gives null; onCreate treats null as
     * a failure and exits.
     */
    public final Camera openCamera(int cameraId) {
        // Get an instance of the Camera object; null if it cannot be opened.
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            DebugLog.logMessage("Camera could not be opened: " + e);
        }

        return camera;
    }

    private void releaseCamera() {
        // The field is set to null after release, so the calls from setCaptureMode(false) and
        // later from exitCapture release the camera only once.
        if (null != camera) {
            // Release the Camera object for use by other applications.
            camera.release();

            camera = null;
        }
    }

    public final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // For the front camera, preScale(-1, 1) mirrors the image horizontally before the
            // turn; postRotate(90) then swaps width and height, so a 1600x1200 picture becomes
            // 1200x1600.
            Matrix matrix = new Matrix();
            if (!cropEnabled) {
                matrix.preScale(-1, 1f);
            }
            matrix.postRotate(90);

            final Bitmap rotatedImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The rotated image is first shown in previewImage and its drawing cache copied, so
            // the crop uses the view's pixel coordinates, not the photo's. For a 1080x1920 view
            // and an 800x500 cameraToggle: x = 540 - 400 = 140, y = 960 - 250 = 710, giving an
            // 800x500 region, then resized for upload.
            if (cropEnabled) {
                previewImage.setImageBitmap(rotatedImage);
                previewImage.setDrawingCacheEnabled(true);
                Bitmap drawingCache = previewImage.getDrawingCache();
                Bitmap bmp = Bitmap.createBitmap(drawingCache);

                // Crop an area the size of cameraToggle from the centre of the preview.
                int draw_view_center_x = (previewImage.getWidth() / 2);
                int draw_view_center_y = (previewImage.getHeight() / 2);

                int half_width = cameraToggle.getWidth() / 2;
                int half_height = cameraToggle.getHeight() / 2;

                int x = draw_view_center_x - half_width;
                int y = draw_view_center_y - half_height;

                croppedBitmap = Bitmap.createBitmap(bmp, x, y, cameraToggle.getWidth(), cameraToggle.getHeight());
                croppedBitmap = MediaUtils.resizeForUpload(croppedBitmap);
                secondaryImage.setImageBitmap(croppedBitmap);
            } else {
                // The whole rotated image is copied and resized for upload before being shown.
                fullBitmap = Bitmap.createBitmap(rotatedImage, 0, 0, rotatedImage.getWidth(), rotatedImage.getHeight());
                fullBitmap = MediaUtils.resizeForUpload(fullBitmap);
                previewImage.setImageBitmap(fullBitmap);
            }

            // Switching to review mode releases the camera; the capture button is then enabled
            // again for a later capture.
            setCaptureMode(false);

            captureButton.setEnabled(true);
        }
    };
}
