/*
 * Records a front-camera video after a one-shot location reading, lets the user review it and
 * returns it to the caller. The record button checks location permission and settings and starts
 * location updates. The first update stores the coordinates, prepares a recorder with the first
 * usable camcorder profile, shows a countdown and records for a fixed time into a temporary file.
 * Stopping loads that file into the VideoView in a paused post-record state, and confirm copies it
 * to the target name and returns the coordinates. Every exit goes through releaseAndFinish, which
 * tears down once. Without mustRecordVideo, the existing target video is played instead.
 */
package com.dorvoria.mobilewallet.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

import app.listener.BarcodeLocationCallback;

import app.config.AppConstants;

import app.ui.binding.PlayerLayoutBinding;

import app.model.Credentials;

import app.ui.CameraPreview;

import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DrawableIds;
import app.res.IntegerIds;

import app.util.BarcodeLocationTracker;
import app.util.DebugLog;
import app.util.DeviceUtils;
import app.util.DialogUtils;
import app.util.MediaUtils;
import app.util.Validator2;

/**
 * Implements the barcode and location callback only to receive location updates; the barcode,
 * storage and availability callbacks are left empty.
 */
public class AccountVideoCaptureActivity extends AppUtilityActivity implements BarcodeLocationCallback {

    /**
     * Same object as this; kept so anonymous listeners and helper calls can pass the activity as a
     * context.
     */
    private Activity hostActivity;

    /**
     * Front camera opened in onCreate. It is unlocked for the recorder in prepareMediaRecorder,
     * re-locked if preparing fails, and released only in releaseAndFinish.
     */
    private Camera camera;

    /**
     * Delivers locations to onLocationChanged; updates start in getCoordinates and stop after the
     * first reading or on teardown.
     */
    private BarcodeLocationTracker locationTracker;

    private CameraPreview cameraPreview;

    /**
     * Non-null once a recorder was prepared, and not cleared after stop and release. The back
     * handler and the stop overlay use that to tell a post-record review from plain playback of an
     * existing file.
     */
    private MediaRecorder mediaRecorder;

    private String instructions;
    private String script;
    /**
     * Name of the final video under the movie path. Confirm copies the recording here, and without
     * mustRecordVideo this file is played on start.
     */
    private String targetFileName;
    /**
     * Name of the recording's working file; releaseAndFinish deletes it on every exit, including
     * after a confirmed copy.
     */
    private String tempFileName;

    /**
     * Guards releaseAndFinish so teardown and finish run only once, since onPause and the button
     * handlers can both reach it.
     */
    private boolean finished;

    /**
     * Shared by the pre-record countdown and the recording timer. The second replaces the first
     * when recording starts, so cancelCountDown stops whichever is current.
     */
    private CountDownTimer countDownTimer;

    /**
     * Set by resolveVideoFilePath when a recorder is prepared. It stays null when the screen only
     * plays an existing video, which makes confirm close without a result.
     */
    private String videoFilePath;
    private boolean mustRecordVideo;

    /**
     * Both stay 0.0 until onLocationChanged runs; confirm returns them as strings.
     */
    private double latitude, longitude;

    /**
     * True from startRecording until stopRecordingVideo; stopMediaRecorder calls stop only while
     * this is set.
     */
    private boolean isRecording;

    private ProgressDialog loadingDialog;

    private PlayerLayoutBinding binding;

    /**
     * Values for playbackState, which onBackPressed reads to step back one screen state at a time.
     */
    private final int STATE_IDLE = 1;
    private final int STATE_PAUSED = 2;
    private final int STATE_PLAYING = 3;

    //Main UI Controls
    RelativeLayout mainControls;
    //Camera view
    FrameLayout previewContainer;

    //Pre-record Layout
    RelativeLayout preRecordLayout;

    //Pre-record info layout that contains the instructions and the script and the record button
    LinearLayout controlsBar;
    TextView instructionsText;
    TextView scriptText;
    Button recordButton;

    //Contains the recording indicator and the timer
    LinearLayout playbackControls;
    Button cancelButton;

    //Recording indicator and the 3,2,1 countdown image
    ImageView recordingIndicator;
    ImageView countdownImage;

