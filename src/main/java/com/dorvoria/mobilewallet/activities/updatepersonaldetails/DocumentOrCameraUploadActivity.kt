/*
 * Lets the user supply an image, through CameraxActivity, or a PDF for the front of a document
 * and, when requestType is 4, also for its back, then moves on to SelfieCaptureActivity. Extras
 * read in onCreate decide whether one or two slots are shown. Tapping a slot calls openCamera, and
 * the request code it sends (1039 main, 1040 sub) comes back in the result and routes the file to
 * the matching slot. Each file is mirrored into MwPreferenceUtil keys (name, path and a mode of
 * "0" for photo or "1" for PDF), and restoreDocuments and validateDocuments both work from those
 * preferences, not from the views.
 */
package com.dorvoria.mobilewallet.activities.updatepersonaldetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.dorvoria.mobilewallet.activities.AppUtilityActivity
import com.dorvoria.mobilewallet.activities.CameraxActivity
import com.dorvoria.mobilewallet.activities.hellopagibigsignup.SelfieCaptureActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import databinding.DocumentOrCameraUploadBinding
import app.model.IdCardStore
import app.model.IdDocument
import com.dorvoria.mobilewallet.R
import app.util.AnalyticsEvents
import app.util.DialogUtils
import util.DrawableUtils
import app.util.InsetsUtils
import app.util.MwPreferenceUtil
import app.util.TextFormatter
import java.io.File
import java.io.FileOutputStream

/**
 * Inherits currentActivity from AppUtilityActivity, which onResume passes to analytics.
 */
class DocumentOrCameraUploadActivity : AppUtilityActivity() {

    private lateinit var binding: DocumentOrCameraUploadBinding
    /**
     * Set to this in onCreate before bindViews, and used as the Context by every callback and
     * helper below, so nothing may touch it before onCreate runs.
     */
    private lateinit var activity: Activity

    private lateinit var toolbar: Toolbar
    private lateinit var titleTextView: TextView

    private lateinit var mainDocumentTitleTextView: TextView
    private lateinit var addMainDocumentLayout: RelativeLayout
    private lateinit var mainDocumentPlaceholderLayout: LinearLayout
    private lateinit var mainDocumentImageView: ImageView
    private lateinit var mainDocumentLogoImageView: ImageView

    private lateinit var subDocumentLayout: LinearLayout
    private lateinit var subDocumentTitleTextView: TextView
    private lateinit var addSubDocumentLayout: RelativeLayout
    private lateinit var subDocumentPlaceholderLayout: LinearLayout
    private lateinit var subDocumentImageView: ImageView
    private lateinit var subDocumentLogoImageView: ImageView

    private lateinit var pdfMainLayout: LinearLayout
    private lateinit var pdfSubLayout: LinearLayout
    private lateinit var pdfMainTextView: TextView
    private lateinit var pdfSubTextView: TextView

    private lateinit var nextButton: Button

    /**
     * Created fresh in onCreate and filled only by camera results, so it holds just the photos
     * taken since this instance started. Preferences, in contrast, keep files from earlier visits.
     */
    private lateinit var validIdStore: IdCardStore

    /**
     * Read from the "request_code_key" extra and forwarded unchanged under the same key to
     * SelfieCaptureActivity.
     */
    private var requestCode: Int = 0
    /**
     * Chooses the slot a picked PDF fills: 0 means main, and any other value means sub. It starts
     * at 0.
     */
    private var documentSide: Int = 0

    /**
     * A value of 4 shows both slots and requires the back. Any other value, including the default
     * 0, shows and checks only the main slot.
     */
    private var requestType: Int = 0
    /**
     * Used in titles and error messages. It becomes "Document" when the extras lack the key, but
     * stays "" when there are no extras at all.
     */
    private var documentType: String = ""

