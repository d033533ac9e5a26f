/*
 * Shows a form that edits one personal detail, chosen by the request code in the launching intent:
 * 1031 shows the place of birth fields and 1047 the civil status picker. For 1031, onCreate first
 * loads countries, provinces and cities from AddressDatabase on the IO dispatcher behind a loading
 * dialog, and only then calls setupViews; for 1047, setupViews runs at once. The action button
 * validates the visible section. It then either returns the birthplace as an activity result when
 * from_registration is true, or asks for a password and posts an UpdateInfoRequest through
 * MaintenanceApi. Results go back under result code 5005, with return_value telling the caller how
 * the screen ended.
 */
package com.dorvoria.mobilewallet.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.network.api.MaintenanceApi
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.network.models.RegisterAddress
import com.dorvoria.mobilewallet.network.models.UpdateInfoRequest
import com.dorvoria.mobilewallet.network.models.UpdateInfoResponse
import com.google.android.material.textfield.TextInputLayout
import app.cache.AddressDatabase
import app.ui.binding.QuickUpdateFormBinding
import app.ui.SearchableListDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util.DebugLog
import app.util.DialogUtils
import app.util.InsetsUtils
import app.util.KeyboardUtils
import app.util.MwPreferenceUtil
import app.util.NetworkClients
import app.util.Validator2

/**
 * The mode is read from intent extras at each check rather than stored in a field, so
 * request_code_key and from_registration are set by the companion starters before launch.
 */
class QuickUpdatePersonalDetailsActivity : AppUtilityActivity() {

