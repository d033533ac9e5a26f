/*
 * Hosts a form for requesting a change to one personal detail: name, birthday, present address,
 * permanent address, or employment and company details, chosen by position in request_type_array.
 * On creation it binds the views, builds the field maps for each type and clears any earlier
 * draft. It then asks the service which types are allowed, with VerifyCallback filling
 * verifyUpdateInfo, and loads address lists in LoadDataTask, whose completion wires the address
 * and company pickers through bindAddressFields and bindCompanyFields. Picking a type sets
 * currentRequestType, which drives validateRequest, saveRequestState and the capture screen opened
 * from onSubmitClicked. Country, province, city and barangay fields are chained by text watchers,
 * so each choice clears and reloads the fields below it; the home and company sections share
 * mCitiesMunicipalities and mBarangays.
 */
package com.dorvoria.mobilewallet.activities.updatepersonaldetails

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.cache.AddressDatabase
import app.network.api.MaintenanceApi
import app.ui.binding.ActivityUpdatePersonalDetailsBinding
import app.ui.binding.DialogFilterBinding
import app.util.AnalyticsEvents
import app.util.DateUtils
import app.util.DialogUtils
import app.util.InsetsUtils
import app.util.KeyboardUtils
import app.util.MediaUtils
import app.util.MwPreferenceUtil
import app.util.NetworkClients
import app.util.TextFormatter
import app.util.Validator
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.activities.AppUtilityActivity
import com.dorvoria.mobilewallet.activities.hellopagibigsignup.SelfieCaptureActivity
import com.dorvoria.mobilewallet.customui.PermanentTitleDatePickerDialog
import app.ui.SearchableListDialog
import com.dorvoria.mobilewallet.network.models.AddressPlusWS
import com.dorvoria.mobilewallet.network.models.VerifyUpdateInfoResponse
import com.google.android.material.textfield.TextInputLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class UpdatePersonalDetailsActivity : AppUtilityActivity() {

    /**
     * Set in bindViews, and its root becomes the content view. Every view field below is read from
     * it, so bindViews must run before anything touches those fields.
     */
    private lateinit var binding: ActivityUpdatePersonalDetailsBinding

    /**
     * Points at this activity. It is assigned first in onCreate because bindViews, resetForm and
     * clearCapturedFiles all use it.
     */
    private lateinit var mActivity: Activity
    private lateinit var mToolbar: Toolbar

    /**
     * A picker field: a click opens the request type list. Its trimmed text is saved under
     * request_type.
     */
    private lateinit var mRequestTypeEditText: EditText

    private lateinit var mBirthdayLayout: LinearLayout
    private lateinit var mBirthdayEditText: EditText

    private lateinit var mChangeNameLayout: LinearLayout
    private lateinit var mChangeNameReasonEditText: EditText

    private lateinit var mChangeNameFirstEditText: EditText
    private lateinit var mChangeNameMiddleEditText: EditText
    private lateinit var mChangeNameLastEditText: EditText
    private lateinit var mChangeNameSuffixEditText: EditText

    private lateinit var mAddressLayout: LinearLayout
    private lateinit var mCountryEditText: EditText
    private lateinit var mAddressTextInputLayout: TextInputLayout
    private lateinit var mAddressEditText: EditText
    private lateinit var mLocalAddressFieldsLayout: LinearLayout

    private lateinit var mAddressProvinceTextInputLayout: TextInputLayout
    private lateinit var mAddressProvinceEditText: EditText

    private lateinit var mAddressCityMunicipalityTextInputLayout: TextInputLayout
    private lateinit var mAddressCityMunicipalityEditText: EditText

    private lateinit var mAddressBarangayTextInputLayout: TextInputLayout
    private lateinit var mAddressBarangayEditText: EditText

    private lateinit var mAddressNoStreetVillageTextInputLayout: TextInputLayout
    private lateinit var mAddressNoStreetVillageEditText: EditText

    private lateinit var mAddressZipCodeTextInputLayout: TextInputLayout
    private lateinit var mAddressZipCodeEditText: EditText

    private lateinit var mEmployerLayout: LinearLayout
    private lateinit var mEmploymentStatusEditText: EditText

    private lateinit var mCompanyDetailsLayout: LinearLayout
    private lateinit var mCompanyNameBusinessEditText: EditText
    private lateinit var mCompanyCountryEditText: EditText
    private lateinit var mCompanyAddressTextInputLayout: TextInputLayout
    private lateinit var mCompanyAddressEditText: EditText
    private lateinit var mCompanyLocalAddressFields: LinearLayout

    private lateinit var mCompanyProvinceEditText: EditText
    private lateinit var mCompanyCityMunicipalityEditText: EditText

    /**
     * Maps the change name fields to the preference keys that hold the user's current values.
     * hasChangedValue compares against these so that a request which changes nothing is rejected.
     */
    private lateinit var mNameMap: Map<EditText, String>
    /**
     * The birthday counterpart of mNameMap. It is checked only for request type 1.
     */
    private lateinit var mBirthdayMap: Map<EditText, String>

    /**
     * The five request layouts toggled by showLayoutForRequestType. At most one of them is visible
     * at a time.
     */
    private lateinit var mSetOfLayouts: List<LinearLayout>
    /**
     * Indexed by request type: 0 is name, 1 is birthday, 2 and 3 are both the address set, and 4
     * is employment. A trailing entry at index 5 holds the employed set, which validateRequest
     * uses instead of index 4 when the first employment status is chosen.
     */
    private lateinit var mSetOfAllSets: List<HashMap<EditText, String>>

    /**
     * Each set maps a required field to the label used in its "Please fill out" message. The
     * suffix field is listed but exempt from the empty check.
     */
    private lateinit var mSetForChangeName: HashMap<EditText, String>
    private lateinit var mSetForBirthday: HashMap<EditText, String>
    private lateinit var mSetForAddress: HashMap<EditText, String>
    private lateinit var mSetForEmployment: HashMap<EditText, String>
    private lateinit var mSetForEmployed: HashMap<EditText, String>

    /**
     * Assigned only in LoadDataTask.doInBackground, so every lookup through it relies on that task
     * having already run.
     */
    private lateinit var mDatabaseHelper: AddressDatabase

    /**
     * Lists shown by the country and province pickers. Both stay empty until LoadDataTask replaces
     * them, and mProvinces then gets Metro Manila inserted first.
     */
    private lateinit var mCountries: List<String>
    private lateinit var mProvinces: List<String>

    /**
     * The current city and barangay choices, reassigned whenever a province or city is picked. The
     * home and company sections share them, so loading or clearing one section's list changes what
     * the other section's picker offers.
     */
    private lateinit var mCitiesMunicipalities: MutableList<String>
    private lateinit var mBarangays: MutableList<String>

    /**
     * At most one dialog of each kind is kept. Each show method dismisses the old dialog before
     * creating a new one.
     */
    private var countryDialog: SearchableListDialog? = null
    private var provinceDialog: SearchableListDialog? = null
    private var cityMunicipalityDialog: SearchableListDialog? = null
    private var barangayDialog: SearchableListDialog? = null

    /**
     * Holds the last picked birthday, which is today until a pick is made, so the date picker
     * reopens on that date.
     */
    private lateinit var mBirthdayCalendar: Calendar
    private var birthdayDatePickerDialog: DatePickerDialog? = null

    private lateinit var mOnBirthdayDateSetListener: DatePickerDialog.OnDateSetListener

    /**
     * The latest selectable birth date, fixed to the moment onCreate ran, so a future date can't
     * be chosen.
     */
    private var maxBirthdayMillis: Long = 0

    /**
     * The service's answer on which request types are allowed. It starts as a default object and
     * is replaced by VerifyCallback when a response body arrives. A flag equal to "N" blocks the
     * matching type in showSelectionDialog.
     */
    private var verifyUpdateInfo: VerifyUpdateInfoResponse = VerifyUpdateInfoResponse()

    // Flags & address config
    private var savedCountry: String = ""
    /**
     * bindAddressFields and bindCompanyFields branch on which of these saved values are non-empty.
     */
    private var savedProvince: String = ""
    private var savedCityMunicipality: String = ""
    private var savedBarangay: String = ""
    private var savedStreet: String = ""
    private var savedZipCode: String = ""
    /**
     * When false, barangay, street and zip are skipped, the free-text address line is never shown,
     * and the city and barangay watchers are not attached.
     */
    private var localAddressEnabled = true
    /**
     * Joined with a space to the label at the start of each searchable picker title.
     */
    private var selectPrefix = "Select"

    /**
     * Text of the last chosen request type. Picking a different type resets the form; picking the
     * same one keeps the entered values.
     */
    private var previousRequestType: String = ""
    /**
     * Position in request_type_array: 0 name, 1 birthday, 2 present address, 3 permanent address,
     * 4 employment. It is -1 until a type is picked.
     */
    private var currentRequestType: Int = -1
    /**
     * saveRequestState sets it to a value from 6 to 10 for types 0 to 4 and stores it as
     * current_request_ws. resetForm puts it back to -1.
     */
    private var currentRequestWs: Int = -1
    /**
     * One-based position of the chosen name change reason, so the first entry gives 1. It is -1
     * until a reason is chosen or after resetForm.
     */
    private var reasonCode: Int = -1

    /**
     * A single launcher shared by the document capture screen and the selfie screen. Its callback
     * reacts only to result code 5030.
     */
    private val documentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == 5030) {
            result.data!!
        }
    }

    companion object {
        /**
         * The camera is always required. On API 28 and below, external storage read/write and
         * audio recording are added. The array is built once, when the companion object is first
         * loaded.
         */
        @JvmField
        val requiredPermissions: Array<String>

        init {
            val permissions = mutableListOf<String>(Manifest.permission.CAMERA)

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                permissions.add(Manifest.permission.RECORD_AUDIO)
            }

            requiredPermissions = permissions.toTypedArray()
        }

        /**
         * Deletes the fixed selfie file and the photo and PDF files whose names or paths were
         * stored in preferences, so a new request starts without earlier captures. Photos are
         * deleted by file name through deleteFilesFile; PDFs are deleted by full path through
         * deleteFile.
         */
        @JvmStatic
        fun clearCapturedFiles(activity: Activity) {
            MediaUtils.deleteFilesFile(activity, "selfiephoto.jpg")
            MediaUtils.deleteFilesFile(activity, MwPreferenceUtil.getStringPreference(activity, "main_photo_file", ""))
            MediaUtils.deleteFilesFile(activity, MwPreferenceUtil.getStringPreference(activity, "sub_photo_file", ""))
            MediaUtils.deleteFile(MwPreferenceUtil.getStringPreference(activity, "main_pdf_file_path", ""))
            MediaUtils.deleteFile(MwPreferenceUtil.getStringPreference(activity, "sub_pdf_file_path", ""))
        }

        /**
         * SINGLE_TOP reuses this screen if it is already on top of the task instead of stacking a
         * second copy.
         */
        @JvmStatic
        fun start(context: Activity) {
            val intent = Intent(context, UpdatePersonalDetailsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }

    /**
     * Order matters here. mActivity must be set before bindViews, the views must be bound before
     * the maps are built from them, and the city and barangay lists must exist before resetForm
     * clears them. The profile check and the database load then start together, each with its own
     * progress dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window draws edge to edge. InsetsUtils in bindViews
        // then pads the app bar and submit button.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        mActivity = this

        bindViews()

        mNameMap = mapOf(
            mChangeNameFirstEditText to "pref_user_first_name",
            mChangeNameMiddleEditText to "pref_user_middle_name",
            mChangeNameLastEditText to "pref_user_last_name",
            mChangeNameSuffixEditText to "pref_user_suffix",
        )
        mBirthdayMap = mapOf(
            mBirthdayEditText to "account_birthday",
        )

        mSetOfLayouts = listOf(mChangeNameLayout, mBirthdayLayout, mAddressLayout, mEmployerLayout, mCompanyDetailsLayout)

        mSetForChangeName = hashMapOf()
        mSetForBirthday = hashMapOf()
        mSetForAddress = hashMapOf()
        mSetForEmployment = hashMapOf()
        mSetForEmployed = hashMapOf()

        // These are HashMaps, so insertion order does not set message order. validateRequest
        // reports the first empty field in the map's own iteration order.
        mSetForChangeName[mChangeNameReasonEditText] = "Reason"
        mSetForChangeName[mChangeNameFirstEditText] = "First Name"
        mSetForChangeName[mChangeNameMiddleEditText] = "Middle Name"
        mSetForChangeName[mChangeNameLastEditText] = "Last Name"
        mSetForChangeName[mChangeNameSuffixEditText] = "Suffix"

        mSetForBirthday[mBirthdayEditText] = "Birthday"

        mSetForAddress[mCountryEditText] = "Country"
        mSetForAddress[mAddressProvinceEditText] = "Province"
        mSetForAddress[mAddressCityMunicipalityEditText] = "City/Municipality"
        mSetForAddress[mAddressBarangayEditText] = "Barangay"
        mSetForAddress[mAddressNoStreetVillageEditText] = "No/Street/Village"

        // Only source of income is required when the status is not the first entry.
        // mSetForEmployed adds the company fields for that first entry.
        mSetForEmployment[mEmploymentStatusEditText] = "Source of Income"

        mSetForEmployed[mEmploymentStatusEditText] = "Source of Income"
        mSetForEmployed[mCompanyNameBusinessEditText] = "Name of Company/Business"
        mSetForEmployed[mCompanyCountryEditText] = "Country"
        mSetForEmployed[mCompanyProvinceEditText] = "Province"
        mSetForEmployed[mCompanyCityMunicipalityEditText] = "City/Municipality"

        // mSetForAddress appears twice so that list positions 2 and 3 both match the address
        // request types.
        mSetOfAllSets = listOf(
            mSetForChangeName,
            mSetForBirthday,
            mSetForAddress,
            mSetForAddress,
            mSetForEmployment,
            mSetForEmployed,
        )

        // These stay empty until LoadDataTask replaces them, so pickers opened earlier show empty
        // lists.
        mCountries = arrayListOf()
        mProvinces = arrayListOf()

        mCitiesMunicipalities = arrayListOf()
        mBarangays = arrayListOf()

        mBirthdayCalendar = Calendar.getInstance()
        maxBirthdayMillis = mBirthdayCalendar.timeInMillis

        // Stores the pick in mBirthdayCalendar and shows it as yyyy-MM-dd. The month is
        // zero-based, so month 0, day 5 of 1990 becomes "1990-01-05".
        mOnBirthdayDateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            mBirthdayCalendar.set(Calendar.YEAR, year)
            mBirthdayCalendar.set(Calendar.MONTH, month)
            mBirthdayCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            mBirthdayEditText.setText(DateUtils.formatDate(mBirthdayCalendar.time, "yyyy-MM-dd"))
        }

        // Clears any leftover draft, captured files and saved request preferences from an earlier
        // visit before anything new is entered.
        resetForm()
        // Runs alongside LoadDataTask. Until its callback arrives, verifyUpdateInfo holds its
        // default values.
        fetchUserProfile()

        // Opening the database and loading the lists run off the main thread. onPostExecute then
        // wires the address and company fields.
        LoadDataTask().execute()
    }

    /**
     * Empties every input except the request type and the two country fields. It also resets the
     * service and reason codes, deletes captured files and clears saved request preferences.
     * currentRequestType is not touched, so the caller keeps the selected type.
     */
    fun resetForm() {
        mChangeNameReasonEditText.text.clear()
        mChangeNameFirstEditText.text.clear()
        mChangeNameMiddleEditText.text.clear()
        mChangeNameLastEditText.text.clear()
        mChangeNameSuffixEditText.text.clear()

        mBirthdayEditText.text.clear()

        // Clearing this field fires its watcher, which also clears the company details when the
        // text actually changed.
        mEmploymentStatusEditText.text.clear()

        currentRequestWs = -1
        reasonCode = -1

        clearCompanyDetails()
        resetLocalAddress()

        clearCapturedFiles(mActivity)
        clearSavedRequest()
    }

    fun clearSavedRequest() {
        MwPreferenceUtil.clearRequestPreferences(mActivity)
    }

    /**
     * Clears the free-text address and every Philippine address part, plus the shared city and
     * barangay lists, so no picker offers choices for a province that is no longer shown. The
     * country field is kept.
     */
    fun resetLocalAddress() {
        mAddressEditText.text.clear()

        mAddressProvinceEditText.text.clear()
        mAddressCityMunicipalityEditText.text.clear()
        mAddressBarangayEditText.text.clear()
        mAddressNoStreetVillageEditText.text.clear()
        mAddressZipCodeEditText.text.clear()

        mCitiesMunicipalities.clear()
        mBarangays.clear()
    }

    fun clearCompanyDetails() {
        mCompanyNameBusinessEditText.text.clear()
        clearCompanyAddressFields()
    }

    /**
     * Also empties the shared city and barangay lists, which the home address pickers use as well.
     */
    fun clearCompanyAddressFields() {
        mCompanyAddressEditText.text.clear()

        mCompanyProvinceEditText.text.clear()
        mCompanyCityMunicipalityEditText.text.clear()

        mCitiesMunicipalities.clear()
        mBarangays.clear()
    }

    /**
     * Inflates and sets the layout, then copies each view into its field. It applies window
     * insets, wires clicks that open pickers, and attaches the watchers that keep dependent fields
     * in step. It also sets up the toolbar with a tinted back arrow. Watchers that need database
     * lists are attached later by bindAddressFields.
     */
    private fun bindViews() {
        binding = ActivityUpdatePersonalDetailsBinding.inflate(LayoutInflater.from(mActivity))
        setContentView(binding.root)

        mToolbar = binding.toolbar
        mRequestTypeEditText = binding.requestTypeEditText

        mBirthdayLayout = binding.birthdayLayout
        mBirthdayEditText = binding.birthdayEditText

        mChangeNameLayout = binding.changeNameLayout
        mChangeNameReasonEditText = binding.changeNameReasonEditText

        mChangeNameFirstEditText = binding.changeNameFirstEditText
        mChangeNameMiddleEditText = binding.changeNameMiddleEditText
        mChangeNameLastEditText = binding.changeNameLastEditText
        mChangeNameSuffixEditText = binding.changeNameSuffixEditText

        mAddressLayout = binding.addressLayout
        mAddressTextInputLayout = binding.addressTextInputLayout

        mAddressEditText = binding.addressEditText
        mLocalAddressFieldsLayout = binding.localAddressFieldsLayout

        mCountryEditText = binding.countryEditText
        mAddressProvinceTextInputLayout = binding.addressProvinceTextInputLayout
        mAddressProvinceEditText = binding.addressProvinceEditText
        mAddressCityMunicipalityTextInputLayout = binding.addressCityMunicipalityTextInputLayout
        mAddressCityMunicipalityEditText = binding.addressCityMunicipalityEditText
        mAddressBarangayTextInputLayout = binding.addressBarangayTextInputLayout
        mAddressBarangayEditText = binding.addressBarangayEditText
        mAddressNoStreetVillageTextInputLayout = binding.addressNoStreetVillageTextInputLayout
        mAddressNoStreetVillageEditText = binding.addressNoStreetVillageEditText
        mAddressZipCodeTextInputLayout = binding.addressZipCodeTextInputLayout
        mAddressZipCodeEditText = binding.addressZipCodeEditText

        mEmployerLayout = binding.employerLayout
        mEmploymentStatusEditText = binding.employmentStatusEditText

        mCompanyDetailsLayout = binding.companyDetailsLayout
        mCompanyNameBusinessEditText = binding.companyNameBusinessEditText
        mCompanyAddressTextInputLayout = binding.companyAddressTextInputLayout
        mCompanyAddressEditText = binding.companyAddressEditText
        mCompanyCountryEditText = binding.companyCountryEditText
        mCompanyLocalAddressFields = binding.companyLocalAddressFields
        mCompanyProvinceEditText = binding.companyProvinceEditText
        mCompanyCityMunicipalityEditText = binding.companyCityMunicipalityEditText

        InsetsUtils.setupStatusBarTop(this, binding.appBarLayout)
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.submitButton)

        mRequestTypeEditText.setOnClickListener { showRequestTypePicker(it) }
        mRequestTypeEditText.addTextChangedListener(RequestTypeWatcher())

        mChangeNameReasonEditText.setOnClickListener { showChangeNameReasonPicker(it) }
        mChangeNameSuffixEditText.setOnClickListener { showSuffixPicker(it) }

        mBirthdayEditText.setOnClickListener { showBirthdayPicker(it) }

        mCountryEditText.setOnClickListener { showCountryPicker(it) }
        mAddressProvinceEditText.setOnClickListener { showProvincePicker(it) }
        mAddressCityMunicipalityEditText.setOnClickListener { showAddressCityPicker(it) }
        mAddressBarangayEditText.setOnClickListener { showBarangayPickerFromClick(it) }
        // Fills the zip code from the database once both province and city are non-blank. Choosing
        // a city after a province looks up the zip for that pair and overwrites any earlier zip.
        // This relies on mDatabaseHelper already being assigned.
        mAddressCityMunicipalityEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val province = mAddressProvinceEditText.text.toString()
                val cityMunicipality = mAddressCityMunicipalityEditText.text.toString()
                if (!TextFormatter.isBlankOrNull(province) && !TextFormatter.isBlankOrNull(cityMunicipality)) {
                    mAddressZipCodeEditText.setText(mDatabaseHelper.getZipCodeByProvinceAndCity(province, cityMunicipality))
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        mEmploymentStatusEditText.setOnClickListener { showEmploymentStatusPicker(it) }
        // Remembers the text before each change and clears the company details only when the text
        // really changed, so reselecting the same status keeps the entered company data.
        mEmploymentStatusEditText.addTextChangedListener(object : TextWatcher {

            var previous = ""

            override fun afterTextChanged(p0: Editable?) {
                if (previous != mEmploymentStatusEditText.text.toString()) {
                    clearCompanyDetails()
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                previous = charSequence.toString()
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        mCompanyCountryEditText.setOnClickListener { showCompanyCountryPicker(it) }
        mCompanyProvinceEditText.setOnClickListener { showCompanyProvincePicker(it) }
        mCompanyCityMunicipalityEditText.setOnClickListener { showCompanyCityPicker(it) }

        binding.submitButton.setOnClickListener { onSubmitClicked(it) }

        // The title is hidden and home is shown as up. The up arrow is routed through
        // onOptionsItemSelected to the exit confirmation.
        setSupportActionBar(mToolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)

            // Tints the back arrow drawable with the toolbar icon color before it becomes the up
            // indicator.
            val bmp = MediaUtils.getTintedDrawable(
                this,
                R.drawable.ic_arrow_back,
                R.color.toolbar_icon_tint,
            )

            supportActionBar!!.setHomeAsUpIndicator(bmp)
        }
    }

    /**
     * Each picker wrapper ignores the clicked view and opens a list for one fixed field. The list
     * comes from a string array resource, and showSelectionDialog gives meaning to the positions
     * in it.
     */
    private fun showRequestTypePicker(view: View) {
        val list = mActivity.resources.getStringArray(R.array.request_type_array).toList()
        showSelectionDialog(mRequestTypeEditText, "Select Request Type", list)
    }

    private fun showChangeNameReasonPicker(view: View) {
        val list = mActivity.resources.getStringArray(R.array.name_change_reason).toList()
        showSelectionDialog(mChangeNameReasonEditText, "Select Reason", list)
    }

    private fun showSuffixPicker(view: View) {
        val list = mActivity.resources.getStringArray(R.array.suffix_array).toList()
        showSelectionDialog(mChangeNameSuffixEditText, "Select Suffix", list)
    }

    private fun showEmploymentStatusPicker(view: View) {
        val list = mActivity.resources.getStringArray(R.array.employment_status_array).toList()
        showSelectionDialog(mEmploymentStatusEditText, "Select Source of Income", list)
    }

    private fun showBirthdayPicker(view: View) {
        showBirthdayDatePicker()
    }

    private fun showCountryPicker(view: View) {
        showCountryPickerDialog(mCountryEditText)
    }

    /**
     * The home and company pickers share showProvincePickerDialog and showCityPicker, each passing
     * its own fields.
     */
    private fun showProvincePicker(view: View) {
        showProvincePickerDialog(mAddressProvinceEditText)
    }

    /**
     * The city picker is checked against the province field of the same section.
     */
    private fun showAddressCityPicker(view: View) {
        showCityPicker(mAddressCityMunicipalityEditText, mAddressProvinceEditText)
    }

    /**
     * Only the home address has a barangay picker, and showBarangayPicker always targets the home
     * fields.
     */
    private fun showBarangayPickerFromClick(view: View) {
        showBarangayPicker()
    }

    private fun showCompanyCountryPicker(view: View) {
        showCountryPickerDialog(mCompanyCountryEditText)
    }

    private fun showCompanyProvincePicker(view: View) {
        showProvincePickerDialog(mCompanyProvinceEditText)
    }

    private fun showCompanyCityPicker(view: View) {
        showCityPicker(mCompanyCityMunicipalityEditText, mCompanyProvinceEditText)
    }

    /**
     * Validates the form, saves the draft to preferences, then opens the capture screen for the
     * request type. Name (0), birthday (1) and employment (4) requests open a supporting document
     * capture; any other type, such as the address types 2 and 3, opens the selfie screen.
     */
    private fun onSubmitClicked(view: View) {
        val isValid = validateRequest(currentRequestType)
        if (isValid) {

            // Saved before the capture screen opens, so the draft is already in preferences while
            // this screen sits in the background.
            saveRequestState()

            var docType = "Birth Certificate"

            when (currentRequestType) {
                // The reason text is matched case-insensitively against name_change_reason. Entry
                // 0 gives Marriage Contract, entry 1 gives Change of Name Document, entry 2 keeps
                // Birth Certificate, and anything else gives the generic Document.
                0 -> {
                    val arr = mActivity.resources.getStringArray(R.array.name_change_reason)
                    val reason = TextFormatter.getTrimmedString(mChangeNameReasonEditText.text.toString()).lowercase()

                    if (reason == arr[0].toString().lowercase()) {
                        docType = "Marriage Contract"
                    } else if (reason == arr[1].toString().lowercase()) {
                        docType = "Change of Name Document"
                    } else if (reason != arr[2].toString().lowercase()) {
                        docType = "Document"
                    }

                    showDocumentCapture(docType)
                }

                1 -> {
                    docType = "Birth Certificate"
                    showDocumentCapture(docType)
                }

                4 -> {
                    docType = "Company ID"
                    showDocumentCapture(docType)
                }

                else -> openSelfieCapture()
            }
        }
    }

    /**
     * Returns true only when a type is chosen, every required field in that type's set is filled,
     * and, for name and birthday requests, at least one field differs from the stored profile
     * value. Each failure shows an error dialog; empty fields also get an inline error.
     */
    fun validateRequest(currentRequestType: Int): Boolean {
        if (currentRequestType == -1) {
            DialogUtils.showErrorDialog(mActivity, "Please fill out the Request Type field")
            return false
        }

        // Precondition: currentRequestType lies within mSetOfAllSets' positions 0 to 5, which are
        // aligned with the request type positions.
        var targetSet: Map<EditText, String> = mSetOfAllSets[currentRequestType]

        // When the trimmed status matches the first employment_status_array entry, ignoring case,
        // the stricter employed set with company fields replaces the employment set.
        if (currentRequestType == 4) { // Employment and Company details
            val employed = mActivity.resources.getStringArray(R.array.employment_status_array)[0]
            val employmentStatus = TextFormatter.getTrimmedString(mEmploymentStatusEditText.text.toString()).lowercase()

            if (employmentStatus == employed.lowercase()) {
                targetSet = mSetOfAllSets[mSetOfAllSets.lastIndex]
            }
        }

        // Moves the middle name cursor to the end of its text before any error takes focus.
        mChangeNameMiddleEditText.setSelection(mChangeNameMiddleEditText.text.length)

        // An empty middle name on a name request is not reported as missing. Instead the user is
        // asked whether to use ".". Yes fills "." and clicks submit again, which reruns this
        // method with a filled value. No leaves the inline error in place.
        if (currentRequestType == 0) {
            if (!Validator.isNotEmpty(mChangeNameMiddleEditText.text.toString())) {
                mChangeNameMiddleEditText.error = mActivity.getString(R.string.hint_middle_name)
                mChangeNameMiddleEditText.requestFocus()

                AlertDialog.Builder(mActivity)
                    .setMessage(R.string.middle_name_dot_message)
                    .setPositiveButton(R.string.yes) { dialog, id ->
                        mChangeNameMiddleEditText.setText(".")
                        binding.submitButton.callOnClick()
                        mChangeNameMiddleEditText.error = null
                    }
                    .setNegativeButton(R.string.no, null)
                    .create()
                    .show()

                return false
            }
        }

        // errorMessage keeps only the first empty field's text. Every empty field still gets its
        // own inline error.
        var errorMessage: String? = ""
        var hasError = false
        var hasNonMatchingValue = false

        for (entry in targetSet) {
            val editText: EditText = entry.key
            val editTextName = entry.value
            val value = TextFormatter.getTrimmedString(editText.text.toString())

            // The suffix may be empty. An empty suffix still goes on to the change comparison
            // below.
            if (value.isEmpty()) {
                if (editText != mChangeNameSuffixEditText) {
                    if (!hasError) {
                        errorMessage = "Please fill out the $editTextName field"
                        hasError = true
                    }
                    editText.error = "Please fill out the $editTextName field"
                    // Empty fields skip the change check, so they never count as a change.
                    continue
                }
            }

            // Only name and birthday requests must differ from the current data. The reason field
            // is not in mNameMap, so it never counts as a change.
            if (currentRequestType == 0 || currentRequestType == 1) {
                val map = when (currentRequestType) {
                    1 -> mBirthdayMap
                    else -> mNameMap
                }

                val hasChange = hasChangedValue(editText, map)
                if (hasChange) {
                    hasNonMatchingValue = true
                }
            }
        }

        // Raised only when every field is filled and none differs from its stored value. For
        // example, a typed birthday "1990-01-05" with a stored account_birthday of "1990-01-05"
        // gives the birthday message.
        if (!hasNonMatchingValue && !hasError && (currentRequestType == 0 || currentRequestType == 1)) {
            errorMessage = when (currentRequestType) {
                0 -> "New Name must be different from current Name."
                1 -> "New Birthday must be different from current Birthday"
                else -> "Details must be different from current User details"
            }
        }

        // A blank message means success. Otherwise the dialog shows either the first missing-field
        // message or the no-change message.
        if (!TextFormatter.isBlankOrNull(errorMessage)) {
            DialogUtils.showErrorDialog(mActivity, errorMessage)
            return false
        }

        return true
    }

    /**
     * changeNameReason carries the document label picked in onSubmitClicked, such as Company ID
     * for type 4. It is sent together with the request type, and the result returns through
     * documentLauncher.
     */
    fun showDocumentCapture(changeNameReason: String) {
        val intent = Intent(mActivity, DocumentOrCameraUploadActivity::class.java)
        intent.putExtra("request_code_key", 1037)
        intent.putExtra("request_type_flag_key", currentRequestType)
        intent.putExtra("document_type_flag_key", changeNameReason)

        documentLauncher.launch(intent)
    }

    /**
     * The selfie screen gets only its request code, not the request type. Both screens share
     * documentLauncher.
     */
    fun openSelfieCapture() {
        val intent = Intent(mActivity, SelfieCaptureActivity::class.java)
        intent.putExtra("request_code_key", 1038)
        documentLauncher.launch(intent)
    }

    /**
     * Shows a plain list with the search box hidden. On a pick it writes the item into editText,
     * then applies side effects that depend on which field it was: request type, name reason,
     * employment status or suffix. The dialog closes after every pick.
     */
    fun showSelectionDialog(editText: EditText, title: String, resourceArray: List<String>) {
        KeyboardUtils.hideKeyboard(mActivity)
        editText.requestFocus()

        val dialogBuilder = AlertDialog.Builder(mActivity)
        val dialogFilterBinding = DialogFilterBinding.inflate(layoutInflater)
        dialogFilterBinding.searchContainer.visibility = View.GONE
        dialogBuilder.setView(dialogFilterBinding.root)

        val dialog = dialogBuilder.create()
        DialogUtils.toggleDialog(dialog)

        val listView: ListView = dialogFilterBinding.billerInstitutionsListview
        val titleView: TextView = dialogFilterBinding.dialogTitleTextview

        titleView.text = title

        val adapter = ArrayAdapter(mActivity, R.layout.item_1, resourceArray)
        listView.adapter = adapter

        listView.setOnItemClickListener { parent, view, position, id ->
            editText.setText(resourceArray[position])

            // For the request type field, position is the type index. The layout is shown and the
            // form reset before the service flags are checked.
            if (editText == mRequestTypeEditText) {
                showLayoutForRequestType(position)
                currentRequestType = position

                // resetForm runs only when the picked text differs from the last one, so repicking
                // the same type keeps the entered data.
                if (resourceArray[position] != previousRequestType) {
                    resetForm()

                    previousRequestType = resourceArray[position]
                }

                var errMsg: String? = ""

                // A flag of exactly "N" blocks the type and loads its service message. Any other
                // flag value lets the type through.
                when (position) {
                    0 -> {
                        val changeNameFlag = verifyUpdateInfo.changeNameFlag

                        if (changeNameFlag == "N") {
                            errMsg = verifyUpdateInfo.changeNameErrMsg
                        }
                    }

                    1 -> {
                        val bdayCorrectionFlag = verifyUpdateInfo.bdayCorrectionFlag
                        if (bdayCorrectionFlag == "N") {
                            errMsg = verifyUpdateInfo.bdayCorrectionErrMsg
                        }
                    }

                    2 -> {
                        val changePresAddressFlag = verifyUpdateInfo.changePresAddressFlag
                        if (changePresAddressFlag == "N") {
                            errMsg = verifyUpdateInfo.changePresAddressErrMsg
                        }
                    }

                    3 -> {
                        val changePermAddressFlag = verifyUpdateInfo.changePermAddressFlag
                        if (changePermAddressFlag == "N") {
                            errMsg = verifyUpdateInfo.changePermAddressErrMsg
                        }
                    }

                    4 -> {
                        val changeEmployerDetailsFlag = verifyUpdateInfo.changeEmployerDetailsFlag
                        if (changeEmployerDetailsFlag == "N") {
                            errMsg = verifyUpdateInfo.changeEmployerDetailsErrMsg
                        }
                    }
                }

                // For a blocked type, all request layouts are hidden and the request type field is
                // cleared.
                if (!TextFormatter.isBlankOrNull(errMsg)) {
                    DialogUtils.showErrorDialog(mActivity, errMsg)

                    showLayoutForRequestType(-1)
                    mRequestTypeEditText.text.clear()
                }
            } else if (editText == mChangeNameReasonEditText) {
                // The reason code is one-based: the first reason gives 1, the third gives 3.
                reasonCode = position + 1
            } else if (editText == mEmploymentStatusEditText) {
                // Only the first status shows the company section, which matches the employed set
                // that validateRequest picks for that entry.
                if (position == 0) {
                    mCompanyDetailsLayout.visibility = View.VISIBLE
                } else {
                    mCompanyDetailsLayout.visibility = View.GONE
                }
            } else if (editText == mChangeNameSuffixEditText) {
                // Picking the first suffix entry clears the field, so that entry stands for no
                // suffix.
                if (position == 0) {
                    mChangeNameSuffixEditText.text.clear()
                }
            }

            dialog.dismiss()
        }
    }

    /**
     * Looks up editText in mapToCheck, reads that preference and compares trimmed values ignoring
     * case. A field missing from the map, such as the reason field, returns false. For example, "
     * Abc " typed against a stored "abc" is not a change.
     */
    fun hasChangedValue(editText: EditText, mapToCheck: Map<EditText, String>): Boolean {
        val compareValue = editText.text.toString().trim()

        for (entry in mapToCheck) {
            if (editText == entry.key) {
                val tempValue = MwPreferenceUtil.getStringPreference(this, entry.value, "")

                if (!tempValue.trim().equals(compareValue, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Shows the layout for a type and hides the others; types 2 and 3 share the address layout.
     * For -1 or any other value the placeholder is chosen. Since the placeholder is not in
     * mSetOfLayouts, all five listed layouts are hidden and the placeholder's own visibility is
     * left as it is.
     */
    fun showLayoutForRequestType(position: Int) {
        val layoutToShow = when (position) {
            0 -> mChangeNameLayout
            1 -> mBirthdayLayout

            2 -> mAddressLayout
            3 -> mAddressLayout

            4 -> mEmployerLayout

            else -> binding.requestPlaceholderLayout!!
        }

        for (layout in mSetOfLayouts) {
            if (layout == layoutToShow) {
                layout.visibility = View.VISIBLE
            } else {
                layout.visibility = View.GONE
            }
        }
    }

    /**
     * Dismisses any open country dialog, then opens a searchable dialog over mCountries that
     * targets editText. A text change in that field fires the country watchers set up in
     * bindAddressFields or bindCompanyFields.
     */
    fun showCountryPickerDialog(editText: EditText) {
        KeyboardUtils.hideKeyboard(mActivity)
        editText.requestFocus()
        if (countryDialog != null) {
            countryDialog!!.dismiss()
        }

        val title = selectPrefix + " " + mActivity.getString(R.string.label_country)

        countryDialog = SearchableListDialog(mActivity, title, mCountries, editText)
        countryDialog!!.show()
    }

    /**
     * Works like the country picker but over mProvinces, whose first entry is Metro Manila once
     * loading has finished.
     */
    fun showProvincePickerDialog(editText: EditText) {
        KeyboardUtils.hideKeyboard(mActivity)
        editText.requestFocus()
        if (provinceDialog != null) {
            provinceDialog!!.dismiss()
        }

        val title = selectPrefix + " " + mActivity.getString(R.string.label_province)

        provinceDialog = SearchableListDialog(mActivity, title, mProvinces, editText)
        provinceDialog!!.show()
    }

    /**
     * Shows cities only when the given province field is non-empty and mCitiesMunicipalities has
     * entries; otherwise it shows error_city_list. The list is shared, so it holds the cities of
     * whichever province was loaded last in either section.
     */
    fun showCityPicker(citiesEditText: EditText, provinceEditText: EditText) {
        KeyboardUtils.hideKeyboard(mActivity)
        citiesEditText.requestFocus()
        if (cityMunicipalityDialog != null) {
            cityMunicipalityDialog!!.dismiss()
        }

        if (Validator.isNotEmpty(provinceEditText.text.toString())) {
            if (mCitiesMunicipalities.isNotEmpty()) {
                val title = selectPrefix + " " + mActivity.getString(R.string.label_city_municipality)

                cityMunicipalityDialog = SearchableListDialog(mActivity, title, mCitiesMunicipalities, citiesEditText)
                cityMunicipalityDialog!!.show()
                return
            }
        }

        DialogUtils.showErrorDialog(mActivity, mActivity.getString(R.string.error_city_list))
    }

    private fun addLengthWatcher(editText: EditText) {
        editText.addTextChangedListener(LengthWatcher(editText))
    }

    // Trims surrounding whitespace and upper-cases the text once the field loses or gains focus
    private fun addTrimOnFocusListener(editText: EditText) {
        // Runs on both focus gain and focus loss. Characters with code 32 or lower are stripped
        // from both ends before upper-casing. For example, "  12 main st " becomes "12 MAIN ST":
        // st moves past two spaces, and end steps back past one. An all-blank value ends with st
        // one past end and becomes empty.
        editText.setOnFocusChangeListener { view, hasFocus ->
            var value: CharSequence = editText.text.toString()

            var st = 0
            var end = value.length - 1
            var start = false

            while (st <= end) {
                val index = if (!start) st else end
                val matchSpace = value[index].code <= 32

                if (!start) {
                    if (!matchSpace) {
                        start = true
                    } else {
                        st++
                    }
                } else {
                    if (!matchSpace) {
                        break
                    }
                    end--
                }
            }
            value = value.subSequence(st, end + 1)
            value = value.toString().uppercase(Locale.getDefault())

            // setText moves the cursor, so it is put back at the end of the new text.
            editText.setText(value)
            editText.setSelection(editText.text.length)
        }
    }

    /**
     * Restores a saved address into the home fields in one of three cases, then attaches the
     * length, trim and cascading text watchers, and finally calls bindCompanyFields. The restored
     * text is set before the province, country, city and barangay watchers exist, so restoring
     * neither clears fields nor opens pickers.
     */
    private fun bindAddressFields() {
        if (Validator.isNotEmpty(savedCountry)) {
            // A Philippine address with a saved province and city fills the local fields.
            // Barangay, street and zip follow only when both barangay and street were saved.
            if (mActivity.getString(R.string.label_philippines) == savedCountry &&
                Validator.isNotEmpty(savedProvince) && Validator.isNotEmpty(savedCityMunicipality)
            ) {
                mCountryEditText.setText(savedCountry)
                mAddressProvinceEditText.setText(savedProvince)

                // City and barangay lists are loaded for the saved province and city, so their
                // pickers work without reselecting.
                mCitiesMunicipalities = mDatabaseHelper.getCityMunicipalities(savedProvince)
                mAddressCityMunicipalityEditText.setText(savedCityMunicipality)

                if (localAddressEnabled && Validator.isNotEmpty(savedBarangay) && Validator.isNotEmpty(savedStreet)) {
                    mBarangays = mDatabaseHelper.getBarangays(savedProvince, savedCityMunicipality)
                    mAddressBarangayEditText.setText(savedBarangay)

                    // The saved street is restored only if street, barangay and the ", " joining
                    // them fit max_address_length. Either way, the length filter reserves room for
                    // the barangay. With a limit of 60 and a 9-character barangay, the filter
                    // allows 49, and a 50-character street is not restored.
                    val maxLen = resources.getInteger(R.integer.max_address_length)
                    if ((savedStreet.length + savedBarangay.length + 2) <= maxLen) {
                        mAddressNoStreetVillageEditText.setText(savedStreet)
                    }

                    mAddressNoStreetVillageEditText.filters = arrayOf(
                        InputFilter.LengthFilter(maxLen - savedBarangay.length - 2),
                    )
                    mAddressZipCodeEditText.setText(savedZipCode)
                }
            } else if (mActivity.getString(R.string.label_philippines) != savedCountry &&
                !Validator.isNotEmpty(savedProvince) && !Validator.isNotEmpty(savedCityMunicipality) &&
                !Validator.isNotEmpty(savedBarangay) && !Validator.isNotEmpty(savedZipCode)
            ) {
                mCountryEditText.setText(savedCountry)
                mLocalAddressFieldsLayout.visibility = View.GONE

                if (localAddressEnabled && Validator.isNotEmpty(savedStreet)) {
                    mAddressTextInputLayout.visibility = View.VISIBLE
                    mAddressEditText.setText(savedStreet)
                }
            }
        } else if (!Validator.isNotEmpty(savedCountry) && !Validator.isNotEmpty(savedProvince) &&
            !Validator.isNotEmpty(savedCityMunicipality) && !Validator.isNotEmpty(savedBarangay) &&
            !Validator.isNotEmpty(savedStreet) && !Validator.isNotEmpty(savedZipCode)
        ) {
            val country = mCountryEditText.text.toString()

            if (country == mActivity.getString(R.string.label_philippines)) {
                val province = mAddressProvinceEditText.text.toString()
                if (province == mActivity.getString(R.string.label_metro_manila)) {
                    mCitiesMunicipalities = mDatabaseHelper.getCityMunicipalities(mActivity.getString(R.string.label_metro_manila))
                }
            }
        }

        // Length and trim handlers go on the free-text and street fields only; picker-filled
        // fields are not trimmed.
        addLengthWatcher(mAddressEditText)
        addLengthWatcher(mAddressNoStreetVillageEditText)
        addLengthWatcher(mAddressZipCodeEditText)

        addTrimOnFocusListener(mAddressEditText)
        addTrimOnFocusListener(mAddressNoStreetVillageEditText)

        // Reloads the cities of a newly chosen province and opens the city picker
        val provinceWatcher = object : TextWatcher {
            // previousText is captured in beforeTextChanged so that onTextChanged can ignore
            // changes that leave the text the same. A change that empties the field is ignored as
            // well.
            private var previousText: String? = null
            private var currentText: String? = null

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
                previousText = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                currentText = s.toString()

                if (!Validator.isNotEmpty(currentText) || previousText == currentText) {
                    return
                }

                // City and barangay are cleared and cities reloaded before the picker opens, so no
                // choice from the old province can remain.
                mAddressCityMunicipalityEditText.text.clear()

                mCitiesMunicipalities = mDatabaseHelper.getCityMunicipalities(currentText)
                mAddressBarangayEditText.text.clear()
                mBarangays.clear()

                showCityPicker(mAddressCityMunicipalityEditText, mAddressProvinceEditText)
            }

            override fun afterTextChanged(s: Editable) {
            }
        }

        // Leaving the Philippines switches to the free-text line and opens the keyboard there.
        // Entering the Philippines shows the local fields, presets Metro Manila and loads its
        // cities. A change between two other countries does nothing.
        mCountryEditText.addTextChangedListener(object : TextWatcher {
            private var previousText: String? = null
            private var currentText: String? = null

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
                previousText = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                currentText = s.toString()

                if (!Validator.isNotEmpty(currentText) || previousText == currentText) {
                    return
                }

                if (previousText == mActivity.getString(R.string.label_philippines)) {
                    resetLocalAddress()
                    if (localAddressEnabled) {
                        mAddressTextInputLayout.visibility = View.VISIBLE
                        KeyboardUtils.showKeyboard(mActivity, mAddressEditText)
                    }

                    mLocalAddressFieldsLayout.visibility = View.GONE
                } else if (currentText == mActivity.getString(R.string.label_philippines)) {
                    resetLocalAddress()
                    if (localAddressEnabled) {
                        mAddressTextInputLayout.visibility = View.GONE
                    }

                    mLocalAddressFieldsLayout.visibility = View.VISIBLE

                    // provinceWatcher is detached while Metro Manila is set; otherwise it would
                    // clear the city and open the city picker during the switch. The cities are
                    // loaded directly below instead.
                    mAddressProvinceEditText.removeTextChangedListener(provinceWatcher)
                    mAddressProvinceEditText.setText(mActivity.getString(R.string.label_metro_manila))
                    mAddressProvinceEditText.addTextChangedListener(provinceWatcher)

                    mCitiesMunicipalities = mDatabaseHelper.getCityMunicipalities(mActivity.getString(R.string.label_metro_manila))
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Attached once the country watcher exists, before the user can pick a province.
        mAddressProvinceEditText.addTextChangedListener(provinceWatcher)

        if (localAddressEnabled) {
            // Picking a city clears the barangay, loads the barangays for the current province and
            // that city, and opens the barangay picker right away.
            mAddressCityMunicipalityEditText.addTextChangedListener(object : TextWatcher {
                private var previousText: String? = null
                private var currentText: String? = null

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    previousText = s.toString()
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    currentText = s.toString()

                    if (!Validator.isNotEmpty(currentText) || previousText == currentText) {
                        return
                    }

                    mAddressBarangayEditText.text.clear()

                    mBarangays = mDatabaseHelper.getBarangays(
                        mAddressProvinceEditText.text.toString(),
                        s.toString(),
                    )
                    showBarangayPicker()
                }

                override fun afterTextChanged(s: Editable) {
                }
            })

            // Keeps barangay + street within the maximum address length
            mAddressBarangayEditText.addTextChangedListener(object : TextWatcher {
                private var previousText: String? = null
                private var currentText: String? = null

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                    previousText = s.toString()
                }

                // Worked case with a limit of 60 and the barangay "San Roque" (9 characters): a
                // 52-character street gives 52+9+2=63, which is over 60, so the street is cleared.
                // The filter then allows 60-11=49 characters. The keyboard opens on the street
                // field when it is empty.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    currentText = s.toString()

                    if (!Validator.isNotEmpty(currentText) || previousText == currentText) {
                        return
                    }

                    var maxLen = resources.getInteger(R.integer.max_address_length)
                    if ((mAddressNoStreetVillageEditText.text.length + currentText!!.length + 2) > maxLen) {
                        mAddressNoStreetVillageEditText.text.clear()
                    }
                    maxLen -= currentText!!.length + 2

                    mAddressNoStreetVillageEditText.filters = arrayOf(
                        InputFilter.LengthFilter(maxLen),
                    )

                    if (!Validator.isNotEmpty(mAddressNoStreetVillageEditText.text.toString())) {
                        KeyboardUtils.showKeyboard(mActivity, mAddressNoStreetVillageEditText)
                    }
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
        }

        bindCompanyFields()
    }

    /**
     * Mirrors bindAddressFields for the company address, using only country, province and city. It
     * restores from the same saved values, adds length and trim handling to the free-text company
     * line, and attaches the cascading watchers. No barangay picker follows a company city choice.
     */
    fun bindCompanyFields() {
        if (Validator.isNotEmpty(savedCountry)) {
            if (mActivity.getString(R.string.label_philippines) == savedCountry &&
                Validator.isNotEmpty(savedProvince) && Validator.isNotEmpty(savedCityMunicipality)
            ) {
                mCompanyCountryEditText.setText(savedCountry)
                mCompanyProvinceEditText.setText(savedProvince)
                mCompanyCityMunicipalityEditText.setText(savedCityMunicipality)
            } else if (mActivity.getString(R.string.label_philippines) != savedCountry &&
                !Validator.isNotEmpty(savedProvince) && !Validator.isNotEmpty(savedCityMunicipality) &&
                !Validator.isNotEmpty(savedBarangay) && !Validator.isNotEmpty(savedZipCode)
            ) {
                mCompanyCountryEditText.setText(savedCountry)
                mCompanyLocalAddressFields.visibility = View.GONE

                if (localAddressEnabled && Validator.isNotEmpty(savedStreet)) {
                    mCompanyAddressTextInputLayout.visibility = View.VISIBLE
                    mCompanyAddressEditText.setText(savedStreet)
                }
            }
        }

        addLengthWatcher(mCompanyAddressEditText)
        addTrimOnFocusListener(mCompanyAddressEditText)

        // Clears the company city, reloads the shared city list for the new province, and opens
        // the city picker against the company fields.
        val companyProvinceWatcher = object : TextWatcher {
            private var previousText: String? = null
            private var currentText: String? = null

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
                previousText = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                currentText = s.toString()

                if (!Validator.isNotEmpty(currentText) || previousText == currentText) {
                    return
                }

                mCompanyCityMunicipalityEditText.text.clear()

                mCitiesMunicipalities = mDatabaseHelper.getCityMunicipalities(currentText)

                showCityPicker(mCompanyCityMunicipalityEditText, mCompanyProvinceEditText)
            }

            override fun afterTextChanged(s: Editable) {
            }
        }

        mCompanyCountryEditText.addTextChangedListener(object : TextWatcher {
            private var previousText: String? = null
            private var currentText: String? = null

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
                previousText = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                currentText = s.toString()

                if (!Validator.isNotEmpty(currentText) || previousText == currentText) {
                    return
                }

                // Both branches call clearCompanyAddressFields, which also empties the shared
                // lists used by the home address pickers.
                if (previousText == mActivity.getString(R.string.label_philippines)) {
                    clearCompanyAddressFields()
                    if (localAddressEnabled) {
                        mCompanyAddressTextInputLayout.visibility = View.VISIBLE
                        KeyboardUtils.showKeyboard(mActivity, mCompanyAddressEditText)
                    }

                    mCompanyLocalAddressFields.visibility = View.GONE
                } else if (currentText == mActivity.getString(R.string.label_philippines)) {
                    clearCompanyAddressFields()
                    if (localAddressEnabled) {
                        mCompanyAddressTextInputLayout.visibility = View.GONE
                    }

                    mCompanyLocalAddressFields.visibility = View.VISIBLE

                    // Detached for the same reason as in the home section: presetting Metro Manila
                    // must not clear the city or open the picker.
                    mCompanyProvinceEditText.removeTextChangedListener(companyProvinceWatcher)
                    mCompanyProvinceEditText.setText(mActivity.getString(R.string.label_metro_manila))
                    mCompanyProvinceEditText.addTextChangedListener(companyProvinceWatcher)

                    mCitiesMunicipalities = mDatabaseHelper.getCityMunicipalities(mActivity.getString(R.string.label_metro_manila))
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        mCompanyProvinceEditText.addTextChangedListener(companyProvinceWatcher)
    }

    private class RequestTypeWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    private class LengthWatcher(editText: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    /**
     * The error names the first missing step. No province or no loaded cities gives
     * error_city_list; no city or no loaded barangays gives error_barangay_list. It always targets
     * the home address fields.
     */
    private fun showBarangayPicker() {
        KeyboardUtils.hideKeyboard(mActivity)
        mAddressBarangayEditText.requestFocus()
        if (barangayDialog != null) {
            barangayDialog!!.dismiss()
        }

        if (Validator.isNotEmpty(mAddressProvinceEditText.text.toString())) {
            if (mCitiesMunicipalities.isNotEmpty()) {
                if (Validator.isNotEmpty(mAddressCityMunicipalityEditText.text.toString())) {
                    if (mBarangays.isNotEmpty()) {
                        val title = selectPrefix + " " + mActivity.getString(R.string.label_barangay)
                        barangayDialog = SearchableListDialog(mActivity, title, mBarangays, mAddressBarangayEditText)
                        barangayDialog!!.show()
                        return
                    }
                }

                DialogUtils.showErrorDialog(mActivity, mActivity.getString(R.string.error_barangay_list))
                return
            }
        }

        DialogUtils.showErrorDialog(mActivity, mActivity.getString(R.string.error_city_list))
    }

    /**
     * Opens on the last picked date, or today before any pick, with the calendar view hidden and
     * no date later than maxBirthdayMillis. Any previous dialog is dismissed before it is replaced.
     */
    private fun showBirthdayDatePicker() {
        KeyboardUtils.hideKeyboard(mActivity)

        if (birthdayDatePickerDialog != null) {
            birthdayDatePickerDialog!!.dismiss()
        }

        birthdayDatePickerDialog = PermanentTitleDatePickerDialog(
            mActivity,
            R.style.DatePickerDialogTheme,
            mOnBirthdayDateSetListener,
            mBirthdayCalendar[Calendar.YEAR], mBirthdayCalendar[Calendar.MONTH],
            mBirthdayCalendar[Calendar.DAY_OF_MONTH],
        )

        (birthdayDatePickerDialog as PermanentTitleDatePickerDialog).getDatePicker().setCalendarViewShown(false)

        (birthdayDatePickerDialog as PermanentTitleDatePickerDialog).setTitleText(mActivity.getString(R.string.hint_birthday))
        if ((birthdayDatePickerDialog as PermanentTitleDatePickerDialog).window != null) {
            (birthdayDatePickerDialog as PermanentTitleDatePickerDialog).window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        birthdayDatePickerDialog!!.getDatePicker().setMaxDate(maxBirthdayMillis)

        birthdayDatePickerDialog!!.show()
    }

    /**
     * Returns without a call, leaving verifyUpdateInfo unchanged, when the device check fails or
     * no bearer client is available. Otherwise a non-cancelable progress dialog blocks input until
     * VerifyCallback dismisses it on success or failure.
     */
    fun fetchUserProfile() {
        if (isDeviceCompromised()) {
            return
        }

        val retrofit = NetworkClients.createBearerClient(mActivity) ?: return

        val progressDialog = ProgressDialog(
            mActivity,
            R.style.ProgressDialogTheme,
        )
        progressDialog.setCancelable(false)
        progressDialog.setMessage(mActivity.getString(R.string.msg_checking_request))
        progressDialog.show()

        retrofit.create(MaintenanceApi::class.java)
            .verifyUpdateInfoRequest().enqueue(
                VerifyCallback(progressDialog, this@UpdatePersonalDetailsActivity),
            )
    }

    /**
     * Back always asks first. Yes saves the draft and then finishes; No keeps the screen as it is.
     * The default back handling is not called.
     */
    override fun onBackPressed() {
        val title = mActivity.getString(R.string.exit_message)
        val msg = mActivity.getString(R.string.exit_confirmation)
        DialogUtils.showConfirmationDialog(
            mActivity,
            title,
            msg,
            false,
            "Yes",
            "No",
            object : DialogUtils.DialogCallback {
                override fun onNegative() {
                }

                override fun onPositive() {
                    saveRequestState()
                    finish()
                }
            },
        )
    }

    /**
     * Every menu item, including the toolbar up arrow, goes through the same exit confirmation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Saves the draft each time the screen leaves the foreground, such as when a capture screen
     * opens.
     */
    override fun onPause() {
        super.onPause()
        saveRequestState()
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen event on every resume, so returning from a capture screen logs it again.
        AnalyticsEvents.logEventFor(currentActivity, this, "Update Personal Details")
    }

    /**
     * Writes the request type text and index, then only the fields of the current type, and
     * finally current_request_ws. For type -1 no field keys are written, and current_request_ws
     * keeps its value, which is -1 after resetForm.
     */
    private fun saveRequestState() {
        MwPreferenceUtil.saveString(mActivity, "request_type", TextFormatter.getTrimmedString(mRequestTypeEditText.text.toString()))
        MwPreferenceUtil.saveString(mActivity, "current_request_type", currentRequestType.toString())

        when (currentRequestType) {
            0 -> {
                // Each type sets its own service code: 6 name, 7 birthday, 8 present address, 9
                // permanent address, 10 employment.
                currentRequestWs = 6
                MwPreferenceUtil.saveString(mActivity, "reason", TextFormatter.getTrimmedString(mChangeNameReasonEditText.text.toString()))
                // reasonCode is saved as text, so "-1" is written when no reason has been picked.
                MwPreferenceUtil.saveString(mActivity, "reason_int", TextFormatter.getTrimmedString(reasonCode.toString()))

                MwPreferenceUtil.saveString(mActivity, "first_name", TextFormatter.getTrimmedString(mChangeNameFirstEditText.text.toString()))
                MwPreferenceUtil.saveString(mActivity, "middle_name", TextFormatter.getTrimmedString(mChangeNameMiddleEditText.text.toString()))
                MwPreferenceUtil.saveString(mActivity, "last_name", TextFormatter.getTrimmedString(mChangeNameLastEditText.text.toString()))
                MwPreferenceUtil.saveString(mActivity, "suffix", TextFormatter.getTrimmedString(mChangeNameSuffixEditText.text.toString()))
            }

            1 -> {
                currentRequestWs = 7
                MwPreferenceUtil.saveString(mActivity, "birthday", TextFormatter.getTrimmedString(mBirthdayEditText.text.toString()))
            }

            2 -> {
                currentRequestWs = 8

                // Both address types are built from the home fields (mode 0) and differ only in
                // the key prefix.
                val presAddress = buildAddress(0)
                saveAddressPrefs("present_address_", presAddress)
            }

            3 -> {
                currentRequestWs = 9

                val permAddress = buildAddress(0)
                saveAddressPrefs("permanent_address_", permAddress)
            }

            4 -> {
                currentRequestWs = 10

                // Any status other than "employed" (trimmed and lower-cased in the root locale) is
                // stored as the self-employed-or-others value.
                val employmentStatusWs = if (mEmploymentStatusEditText.text.toString().trim().lowercase(Locale.ROOT) == "employed") {
                    mActivity.getString(R.string.value_employed)
                } else {
                    mActivity.getString(R.string.value_self_employed_or_others)
                }

                MwPreferenceUtil.saveString(mActivity, "source_of_income", TextFormatter.getTrimmedString(mEmploymentStatusEditText.text.toString()))
                MwPreferenceUtil.saveString(mActivity, "source_of_income_ws", TextFormatter.getTrimmedString(employmentStatusWs))

                MwPreferenceUtil.saveString(mActivity, "name_of_company", TextFormatter.getTrimmedString(mCompanyNameBusinessEditText.text.toString()))

                // Only the country, province and city of the company address, with their codes,
                // are kept.
                val companyAddress = buildAddress(1)

                MwPreferenceUtil.saveString(mActivity, "company_country", TextFormatter.getTrimmedString(companyAddress.country))
                MwPreferenceUtil.saveString(mActivity, "company_province", TextFormatter.getTrimmedString(companyAddress.province))
                MwPreferenceUtil.saveString(mActivity, "company_city", TextFormatter.getTrimmedString(companyAddress.cityMunicipality))

                MwPreferenceUtil.saveString(mActivity, "company_country_ws_value", TextFormatter.getTrimmedString(companyAddress.countryCode))
                MwPreferenceUtil.saveString(mActivity, "company_province_ws_value", TextFormatter.getTrimmedString(companyAddress.provinceCode))
                MwPreferenceUtil.saveString(mActivity, "company_city_ws_value", TextFormatter.getTrimmedString(companyAddress.cityMunicipalityCode))
            }
        }

        MwPreferenceUtil.saveString(mActivity, "current_request_ws", currentRequestWs.toString())
    }

    /**
     * Writes ten keys under prefix: five display values and five _ws_value codes. Prefix
     * "present_address_" gives keys such as "present_address_city" and
     * "present_address_city_ws_value". The street code is the street and barangay joined with ", "
     * by buildAddress.
     */
    private fun saveAddressPrefs(prefix: String, ws: AddressPlusWS) {
        MwPreferenceUtil.saveString(mActivity, prefix + "country", TextFormatter.getTrimmedString(ws.country))
        MwPreferenceUtil.saveString(mActivity, prefix + "province", TextFormatter.getTrimmedString(ws.province))
        MwPreferenceUtil.saveString(mActivity, prefix + "city", TextFormatter.getTrimmedString(ws.cityMunicipality))
        MwPreferenceUtil.saveString(mActivity, prefix + "street", TextFormatter.getTrimmedString(ws.street))
        MwPreferenceUtil.saveString(mActivity, prefix + "zip_code", TextFormatter.getTrimmedString(ws.zip))

        MwPreferenceUtil.saveString(mActivity, prefix + "country_ws_value", TextFormatter.getTrimmedString(ws.countryCode))
        MwPreferenceUtil.saveString(mActivity, prefix + "province_ws_value", TextFormatter.getTrimmedString(ws.provinceCode))
        MwPreferenceUtil.saveString(mActivity, prefix + "city_ws_value", TextFormatter.getTrimmedString(ws.cityMunicipalityCode))
        MwPreferenceUtil.saveString(mActivity, prefix + "street_ws_value", TextFormatter.getTrimmedString(ws.streetCode))
        MwPreferenceUtil.saveString(mActivity, prefix + "zip_ws_value", TextFormatter.getTrimmedString(ws.zipCode))
    }

    /**
     * Builds the address from the home fields (mode 0) or the company fields (any other mode),
     * looking up each part's code in AddressDatabase. A Philippine address fills region, province,
     * city and their codes, plus barangay, street and zip when localAddressEnabled is set. Other
     * countries carry only the free-text street. The zip is passed as both value and code.
     */
    fun buildAddress(mode: Int): AddressPlusWS {
        val country: String
        val countryCode: String
        var region = ""
        var regionCode = ""
        var province = ""
        var provinceCode = ""
        var cityMunicipality = ""
        var cityMunicipalityCode = ""
        var barangay = ""
        var street = ""
        var zip = ""

        country = if (mode == 0)
            mCountryEditText.text.toString()
        else
            mCompanyCountryEditText.text.toString()

        // The country code comes from the nationality lookup.
        countryCode = mDatabaseHelper.getNationalityCode(country)

        if (mActivity.getString(R.string.label_philippines) == country) {
            region = mDatabaseHelper.getRegionByProvince(mAddressProvinceEditText.text.toString())
            regionCode = mDatabaseHelper.getRegionCode(region)

            province = if (mode == 0)
                mAddressProvinceEditText.text.toString()
            else
                mCompanyProvinceEditText.text.toString()

            provinceCode = mDatabaseHelper.getProvinceCode(province)

            cityMunicipality = if (mode == 0)
                mAddressCityMunicipalityEditText.text.toString()
            else
                mCompanyCityMunicipalityEditText.text.toString()

            cityMunicipalityCode = mDatabaseHelper.getCityMunicipalityCode(province, cityMunicipality)

            if (localAddressEnabled) {
                barangay = mAddressBarangayEditText.text.toString()

                mDatabaseHelper.getBarangayCode(province, cityMunicipality, barangay)

                street = mAddressNoStreetVillageEditText.text.toString()
                zip = mAddressZipCodeEditText.text.toString()
            }
        } else if (localAddressEnabled) {
            street = if (mode == 0)
                mAddressEditText.text.toString()
            else
                mCompanyAddressEditText.text.toString()
        }

        // Street value sent to the service: "<street>, <barangay>"
        var streetValue = ""

        // "12 Main St" with the barangay "San Roque" gives "12 Main St, San Roque". Without a
        // barangay the street stands alone; with no street the value stays empty even if a
        // barangay was chosen.
        if (Validator.isNotEmpty(street)) {
            streetValue = streetValue + street
            if (Validator.isNotEmpty(barangay)) {
                streetValue = "$streetValue, $barangay"
            }
        }

        return AddressPlusWS(
            country, countryCode,
            region, regionCode, province, provinceCode, cityMunicipality, cityMunicipalityCode,
            street, streetValue, zip, zip,
        )
    }

    /**
     * A nested callback that holds the activity and its progress dialog. It writes the result
     * straight into the activity's verifyUpdateInfo, which showSelectionDialog reads when a type
     * is picked.
     */
    private class VerifyCallback(
        private val progressDialog: ProgressDialog,
        private val activity: UpdatePersonalDetailsActivity,
    ) : Callback<VerifyUpdateInfoResponse> {
        /**
         * The dialog is dismissed on every outcome. A response without a body leaves verifyUpdateInfo
         * unchanged.
         */
        override fun onResponse(call: Call<VerifyUpdateInfoResponse>, response: Response<VerifyUpdateInfoResponse>) {
            progressDialog.dismiss()
            val body = response.body()
            if (body != null) {
                activity.verifyUpdateInfo = body
            }
        }

        /**
         * A failed call only closes the dialog; verifyUpdateInfo keeps its previous value.
         */
        override fun onFailure(call: Call<VerifyUpdateInfoResponse>, t: Throwable) {
            progressDialog.dismiss()
        }
    }

    /**
     * An inner class, so it can assign the activity's database and list fields. The non-cancelable
     * dialog is shown in onPreExecute and dismissed in onPostExecute.
     */
    inner class LoadDataTask : AsyncTask<Void, Void, String>() {
        private val progressDialog: ProgressDialog = ProgressDialog(
            mActivity,
            R.style.ProgressDialogTheme,
        )

        override fun onPreExecute() {
            progressDialog.setCancelable(false)
            progressDialog.setMessage(mActivity.getString(R.string.msg_checking_request))
            progressDialog.show()
        }

        /**
         * Runs on a worker thread: it opens and prepares the database, reads countries and
         * provinces, and inserts Metro Manila at position 0 so it is the first province offered.
         */
        override fun doInBackground(vararg voids: Void): String? {
            mDatabaseHelper = AddressDatabase(mActivity)

            mDatabaseHelper.prepareDatabase()
            mCountries = mDatabaseHelper.getNationalities()
            mProvinces = mDatabaseHelper.getProvinces()
            (mProvinces as MutableList<String>?)?.add(0, mActivity.getString(R.string.label_metro_manila))
            return null
        }

        /**
         * Back on the main thread. Binding needs the loaded database, so the address and company
         * fields are wired only at this point.
         */
        override fun onPostExecute(result: String?) {
            progressDialog.dismiss()
            bindAddressFields()
        }
    }
}
