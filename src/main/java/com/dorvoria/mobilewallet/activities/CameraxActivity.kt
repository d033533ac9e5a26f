/*
 * Runs a CameraX screen that shows a preview with a guide overlay, captures a photo or takes one
 * from the gallery into a single output JPEG, and then lets the user retake or accept it. onCreate
 * reads the intent extras and starts observing the view model. When the view model reports camera
 * permission, initializeCamera wires the views and then binds preview and capture use cases. A
 * capture or pick writes outputFile and sets the view model's captured flag, which the collector
 * turns into the review layout. Accepting recompresses the file and returns its path with
 * RESULT_OK, while every cancel path deletes it and returns RESULT_CANCELED.
 */
package com.dorvoria.mobilewallet.activities

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import app.activity.injection.CameraxInjectingActivity
import app.ui.binding.CameraBinding
import app.res.AppResourceIds
import app.res.AttrIds
import app.res.ColorIds
import app.res.DrawableIds
import app.util.CameraAvailability
import app.util.DebugLog
import app.util.ImageCompressor
import app.util.ImageFileFactory
import app.util.ImageProcessor
import app.util.MediaUtils
import app.util.TextFormatter
import app.util.InsetsUtils.addSystemWindowInsetToPadding
import app.util.InsetsUtils.setupStatusBarTop
import app.viewmodel.CameraViewModel

class CameraxActivity : CameraxInjectingActivity() {

    /**
     * Assigned in onCreate before the observers start, so every later method can read it.
     */
    private lateinit var binding: CameraBinding

    /**
     * Supplies the permission and captured flows; setImageCaptured is the only switch between the
     * preview layout and the review layout.
     */
    private val viewModel by viewModels<CameraViewModel>()

    /**
     * These four views are assigned in setupViews, which runs only after camera permission is
     * granted.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var previewIconView: ImageView
    private lateinit var scriptTextView: TextView
    private lateinit var previewView: PreviewView
    /**
     * Filled inside the startCamera listener once the provider future completes.
     */
    private lateinit var processCameraProvider: ProcessCameraProvider
    private var cameraControl: CameraControl? = null
    /**
     * Current target file, or null before the first capture or pick; createOutputFile deletes the
     * previous file before replacing it.
     */
    private var outputFile: File? = null
    /**
     * Index into the filtered camera selector array, defaulting to 1 from the extra; binding falls
     * back to index 0 when it is out of range, and switching wraps it.
     */
    private var cameraPosition = 0
    /**
     * Null until startCamera builds it; takePhoto returns early while it is null.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * UI-side flash choice, cycled by the config button and copied onto imageCapture only at
     * capture time.
     */
    private var flashMode = ImageCapture.FLASH_MODE_AUTO
    private var galleryAvailable = false
    private var flippable = true
    /**
     * Only used when guideType is cameraGuide: 0 picks cameraGuide, and any other value picks
     * cameraGuideTranslated.
     */
    private var guidePosition = 0
    /**
     * Drawable resource id compared against DrawableIds.cameraGuide and photoGuide to choose both
     * the overlay and the crop behaviour.
     */
    private var guideType = 0
    private var script = ""