    /**
     * Each starter launches with startActivityForResult and the given request code, so the
     * caller's onActivityResult receives that code together with this screen's result extras.
     */
    companion object {

        /**
         * Prefills the four birthplace fields and sets from_registration to true, so the action
         * button returns the entered birthplace as a result instead of calling the server. The
         * request code doubles as the mode, and only 1031 or 1047 load and show a section.
         */
        @JvmStatic
        fun startFromRegistration(
            context: Context,
            activity: Activity,
            requestCode: Int,
            country: String,
            province: String,
            cityMunicipality: String,
            addressOutsidePH: String
        ) {
            val intent = Intent(context, QuickUpdatePersonalDetailsActivity::class.java).apply {
                putExtra("request_code_key", requestCode)
                putExtra("birthplace_country_key", country)
                putExtra("birthplace_province_key", province)
                putExtra("birthplace_city_municipality_key", cityMunicipality)
                putExtra("birthplace_address_outside_ph_key", addressOutsidePH)
                putExtra("from_registration", true)
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Sets from_registration to false, so the action button goes through the password dialog
         * and submitUpdate. Country and province are sent as empty strings, and the city and
         * outside-PH extras are absent, so getStringExtra returns null for them in onCreate when
         * the request code is 1031.
         */
        @JvmStatic
        fun startProfileUpdate(context: Context, activity: Activity, requestCode: Int) {
            val intent = Intent(context, QuickUpdatePersonalDetailsActivity::class.java).apply {
                putExtra("from_registration", false)
                putExtra("request_code_key", requestCode)
                putExtra("birthplace_country_key", "")
                putExtra("birthplace_province_key", "")
            }
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Sets only the request code. Because from_registration is absent, each read falls back to
         * its default: true in setupViews' title branch, and false in the action button and in
         * onSupportNavigateUp.
         */
        @JvmStatic
        fun startRequestUpdate(context: Context, activity: Activity, requestCode: Int) {
            val intent = Intent(context, QuickUpdatePersonalDetailsActivity::class.java).apply {
                putExtra("request_code_key", requestCode)
            }
            activity.startActivityForResult(intent, requestCode)
        }

    }

    // Request code 1031 edits the place of birth, 1047 the civil status
    private fun validateInputs(): Boolean {
        // Reports only the first failing field. Each branch stops at one error, which
        // showErrorAndScroll shows in a dialog, scrolls to and turns into false for ok. Any
        // request code other than 1031 or 1047 returns true with nothing checked.
        var ok = true
        if (intent.getIntExtra("request_code_key", 0) == 1031) {
            val ph = getString(R.string.PHILIPPINES)
            // Compares against the PHILIPPINES string resource, ignoring case. A country that does
            // not match, including an empty one, needs the free-text outside-PH address instead of
            // province and city.
            if (ph.equals(binding.editTextCountry.text.toString(), ignoreCase = true)) {
                if (!Validator2.isNotEmpty(binding.editTextAddressProvince.text.toString())) {
                    ok = showErrorAndScroll(binding.textInputLayoutProvince, R.string.error_select_province)
                } else if (!Validator2.isNotEmpty(binding.editTextCityMunicipality.text.toString())) {
                    ok = showErrorAndScroll(binding.textInputLayoutCityMunicipality, R.string.error_select_city_municipality)
                }
            } else if (!Validator2.isNotEmpty(binding.editTextAddressOutsidePH.text.toString())) {
                // Unlike the province and city checks, this one also sets the inline error on the
                // field as well as showing the dialog.
                binding.editTextAddressOutsidePH.error = getString(R.string.error_birthplace_outside_ph)
                ok = showErrorAndScroll(binding.textInputLayoutAddressOutsidePH, R.string.error_select_birthplace_outside_ph)
            }
        } else if (intent.getIntExtra("request_code_key", 0) == 1047) {
            if (!Validator2.isNotEmpty(binding.editTextCivilStatus.text.toString())) {
                ok = showErrorAndScroll(binding.textInputLayoutCivilStatus, R.string.error_select_requested_data)
            }
        }
        return ok
    }

    /**
     * Needs binding inflated first and, for 1031, the background load finished, because the
     * listeners and the lazy dialogs they open read the lateinit lists mCountries, mProvinces and
     * mCitiesMunicipalities.
     */
    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        // The toolbar title is cleared, and binding.titleText carries the screen title instead.
        supportActionBar!!.title = null
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Defaults to true here, so a launch without the extra gets the cancel icon and a title
        // chosen by request code.
        if (intent.getBooleanExtra("from_registration", true)) {
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.mw_ic_cancel)
            // For example, request code 1047 shows label_requested_data, and any code other than
            // 1031 or 1047 shows the general personal details title.
            val titleRes = when (intent.getIntExtra("request_code_key", 0)) {
                1031 -> R.string.title_update_place_of_birth
                1047 -> R.string.label_requested_data
                else -> R.string.label_update_personal_details
            }
            binding.titleText.setText(titleRes)
        } else {
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            binding.titleText.setText(R.string.label_update_personal_details)
            // inputLayout6 is made visible only on this branch; its content is not set here.
            binding.inputLayout6.visibility = View.VISIBLE
        }

        // The place of birth section holds the birthplace fields and is shown only for 1031. The
        // civil status section holds the civil status field and is shown only for 1047.
        binding.sectionPlaceOfBirth.visibility = if (intent.getIntExtra("request_code_key", 0) == 1031) View.VISIBLE else View.GONE
        binding.sectionCivilStatus.visibility = if (intent.getIntExtra("request_code_key", 0) == 1047) View.VISIBLE else View.GONE

        // Sets the starting visibility from the prefilled country, comparing with the literal
        // PHILIPPINES. A non-matching country clears and hides province and city, emptying any
        // prefilled values, and shows the outside-PH field. A match clears and hides the
        // outside-PH field.
        if (intent.getIntExtra("request_code_key", 0) == 1031) {
            if (!binding.editTextCountry.text.toString().equals("PHILIPPINES", true)) {
                clearAndHideLayout(binding.textInputLayoutProvince)
                clearAndHideLayout(binding.textInputLayoutCityMunicipality)
                binding.textInputLayoutAddressOutsidePH.visibility = View.VISIBLE
            } else {
                clearAndHideLayout(binding.textInputLayoutAddressOutsidePH)
            }

            // The fields open pickers on click. Each SearchableListDialog is given its target
            // field, and text changes in those fields drive the watchers below.
            binding.editTextCountry.setOnClickListener { countryDialog.show() }
            binding.editTextAddressProvince.setOnClickListener { provinceDialog.show() }
            binding.editTextCityMunicipality.setOnClickListener { showCityPicker() }

            // The two watchers work as a pair. The first stores the text before each change in
            // previousCountry, and the second compares the new text against it, ignoring case.
            // TextView calls every beforeTextChanged before any onTextChanged, so the comparison
            // always sees the old value and the section switches only on a real country change.
            var previousCountry = ""
            binding.editTextCountry.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    previousCountry = s.toString()
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {}
            })
            binding.editTextCountry.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!s.toString().equals(previousCountry, true)) {
                        // A change to the resource PHILIPPINES value shows province and city,
                        // clears the outside-PH field and opens the province picker at once. Any
                        // other new country clears the outside-PH text and hides province and
                        // city, emptying them.
                        if (s.toString().equals(getString(R.string.PHILIPPINES), true)) {
                            binding.textInputLayoutProvince.visibility = View.VISIBLE
                            binding.textInputLayoutCityMunicipality.visibility = View.VISIBLE
                            clearAndHideLayout(binding.textInputLayoutAddressOutsidePH)
                            provinceDialog.show()
                        } else {
                            binding.editTextAddressOutsidePH.text?.clear()
                            clearAndHideLayout(binding.textInputLayoutProvince)
                            clearAndHideLayout(binding.textInputLayoutCityMunicipality)
                            binding.textInputLayoutAddressOutsidePH.visibility = View.VISIBLE
                        }
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
            })
            // Uses the same before/after pairing for the province, with previousProvince holding
            // the old text.
            var previousProvince = ""
            binding.editTextAddressProvince.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    previousProvince = s.toString()
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {}
            })
            binding.editTextAddressProvince.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Uses the non-short-circuit and, so both sides are evaluated. The reload
                    // happens only when the province changed and the country equals the literal
                    // PHILIPPINES, ignoring case.
                    if (!s.toString().equals(previousProvince, true) and
                        binding.editTextCountry.text.toString().equals("PHILIPPINES", true)) {
                        // Clears the old city, reloads the city list for the new province on the
                        // main thread (unlike the initial load in onCreate) and opens the city
                        // picker.
                        binding.editTextCityMunicipality.text?.clear()
                        mCitiesMunicipalities = mDatabaseHelper.getCityMunicipalities(binding.editTextAddressProvince.text.toString())
                        showCityPicker()
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
            })
        } else if (intent.getIntExtra("request_code_key", 0) == 1047) {
            // The picker lists requested_data_array entries; buildUpdateRequest later maps the
            // chosen label to civil_status_array_values by position.
            binding.editTextCivilStatus.setOnClickListener {
                showPickerDialog(R.array.requested_data_array, R.string.label_requested_data, binding.editTextCivilStatus)
            }
        }

        // from_registration defaults to false here, so only an explicit true returns the
        // birthplace locally. Otherwise the lazy password dialog opens, and its confirm callback
        // calls submitUpdate.
        binding.actionButton.setOnClickListener {
            if (validateInputs()) {
                if (intent.getBooleanExtra("from_registration", false)) {
                    // setResult has to happen before finish for the caller to receive it, so
                    // setBirthplaceResult runs first.
                    setBirthplaceResult()
                    finishWithTransition()
                } else {
                    passwordDialog.show()
                }
            }
        }
    }

    /**
     * Inflated in onCreate. Every field, dialog and helper reads it, so nothing may touch it
     * earlier.
     */
    private lateinit var binding: QuickUpdateFormBinding
    /**
     * Rebuilt on each showCityPicker call, so the dialog always lists the current
     * mCitiesMunicipalities.
     */
    private var cityDialog: SearchableListDialog? = null

    /**
     * Lazy, so it is built on first show, after the background load has set mCountries. Building
     * it earlier would hit the uninitialized lateinit and throw.
     */
    private val countryDialog by lazy {
        SearchableListDialog(
            this,
            getString(R.string.title_birthplace_country),
            mCountries,
            binding.editTextCountry
        )
    }

    /**
     * Built once on first use and reused for every later submit.
     */
    private val passwordDialog by lazy { createPasswordDialogBuilder() }

    /**
     * Shares mProvinces, whose first entry is the choose string inserted in onCreate.
     */
    private val provinceDialog by lazy {
        SearchableListDialog(
            this,
            getString(R.string.title_birthplace_province),
            mProvinces,
            binding.editTextAddressProvince
        )
    }

    /**
     * Set on the IO dispatcher in onCreate for 1031 only; the 1047 path never reads them.
     * mCitiesMunicipalities is replaced again whenever the province changes.
     */
    private lateinit var mCountries: List<String>
    private lateinit var mProvinces: MutableList<String>
    private lateinit var mCitiesMunicipalities: List<String>
    private lateinit var mDatabaseHelper: AddressDatabase

    /**
     * Takes the same path as the Up button before the default back handling. That sets the
     * return_value 1 result when not from registration and finishes with the slide-down
     * transition.
     */
    override fun onBackPressed() {
        onSupportNavigateUp()
        super.onBackPressed()
    }

    /**
     * enableEdgeToEdge runs before super.onCreate, and the insets helpers pad the app bar and the
     * action button. For 1031, listeners are wired only after the IO work returns, so until then
     * the fields show prefilled text but react to nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = QuickUpdateFormBinding.inflate(layoutInflater)
        InsetsUtils.setupStatusBar(this, binding.appBar)
        InsetsUtils.setupStatusBar(this, null, binding.actionButton)

        // Android 14 and later use overrideActivityTransition; older versions fall back to
        // overridePendingTransition with the same slide-up entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_OPEN,
                R.anim.slide_up,
                R.anim.stay
            )
        } else {
            overridePendingTransition(
                R.anim.slide_up,
                R.anim.stay
            )
        }

        // Prefills before any watcher is attached, so these setText calls do not trigger the
        // country or province reactions.
        if (intent.getIntExtra("request_code_key", 0) == 1031) {
            binding.editTextCountry.setText(intent.getStringExtra("birthplace_country_key"))
            binding.editTextAddressProvince.setText(intent.getStringExtra("birthplace_province_key"))
            binding.editTextCityMunicipality.setText(intent.getStringExtra("birthplace_city_municipality_key"))
            binding.editTextAddressOutsidePH.setText(intent.getStringExtra("birthplace_address_outside_ph_key"))
            val dialog = DialogUtils.createLoadingDialog(this)
            // The background block builds the database helper and reads all lists. mProvinces gets
            // the choose string at index 0, and cities are loaded for the prefilled province so
            // the city picker works before any province change.
            lifecycleScope.executeAsyncTask(
                onPreExecute = { dialog.show() },
                doInBackground = {
                    mDatabaseHelper = AddressDatabase(this)
                    mDatabaseHelper.prepareDatabase()
                    mCountries = mDatabaseHelper.nationalities
                    mProvinces = mDatabaseHelper.provinces
                    mProvinces.add(0, getString(R.string.choose))
                    mCitiesMunicipalities =
                        mDatabaseHelper.getCityMunicipalities(binding.editTextAddressProvince.text.toString())
                    DebugLog.log(mCitiesMunicipalities.toString())
                },
                onPostExecute = {
                    dialog.dismiss()
                    setupViews()
                }
            )
        } else if (intent.getIntExtra("request_code_key", 0) == 1047) {
            setupViews()
        }

        setContentView(binding.root)
    }

    /**
     * Outside registration, leaving sets result 5005 with return_value 1 before finishing; from
     * registration, no result is set here. finishWithTransition runs before the superclass call.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (!intent.getBooleanExtra("from_registration", false)) {
            Intent().apply {
                putExtra("return_value", 1)
                setResult(5005, this)
            }
        }
        finishWithTransition()
        return super.onSupportNavigateUp()
    }

    /**
     * Shows a plain list dialog built from a string array. Tapping position which writes
     * items[which] into editText, and AlertDialog closes the list on that tap.
     */
    fun showPickerDialog(arrayID: Int, titleID: Int, editText: EditText) {
        val items = resources.getStringArray(arrayID)
        val builder = AlertDialog.Builder(this)
        builder.setTitle(titleID)
        builder.setItems(items) { _, which -> editText.setText(items[which]) }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Opens the picker only when the province text is not blank, using whichever city list was
     * loaded last. A blank province shows an error dialog instead.
     */
    private fun showCityPicker() {
        val province = binding.editTextAddressProvince.text?.toString()!!
        if (province.isNotBlank()) {
            binding.textInputLayoutCityMunicipality.requestFocus()
            val title = getString(R.string.label_city);
            cityDialog = SearchableListDialog(this, title, mCitiesMunicipalities, binding.editTextCityMunicipality)
            cityDialog?.show()
        } else {
            DialogUtils.showErrorDialog(this, getString(R.string.error_no_province_selected))
        }
    }

    /**
     * onPreExecute and onPostExecute run on the scope's dispatcher, which for lifecycleScope is
     * the main thread; only doInBackground runs on Dispatchers.IO. If the scope is cancelled while
     * the IO work runs, withContext throws and onPostExecute is skipped.
     */
    fun <R> CoroutineScope.executeAsyncTask(
        onPreExecute: () -> Unit,
        doInBackground: () -> R,
        onPostExecute: (R) -> Unit
    ) {
        launch {
            onPreExecute.invoke()
            val result = withContext(Dispatchers.IO) { doInBackground() }
            onPostExecute.invoke(result)
        }
    }

    /**
     * Left-pads a one-character code with a zero: 5 becomes 05, while 12 and an empty string come
     * back unchanged.
     */
    fun wsValue(wsValue: String) = if (wsValue.length == 1) wsValue.padStart(2, '0') else wsValue

    /**
     * For the literal PHILIPPINES country, joins city, province and country, giving for example
     * "City A, Province B, PHILIPPINES". Any other country gives the outside-PH text followed by
     * ", " and the country.
     */
    fun buildCompleteAddress(): String {
        if (binding.editTextCountry.text.toString().equals("PHILIPPINES", true)) {
            return binding.editTextCityMunicipality.text.toString() + ", " + binding.editTextAddressProvince.text.toString() + ", " + binding.editTextCountry.text.toString()
        } else {
            return binding.editTextAddressOutsidePH.text.toString() + ", " + binding.editTextCountry.text.toString()
        }
    }

    /**
     * Runs database lookups on the calling thread while a loading dialog is shown, and dismisses
     * it before returning. For any other country, the region, province and city codes stay empty,
     * wsValue leaves them empty, and the address is the outside-PH text.
     */
    fun buildRegisterAddress(): RegisterAddress {
        val dialog = DialogUtils.createLoadingDialog(this)
        val loadingDialog = dialog.apply { show() }
        var region = ""
        var provinceCode = ""
        var cityCode = ""
        var address = ""

        // The country code is looked up from the country field text for every country, not only
        // the Philippines.
        val countryCode = mDatabaseHelper.getNationalityCode(binding.editTextCountry.text.toString())

        if (binding.editTextCountry.text.toString().equals("PHILIPPINES", true)) {
            // The region code takes two lookups: first the province's region name, then that
            // region's code.
            val provinceRegion = mDatabaseHelper.getRegionByProvince(binding.editTextAddressProvince.text.toString())
            region = mDatabaseHelper.getRegionCode(provinceRegion)
            provinceCode = mDatabaseHelper.getProvinceCode(binding.editTextAddressProvince.text.toString())
            cityCode = mDatabaseHelper.getCityMunicipalityCode(
                binding.editTextAddressProvince.text.toString(),
                binding.editTextCityMunicipality.text.toString()
            )
            address =
                binding.editTextCityMunicipality.text.toString() + ", " + binding.editTextAddressProvince.text.toString()
        } else {
            address = binding.editTextAddressOutsidePH.text.toString()
        }

        loadingDialog.dismiss()
        return RegisterAddress(
            address,
            wsValue(cityCode),
            wsValue(provinceCode),
            wsValue(region),
            countryCode,
            ""
        )
    }

    fun buildUpdateRequest(password: String): UpdateInfoRequest {
        // Maps the screen's request code to the request type sent to the server: 1031 gives 11,
        // 1047 gives 12 and anything else 0. submitUpdate reads requestType back to pick which
        // preference flag to set.
        val requestType = when (intent.getIntExtra("request_code_key", 0)) {
            1031 -> 11
            1047 -> 12
            else -> 0
        }
        // Only 1031 builds the address, which also shows and dismisses a loading dialog.
        val address =
            if(intent.getIntExtra("request_code_key", 0) == 1031) buildRegisterAddress() else null

        // The value is found by position: the label's index in requested_data_array picks the
        // entry at the same index in civil_status_array_values. A label not in the list gives
        // index -1 and the array access throws, so the field must hold a picker choice.
        val civilStatus = if (intent.getIntExtra("request_code_key", 0) == 1047) {
            val items = resources.getStringArray(R.array.civil_status_array_values)
            val choices = listOf(*resources.getStringArray(R.array.requested_data_array))
            items[choices.indexOf(binding.editTextCivilStatus.text.toString())]
        } else null

        // Arguments are positional: the password, address and civil status fill their slots, the
        // others are 0 or null, and the last is the fixed string text_password.
        return UpdateInfoRequest(
            requestType,
            0,
            password,
            null,
            null,
            null,
            null,
            null,
            address,
            civilStatus,
            "text_password"
        )
    }

    /**
     * Sends the reference number as a single name/value row, passes the password under
     * additional_string_key, and starts ResultActivity with request code 1032. This screen is not
     * finished here.
     */
    fun openResultScreen(referenceNo: String?, password: String) {
        val names = ArrayList<String?>()
        val values = ArrayList<String?>()
        Intent(this, ResultActivity::class.java).apply {
            putExtra("toolbar_name_key", "Update Personal Details")
            putExtra("status_name_key", "Success")
            names.add("Reference No.")
            values.add(referenceNo)
            putStringArrayListExtra("field_names_key", names)
            putStringArrayListExtra("field_values_key", values)
            putExtra("additional_string_key", password)
            startActivityForResult(this, 1032)
        }
    }

    /**
     * Hides the keyboard before finish. The close transition is set right after finish, so this
     * screen slides down while the one beneath stays still.
     */
    fun finishWithTransition() {
        KeyboardUtils.hideKeyboard(this)
        finish()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                OVERRIDE_TRANSITION_CLOSE,
                R.anim.stay,
                R.anim.slide_down
            )
        } else {
            overridePendingTransition(
                R.anim.stay,
                R.anim.slide_down
            )
        }
    }

    /**
     * Empties the field, removes its error and hides the layout with GONE so it takes no space.
     * The !! requires the layout to wrap an EditText.
     */
    private fun clearAndHideLayout(textInputLayout: TextInputLayout) {
        textInputLayout.editText!!.text.clear()
        textInputLayout.editText!!.error = null
        textInputLayout.visibility = View.GONE
    }

    /**
     * Scrolls inside a post, so it runs after pending layout when top is known. It always returns
     * false, so callers can assign the result straight to their ok flag.
     */
    private fun showErrorAndScroll(textInputLayout: TextInputLayout, errorStringResId: Int): Boolean {
        binding.scrollView.post { binding.scrollView.smoothScrollTo(0, textInputLayout.top) }
        DialogUtils.showErrorDialog(this, getString(errorStringResId))
        return false
    }

    /**
     * Puts the raw field texts, the joined address and the database codes from
     * buildRegisterAddress into the result under result code 5005.
     */
    private fun setBirthplaceResult() {
        val resultIntent = Intent().apply {
            putExtra("birthplace_country_key", binding.editTextCountry.text.toString())
            putExtra("birthplace_province_key", binding.editTextAddressProvince.text.toString())
            putExtra("birthplace_city_municipality_key", binding.editTextCityMunicipality.text.toString())
            putExtra("birthplace_address_outside_ph_key", binding.editTextAddressOutsidePH.text.toString())
            putExtra("birthplace_complete_address_key", buildCompleteAddress())

            val address = buildRegisterAddress()
            putExtra("birthplace_country_ws_key", address.country)
            putExtra("birthplace_region_ws_key", address.region)
            putExtra("birthplace_province_ws_key", address.province)
            putExtra("birthplace_city_municipality_ws_key", address.city)
            putExtra("birthplace_street_ws_key", address.street)
            putExtra("birthplace_zip_code_ws_key", address.zip)
        }
        setResult(5005, resultIntent)
    }

    /**
     * Returns early, before any dialog is shown, when isDeviceCompromised is true, and a null
     * client dismisses the loading dialog and stops. The call is enqueued, and on Android Retrofit
     * delivers onResponse or onFailure on the main thread, where the dialog is dismissed.
     */
    fun submitUpdate(password: String) {
        if (isDeviceCompromised()) return
        val activity = this
        val dialog = DialogUtils.createLoadingDialog(activity)
        dialog.show()

        val client = NetworkClients.createBearerClientWithDefaults(activity) ?: run {
            dialog.dismiss()
            return
        }

        val api = client.create(MaintenanceApi::class.java)
        val request = buildUpdateRequest(password)
        api.updateInfoRequest(request).enqueue(object : Callback<UpdateInfoResponse> {
            override fun onResponse(call: Call<UpdateInfoResponse>, response: Response<UpdateInfoResponse>) {
                dialog.dismiss()

                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null) {
                        when (body.code) {
                            // Code 0 means success. The request type picks the preference flag (11
                            // sets place_of_birth_added, 12 sets civil_status_added), then the
                            // result screen opens.
                            0 -> {
                                when (request.requestType) {
                                    11 -> MwPreferenceUtil.saveBoolean(activity, "place_of_birth_added", true)
                                    12 -> MwPreferenceUtil.saveBoolean(activity, "civil_status_added", true)
                                }
                                activity.openResultScreen(body.refNo, password)
                            }
                            // Too many incorrect password attempts
                            -114 -> {
                                // Returns -1 and the server message to the caller, then closes
                                // this screen.
                                val intent = Intent().apply {
                                    putExtra("return_value", -1)
                                    putExtra("multiple_incorrect_password_msg", body.message)
                                }
                                activity.setResult(5005, intent)
                                activity.finishWithTransition()
                            }
                            else -> {
                                // Any other code keeps the screen open with an error dialog but
                                // already sets result 5005 with return_value 1, which a later
                                // finish reports unless it is replaced.
                                val intent = Intent().apply {
                                    putExtra("return_value", 1)
                                }
                                activity.setResult(5005, intent)
                                DialogUtils.showErrorDialog(activity, body.message)
                            }
                        }
                    } else {
                        // A successful HTTP status that arrived with no body lands here.
                        DialogUtils.showErrorDialog(activity, getString(R.string.error_parsing_response))
                    }
                } else {
                    // A non-2xx status shows its number in the failure dialog.
                    DialogUtils.showAlertDialog(activity, getString(R.string.title_failed), getString(R.string.error_http_status, response.code().toString()))
                }
            }

            // Network or conversion failure ends here; no result is set.
            override fun onFailure(call: Call<UpdateInfoResponse>, t: Throwable) {
                dialog.dismiss()
                DialogUtils.showErrorDialog(activity, getString(R.string.error_request_failed))
            }
        })
    }

    /**
     * Only the first callback is used: it passes the entered password to submitUpdate, and the
     * other two do nothing.
     */
    private fun createPasswordDialogBuilder(): AlertDialog {
        val dialog = DialogUtils.showPassword(
            this,
            { password -> submitUpdate(password) },
            { _ -> },
            { _ -> }
        )
        return dialog
    }

}