    /**
     * Only RESULT_OK is handled, so a cancelled capture leaves the slot as it was. The two !!
     * operators throw if an OK result arrives without data or without "extra_file_path".
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data!!
            // Split the file path into its segments
            val fileName = data.getStringExtra("extra_file_path")!!
            // Splits on "/" and drops trailing empty parts, so "/files/documentOrCameraMain.jpg/"
            // still ends in "documentOrCameraMain.jpg". An empty path leaves an empty array, and
            // indexing size - 1 (that is, -1) then throws.
            val fileNameSegmentArray = fileName.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val lastSegment = fileNameSegmentArray[fileNameSegmentArray.size - 1]

            // The code openCamera sent is echoed back. If it is missing, the default 0 matches
            // neither branch and the result is dropped.
            val returnRequestCode = data.getIntExtra("extra_request_code", 0)

            when (returnRequestCode) {
                1039 -> {
                    // Replaces whatever main document the store held before.
                    validIdStore.setMainDocument(IdDocument("documentOrCameraMain", "documentOrCameraMain.jpg", fileName))

                    // Hides the placeholder and the PDF row and clears the PDF name, so the slot
                    // shows only the new photo.
                    mainDocumentPlaceholderLayout.visibility = View.GONE
                    pdfMainLayout.visibility = View.GONE
                    pdfMainTextView.text = ""

                    addMainDocumentLayout.background = ContextCompat.getDrawable(activity, R.drawable.dashed_border_blue_rectangle)

                    showImage(fileName, mainDocumentImageView)

                    MwPreferenceUtil.saveString(activity, "main_photo_file", lastSegment)
                    MwPreferenceUtil.saveString(activity, "main_photo_file_path", fileName)
                    // Mode "0" makes restoreDocuments show the photo. main_pdf_file_path is left
                    // as it was, and validateDocuments accepts either path.
                    MwPreferenceUtil.saveString(activity, "main_document_mode", "0")
                }
                1040 -> {
                    // Mirrors the main branch for the back side, using the sub views and the
                    // "sub_" preference keys.
                    validIdStore.setSubDocument(IdDocument("documentOrCameraSub", "documentOrCameraSub.jpg", fileName))

                    subDocumentPlaceholderLayout.visibility = View.GONE
                    pdfSubLayout.visibility = View.GONE
                    pdfSubTextView.text = ""

                    addSubDocumentLayout.background = ContextCompat.getDrawable(activity, R.drawable.dashed_border_blue_rectangle)

                    showImage(fileName, subDocumentImageView)

                    MwPreferenceUtil.saveString(activity, "sub_photo_file", lastSegment)
                    MwPreferenceUtil.saveString(activity, "sub_photo_file_path", fileName)
                    MwPreferenceUtil.saveString(activity, "sub_document_mode", "0")
                }
            }
        }
    }

    /**
     * Both slots pass guide orientation 1. Only mode differs: 0 here gives the main file name and
     * code 1039.
     */
    private fun onMainAddClicked(view: View) {
        openCamera(0, 1)
    }

    private fun onSubAddClicked(view: View) {
        openCamera(1, 1)
    }

    /**
     * Nothing is launched unless validation passes, and validation shows its own error dialog when
     * it fails.
     */
    private fun onNextClicked(view: View) {
        if (validateDocuments()) {
            val selfieCaptureIntent = Intent(activity, SelfieCaptureActivity::class.java)
            selfieCaptureIntent.putExtra("request_code_key", requestCode)
            selfieLauncher.launch(selfieCaptureIntent)
        }
    }

    /**
     * Checks the stored preference paths, not the views or validIdStore, so a photo or PDF saved
     * on an earlier visit still counts. A side passes when either its photo path or its PDF path
     * is non-blank. Example: with requestType 4 and both sides missing, only the "- Front" message
     * is shown.
     */
    private fun validateDocuments(): Boolean {
        var errorMessage = ""

        if (requestType == 4) {
            var mainDocumentMissing = false
            if (TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringPreference(activity, "main_photo_file_path", ""))
                && TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringPreference(activity, "main_pdf_file_path", ""))) {
                errorMessage = "Please upload the $documentType - Front"
                mainDocumentMissing = true
            }

