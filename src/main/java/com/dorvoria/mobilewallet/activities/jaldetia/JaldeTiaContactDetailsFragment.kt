package com.dorvoria.mobilewallet.activities.jaldetia

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.dorvoria.mobilewallet.activities.ConfirmationActivity
import com.dorvoria.mobilewallet.activities.ResultActivity
import com.dorvoria.mobilewallet.network.models.AddFrequentlyBoughtLoadRequest
import com.dorvoria.mobilewallet.network.models.ELoadingRequest
import com.dorvoria.mobilewallet.network.models.EloadingSku
import com.google.android.material.textfield.TextInputEditText
import com.mobsandgeeks.saripaar.exception.ConversionException
import app.config.AppConstants
import app.ui.binding.FormScrollBinding
import app.res.AppResourceIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIds
import app.util.ApiResult
import app.util.DebugLog
import app.util.DialogUtils
import app.util.TextFormatter
import app.jaldetia.JaldeTiaViewModel
import java.net.URL
import kotlinx.coroutines.launch

/**
 * JaldeTiaContactDetailsFragment - Form for buying mobile pre-paid load.
 *
 * This fragment collects the recipient phone number, the load product and
 * optional remarks before purchasing mobile pre-paid load.
 */
class JaldeTiaContactDetailsFragment : Fragment() {

    // region Properties

    private var _binding: FormScrollBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, since _binding is nulled in
     * onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: JaldeTiaViewModel by activityViewModels()
    private var contactPicked = false

    private var contactNameShown = false

    private var contactName: String = ""