    /**
     * Single CAMERA request used by the observer and the rationale dialog; the outcome goes to
     * onCameraPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted -> onCameraPermissionResult(isGranted) }

    /**
     * Used only by the gallery path below API 34 to request every entry of REQUIRED_PERMISSIONS
     * together.
     */
    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results -> onPermissionsResult(results) }

    /**
     * Photo Picker result; a null uri means the user backed out and nothing changes.
     */
    private val pickMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri -> uri?.let { copyPickedImage(it) } }

    /**
     * Legacy ACTION_PICK result, decoded to a bitmap and re-saved into a fresh outputFile rather
     * than referenced by uri.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data?.data
            if (data != null) {
                try {
                    // MediaStore.getBitmap serves releases before API 28, and ImageDecoder serves
                    // later ones.
                    val bitmap = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        MediaStore.Images.Media.getBitmap(contentResolver, data)
                    } else {
                        val source = ImageDecoder.createSource(contentResolver, data)
                        ImageDecoder.decodeBitmap(source)
                    }
                    // Decoding happens before this call, so a decode failure throws before the
                    // previous output file is deleted.
                    createOutputFile()
                    MediaUtils.saveBitmap(bitmap, outputFile)
                    Glide
                        .with(applicationContext)
                        .load(outputFile!!.absolutePath)
                        .into(binding.image)
                    // The isImageCaptured collector reacts to this by switching to the review
                    // layout.
                    viewModel.setImageCaptured(true)
                } catch (e: Exception) {
                    // Failures are only logged, so the screen stays on the preview.
                    e.localizedMessage?.let { Log.e(CameraxActivity.toString(), it) }
                }
            }
        }
    }

    /**
     * Deletes any captured file so a cancelled session leaves nothing on disk, then reports
     * RESULT_CANCELED.
     */
    private fun cancelAndFinish() {
        val file = outputFile
        if (file != null && file.exists()) {
            MediaUtils.deleteImageFile(file.absolutePath)
        }

        setResult(RESULT_CANCELED)
        finish()
        overridePendingTransition(AttrIds.transitionEnter, AttrIds.transitionExit)
    }

    /**
     * Back press takes the same discard-and-cancel path as the toolbar up arrow.
     */
    override fun onBackPressed() {
        cancelAndFinish()
        super.onBackPressed()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate; setupViews pads the bar and the surface
        // for the system insets.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding = CameraBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Defaults when extras are absent: camera index 1, gallery hidden, flipping allowed, guide
        // position 0, guide type cameraGuide.
        cameraPosition = intent.getIntExtra("extra_camera_position", 1)
        galleryAvailable = intent.getBooleanExtra("extra_gallery_available", false)
        flippable = intent.getBooleanExtra("extra_flippable", true)
        guidePosition = intent.getIntExtra("extra_guide_position", 0)
        guideType = intent.getIntExtra("extra_guide_type", DrawableIds.cameraGuide)
        script = (intent.getStringExtra("extra_script") as String?).toString()

        // Views and the camera are not set up here; they wait for the permission flow to report a
        // grant.
        setupViewModelObservers()
    }

    override fun onSupportNavigateUp(): Boolean {
        cancelAndFinish()
        return super.onSupportNavigateUp()
    }

    /**
     * Collection stops when the activity leaves STARTED and restarts on its return, so a value
     * delivered again reruns initializeCamera; startCamera unbinds everything before binding, so a
     * rerun replaces the bindings rather than adding to them.
     */
    private fun setupViewModelObservers() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Three outcomes: granted starts the camera, a rationale case shows an
                    // explanation dialog before asking, and any other case requests the permission
                    // directly.
                    viewModel.isCameraPermissionGranted.collect { isGranted ->
                        if (isGranted) {
                            initializeCamera()
                        } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            AlertDialog.Builder(this@CameraxActivity).apply {
                                setTitle(getString(AppResourceIds.permissionTitle))
                                setMessage(buildPermissionMessage(getString(AppResourceIds.permissionMessage)))
                                setPositiveButton(getString(AppResourceIds.permissionContinue)) { _, _ ->
                                    permissionLauncher.launch(Manifest.permission.CAMERA)
                                }
                                setNegativeButton(android.R.string.cancel) { _, _ ->
                                    setResult(RESULT_CANCELED)
                                    finish()
                                }
                                // The dialog cannot be dismissed by tapping outside, so the user
                                // must choose continue or cancel.
                                setCancelable(false)
                                create()
                                show()
                            }
                        } else {
                            permissionLauncher.launch(Manifest.permission.CAMERA)
                        }
                    }
                }
                launch {
                    // Each emission toggles between the preview layout and the review layout.
                    viewModel.isImageCaptured.collect { imageCaptured ->
                        updateCaptureVisibility(imageCaptured)
                    }
                }
            }
        }
    }

    /**
     * The outcome is recorded in the view model first; a denial shows a dialog whose OK button
     * finishes the activity.
     */
    private fun onCameraPermissionResult(isGranted: Boolean) {
        viewModel.recordPermission(Manifest.permission.CAMERA, isGranted)
        if (isGranted) {
            initializeCamera()
        } else {
            AlertDialog.Builder(this).apply {
                setMessage(buildPermissionMessage(
                    getString(AppResourceIds.permissionMessage),
                    mapOf(Manifest.permission.CAMERA to false)
                ))
                setPositiveButton(android.R.string.ok) { dialog, _ ->
                    onCameraDenialDismissed(dialog, this@CameraxActivity)
                }
                setCancelable(false)
                create()
                show()
            }
        }
    }

    /**
     * Dismisses the denial dialog and ends the activity with RESULT_CANCELED.
     */
    private fun onCameraDenialDismissed(dialog: DialogInterface, activity: CameraxActivity) {
        dialog.dismiss()
        activity.setResult(RESULT_CANCELED)
        activity.finish()
    }

    /**
     * Each call reassigns the listeners with setOnClickListener, so repeated calls replace
     * handlers instead of stacking them.
     */
    private fun setupViews() {
        toolbar = binding.toolbar
        previewIconView = binding.drawable
        scriptTextView = binding.label
        previewView = binding.preview

        setupStatusBarTop(this@CameraxActivity, binding.bar)
        binding.surface.addSystemWindowInsetToPadding(bottom = true)

        val arrowDrawable = MediaUtils.getTintedDrawable(
            this@CameraxActivity, DrawableIds.navigationBack, ColorIds.toolbarIcon
        )
        toolbar.navigationIcon = arrowDrawable
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = null
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // For example, a guideType of photoGuide shows the photo guide plus the script when it is
        // non-blank, while a guideType of cameraGuide with guidePosition 1 shows
        // cameraGuideTranslated.
        if (guideType != DrawableIds.cameraGuide) {
            val icon = resources.getDrawable(DrawableIds.photoGuide)
            previewIconView.setImageDrawable(icon)
            if (!TextFormatter.isBlankOrNull(script)) {
                scriptTextView.text = script
                scriptTextView.visibility = View.VISIBLE
            }
        } else {
            val drawable = if (guidePosition == 0) {
                resources.getDrawable(DrawableIds.cameraGuide)
            } else {
                resources.getDrawable(DrawableIds.cameraGuideTranslated)
            }
            previewIconView.setImageDrawable(drawable)
        }

        // The button scales to 1.2 and back; repeatCount 1 with REVERSE plays forward once and
        // then in reverse once, ending at the original size.
        val scaleX = PropertyValuesHolder.ofFloat(
            View.SCALE_X,
            1.2f
        )
        val scaleY = PropertyValuesHolder.ofFloat(
            View.SCALE_Y,
            1.2f
        )
        val valueAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.middleIcon, scaleX, scaleY).apply {
            repeatCount = 1
            repeatMode = ObjectAnimator.REVERSE
        }
        binding.middleIcon.setOnClickListener {
            valueAnimator.start()
            // The animation and the capture start together; takePhoto hides this button until the
            // capture finishes.
            takePhoto()
        }

        // Below API 34, isGranted ends true only if each permission is granted, because the loop
        // breaks at the first one missing. For example, on API 28 with CAMERA granted and
        // WRITE_EXTERNAL_STORAGE denied, it ends false.
        binding.leftIcon.setOnClickListener {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                var isGranted = false
                for (permission in REQUIRED_PERMISSIONS) {
                    if(ContextCompat.checkSelfPermission(
                            this@CameraxActivity, permission
                        ) == PackageManager.PERMISSION_GRANTED) {
                        isGranted = true
                        continue
                    } else {
                        isGranted = false
                        break
                    }
                }

                if (isGranted) {
                    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    galleryLauncher.launch(intent)
                } else {
                    // The first permission that needs a rationale shows one dialog and ends the
                    // click; if none needs one, all are requested at once.
                    for(permission in REQUIRED_PERMISSIONS) {
                        if (shouldShowRequestPermissionRationale(permission)) {
                            AlertDialog.Builder(this@CameraxActivity).apply {
                                setTitle(getString(AppResourceIds.permissionTitle))
                                setMessage(
                                    buildPermissionMessage(
                                        getString(AppResourceIds.permissionMessage),
                                        mapOf(Manifest.permission.CAMERA to false)
                                    )
                                )
                                setPositiveButton(
                                    getString(AppResourceIds.permissionAllow)
                                ) { _, _ ->
                                    permissionsLauncher.launch(REQUIRED_PERMISSIONS)
                                }
                                // Cancel only closes the dialog and leaves the preview running.
                                setNegativeButton(android.R.string.cancel, null)
                                setCancelable(false)
                                create()
                                show()
                            }
                            return@setOnClickListener
                        }
                    }

                    permissionsLauncher.launch(REQUIRED_PERMISSIONS)
                }
            } else {
                // From API 34 the system Photo Picker is used, and it needs no storage permission.
                pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        }

        // Cycles the flash mode auto -> on -> off -> auto
        binding.config.setOnClickListener {
            // flashMode is only ever set to these three values, so every click matches exactly one
            // branch.
            when(flashMode) {
                ImageCapture.FLASH_MODE_AUTO -> {
                    flashMode = ImageCapture.FLASH_MODE_ON
                    binding.config.setImageDrawable(
                        ContextCompat.getDrawable(this@CameraxActivity, DrawableIds.flashOn)
                    )
                }
                ImageCapture.FLASH_MODE_ON -> {
                    flashMode = ImageCapture.FLASH_MODE_OFF
                    binding.config.setImageDrawable(
                        ContextCompat.getDrawable(this@CameraxActivity, DrawableIds.flashOff)
                    )
                }
                ImageCapture.FLASH_MODE_OFF -> {
                    flashMode = ImageCapture.FLASH_MODE_AUTO
                    binding.config.setImageDrawable(
                        ContextCompat.getDrawable(this@CameraxActivity, DrawableIds.flashAuto)
                    )
                }
            }
        }

        // Retake deletes the file but keeps the outputFile reference; the next createOutputFile
        // finds the file gone and skips the delete. Nothing happens while outputFile is null.
        binding.delta.setOnClickListener {
            val file = outputFile
            if (file != null) {
                if (file.exists()) {
                    MediaUtils.deleteImageFile(file.absolutePath)
                }
                viewModel.setImageCaptured(false)
            }
        }

        // Accept recompresses the file in place; postProcessImage catches its own errors, so a
        // result is still set and the activity finishes.
        binding.visibility.setOnClickListener {
            postProcessImage()
            Intent().apply {
                putExtra("extra_file_path", outputFile?.absolutePath)
                // Inside apply, intent resolves to the activity's incoming intent, because Intent
                // has no such property; this echoes the caller's request code, or 0 when absent.
                putExtra("extra_request_code", intent.getIntExtra("extra_request_code", 0))
                setResult(RESULT_OK, this)
            }
            finish()
        }

        // rightIcon visibility is evaluated again in startCamera and in updateCaptureVisibility,
        // so this is only its starting state.
        binding.leftIcon.visibility = if (galleryAvailable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.rightIcon.visibility = if (flippable) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Copies the picked bytes unchanged, without decoding. If openInputStream returns null,
     * nothing happens and the previous output is kept.
     */
    private fun copyPickedImage(uri: Uri) {
        contentResolver.openInputStream(uri)?.use { input ->
            createOutputFile()
            // Guards the nullable field, which is reassigned by createOutputFile just above.
            val file = outputFile ?: return@use
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }

            Glide
                .with(this)
                .load(file.absolutePath)
                .into(binding.image)

            viewModel.setImageCaptured(true)
        }
    }

    /**
     * getInstance is asynchronous; the listener runs on the main executor, so dialogs and view
     * changes inside it run on the UI thread.
     */
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            processCameraProvider = cameraProviderFuture.get()

            // With no usable camera, the dialog's only button finishes the activity with
            // RESULT_CANCELED, and binding is skipped.
            val availableDefaultCameraSelectors = CameraAvailability.filterAvailableCameras(processCameraProvider)
            if (availableDefaultCameraSelectors.isEmpty()) {
                AlertDialog.Builder(this).apply {
                    setMessage(getString(AppResourceIds.noCameraFound))
                    setPositiveButton(getString(AppResourceIds.noCameraConfirm)) { dialog, _ ->
                        onNoCameraDismissed(dialog, this@CameraxActivity)
                    }
                    setCancelable(false)
                    create()
                    show()
                }
                return@addListener
            }

            // The flip button is wired only when more than one camera exists; with a single
            // camera, no click handler is attached here.
            if (availableDefaultCameraSelectors.size > 1) {
                binding.rightIcon.visibility = if (flippable) View.VISIBLE else View.GONE
                binding.rightIcon.setOnClickListener {
                    onSwitchCameraClicked(availableDefaultCameraSelectors, it)
                }
            }

            // Preview and capture are bound as one group so both share the same camera; capture
            // favours quality over latency.
            val useCaseGroupBuilder = UseCaseGroup.Builder()
            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(binding.preview.surfaceProvider)
            }
            useCaseGroupBuilder.addUseCase(preview)
            val capture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .build()
            useCaseGroupBuilder.addUseCase(capture)
            imageCapture = capture

            try {
                // Unbinding first lets a camera switch or a repeated call replace the previous
                // binding.
                processCameraProvider.unbindAll()
                // For example, cameraPosition 1 with only a back camera available falls back to
                // selector 0.
                val camera = processCameraProvider.bindToLifecycle(
                    this,
                    availableDefaultCameraSelectors.getOrElse(cameraPosition) { availableDefaultCameraSelectors[0] },
                    useCaseGroupBuilder.build()
                )
                // Reassigned on every successful bind.
                cameraControl = camera.cameraControl

                // Both a single tap and a long press request focus and metering at the touched
                // point.
                val onGesture: (MotionEvent) -> Unit = { event -> focusAtPoint(camera, event) }
                val gestureDetector = GestureDetector(
                    this@CameraxActivity,
                    object : GestureDetector.SimpleOnGestureListener() {
                        override fun onLongPress(e: MotionEvent) {
                            super.onLongPress(e)
                            DebugLog.log("CameraXActivity", "Gesture onLongPress")
                            onGesture(e)
                        }

                        override fun onSingleTapUp(e: MotionEvent): Boolean {
                            DebugLog.log("CameraXActivity", "Gesture onSingleTapUp")
                            onGesture(e)
                            return true
                        }
                    }
                )
                // Returning the detector's result tells the view whether the touch was consumed.
                binding.preview.setOnTouchListener { _, event ->
                    onPreviewTouchEvent(gestureDetector, event)
                }
            } catch (e: Exception) {
                // A bind failure is only logged, and the preview stays blank.
                DebugLog.log("CameraXActivity", "Use case binding failed: $e")
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * The preview's factory maps view coordinates to camera coordinates; the future's outcome is
     * only logged, and any exception, including a cancelled focus, is caught.
     */
    private fun focusAtPoint(camera: Camera, event: MotionEvent) {
        val point = binding.preview.meteringPointFactory.createPoint(event.x, event.y)
        val action = FocusMeteringAction.Builder(point).build()

        val result = camera.cameraControl.startFocusAndMetering(action)
        result.addListener({
            try {
                val focusResult = result.get()
                DebugLog.log(
                    "CameraXActivity",
                    "Gesture startFocusAndMetering result = ${focusResult.isFocusSuccessful}"
                )
            } catch (e: Exception) {
                DebugLog.log("CameraXActivity", "Gesture startFocusAndMetering failed $e")
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Advances to the next camera index and wraps to 0, e.g. with two cameras 0 → 1 → 0, then
     * rebinds through startCamera.
     */
    private fun onSwitchCameraClicked(cameras: Array<CameraSelector>, clickListener: View) {
        cameraPosition += 1
        if (cameraPosition >= cameras.size) {
            cameraPosition = 0
        }
        startCamera()
    }

    /**
     * Ends the activity with RESULT_CANCELED when no camera is available.
     */
    private fun onNoCameraDismissed(dialog: DialogInterface, activity: CameraxActivity) {
        activity.setResult(RESULT_CANCELED)
        activity.finish()
    }

    /**
     * Logs every touch and lets the gesture detector decide between tap and long press.
     */
    private fun onPreviewTouchEvent(gestureDetector: GestureDetector, event: MotionEvent): Boolean {
        DebugLog.log("CameraXActivity", "Preview event: $event")
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * Any denial shows an informational dialog. When every permission is granted, the gallery
     * click runs again, re-checking all permissions before opening the picker.
     */
    private fun onPermissionsResult(results: Map<String, Boolean>) {
        if (results.any { (_, v) -> !v }) {
            AlertDialog.Builder(this@CameraxActivity).apply {
                setMessage(
                    buildPermissionMessage(
                        getString(AppResourceIds.permissionMessage),
                        mapOf(Manifest.permission.CAMERA to false)
                    )
                )
                setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                setCancelable(false)
                create()
                show()
            }
        } else {
            binding.leftIcon.callOnClick()
        }
    }

    /**
     * The review branch shows the captured image and footer and hides the preview and guide. The
     * preview branch also restores the capture and flip buttons and the progress indicator that
     * takePhoto changed.
     */
    private fun updateCaptureVisibility(imageCaptured: Boolean) {
        if (imageCaptured) {
            binding.image.visibility = View.VISIBLE
            binding.footer.visibility = View.VISIBLE
            binding.preview.visibility = View.GONE
            binding.layout.visibility = View.GONE
            binding.config.visibility = View.GONE
            binding.drawable.visibility = View.GONE
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.preview.visibility = View.VISIBLE
            binding.layout.visibility = View.VISIBLE
            binding.middleIcon.visibility = View.VISIBLE
            binding.rightIcon.visibility = if (flippable) View.VISIBLE else View.GONE
            binding.config.visibility = View.VISIBLE
            binding.image.visibility = View.GONE
            binding.footer.visibility = View.GONE
            binding.drawable.visibility = View.VISIBLE
            binding.divider.visibility = View.GONE
            binding.progress.visibility = View.GONE
        }
    }

    /**
     * Returns silently before the camera is bound. Otherwise it shows progress and hides the
     * capture and flip buttons until a callback resets the layout.
     */
    private fun takePhoto() {
        val imageCapture = imageCapture ?: return
        binding.progress.visibility = View.VISIBLE
        binding.middleIcon.visibility = View.GONE
        binding.rightIcon.visibility = View.GONE

        // Copies the UI choice; any value other than ON or OFF maps to AUTO.
        imageCapture.flashMode = when (flashMode) {
            ImageCapture.FLASH_MODE_ON -> ImageCapture.FLASH_MODE_ON
            ImageCapture.FLASH_MODE_OFF -> ImageCapture.FLASH_MODE_OFF
            else -> ImageCapture.FLASH_MODE_AUTO
        }

        // A fresh output file is prepared before capture, and the previous one is deleted.
        createOutputFile()

        // The in-memory callback runs on the main executor, so bitmap conversion and JPEG encoding
        // below run on the UI thread.
        imageCapture.takePicture(
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    super.onCaptureSuccess(image)
                    DebugLog.log("CameraXActivity", "Photo capture succeeded ${image.imageInfo}")
                    val capturedImage: Bitmap
                    // With the photo guide, the full frame is kept. Otherwise the image is cropped
                    // to where the guide drawable sits over the preview, taking targetRotation
                    // into account.
                    if (guideType == DrawableIds.photoGuide) {
                        capturedImage = ImageProcessor.toBitmap(image)
                    } else {
                        capturedImage = ImageProcessor.cropToGuide(
                            image, binding.preview, binding.drawable,
                            imageCapture.targetRotation
                        )
                    }

                    // A separate temp file with a timestamp name also receives the JPEG; only
                    // outputFile is displayed and returned.
                    val imageFile = ImageFileFactory.createTempImageFile(this@CameraxActivity, generateFileName())
                    val outputStream: OutputStream = imageFile.outputStream()
                    capturedImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.close()

                    DebugLog.log(
                        "CameraXActivity",
                        "Photo capture + cropping succeeded" +
                                "\nFormat: ${image.format}" +
                                "\nPlanes: ${image.planes.size}"
                    )

                    // Writes the JPEG at quality 100 into outputFile; use closes the stream even
                    // if compress throws.
                    val fileOutputStream: OutputStream = FileOutputStream(outputFile)
                    fileOutputStream.use {
                        capturedImage.compress(Bitmap.CompressFormat.JPEG, 100, it)
                        it.flush()
                    }
                    // Closing the ImageProxy releases its buffer back to CameraX.
                    image.close()

                    Glide
                        .with(applicationContext)
                        .load(outputFile!!.absoluteFile)
                        .into(binding.image)
                    viewModel.setImageCaptured(true)
                }

                // This logs and restores the preview controls so the capture can be retried.
                override fun onError(exception: ImageCaptureException) {
                    super.onError(exception)
                    DebugLog.log("CameraXActivity", "Photo capture failed: ${exception.message}")
                    updateCaptureVisibility(false)
                }
            }
        )
    }

    /**
     * Reloads the file with its rotation applied, re-encodes it through ImageCompressor and
     * overwrites it. On any exception it logs, and the file keeps its earlier contents or state.
     */
    private fun postProcessImage() {
        try {
            val bitmap = MediaUtils.loadRotatedBitmap(outputFile!!.absolutePath)
            val imageCompressor = ImageCompressor(bitmap)
            imageCompressor.encode()
            val bytes = imageCompressor.getCompressedBytes()
            MediaUtils.writeBytesToFile(bytes, outputFile)
        } catch (e: Exception) {
            DebugLog.log("CameraXActivity", e.toString())
        }
    }

    /**
     * A caller-supplied extra_filename yields the same name on every call, so the previous file is
     * deleted first; without it, a timestamp name is used.
     */
    private fun createOutputFile() {
        val file = outputFile
        if (file != null && file.exists()) {
            MediaUtils.deleteImageFile(file.absolutePath)
        }

        val prebuiltFilename = intent.getStringExtra("extra_filename") ?: generateFileName()
        outputFile = MediaUtils.createTempJpegFile(
            prebuiltFilename,
            this@CameraxActivity
        )
    }

    /**
     * Views are prepared before the camera binds so the guide and handlers exist when the preview
     * appears; this reruns each time a grant is observed.
     */
    private fun initializeCamera() {
        setupViews()
        startCamera()
    }

    /**
     * Hyphen-separated year-to-millisecond stamp; Locale.US keeps ASCII digits on any device, and
     * two calls within the same millisecond produce the same name.
     */
    private fun generateFileName(): String {
        return SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(System.currentTimeMillis())
    }

    /**
     * Only the map's keys matter. An empty map lists Camera, Photos and Storage, and unrecognised
     * permissions add nothing. For example, mapOf(CAMERA to false) gives the beginning text, a
     * blank line, and a tab-indented bullet "Camera".
     */
    fun buildPermissionMessage(
        messageBeginning: String,
        deniedPermissions: Map<String, Boolean> = emptyMap()
    ): String {
        val permissionNames = mutableListOf<String>()
        if (deniedPermissions.isEmpty()) {
            permissionNames.add("Camera")
            permissionNames.add("Photos")
            permissionNames.add("Storage")
        } else {
            deniedPermissions.forEach { (permission, _) ->
                when (permission) {
                    Manifest.permission.CAMERA -> permissionNames.add(
                        "Camera"
                    )
                    // Both storage permissions map to the same name, so a map holding both lists
                    // Storage twice.
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> permissionNames.add(
                        "Storage"
                    )
                }
            }
        }

        var finalPermissionMessage = messageBeginning
        finalPermissionMessage += "\n"
        permissionNames.forEach {
            finalPermissionMessage += "\n\t\u2022 " + it
        }
        return finalPermissionMessage
    }

    companion object {

        /**
         * Built once when the class loads: CAMERA only on releases above API 28, plus the two
         * storage permissions and RECORD_AUDIO on API 28 and below. It is used only on the gallery
         * path below API 34.
         */
        private val REQUIRED_PERMISSIONS = buildList {
            add(Manifest.permission.CAMERA)
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                add(Manifest.permission.READ_EXTERNAL_STORAGE)
                add(Manifest.permission.RECORD_AUDIO)
            }
        }.toTypedArray()
    }
}