            // The front side message takes precedence over the back side one
            if (TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringPreference(activity, "sub_photo_file_path", ""))
                && TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringPreference(activity, "sub_pdf_file_path", ""))
                && !mainDocumentMissing) {
                errorMessage = "Please upload the $documentType - Back"
            }
        } else {
            // For every requestType other than 4, only the main side is required.
            if (TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringPreference(activity, "main_photo_file_path", ""))
                && TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringPreference(activity, "main_pdf_file_path", ""))) {
                errorMessage = "Please upload the $documentType"
            }
        }

        // An empty message means everything passed. Otherwise the single message is shown and Next
        // stops here.
        if (!TextFormatter.isBlankOrNull(errorMessage)) {
            DialogUtils.showErrorDialog(activity, errorMessage)
            return false
        }
        return true
    }

    private val selfieLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 5030) {
            result.data!!
        }
    }

    /**
     * Both the memory and disk caches are skipped, so a retake written to the same path is
     * reloaded rather than served from cache. Loading through applicationContext keeps the request
     * from being tied to this activity's lifecycle.
     */
    private fun showImage(photoPath: String, imageView: ImageView) {
        Glide.with(applicationContext)
            .load(photoPath)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(imageView)

        imageView.visibility = View.VISIBLE
    }

    /**
     * GetContent gives null when the user cancels, and then nothing changes. Otherwise the
     * provider is queried for the size and display name of the chosen Uri.
     */
    private val pdfPickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { result ->
        if (result != null) {
            val returnCursor = activity.contentResolver.query(result, null, null, null, null)
            returnCursor?.let {
                it.moveToFirst()
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)

                val fileSize = it.getLong(sizeIndex)
                // The limit is in bytes: 199999 is accepted, while 250000 is rejected and nothing
                // is copied.
                if (fileSize > 200000L) {
                    // File is greater than 200 kb
                    DialogUtils.showErrorDialog(activity, activity.getString(R.string.pdf_file_size))
                } else {
                    val filename = it.getString(nameIndex)

                    val cacheDir = activity.filesDir
                    // The display name becomes the temp-file prefix, followed by random characters
                    // and ".pdf", so "scan.pdf" yields something like "scan.pdf123.pdf" in
                    // filesDir. createTempFile throws IllegalArgumentException for a prefix
                    // shorter than three characters.
                    val outputFile = File.createTempFile(filename, ".pdf", cacheDir)

                    outputFile.totalSpace

                    // The views and preferences are updated only after the copy, so an exception
                    // while opening or copying leaves the slot and its preferences unchanged.
                    try {
                        val outputStream = FileOutputStream(outputFile)
                        val inputStream = activity.contentResolver.openInputStream(result)

                        // Copies the whole provider stream into the private file, so the stored
                        // absolute path stays readable after the Uri permission is gone.
                        inputStream?.copyTo(outputStream)
                        when (documentSide) {
                            0 -> {
                                mainDocumentPlaceholderLayout.visibility = View.GONE
                                pdfMainLayout.visibility = View.VISIBLE
                                pdfMainTextView.text = filename

                                addMainDocumentLayout.background = ContextCompat.getDrawable(activity, R.drawable.dashed_border_blue_rectangle)

                                mainDocumentImageView.visibility = View.GONE

                                // Mode "1" makes restoreDocuments show the PDF name instead of the
                                // photo.
                                MwPreferenceUtil.saveString(activity, "main_document_mode", "1")
                                MwPreferenceUtil.saveString(activity, "main_pdf_file", filename)
                                MwPreferenceUtil.saveString(activity, "main_pdf_file_path", outputFile.absolutePath)
                            }
                            else -> {
                                subDocumentPlaceholderLayout.visibility = View.GONE
                                pdfSubLayout.visibility = View.VISIBLE
                                pdfSubTextView.text = filename

                                addSubDocumentLayout.background = ContextCompat.getDrawable(activity, R.drawable.dashed_border_blue_rectangle)

                                subDocumentImageView.visibility = View.GONE

                                MwPreferenceUtil.saveString(activity, "sub_document_mode", "1")
                                MwPreferenceUtil.saveString(activity, "sub_pdf_file", filename)
                                MwPreferenceUtil.saveString(activity, "sub_pdf_file_path", outputFile.absolutePath)
                            }
                        }
                    } catch (e: Exception) {
                        DialogUtils.showErrorDialog(activity, "Failed to get PDF file. Please try again.")
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the slot visuals from preferences after the views and extras are ready.
     * Integer.parseInt throws on a stored value that is not numeric, although this class only
     * writes "0" or "1". The main slot uses its mode to choose between photo and PDF, and it does
     * not fill validIdStore.
     */
    fun restoreDocuments() {
        val mainDocumentMode = Integer.parseInt(MwPreferenceUtil.getStringPreference(activity, "main_document_mode", "0"))
        val subDocumentMode = Integer.parseInt(MwPreferenceUtil.getStringPreference(activity, "sub_document_mode", "0"))

        // Mode 0 shows the saved photo if its path is non-blank. Any other mode shows the saved
        // PDF name and hides the image.
        when (mainDocumentMode) {
            0 -> run {
                val mainDocumentImageFilePath = MwPreferenceUtil.getStringPreference(activity, "main_photo_file_path", "")
                if (!TextFormatter.isBlankOrNull(mainDocumentImageFilePath)) {
                    mainDocumentPlaceholderLayout.visibility = View.GONE
                    pdfMainLayout.visibility = View.GONE
                    pdfMainTextView.text = ""
                    addMainDocumentLayout.background = ContextCompat.getDrawable(activity, R.drawable.dashed_border_blue_rectangle)

                    showImage(mainDocumentImageFilePath, mainDocumentImageView)
                }
            }
            else -> {
                val pdfMainFileName = MwPreferenceUtil.getStringPreference(activity, "main_pdf_file", "")
                if (!TextFormatter.isBlankOrNull(pdfMainFileName)) {
                    mainDocumentPlaceholderLayout.visibility = View.GONE
                    pdfMainLayout.visibility = View.VISIBLE
                    pdfMainTextView.text = pdfMainFileName
                    addMainDocumentLayout.background = ContextCompat.getDrawable(activity, R.drawable.dashed_border_blue_rectangle)
                    mainDocumentImageView.visibility = View.GONE
                }
            }
        }

        // The sub slot has only a mode-0 branch, which tries the photo first and falls back to the
        // PDF name. Any other sub mode matches nothing, so that slot keeps its placeholder.
        when (subDocumentMode) {
            0 -> run {
                val subDocumentImageFilePath = MwPreferenceUtil.getStringPreference(activity, "sub_photo_file_path", "")
                if (!TextFormatter.isBlankOrNull(subDocumentImageFilePath)) {
                    subDocumentPlaceholderLayout.visibility = View.GONE
                    pdfSubLayout.visibility = View.GONE
                    pdfSubTextView.text = ""
                    addSubDocumentLayout.background = ContextCompat.getDrawable(activity, R.drawable.dashed_border_blue_rectangle)

                    showImage(subDocumentImageFilePath, subDocumentImageView)
                } else {
                    val pdfSubFileName = MwPreferenceUtil.getStringPreference(activity, "sub_pdf_file", "")
                    if (!TextFormatter.isBlankOrNull(pdfSubFileName)) {
                        subDocumentPlaceholderLayout.visibility = View.GONE
                        pdfSubLayout.visibility = View.VISIBLE
                        pdfSubTextView.text = pdfSubFileName
                        addSubDocumentLayout.background = ContextCompat.getDrawable(activity, R.drawable.dashed_border_blue_rectangle)
                        subDocumentImageView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Must run before any use of the lateinit views, because it inflates the layout, sets it as
     * content, caches every view, wires the three click listeners and sets up the toolbar.
     */
    private fun bindViews() {
        binding = DocumentOrCameraUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar = binding.toolbar
        titleTextView = binding.titleTextView
        mainDocumentTitleTextView = binding.mainDocumentTitleTextView
        addMainDocumentLayout = binding.addMainDocumentLayout
        mainDocumentPlaceholderLayout = binding.mainDocumentPlaceholderLayout
        mainDocumentImageView = binding.mainDocumentImageView
        mainDocumentLogoImageView = binding.mainDocumentLogoImageView
        subDocumentLayout = binding.subDocumentLayout
        subDocumentTitleTextView = binding.subDocumentTitleTextView
        addSubDocumentLayout = binding.addSubDocumentLayout
        subDocumentPlaceholderLayout = binding.subDocumentPlaceholderLayout
        subDocumentImageView = binding.subDocumentImageView
        subDocumentLogoImageView = binding.subDocumentLogoImageView
        pdfMainLayout = binding.pdfMainLayout
        pdfSubLayout = binding.pdfSubLayout
        pdfMainTextView = binding.pdfMainTextView
        pdfSubTextView = binding.pdfSubTextView
        nextButton = binding.nextButton

        InsetsUtils.setupStatusBar(this, binding.statusBarTopView)
        InsetsUtils.setupStatusBar(this, null, binding.nextButton)

        addMainDocumentLayout.setOnClickListener { view -> onMainAddClicked(view) }
        addSubDocumentLayout.setOnClickListener { view -> onSubAddClicked(view) }
        nextButton.setOnClickListener { view -> onNextClicked(view) }

        setSupportActionBar(toolbar)

        val mActionBar = supportActionBar
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true)
            mActionBar.setDisplayShowTitleEnabled(false)

            // Replaces the default Up arrow with a version tinted to colorPrimary.
            // onOptionsItemSelected treats the tap as back.
            val backArrow = DrawableUtils.getTintedDrawable(this, R.drawable.ic_arrow_back_black_24dp, R.color.colorPrimary)
            mActionBar.setHomeAsUpIndicator(backArrow)
        }
    }

    /**
     * The order matters: activity must be set before bindViews, extras must be read before the
     * titles are set, and restoreDocuments runs last because it needs both the views and the
     * preferences.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        activity = this

        bindViews()

        val extras: Bundle? = intent.extras

        if (extras != null) {
            requestCode = extras.getInt("request_code_key", 0)
            requestType = extras.getInt("request_type_flag_key", 0)
            // The "Document" fallback applies only when the extras exist but lack this key.
            documentType = extras.getString("document_type_flag_key", "Document")

            titleTextView.text = getString(R.string.valid_id_text, documentType)
        }

        // With type 4 the main slot is labelled "- Front" and the sub slot "- Back", and both get
        // ID-style icons.
        if (requestType == 4) {
            mainDocumentTitleTextView.text = "$documentType - Front"
            subDocumentTitleTextView.text = "$documentType - Back"

            subDocumentLayout.visibility = View.VISIBLE

            mainDocumentLogoImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_general_id))
            subDocumentLogoImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_general_back))
        } else {
            mainDocumentTitleTextView.text = documentType
            // The sub title is set even though the whole sub section is hidden below.
            subDocumentTitleTextView.text = documentType

            subDocumentLayout.visibility = View.GONE

            mainDocumentLogoImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_upload_cloud))
        }

        validIdStore = IdCardStore()

        // Shows files already saved in preferences, so returning to this screen displays earlier
        // uploads.
        restoreDocuments()
    }

    /**
     * Every menu item, including the Up arrow, acts as back and reports the event as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Mode 0 targets the main slot and any other mode the sub slot. The chosen name and request
     * code travel in the intent, and the code returns in the result for cameraLauncher to route.
     */
    fun openCamera(mode: Int, guideOrientation: Int) {
        var filename: String
        var documentRequestCode: Int

        when (mode) {
            0 -> {
                filename = "documentOrCameraMain"
                documentRequestCode = 1039
            }
            else -> {
                filename = "documentOrCameraSub"
                documentRequestCode = 1040
            }
        }

        val intent = Intent(activity, CameraxActivity::class.java)

        intent.putExtra("extra_filename", filename)
        intent.putExtra("extra_request_code", documentRequestCode)
        intent.putExtra("extra_guide_position", guideOrientation)
        intent.putExtra("extra_camera_position", 1)
        // Setting "extra_gallery_available" to true enables the Gallery button in CameraxActivity.
        intent.putExtra("extra_gallery_available", true) // Allow the "Gallery" button

        cameraLauncher.launch(intent)
    }

    /**
     * Logs a screen event on every resume, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsEvents.logEventFor(currentActivity, this, "Document Or Camera Upload")
    }

    companion object
}