    //Recording timer and stop control
    TextView timerText;
    ImageView stopImage;

    //Playback layout
    RelativeLayout playbackOverlay;
    ImageView stopRecordImage;
    ImageView playPauseImage;

    //Post-record layout and its controls
    ImageView previewOverlay;
    VideoView videoView;
    //Simple LinearLayout containing the play, retake and confirm buttons
    LinearLayout playbackBar;
    Button playButton;
    Button retakeButton;
    Button confirmButton;

    @Override
    public void onLowStorage(IntentFilter bIntentFilter) {
        //Not used by this screen
    }

    @Override
    public void onLocationAvailabilityChanged(boolean bConnected) {
        //Not used by this screen
    }

    @Override
    public void onBarcodesScanned(Bitmap photo, boolean hasMrz, boolean isDeviceIdNeeded, ArrayList<Credentials> paramsList) {
        //Not used by this screen
    }

    @Override
    public void onBarcodeDetected(String source) {
        //Not used by this screen
    }

    @Override
    public void onLocationChanged(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        DebugLog.logMessage("onLocationResult: Latitude=" + latitude + ", Longitude=" + longitude);
        // Updates stop right away, so this reading is used once and the recording setup follows
        // immediately.
        resetLocationTracker();
        prepareForRecording();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.hostActivity = this;

        //Bind UI View Objects
        bindViews();

        // Enter animation for this screen; finishWithTransition plays the matching exit animation.
        overridePendingTransition(AttrIds.enterAnimation, AttrIds.holdAnimation);

        loadingDialog = new ProgressDialog(this.hostActivity);

        // Not cancelable, so the user cannot dismiss it while waiting for a location;
        // prepareForRecording dismisses it.
        loadingDialog.setCancelable(false);

        loadingDialog.setMessage(this.hostActivity.getString(AppResourceIds.progressMessage));

        //Get Params from intent
        Intent intent = getIntent();
        // These keys must match the ones written by launchForResult.
        instructions = intent.getStringExtra("instructions_key");
        script = intent.getStringExtra("script_key");
        targetFileName = intent.getStringExtra("target_file_name_key");
        tempFileName = intent.getStringExtra("target_temp_file_name_key");
        // Defaults to false, which means the existing target video is played instead of making a
        // new recording.
        mustRecordVideo = intent.getBooleanExtra("must_record_video_key", false);

        //Set UI Text
        instructionsText.setText(instructions);
        scriptText.setText(script);

        //Init barcode location tracker
        locationTracker = new BarcodeLocationTracker(this, this);
        // Only initializes tracking; updates start when the record button reaches getCoordinates.
        locationTracker.initLocationTracking();

        // Any failure opening or attaching the front camera ends the screen through
        // releaseAndFinish.
        try {
            //Init video recording
            //Open the camera
            camera = CameraPreview.openCamera(DeviceUtils.findFrontCameraId());

            //Create the preview screen
            cameraPreview = new CameraPreview((AppUtilityActivity) hostActivity);

            //Set the camera on the preview screen
            cameraPreview.setCamera(camera, DeviceUtils.findFrontCameraId());

            //Add the preview screen to the UI
            previewContainer.addView(cameraPreview);

        } catch (Exception x) {
            DebugLog.logMessage("Exception initialize video camera: " + x);
            releaseAndFinish();
        }

        // Both branches set playbackState, so onBackPressed never sees its default value of 0.
        if (!mustRecordVideo) {
            String initPath = MediaUtils.getMoviePath(this, targetFileName);
            setVideoPath(initPath);
            startPlayback();
        } else {
            resetToStart();
        }
    }


    //Launch this activity
    public static void launchForResult(Activity activity, Fragment fragment, String instructions, String script, String targetFileName,
                                       String tempFileName, boolean mustRecordVideo) {
        // The extras written here are the contract that onCreate reads back.
        Intent intent = new Intent(activity, AccountVideoCaptureActivity.class);
        intent.putExtra("instructions_key", instructions);
        intent.putExtra("script_key", script);
        intent.putExtra("target_file_name_key", targetFileName);
        intent.putExtra("target_temp_file_name_key", tempFileName);
        intent.putExtra("must_record_video_key", mustRecordVideo);
        // Starting through the fragment routes the result to the fragment's onActivityResult.
        // Either way request code 1013 is used, and a confirmed recording comes back with result
        // code 5014.
        if (fragment == null)
            activity.startActivityForResult(intent, 1013);
        else
            fragment.startActivityForResult(intent, 1013);
    }