    /**
     * The launcher is registered at construction, since registration must happen before the
     * fragment is created. One launcher serves the contact picker, the confirmation screen and the
     * result screen, and onContactPickResult tells them apart by result code.
     */
    private val contactPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onContactPickResult(result) }

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackPressCallback()
    }

    private fun registerBackPressCallback() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        // Tying the callback to this fragment removes it when the fragment is destroyed, so back
        // presses return to normal handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FormScrollBinding.inflate(inflater, container, false)
        // Observers are started here, each call creating its own loading dialog.
        setupViewModelObservers()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as JaldeTiaActivity).setToolbarTitle("Buy Load")

        setupListeners()
    }

    // endregion

    // region UI Setup

    private fun setupListeners() {
        // region Field Initialization

        binding.loadProductInput.setOnClickListener { v ->
            this.navigateToDestination(v)
        }

        // validateForm parses this text as the account balance.
        binding.balanceText.text = viewModel.searchText

        // Load amount of the selected product
        val srpValue = viewModel.selectedLoad?.srp
        val formattedSrp: String? = TextFormatter.formatCurrencyNoSymbol(srpValue)
        // Shown without a currency symbol so validateForm can strip commas and parse it. The
        // confirmation and result screens list it as the load amount.
        binding.loadAmountText.text = formattedSrp ?: ""

        // Prefills the recipient number field
        binding.recipientNumberInput.setText(normalizePhoneNumber(viewModel.selectedSku))

        // This field holds the load product name. Tapping it opens the load type selection, and
        // validateForm requires it non-blank.
        binding.loadProductInput.setText(viewModel.selectedLoad?.name ?: "")

        // An empty icon URL makes URL("") throw inside doInBackground. The exception is caught and
        // onPostExecute still runs with a null bitmap.
        ImageLoadTask(
            requireContext(),
            binding.loadProductInput,
            (viewModel.selectedLoad?.iconUrl ?: "")
        ).execute()


        // endregion

        // region Manage Field Listeners

        // Forgets the picked contact once the phone number is edited
        binding.recipientNumberInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // The picked contact is forgotten only once the text differs from the stored
                // number, so setting the same text again keeps it.
                if (contactNameShown && contactName != text) {
                    contactNameShown = false
                    contactName = ""
                    DebugLog.logMessage("JaldeTia hideContactName")
                }
            }
        })

        // Normalizes the phone number when the edit text loses focus
        binding.recipientNumberInput.setOnFocusChangeListener { v, hasFocus ->
            onContactFieldFocusChanged(v, hasFocus)
        }

        // Opens the contact picker when the end drawable is tapped
        binding.recipientNumberInput.setOnTouchListener { _, event ->
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                // Index 2 of compoundDrawables is the right-hand drawable, which ImageLoadTask
                // sets. A release whose raw x falls within that drawable's width of the field's
                // right edge counts as a tap on it.
                if (event.rawX >= (binding.recipientNumberInput.right - binding.recipientNumberInput.compoundDrawables[2].bounds.width())) {
                    requestContactsPermission()
                    // Returning true consumes the ACTION_UP, so the field does not also treat it
                    // as an ordinary tap.
                    return@setOnTouchListener true
                }
            }
            // Any other touch is left to the EditText for normal focus and cursor handling.
            return@setOnTouchListener false
        }

        // Validates form and continue to confirmation
        binding.submitButton.setOnClickListener { onBuyButtonClick(it) }

        // endregion
    }

    /**
     * Normalizes the phone number field when the input loses focus.
     *
     * @param view The view that lost focus.
     * @param hasFocus A boolean indicating whether the view is gaining or losing focus.
     */

    private fun onContactFieldFocusChanged(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val currentText = binding.recipientNumberInput.text.toString()
            // Inputs of three characters or fewer are left as typed.
            if (!currentText.isBlank() && currentText.length > 3) {
                val normalizedText = normalizePhoneNumber((currentText))
                binding.recipientNumberInput.setText(normalizedText)
            }
        }
    }


    /**
     * Asks for the contacts permission, showing an explanation dialog first when needed,
     * and opens the contact picker once it is granted.
     */

    private fun requestContactsPermission() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.READ_CONTACTS
                )
            ) {

                // requirement: explain why before asking
                AlertDialog.Builder(requireContext()).apply {
                    setTitle("Contacts access needed")
                    setPositiveButton(android.R.string.ok, null)
                    setMessage("Please confirm contacts access")
                    // The system prompt is requested on dismiss, so it follows however the
                    // explanation dialog is closed.
                    setOnDismissListener { di -> onPermissionDialogDismissed(di) }
                }.show()
            } else {
                // Request code 1, the same code used in onPermissionDialogDismissed.
                requestPermissions(
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    1
                )
            }
        } else {
            launchContactPicker()
        }
    }

    companion object

    /**
     * Launches the system picker for a contact phone number.
     */

    private fun launchContactPicker() {
        val pickContact = Intent(Intent.ACTION_PICK).apply {
            type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        }

        contactPickerLauncher.launch(pickContact)
    }

    private fun onPermissionDialogDismissed(di: DialogInterface) {
        // System permission dialog
        requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 1)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchContactPicker()
        }
    }
    // endregion

    // region Button Handlers

    /**
     * Downloads an icon from a URL in the background and shows it as the start drawable
     * of the given field, next to a tinted end drawable.
     *
     * @param context The context to access resources.
     * @param editText The field to set the drawables on.
     * @param url The URL string of the image to load.
     */
    private class ImageLoadTask(
        private val context: Context,
        private val editText: TextInputEditText,
        private val url: String
    ) : AsyncTask<Void, Void, Bitmap?>() {

        /**
         * Downloads the bitmap in a background thread.
         *
         * @return The downloaded bitmap, or null if an error occurs.
         */

        override fun doInBackground(vararg params: Void?): Bitmap? {
            return try {
                val connection = URL(url).openConnection()
                try {
                    connection.getInputStream().use { BitmapFactory.decodeStream(it) }
                } finally {
                    (connection as? java.net.HttpURLConnection)?.disconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        override fun onPostExecute(result: Bitmap?) {
            super.onPostExecute(result)

            // A null bitmap yields an empty start drawable. The tinted end drawable, the
            // contact-picker touch target, is set either way.
            val drawable = BitmapDrawable(context.resources, result)

            val endDrawable = context.getDrawable(DrawableIds.loadTypeEndIcon)
            endDrawable?.setColorFilter(context.getColor(DimenIds.loadTypeIconTint), PorterDuff.Mode.MULTIPLY)

            editText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, endDrawable, null)

        }
    }

    /**
     * Handles click on the Buy button.
     *
     * Validates the form, prepares data for ConfirmationActivity,
     * and launches the confirmation screen.
     *
     * @param view The view that triggered this button.
     */

    private fun onBuyButtonClick(view: View?) {
        // validateForm returns "" when the form is valid. On failure it is run a second time for
        // the message, which repeats its field errors and focus requests.
        if (TextFormatter.isBlankOrNull(validateForm())) {
            // Confirmation List
            val fieldNames: ArrayList<String> = ArrayList()
            val fieldValues: ArrayList<String> = ArrayList()

            // keys
            fieldNames.add("Recipient Phone No.")
            fieldNames.add("Load Product Name")
            fieldNames.add("Load Amount")
            fieldNames.add("Remarks")


            // Values
            val originalPhone = if (!TextFormatter.isBlankOrNull(binding.remarksInput.text.toString())) {
                binding.remarksInput.text.toString().trim()
            } else "-"


            val normalizedPhone = normalizePhoneNumber(
                binding.recipientNumberInput.text.toString().trim()
            )

            // The normalized number is written back, so the field matches what the confirmation
            // shows and what the buy request later reads from it.
            binding.recipientNumberInput.setText(normalizedPhone)

            // Values must stay in the same order as the keys in fieldNames, pairing by index.
            fieldValues.add(normalizedPhone)
            fieldValues.add(binding.loadProductInput.text.toString().trim())
            fieldValues.add(binding.loadAmountText.text.toString().trim())
            fieldValues.add(originalPhone)

            // Launch confirmation screen
            val confirm = Intent(requireContext(), ConfirmationActivity::class.java).apply {
                putExtra("toolbar_name_key", "Confirm Load")
                putStringArrayListExtra("field_names_key", fieldNames)
                putStringArrayListExtra("field_values_key", fieldValues)
            }

            // The confirmation screen returns result code 13 to trigger the purchase in
            // onContactPickResult.
            contactPickerLauncher.launch(confirm)
        } else {
            DialogUtils.showErrorDialog(
                requireContext(),
                validateForm()
            )
        }
    }

    /**
     * Validates the form inputs for correctness.
     *
     * @return Empty string if valid, or error Information if invalid.
     */


    private fun validateForm(): String {
        // error holds the single message returned to the caller. focusView records that a
        // required-field error has already taken focus.
        var error = ""; var focusView = false

        var loadFee: Double
        var accountBalance: Double
        var serviceFee: Double
        var balanceIsSufficient: Boolean
        accountBalance = 0.00
        loadFee = 0.00
        serviceFee = 0.00

        // Sets the loadFee, balance and fee variables
        try {
            // Commas are removed before parsing, so "1,234.50" becomes 1234.5.
            loadFee = binding.loadAmountText.text.toString().replace(",", "").toDouble()

        } catch (e: NumberFormatException) {
            DebugLog.logMessage(e.toString())
        }

        try {
            accountBalance = binding.balanceText.text.toString().replace(",", "").toDouble()

        } catch (e: NumberFormatException) {
            DebugLog.logMessage(e.toString())
        }

        try {
            // The service fee comes from viewModel.loadMessage as a decimal string.
            serviceFee = viewModel.loadMessage.toDouble()

        } catch (e: NumberFormatException) {
            DebugLog.logMessage(e.toString())
        }

        //Asserts if there is sufficient balance
        balanceIsSufficient = accountBalance > serviceFee + loadFee


        // Checking for the recipient phone number
        if (TextFormatter.isBlankOrNull(binding.recipientNumberInput.text.toString())) {
            // A missing phone number takes priority. Its message wins over the others.
            error = resources.getString(AppResourceIds.phoneNumberRequired)
            binding.recipientNumberInput.error = error
            binding.recipientNumberInput.requestFocus()
            focusView = true
        }

        // Checking for Load Type
        if (TextFormatter.isBlankOrNull(binding.loadProductInput.text.toString())) {
            // The field error is always set. The message and focus go to it only when the phone
            // check passed.
            binding.loadProductInput.error = "Load Type is required."
            //Focuses only on highest required field
            if (!focusView) {
                binding.loadProductInput.requestFocus()
                error = "Load Type is required."
                focusView = true
            }
        }

        // Balance is only reported when every required field is filled
        if (!balanceIsSufficient && !focusView) {
            // The balance check above is strict. A balance of 100.00 against a load of 100.00 and
            // a fee of 0 counts as insufficient.
            error = "Insufficient Balance."
        }
        return error

    }


    /**
     * Normalizes phone numbers to PH Numbering format "+63"
     *
     * @param contactNumber Phone Number to normalize
     *
     * @return Normalized Number
     */

    private fun normalizePhoneNumber(contactNumber: String?): String {
        // Null or blank input returns "" before contactPicked is touched.
        if (contactNumber == null || contactNumber.isBlank()) return ""

        var number = contactNumber

        // Remove all non-digit characters
        number = number.replace(Regex("[^\\p{Digit}]+"), "")

        // Remove all whitespaces
        number = number.replace(Regex("\\s+"), "")
        // This is set on every non-blank input, including the prefill, focus loss and submit
        // calls, and nothing here resets it. onContactPickResult reads it to decide whether to
        // remember the picked number.
        contactPicked = true

        // Too short to carry any of the prefixes below
        if (number.length < 2) return number

        //Get Mobile Number headers
        val header = number.substring(0, 2)


        // Only the recognized mobile number formats are normalized; anything else is returned as-is
        if (header == "63" && number.length == 12 || header == "09" && number.length == 11 || number.first() == '9' && number.length == 10) {

            // Determine the normalized format based on the prefix
            val normalizedNumber = when {
                // All non-digits, "+" included, were stripped above, so "+63 917 123 4567" arrives
                // as "639171234567" (12 digits) and gets its "+" back: "+639171234567".
                header == "63" -> "+$number"
                // The leading 0 is dropped: "09171234567" (11 digits) becomes "+639171234567".
                header == "09" -> "+63${number.substring(1)}"
                // This is reached only for 10 digits whose first digit is '9', which get "+63"
                // prepended.
                number.substring(0, 1) == "9" -> "+63${number.substring(0, number.length)}"
                else -> number
            }

            return normalizedNumber
        } else {
            // Unrecognized lengths or prefixes come back as bare digits, with no "+".
            return number
        }
    }


    // endregion

    // region Navigation

    /**
     * Opens the load type selection.
     *
     * @param view The view that triggered this navigation.
     */

    private fun navigateToDestination(view: View?) {
        findNavController().navigate(ResourceIds.loadTypeDestination)
    }

    // endregion

    // region Activity Result

    /**
     * Handles the results of the launched screens.
     *
     * Depending on the result code:
     * - 13: Buys the load via the ViewModel.
     * - 18: Adds the load to the favorites via the ViewModel.
     * - otherwise: Fills in the number picked from the contacts.
     *
     * @param result The result of the launched screen.
     */

    private fun onContactPickResult(result: ActivityResult) {

        // Confirm load transaction
        if (result.resultCode == 13) {
            // Obtains Extra from Result intent
            val intent = result.data
            // The authentication code and type come back in the confirmation screen's result
            // intent.
            val readerId: String? = intent?.getStringExtra(AppConstants.AUTHENTICATION_CODE_KEY)
            val type: String? = intent?.getStringExtra("auth_type_flag_key")

            // Gets SKU and price needed to identify the load biller
            val reservedName = viewModel.selectedLoad!!.sku
            val price = viewModel.selectedLoad!!.srp

            val pluSi = EloadingSku(reservedName, price)

            // Recipient phone number
            var contact = binding.recipientNumberInput.text.toString().trim()

            // Remarks
            var reference = binding.remarksInput.text.toString().trim()


            // Remove the leading "+" of the country code if it exists
            if (contact.startsWith("+63")) {
                contact = contact.substring(1) // Outcome: '63XXXXXXXXXX'
            }

            val request = ELoadingRequest(
                contact,
                pluSi,
                readerId,
                reference,
                type,
                viewModel.inputType
            )
            // Progress and outcome arrive through jaldeTiaState, observed in
            // setupViewModelObservers.
            viewModel.jaldeTia(requireActivity(), request)

            // Add Favorites
        } else if (result.resultCode == 18) {
            // Obtains Extra from Result intent
            val intent = result.data!!
            // Result code 18 comes from the result screen. It requires a result intent (!! above)
            // and takes the favorite's template name from it.
            val templateName: String? = intent.getStringExtra("favorite_biller_template_name_key")

            // Remove the leading "+" of the country code if it exists
            var contact = binding.recipientNumberInput.text.toString().trim()
            if (contact.startsWith("+63")) {
                contact = contact.substring(1) // Outcome: '63XXXXXXXXXX'
            }

            val reservedName = viewModel.selectedLoad!!.sku
            val request: AddFrequentlyBoughtLoadRequest = AddFrequentlyBoughtLoadRequest(
                templateName,
                contact,
                reservedName
            )

            viewModel.addFrequentlyBoughtLoadList(requireActivity(), request)

            // Contact picker
        } else {
            val intent = result.data
            if (intent != null) {
                // Every other result code lands in this branch. A returned intent must carry a
                // data URI, or the !! throws.
                val contactUri = intent.data!!
                if (contactUri != null) {
                    var cursor: Cursor? = null
                    try {
                        // Column order matters: getString(0) below reads Phone.NUMBER.
                        val projection = arrayOf(
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.Contacts.DISPLAY_NAME,
                            "name_raw_contact_id"
                        )

                        cursor = requireContext().contentResolver.query(
                            contactUri, projection, null, null, null
                        )

                        // Only the first row is used.
                        if (cursor != null && cursor.moveToFirst()) {
                            val number = cursor.getString(0)
                            binding.recipientNumberInput.setText(normalizePhoneNumber(number))

                            // Stores Contact Info
                            if (contactPicked) {
                                contactNameShown = true
                                // This stores the normalized number now in the field, not the
                                // display name. The watcher compares edits against it.
                                contactName = binding.recipientNumberInput.text.toString()
                            } else {
                                contactNameShown = false
                            }

                            binding.recipientNumberInput.requestFocus()
                            binding.recipientNumberInput.setSelection(binding.recipientNumberInput.length())
                        }

                    } finally {
                        // The cursor is closed even if the query or the read throws.
                        cursor?.close()
                    }
                }
            }

        }
    }

    // endregion

    // region Observers

    private fun setupViewModelObservers() {
        // Initialize loading dialog for network calls
        val loadingDialog = DialogUtils.createLoadingDialog(requireActivity())

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the fragment's view is at least STARTED and restarts when
            // it returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Observe jaldeTiaState (Transaction Result)
                launch {
                    viewModel.jaldeTiaState.collect { result ->
                        when (result) {
                            is ApiResult.Warning -> {
                                // Warning is handled as the in-progress state. Submit stays
                                // disabled until Success or Failure re-enables it.
                                DebugLog.logMessage("Buy load loading")
                                loadingDialog.show()
                                binding.submitButton.isEnabled = false
                            }
                            is ApiResult.Success -> {
                                loadingDialog.dismiss()
                                binding.submitButton.isEnabled = true

                                // Keys and values pair by index, so both lists must keep the same
                                // order.
                                val keyList: ArrayList<String> = ArrayList<String>()
                                val valueList: ArrayList<String?> = ArrayList<String?>()

                                // "Reference No" for re-transaction
                                keyList.add("Reference No.")

                                // Transaction Date
                                keyList.add("Date")

                                // keys
                                keyList.add("Recipient Phone No.")
                                keyList.add("Load Product Name")
                                keyList.add("Load Amount")
                                keyList.add("Remarks")

                                // Optional remarks
                                val reference = if (!TextFormatter.isBlankOrNull(binding.remarksInput.text.toString())) {
                                    binding.remarksInput.text.toString().trim()
                                } else "-"

                                val normalizedContactNumber =
                                    normalizePhoneNumber((binding.recipientNumberInput.text.toString().trim()))

                                binding.recipientNumberInput.setText(normalizedContactNumber)

                                // A Success result must carry data, or the !! throws.
                                valueList.add(result.data!!.refNo)
                                valueList.add(result.data!!.transactionDate)
                                valueList.add(normalizedContactNumber)
                                valueList.add(binding.loadProductInput.text.toString().trim())
                                valueList.add(binding.loadAmountText.text.toString().trim())
                                valueList.add(reference)

                                val successScreenIntent = Intent(requireContext(), ResultActivity::class.java).apply {
                                    putExtra("toolbar_name_key", "Buy Load")
                                    putExtra("status_name_key", result.data?.message)
                                    putExtra("show_favorite_biller_button_key", true)
                                    putExtra("favorite_max_flag_key", viewModel.loadCount)
                                    putExtra(
                                        "favorite_count_flag_key",
                                        viewModel.frequentlyBoughtState.value.data?.size ?: 0
                                    )
                                    putStringArrayListExtra("field_names_key", keyList)
                                    putStringArrayListExtra("field_values_key", valueList)
                                }
                                // The result screen can return code 18, which adds the load to
                                // favorites.
                                contactPickerLauncher.launch(successScreenIntent)
                            }
                            is ApiResult.Failure -> {
                                loadingDialog.dismiss()
                                binding.submitButton.isEnabled = true
                                // Unauthorized responses are passed to the activity's handler.
                                // Every other failure shows its message.
                                if (result.code != null && result.code == AppConstants.STATUS_UNAUTHORIZED) {
                                    (requireActivity() as JaldeTiaActivity).handleErrorCode(result.code, requireActivity())
                                } else {
                                    // Display error dialog
                                    DialogUtils.showErrorDialog(requireContext(), result.message)
                                    DebugLog.logMessage("Buy load nagkaerror")
                                }
                            }
                        }
                    }
                }

                // Observe addFavoriteState (Add Frequently Bought Load)
                launch {
                    viewModel.addFavoriteState.collect { result ->
                        when (result) {
                            is ApiResult.Warning -> {
                                loadingDialog.show()
                                binding.submitButton.isEnabled = false
                            }
                            is ApiResult.Success -> {
                                loadingDialog.dismiss()
                                binding.submitButton.isEnabled = true

                                // Display Success Dialog for favorites
                                DialogUtils.showMessageDialog(
                                    requireContext(),
                                    "Successfully added to favorite load products",
                                    false,
                                    object : DialogUtils.DialogCallback {
                                        override fun onPositive() {
                                            // Finishing the activity closes the whole buy-load
                                            // flow after a favorite is saved.
                                            requireActivity().finish()
                                        }
                                        override fun onNegative() { /* Do Nothing */ }
                                    }
                                )
                            }
                            is ApiResult.Failure -> {
                                loadingDialog.dismiss()
                                binding.submitButton.isEnabled = true

                                if (result.code != null && result.code == AppConstants.STATUS_UNAUTHORIZED) {
                                    (requireActivity() as JaldeTiaActivity).handleErrorCode(result.code, requireActivity())
                                } else {
                                    // Display error dialog that closes the screen
                                    DialogUtils.showMessageDialog(
                                        requireContext(),
                                        result.message,
                                        false,
                                        object : DialogUtils.DialogCallback {
                                            override fun onPositive() {
                                                // An add-favorite error also closes the flow once
                                                // acknowledged.
                                                requireActivity().finish()
                                            }
                                            override fun onNegative() { /* Do Nothing */ }
                                        }
                                    )
                                    DebugLog.logMessage("Add Frequently Bought Load error")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // endregion
}