    //Launch this activity
    public static void launch(Activity activity, String instructions, String script, String targetFileName,
                              String tempFileName, boolean mustRecordVideo) {
        // Passes no fragment, so the result goes to the activity.
        launchForResult(activity, null, instructions, script, targetFileName, tempFileName, mustRecordVideo);
    }

    @Override
    public void onBackPressed() {
        // For example, right after a recording the state is PAUSED, so back returns to the
        // pre-record controls. While reviewing that recording the state is PLAYING with a
        // recorder, so back returns to PAUSED. Playing an existing video has no recorder, so back
        // closes the screen.
        if (playbackState == STATE_PAUSED)  //Then back will go to STATE_IDLE -- Pre-Record
            resetToStart();
        else if ((playbackState == STATE_PLAYING) && (mediaRecorder != null)) //Then back will go to STATE_PAUSED -- Post Record
            pausePlayback();
        else //Back completely out
            releaseAndFinish();
    }

    @Override
    public void onPause() {
        // Any pause, such as leaving the app, ends the screen and frees the camera and recorder
        // instead of resuming later.
        super.onPause();
        releaseAndFinish();
    }

    private void finishWithTransition() {
        // The exit animation is set right after finish, the order the transition override expects.
        finish();
        overridePendingTransition(AttrIds.holdAnimation, AttrIds.exitAnimation);
    }

    private void releaseAndFinish() {
        // The timer is cancelled before the recorder is stopped, so its onFinish cannot stop it
        // again. The recorder is stopped and released before the camera it uses, and location
        // updates end before the activity finishes.
        if (!finished) {
            deleteTempFile();
            cancelCountDown();
            stopMediaRecorder();
            releaseVideoRecorder();
            releaseCamera();
            resetLocationTracker();
            finishWithTransition();
            finished = true;
        }
    }

    /**
     * Starts at 0, which matches no state, until onCreate calls resetToStart or startPlayback.
     */
    int playbackState;

    private void bindViews() {

        // The layout must be inflated and set as content before any of the view fields below are
        // read.
        binding = PlayerLayoutBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        //Bind all the main views
        mainControls = binding.bottomLayout;
        previewContainer = binding.videoContainer;
        previewOverlay = binding.previewOverlay;
        scriptText = binding.scriptText;
        preRecordLayout = binding.controlsLayout;

        //Bind all the relevant Pre-record layout views
        instructionsText = binding.instructionsText;
        controlsBar = binding.infoLayout;
        recordButton = binding.recordButton;

        cancelButton = binding.cancelButton;

        //Bind all the relevant recording views
        countdownImage = binding.countdownImage;
        playbackControls = binding.playbackControls;
        recordingIndicator = binding.recordingIndicator;
        timerText = binding.timerText;

        stopImage = binding.stopImage;

        //Bind all the relevant Playback layout views
        videoView = binding.videoView;
        playbackBar = binding.playbackBar;
        playButton = binding.playButton;
        retakeButton = binding.retakeButton;
        confirmButton = binding.confirmButton;

        //Bind all the relevant Playback Overlay Controls
        playbackOverlay = binding.topLayout;
        stopRecordImage = binding.stopRecordImage;
        playPauseImage = binding.playPauseImage;

        //region Attach Listeners To All The Control Buttons

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCoordinatesAction();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanupAction();
            }
        });

        stopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecordingAction();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlaybackAction();
            }
        });

        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAction();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty path means nothing was recorded here (review-only mode), so the screen
                // just closes with no result set.
                if (Validator2.isNotEmpty(videoFilePath)) {

                    File source = new File(videoFilePath);
                    File destination = new File(MediaUtils.getMoviePath(hostActivity, targetFileName));

                    // If the copy fails nothing happens and the user stays on the review screen.
                    // On success the coordinates are returned, and cleanup then deletes the
                    // temporary file.
                    if (MediaUtils.copyFile(source, destination)) {
                        Intent result = new Intent();
                        result.putExtra("latitude_key", "" + latitude);
                        result.putExtra("longitude_key", "" + longitude);
                        setResult(5014, result);
                        cleanupAction();
                    }

                } else {
                    cleanupAction();
                }
            }
        });

        stopRecordImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaRecorder != null) { //Only go back to the post-record state if a recording was made
                    pausePlaybackAction();
                }
                else {
                    cleanupAction();
                }
            }
        });

        binding.resetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAction();
            }
        });

        playPauseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback. The completion listener in setUpVideoView resets the icon to
                // play, so the next press here starts the video again.
                if (!videoView.isPlaying()) {
                    videoView.start();
                    playPauseImage.setImageResource(DrawableIds.pauseIcon);
                } else {
                    videoView.pause();
                    playPauseImage.setImageResource(DrawableIds.playIcon);
                }
            }
        });

        //endregion
    }

    private void requestCoordinatesAction() {
        getCoordinates();
    }

    private void cleanupAction() {
        releaseAndFinish();
    }

    private void stopRecordingAction() {
        stopRecordingVideo();
    }

    private void startPlaybackAction() {
        startPlayback();
    }

    private void pausePlaybackAction() {
        pausePlayback();
    }

    private void resetAction() {
        resetToStart();
    }

    /**
     * Builds a recorder for one quality level and returns whether it prepared. MediaRecorder needs
     * this order: unlock and attach the camera, set sources, set the profile, output file and
     * orientation hint, then prepare last.
     */
    private boolean prepareMediaRecorder(final int QUALITY_LEVEL) {
        try {
            //Initialize and configure video recorder
            mediaRecorder = new MediaRecorder();
            // Step 1: Unlock and set camera to MediaRecorder
            camera.unlock();

            mediaRecorder.setCamera(camera);

            // Step 2: Set sources
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // Relies on the caller having checked this level with hasProfile, as
            // findCamcorderProfile does.
            CamcorderProfile cc = CamcorderProfile.get(QUALITY_LEVEL);
            applyProfile(cc);

            // Step 4: Set output file
            String movie_path = resolveVideoFilePath();

            mediaRecorder.setOutputFile(movie_path);

            // Rotate Video to portrait
            //Next line has to come BEFORE mediaRecorder.prepare()
            mediaRecorder.setOrientationHint(270);

            // The preview surface must be passed in for recording to start
            mediaRecorder.setPreviewDisplay(cameraPreview.getHolder().getSurface());

            // Step 5: Prepare configured MediaRecorder
            mediaRecorder.prepare();

            return true;
        } catch (Exception ex) {
            // On failure the recorder is released and cleared, and the camera is re-locked, so the
            // next quality level or the preview can use it again.
            DebugLog.logMessage("Exception preparing MediaRecorder: " + ex.getMessage());
            releaseVideoRecorder();
            mediaRecorder = null;
            try {
                camera.lock();
            } catch (Exception x) {
                DebugLog.logMessage("Exception locking camera: " + x);
            }
            return false;
        }
    }





    private void startCountdown() {
        try {
            // Seconds shown before recording; the timer runs one extra second. For example, with 3
            // it runs 4000 ms, and ticks with about 3999, 2999 and 1999 ms left truncate to 3, 2
            // and 1. Recording then starts about a second after the last image.
            final int timerDelay = getResources().getInteger(IntegerIds.countdownSeconds);

            // this is to trigger countDown timer and start video recording
            countDownTimer = new CountDownTimer((1 + timerDelay) * 1000L, 1000L) {
                //Shows 3->2->1 with interval of 1 sec

                @Override
                public void onTick(long millisUntilFinished) {
                    int secsUntilFinished = (int) (millisUntilFinished / 1000);
                    DebugLog.logKeyValue("Countdown to start video recording", "" + secsUntilFinished);

                    previewOverlay.setVisibility(View.VISIBLE);
                    countdownImage.setVisibility(View.VISIBLE);

                    // Only 3, 2 and 1 have images; any other count leaves whatever image is
                    // already set.
                    switch (secsUntilFinished) {
                        case 3:
                            countdownImage.setImageResource(DrawableIds.countdownThree);
                            break;
                        case 2:
                            countdownImage.setImageResource(DrawableIds.countdownTwo);
                            break;
                        case 1:
                            countdownImage.setImageResource(DrawableIds.countdownOne);

                    }
                }

                @Override
                public void onFinish() {

                    // Switches from the countdown view to the recording indicator and timer just
                    // before the recorder starts.
                    preRecordLayout.setVisibility(View.GONE);
                    countdownImage.setVisibility(View.GONE);
                    playbackControls.setVisibility(View.VISIBLE);
                    recordingIndicator.setVisibility(View.VISIBLE);

                    final int recordTimer = getResources().getInteger(IntegerIds.recordingSeconds);

                    // Initial label; with 10 recording seconds it reads 00:00/00:10.
                    String timerTextString = "" + "00:00/00:" + recordTimer;
                    timerText.setText(timerTextString);

                    startRecordingAction();
                }
            };
            countDownTimer.start();
        } catch (Exception x) {
            DebugLog.logMessage("Exception countdownToStartVideoRecording: " + x);
            releaseAndFinish();
        }
    }






    private void startRecordingAction() {
        startRecording();
    }

    private void deleteTempFile() {
        try {
            // Failures are only logged, since this runs during teardown.
            MediaUtils.deleteMovieFile(this, tempFileName);
        }
        catch (Exception x) {
            DebugLog.logMessage("Exception deleteVideoTempFile: " + x);
        }
    }

    private void getCoordinates() {
        try {
            // Either fine or coarse location permission is enough; with neither, the screen closes
            // without any message.
            if (!(androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) &&
                    !(androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED)) {
                releaseAndFinish();
                return;
            }

            // Airplane mode and disabled location show an error but keep the screen open, so the
            // user can press record again.
            if (DeviceUtils.isAirplaneModeOn(hostActivity)) {
                DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(AppResourceIds.airplaneModeMessage));
                return;
            }

            if (!DeviceUtils.isLocationEnabled(hostActivity)) {
                DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(AppResourceIds.locationDisabledMessage));
                return;
            }

            // The dialog stays up until onLocationChanged leads to prepareForRecording, which
            // dismisses it; nothing here times out.
            locationTracker.startLocationUpdates();
            loadingDialog.show();
        }
        catch (Exception x) {
            DebugLog.logMessage("Exception getCoordinates: " + x);
            releaseAndFinish();
        }
    }

    private String resolveVideoFilePath() {
        // Recording always goes to the temporary file; confirm later copies it to the target name.
        videoFilePath = MediaUtils.getMoviePath(this, tempFileName);
        return videoFilePath;
    }

    private void prepareForRecording() {
        try {
            // If no quality level can be prepared, the screen closes instead of counting down.
            if (findCamcorderProfile()) {
                //Hide Controls bar
                controlsBar.setVisibility(View.GONE);
                // Dismiss progress view
                loadingDialog.dismiss();
                //Start Countdown
                startCountdown();
            } else {
                releaseAndFinish();
            }
        } catch (Exception x) {
            DebugLog.logMessage("Exception prepareForVideoRecording: " + x);
            releaseAndFinish();
        }
    }

    private void setVideoPath(String path) {
        Uri parsed_uri = Uri.parse(path);
        setUpVideoView(parsed_uri);
    }

    private boolean findCamcorderProfile() {
        // Tries AppConstants.qualityLevels in array order, with qualityNames matching by index.
        // The first level the device reports and the recorder prepares is kept, so earlier entries
        // take priority.
        for (int i = 0; i < AppConstants.qualityLevels.length; i++) {
            DebugLog.logMessage("Checking camcorder profile compatibility: " + AppConstants.qualityNames[i]);
            if (CamcorderProfile.hasProfile(AppConstants.qualityLevels[i])) {
                if (prepareMediaRecorder(AppConstants.qualityLevels[i])) {
                    DebugLog.logMessage("Using camcorder profile: " + AppConstants.qualityNames[i]);
                    return true;
                }
            }
        }
        return false;
    }

    private void releaseCamera() {
        try {
            if (camera != null) {
                camera.release();
            }
        } catch (Exception x) {
            DebugLog.logMessage("Exception releaseCamera: " + x);
        }
    }

    private void releaseVideoRecorder() {
        try {
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
        } catch (Exception x) {
            DebugLog.logMessage("Exception releaseVideoRecorder: " + x);
        }
    }

    private void resetLocationTracker() {
        try {
            locationTracker.stopLocationUpdates();
        } catch (Exception x) {
            DebugLog.logMessage("Exception resetLocationTracker: " + x);
        }
    }

    private void applyProfile(CamcorderProfile cc) {
        // Step 3: Set a CamcorderProfile
        mediaRecorder.setOutputFormat(cc.fileFormat);
        mediaRecorder.setVideoFrameRate(cc.videoFrameRate);
        mediaRecorder.setVideoSize(cc.videoFrameWidth, cc.videoFrameHeight);
        mediaRecorder.setVideoEncodingBitRate(cc.videoBitRate);
        // The video encoder is fixed to H.264 whatever codec the profile names.
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        // Audio settings only apply to profiles that are not time lapse ones
        if ((cc.quality < CamcorderProfile.QUALITY_TIME_LAPSE_LOW) ||
                (cc.quality > CamcorderProfile.QUALITY_TIME_LAPSE_QVGA)) {
            // Reached only when the profile's quality lies outside the inclusive range between the
            // two time-lapse constants.
            mediaRecorder.setAudioEncodingBitRate(cc.audioBitRate);
            mediaRecorder.setAudioChannels(cc.audioChannels);
            mediaRecorder.setAudioSamplingRate(cc.audioSampleRate);
            mediaRecorder.setAudioEncoder(cc.audioCodec);
        }
    }

    private void setUpVideoView(Uri videoPath) {
        try {
            DebugLog.logMessage("setUpVideoView Video Filepath: " + videoPath.toString());
            videoView.setVideoURI(videoPath);
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After completion the icon shows play, so the toggle in bindViews starts the
                    // video again.
                    playPauseImage.setImageResource(DrawableIds.playIcon);
                }
            });
            // Places the video surface above the camera preview surface, which stays attached
            // behind it.
            videoView.setZOrderMediaOverlay(true);
        } catch (Exception x) {
            DebugLog.logMessage("Exception setUpVideoView: " + x);
            releaseAndFinish();
        }
    }

    private void startPlayback() {

        // Hides the bottom controls and shows the overlay with stop and pause; playback always
        // starts from the beginning.
        mainControls.setVisibility(View.GONE);

        videoView.setVisibility(View.VISIBLE);
        playbackBar.setVisibility(View.GONE);

        playbackOverlay.setVisibility(View.VISIBLE);
        playPauseImage.setImageResource(DrawableIds.pauseIcon);

        videoView.seekTo(0);
        videoView.start();

        playbackState = STATE_PLAYING;
    }

    private void resetToStart() {
        // Returns to the pre-record controls with the live camera preview; the state becomes IDLE,
        // so back from here closes the screen.
        mainControls.setVisibility(View.VISIBLE);
        preRecordLayout.setVisibility(View.VISIBLE);
        controlsBar.setVisibility(View.VISIBLE);
        playbackControls.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        playbackBar.setVisibility(View.GONE);
        playbackOverlay.setVisibility(View.GONE);

        playbackState = STATE_IDLE;
    }

    private void pausePlayback() {
        // Post-record state: the bar with play, retake and confirm is shown over the paused video.
        mainControls.setVisibility(View.GONE);

        previewOverlay.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        playbackBar.setVisibility(View.VISIBLE);

        playbackOverlay.setVisibility(View.GONE);

        videoView.pause();
        videoView.seekTo(1);

        playbackState = STATE_PAUSED;
    }

    private void startRecording() {
        try {
            isRecording = true;
            mediaRecorder.start();

            // Runs one second past the total, with 500 ms ticks, so each second gets two ticks.
            final int recordTimerInSecs = getResources().getInteger(IntegerIds.recordingSeconds);

            // ticks every half second so the recording symbol can blink
            countDownTimer = new CountDownTimer((1 + recordTimerInSecs) * 1000L, 500L) {

                //variable to hold the timer string to display
                String timerString;
                //variable holding the last seconds tick
                private int lastSecondsTick = 0;

                // On the first tick of a new second the indicator is hidden; on the second tick it
                // is shown and the label updated, so it blinks once a second. For example, with
                // 10, about 10999 ms left gives 10, which differs from the initial 0 and hides it.
                // About 10499 ms gives 10 again, shows it and sets 10 - 10 + 1 = 1, "00:01/00:10".
                public void onTick(long millisUntilFinished) {
                    final int secsUntilFinished = (int) (millisUntilFinished / 1000);
                    DebugLog.logKeyValue("secsUntilFinished", "" + secsUntilFinished);

                    //display recording symbol every alternative seconds.
                    if (secsUntilFinished != lastSecondsTick) {
                        recordingIndicator.setVisibility(View.INVISIBLE);
                    }
                    else {
                        recordingIndicator.setVisibility(View.VISIBLE);

                        int recordedSeconds = recordTimerInSecs - secsUntilFinished + 1;
                        // With 0 seconds left, recordedSeconds exceeds the total, so the label
                        // keeps its last in-range value.
                        if ((recordedSeconds >= 0) && (recordedSeconds <= recordTimerInSecs)) {
                            // Pads single digits, so 7 gives "00:07"; the total after the slash is
                            // not padded.
                            timerString = (recordedSeconds < 10) ? ("00:0" + recordedSeconds) : "00:" + recordedSeconds;
                            timerString += "/00:" + recordTimerInSecs;
                            DebugLog.logKeyValue("Recorder Timer", timerString);
                            timerText.setText(timerString);
                        }
                    }
                    //remember this tick to compare with the next one
                    lastSecondsTick = secsUntilFinished;
                }

                public void onFinish() {
                    // When the timer ends, recording stops the same way as with the stop control.
                    stopRecordingAction();
                }

            };
            countDownTimer.start();

        } catch (Exception x) {
            DebugLog.logMessage("Exception startRecordingVideo: " + x);
            releaseAndFinish();
        }
    }

    private void cancelCountDown() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception x) {
            DebugLog.logMessage("Exception stopCountDownTimer: " + x);
        }
    }

    private void stopMediaRecorder() {
        try {
            if (mediaRecorder != null) {
                // MediaRecorder.stop is valid only while recording; the flag skips it for a
                // recorder that was only prepared or is already stopped.
                if (isRecording)
                    mediaRecorder.stop();
            }
        } catch (Exception x) {
            DebugLog.logMessage("Exception stopMediaRecorder: " + x);
        }
    }

    private void stopRecordingVideo() {
        try {
            // Cleared first so a later teardown does not stop this recorder again.
            isRecording = false;

            // Cancelled so a manual stop is not followed by a second stop from the timer's
            // onFinish.
            countDownTimer.cancel();

            // Stop recording and release the recorder
            mediaRecorder.stop();
            // The field keeps pointing at the released recorder, which later null checks read as a
            // recording having been made.
            mediaRecorder.release();

            // Loads the temporary file for review before switching to the paused post-record
            // state.
            setVideoPath(videoFilePath);

            pausePlayback();

            //Get files information and log it
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // Metadata is read only for logging; the finally block releases the retriever whatever
            // happens inside.
            try {
                retriever.setDataSource(videoFilePath);
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String date = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
                String coordinates = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
                String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                String details_message = "Resolution: " + width + "x" + height;
                // Duration is in milliseconds, and integer division gives whole seconds, so 10450
                // logs 10.
                details_message += "\nDuration: " + Integer.valueOf(duration) / 1000;
                details_message += "\nDate: " + date;
                details_message += "\nLocation: " + coordinates;
                details_message += "\nBitrate: " + bitrate;
                details_message += "\nMimeType: " + mimeType;

                DebugLog.logKeyValue("Video Details", details_message);
            } finally {
                retriever.release();
            }
        }
        catch (Exception x){
            // Any failure while stopping ends the screen, including MediaRecorder.stop throwing
            // when no data was captured.
            DebugLog.logMessage("Exception stopRecordingVideo: " + x);
            releaseAndFinish();
        }
    }
}
