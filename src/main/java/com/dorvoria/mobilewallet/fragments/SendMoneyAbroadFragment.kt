/*
 * Collects the details of an outbound cross-border transfer and drives the remittance flow through
 * an activity-scoped OutboundRemittanceViewModel, reacting to four of its state flows. Each resume
 * fetches banks, and a successful bank load chains an FX rate fetch whose result fills in the
 * equivalent amount. Submit validates the form and asks for an account status check; an
 * "available" status stores parallel label/value lists in the view model and navigates to
 * confirmation. When the view model reports the transaction as ready, the next onResume builds and
 * sends the full transaction request, and success opens ResultActivity and finishes the host. The
 * address is edited on another destination and comes back through the view model's postal address
 * and address-updated flag.
 */
package com.dorvoria.mobilewallet.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.dorvoria.mobilewallet.activities.ResultActivity
import com.dorvoria.mobilewallet.activities.TransactionBasedActivity
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceAccountStatusRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceFxRateRequest
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceTransactionRequest
import databinding.SearchDialogBinding
import databinding.SendMoneyAbroadBinding
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.dorvoria.mobilewallet.R
import util.DateFormatUtils
import app.util.DialogUtils
import app.util.KeyboardUtils
import util.Preferences
import util.Repository
import util.Resource
import util.StringUtils
import util.hasText
import viewmodel.OutboundRemittanceViewModel

class SendMoneyAbroadFragment : BaseFragment() {

    lateinit var repository: Repository
    /**
     * Shared with every fragment of the same activity, so the bank list, FX info, postal address,
     * field lists and flags survive navigation to the address and confirmation destinations and
     * back.
     */
    private val viewModel: OutboundRemittanceViewModel by activityViewModels()

    // Declare binding as non-null but initialize it in onCreateView.
    private var _binding: SendMoneyAbroadBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because the backing field is null.
     */
    private val binding: SendMoneyAbroadBinding
        get() = _binding!!
    /**
     * Created in onCreate, so setProgressVisible may only be called after onCreate has run.
     */
    private lateinit var mProgressDialog: ProgressDialog
    /**
     * Set to true by formatPhoneNumber on any non-blank input and not reset anywhere in this
     * class; the contact picker result reads it.
     */
    private var isPhoneFormatted = false
    /**
     * Together with contactNumber, records whether the mobile field was filled from a picked
     * contact and the formatted number that was placed there.
     */
    private var isContactSelected = false
    private var contactNumber = ""

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, which is before it is created as registerForActivityResult requires. A
     * cancelled pick returns no data, and the outer let then skips all work.
     */
    private val contactPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            it.data?.let { intent ->
                intent.data!!.let { uri ->
                    var cursor: Cursor? = null

                    try {
                        // The projection order fixes the column indexes: NUMBER is column 0, which
                        // is the only column read below.
                        cursor = requireContext().contentResolver.query(
                            uri,
                            arrayOf(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.Contacts.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NAME_RAW_CONTACT_ID
                            ),
                            null,
                            null,
                            null
                        )

                        if (cursor != null) {
                            // Only the first row is used; an empty cursor leaves the mobile field
                            // unchanged.
                            if (cursor.moveToFirst()) {
                                val number = cursor.getString(0)
                                // Example: a contact number "0917 123 4567" is stripped to digits
                                // and shown as "+09171234567".
                                binding.edittextMobileNumber.setText(formatPhoneNumber(number))
                                // isPhoneFormatted only ever changes from false to true, so this
                                // branch is taken once any non-blank number has gone through
                                // formatPhoneNumber.
                                if (isPhoneFormatted) {
                                    isContactSelected = true
                                    contactNumber = binding.edittextMobileNumber.text.toString()
                                } else isContactSelected = false
                                // Move cursor to end of text
                                binding.edittextMobileNumber.requestFocus()
                                // Puts the caret after the last character so further typing
                                // appends to the picked number.
                                binding.edittextMobileNumber.setSelection(binding.edittextMobileNumber.length())
                            }
                        }
                    } finally {
                        // Runs whether the query or the read succeeds or throws, so the cursor is
                        // released on every path.
                        cursor?.close()
                    }
                }
            }
        }

    /**
     * Called once from onCreate. repeatOnLifecycle starts the collectors each time the fragment
     * reaches STARTED and cancels them on stop. Each flow gets its own child coroutine because
     * collectLatest suspends for as long as its flow is active, so sequential collection would
     * block the later flows.
     */
    private fun observeAnyChange() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // First step of the chain: onResume triggers fetchBanks, and only a successful
                    // bank load leads on to the FX rate request.
                    viewModel.banksState().collectLatest {
                        when (it) {
                            is Resource.Error -> {
                                setProgressVisible(false)
                                // The positive button finishes the host activity, so a failed bank
                                // load ends the whole screen rather than leaving the form open.
                                DialogUtils.showErrorDialog(
                                    requireContext(),
                                    it.message,
                                    false,
                                    object : DialogUtils.DialogListener {
                                        override fun onNegative() {}

                                        override fun onPositive() {
                                            requireActivity().finish()
                                        }
                                    })
                            }

                            is Resource.Loading -> {
                                setProgressVisible(true)
                            }

                            is Resource.Success -> {
                                setProgressVisible(false)
                                // Chained fetch for the PHP/USD pair; its outcome arrives on the
                                // fxRateState collector below.
                                viewModel.fetchFxRate(
                                    requireContext(),
                                    OutboundRemittanceFxRateRequest("PHP", "USD")
                                )
                            }
                        }
                    }
                }

                launch {
                    viewModel.fxRateState().collectLatest { it ->
                        when (it) {
                            is Resource.Error -> {
                                setProgressVisible(false)
                                // As with the bank error, confirming this dialog closes the host
                                // activity.
                                DialogUtils.showErrorDialog(
                                    requireContext(),
                                    it.message,
                                    false,
                                    object : DialogUtils.DialogListener {
                                        override fun onNegative() {}

                                        override fun onPositive() {
                                            requireActivity().finish()
                                        }
                                    })
                            }

                            is Resource.Loading -> {
                                setProgressVisible(true)
                            }

                            is Resource.Success -> {
                                setProgressVisible(false)
                                // Clears the view model's FX request and loading flags once a rate
                                // has arrived.
                                viewModel.setFxRateRequested(false)
                                viewModel.setFxRateLoading(false)
                                binding.layoutFxRate.visibility = View.VISIBLE
                                val fxRateUsd =
                                    it.data?.response?.fxRate?.toDouble()
                                // Example: feeAmount() 10.0 and fxRate "56.5" give 565.0,
                                // formatted through formatAmountOf into the equivalent-amount
                                // string resource.
                                val equivalentPhpAmount = viewModel.feeAmount() * fxRateUsd!!
                                binding.textviewEquivalentAmount.text =
                                    resources.getString(
                                        R.string.gui_aub_eq_php_amount_of_us_dollars,
                                        formatAmountOf(equivalentPhpAmount)
                                    )
                            }
                        }
                    }
                }

                launch {
                    viewModel.accountStatusState().collectLatest { it ->
                        when (it) {
                            is Resource.Error -> {
                                setProgressVisible(false)
                                // Both buttons do nothing, so after an account status error the
                                // user stays on the filled form and can submit again.
                                DialogUtils.showErrorDialog(
                                    requireContext(),
                                    it.message,
                                    false,
                                    object : DialogUtils.DialogListener {
                                        override fun onNegative() {}

                                        override fun onPositive() {}
                                    })
                            }

                            is Resource.Loading -> {
                                setProgressVisible(true)
                            }

                            is Resource.Success -> {
                                setProgressVisible(false)
                                // The status string comes from the account status response that
                                // the submit button requested.
                                val status = it.data?.response?.status

                                // Proceed to the next screen only when the account is available.
                                if (status.equals("available", true)) {

                                    // Fee from the bank response multiplied by the FX rate; a
                                    // missing rate multiplies by 0.0 and a missing fee yields 0.0.
                                    // Example: fee "5" and rate "56.0" give 280.0.
                                    val serviceFeeInPHP =
                                        viewModel.banksResponse().response?.serviceFee?.toDouble()?.times(
                                            viewModel.fxRateInfo().fxRate?.toDouble() ?: 0.0
                                        ) ?: 0.0
                                    // The entered amount with commas removed, times the FX rate:
                                    // "1,000" at a rate of "56.0" gives 56000.0.
                                    val equivalentDollar =
                                        (StringUtils.Formatter.trimCommaOfString(binding.edittextTransactionAmount.text.toString())!!
                                            .toDouble()) * (viewModel.fxRateInfo().fxRate?.toDouble() ?: 0.0)

                                    // Field names and fieldValues are parallel lists: the label at
                                    // index i describes the value at index i, so any new row must
                                    // be added to both lists at the same position. The middle name
                                    // has no row.
                                    val fieldNames = arrayListOf(
                                        binding.edittextDestinationBankName.hint.toString(),
                                        binding.edittextFirstName.hint.toString(),
                                        binding.edittextLastName.hint.toString(),
                                        binding.edittextAccountNumber.hint.toString(),
                                        binding.edittextMobileNumber.hint.toString(),
                                        binding.edittextAddress.hint.toString(),
                                        binding.edittextRecipientInfo.hint.toString(),
                                        binding.edittextPurpose.hint.toString(),
                                        binding.edittextSource.hint.toString(),
                                        binding.edittextRelationship.hint.toString(),
                                        binding.edittextTransactionAmount.hint.toString(),
                                        resources.getString(R.string.gui_aub_total_due),
                                        resources.getString(R.string.gui_aub_equivalent_amount_us)
                                    )

                                    val fieldValues = arrayListOf(
                                        binding.edittextDestinationBankName.text.toString(),
                                        binding.edittextFirstName.text.toString(),
                                        binding.edittextLastName.text.toString(),
                                        binding.edittextAccountNumber.text.toString(),
                                        binding.edittextMobileNumber.text.toString(),
                                        binding.edittextAddress.text.toString(),
                                        binding.edittextRecipientInfo.text.toString(),
                                        binding.edittextPurpose.text.toString(),
                                        binding.edittextSource.text.toString(),
                                        binding.edittextRelationship.text.toString(),
                                        binding.edittextTransactionAmount.text.toString(),
                                        "PHP ${formatAmountOf(serviceFeeInPHP)}",
                                        "PHP ${formatAmountOf(equivalentDollar)}"
                                    )


                                    // Stored in the shared view model so the confirmation
                                    // destination and, later, the result screen can read them.
                                    viewModel.setFieldNames(fieldNames)
                                    viewModel.setFieldValues(fieldValues)
                                    // From the confirmation side the flow comes back here through
                                    // onResume once the view model reports the transaction as
                                    // ready.
                                    findNavController().navigate(R.id.action_to_confirmation)
                                }
                            }
                        }
                    }
                }

                launch {
                    viewModel.transactionState().collectLatest {
                        when (it) {
                            is Resource.Error -> {
                                setProgressVisible(false)
                                // Both dialog buttons are no-ops, so a failed send leaves the user
                                // on this form.
                                DialogUtils.showErrorDialog(
                                    requireContext(),
                                    it.message,
                                    false,
                                    object : DialogUtils.DialogListener {
                                        override fun onNegative() {}

                                        override fun onPositive() {}
                                    })
                            }

                            is Resource.Loading -> {
                                setProgressVisible(true)
                            }

                            is Resource.Success -> {
                                setProgressVisible(false)
                                val intent = Intent(requireContext(), ResultActivity::class.java)
                                intent.putExtra(
                                    "toolbar_name_key",
                                    "Send Money Abroad"
                                )
                                // The status text shown on the result screen is the response
                                // message.
                                intent.putExtra("status_name_key", it.data?.message)
                                // Field names
                                viewModel.addFieldName(0, "Reference No.")
                                viewModel.addFieldName(1, "Date")

                                // Field values list
                                it.data?.response?.transactionReference?.let { transactionReference ->
                                    viewModel.addFieldValue(
                                        0,
                                        transactionReference
                                    )
                                }
                                // The request date from the response goes through DateFormatUtils
                                // before being shown.
                                viewModel.addFieldValue(
                                    1,
                                    DateFormatUtils.formatTransactionDateFromWS(it.data?.response?.requestDate)
                                )

                                intent.putStringArrayListExtra(
                                    "field_names_key",
                                    viewModel.fieldNames()
                                )
                                intent.putStringArrayListExtra(
                                    "field_values_key",
                                    viewModel.fieldValues()
                                )
                                // The host activity is finished right after starting the result
                                // screen, so back navigation from the result does not return to
                                // this form.
                                startActivity(intent)
                                requireActivity().finish()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun registerBackHandler() {
        // Enabled at creation; replaces the activity's default back behaviour with a pop of this
        // navigation stack.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }
        // Passing the fragment as the lifecycle owner ties the callback to it, so the callback is
        // removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * Inflates the binding and wires every listener; called only from onCreateView, so each new
     * view gets fresh listeners.
     */
    private fun buildView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = SendMoneyAbroadBinding.inflate(inflater, container, false)
        binding.apply {
            setUppercaseOnFocus(edittextFirstName)
            setUppercaseOnFocus(edittextMiddleName)
            setUppercaseOnFocus(edittextLastName)

            // The same balance text is parsed again in validateForm, with commas stripped, for the
            // balance check.
            textviewBalance.text = viewModel.availableBalance()

            edittextDestinationBankName.setOnClickListener {
                // Names come from the bank list already held by the view model; before the first
                // bank load succeeds the dialog can open with no options.
                val bankNames =
                    viewModel.bankList().map { bank -> bank.bankName }
                showSelectionDialog(
                    getString(R.string.gui_aub_dest_bank),
                    bankNames.toList(),
                    edittextDestinationBankName
                )
            }

            // Detects a tap that ends on the right-hand compound drawable (index 2 of
            // compoundDrawables): a release whose raw X is at or beyond the right edge minus the
            // icon width opens the contact flow, and the event is consumed.
            edittextMobileNumber.setOnTouchListener { view, event ->
                if (event != null) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        // compoundDrawables[2] must be non-null here, so the layout has to give
                        // this field a right drawable.
                        if (event.rawX >= (edittextMobileNumber.right - edittextMobileNumber.compoundDrawables[2].bounds.width())) {
                            requestContactsPermission()
                            return@setOnTouchListener true
                        }
                    }
                }
                false
            }

            // On losing focus a non-empty number is normalised, e.g. "0917-123-4567" becomes
            // "+09171234567".
            edittextMobileNumber.setOnFocusChangeListener { view, isFocused ->
                if (!isFocused) {
                    if (edittextMobileNumber.text.toString().hasText()) {
                        edittextMobileNumber.setText(formatPhoneNumber(edittextMobileNumber.text.toString()))
                    }
                }
            }

            edittextAddress.setOnClickListener {
                // The address is entered on another destination; it returns through
                // viewModel.postalAddress() and the address-updated flag handled in onResume.
                findNavController().navigate(R.id.action_to_address)
            }

            edittextPurpose.setOnClickListener {
                showSelectionDialog(
                    getString(R.string.gui_aub_beneficiary_s_nature_of_occupation),
                    resources.getStringArray(R.array.gui_aub_occupation_options).toList(),
                    edittextPurpose
                )
            }

            edittextSource.setOnClickListener {
                showSelectionDialog(
                    getString(R.string.gui_aub_beneficiarys_source_of_fund),
                    resources.getStringArray(R.array.gui_aub_source_of_fund_options).toList(),
                    edittextSource
                )
            }

            edittextRelationship.setOnClickListener {
                showSelectionDialog(
                    getString(R.string.gui_aub_beneficiarys_purpose_of_transaction),
                    resources.getStringArray(R.array.gui_aub_purpose_of_transaction_options)
                        .toList(),
                    edittextRelationship
                )
            }

            // Reformats the amount when the field loses focus; the same formatting runs again on
            // submit.
            edittextTransactionAmount.setOnFocusChangeListener { view, isFocused ->
                if (!isFocused) {
                    if (edittextTransactionAmount.text.toString().hasText()) {
                        formatAmountField(edittextTransactionAmount)
                    }
                }
            }

            buttonSubmit.setOnClickListener {
                // Nothing is sent unless validateForm returns true; it shows its own message when
                // it fails.
                if (validateForm()) {

                    // Both names are uppercased with Locale.ROOT before being read into the
                    // request below.
                    edittextFirstName.setText(edittextFirstName.text.toString().uppercase(Locale.ROOT))
                    edittextLastName.setText(edittextLastName.text.toString().uppercase(Locale.ROOT))
                    formatAmountField(edittextTransactionAmount)

                    // The bank is matched by exact display name; no match sends null bank code and
                    // name.
                    val selectedBank =
                        viewModel.bankList().find {
                            it.bankName == edittextDestinationBankName.text.toString()
                        }

                    val request = OutboundRemittanceAccountStatusRequest(
                        edittextAccountNumber.text.toString().trim(),
                        "${edittextFirstName.text.toString().trim()} ${edittextLastName.text.toString().trim()}",
                        viewModel.banksResponse().response?.countryCode,
                        selectedBank?.bankCode,
                        selectedBank?.bankName
                    )

                    // The outcome arrives on the accountStatusState collector, which navigates to
                    // confirmation only on an "available" status.
                    viewModel.checkAccountStatus(
                        requireContext(),
                        request
                    )
                }
            }
        }
        return binding.root
    }

    /**
     * Setting this listener replaces any earlier focus listener on the same view. On blur a
     * non-empty value is trimmed and uppercased with the default locale, e.g. " juan " becomes
     * "JUAN".
     */
    private fun setUppercaseOnFocus(editText: EditText) {
        editText.setOnFocusChangeListener { _, focused ->
            if (!focused && editText.text.toString().hasText()) {
                val uppercase = editText.text.toString().trim().uppercase()
                editText.setText(uppercase)
            }
        }
    }

    /**
     * Opens a searchable single-choice dialog over the given options and writes the chosen option
     * into editText. The keyboard is hidden first so it does not cover the list.
     */
    private fun showSelectionDialog(
        title: String,
        options: List<String>,
        editText: EditText
    ) {
        KeyboardUtils.hideKeyboard(requireActivity())
        val builder = AlertDialog.Builder(requireContext())
        val dialogBinding = SearchDialogBinding.inflate(layoutInflater)
        builder.setView(dialogBinding.root)

        val dialog = builder.create()
        DialogUtils.showDialog(dialog)

        val listView = dialogBinding.billerInstitutionsListview
        val tvTitle = dialogBinding.dialogTitleTextview
        // The title is prefixed, so a title of "Destination Bank" shows "Select a Destination
        // Bank".
        tvTitle.text = "Select a $title"

        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.simple_searchable_spinner_dropdown_item,
            options
        )
        listView.adapter = adapter
        // Before any search, a click position indexes directly into options.
        listView.setOnItemClickListener { _, _, position, _ ->
            editText.setText(options[position])
            // Picking a destination bank reveals the equivalent-amount text.
            if (editText == binding.edittextDestinationBankName) {
                binding.textviewEquivalentAmount.visibility = View.VISIBLE
            }
            dialog.dismiss()
        }

        val search = dialogBinding.searchEdittext
        search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each keystroke rebuilds the filtered list with a case-insensitive substring match
            // and swaps both the adapter and the click listener, so positions index searchList
            // rather than options. Example: options ["North Bank", "South Trust"] and the query
            // "trust" leave ["South Trust"], and position 0 selects "South Trust".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val searchList: ArrayList<String> = ArrayList()
                for (option in options) {
                    if (option.contains(s!!, true)) {
                        searchList.add(option)
                    }
                }
                val searchedAdapter = ArrayAdapter(
                    requireContext(),
                    R.layout.simple_searchable_spinner_dropdown_item,
                    searchList
                )
                listView.adapter = searchedAdapter
                listView.setOnItemClickListener { _, _, position, _ ->
                    editText.setText(searchList[position])
                    if (editText == binding.edittextDestinationBankName) {
                        binding.textviewEquivalentAmount.visibility = View.VISIBLE
                    }
                    dialog.dismiss()
                }
            }
        })
    }

    /**
     * Normalises a phone number to "+" followed by digits. Null or blank input returns "" without
     * touching isPhoneFormatted. Example: "+63 917-123-4567" becomes "639171234567" and then
     * "+639171234567".
     */
    private fun formatPhoneNumber(phoneNumber: String?): String {
        // A missing or blank number yields an empty string
        if (phoneNumber.isNullOrBlank()) {
            return ""
        }

        // Regular expression to remove all non-digit characters
        val noSpacesString = phoneNumber.replace(Regex("\\D+"), "")
        // Regular expression to remove all spaces
        val numberWithoutSpaces = noSpacesString.replace(Regex("\\s+"), "")

        // Side effect read by the contact picker callback to decide whether a picked number counts
        // as selected.
        isPhoneFormatted = true

        // Text with no digits at all, such as "abc", ends up as "+", a value validateForm treats
        // as empty.
        return if (numberWithoutSpaces.firstOrNull() != '+') {
            "+$numberWithoutSpaces"
        } else numberWithoutSpaces
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers start in onCreate, before any fetch that onResume triggers, so the first
        // emissions are already collected.
        observeAnyChange()
        registerBackHandler()
        // Both flags are cleared on creation so the first onResume of this instance neither sends
        // a transaction nor overwrites the address from an earlier visit.
        viewModel.setTransactionReady(false)
        viewModel.setAddressUpdated(false)
        // Not cancelable, so the user cannot dismiss the loading dialog while a request is in
        // flight.
        mProgressDialog = ProgressDialog(requireContext()).apply {
            setCancelable(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as TransactionBasedActivity).apply { setToolbarTitle("Send Money Abroad") }
        return buildView(inflater, container)
    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view hierarchy is not retained while the fragment
        // instance lives on the back stack.
        super.onDestroyView()
        // Clear the binding reference.
        _binding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        // Runs on every return to this screen, including coming back from the address and
        // confirmation destinations.
        super.onResume()
        val context = requireContext()

        // Restarts the bank-then-FX chain on every resume.
        viewModel.fetchBanks(context)

        // The flag is cleared before the request is built, so a later resume does not send the
        // same transaction again.
        if (viewModel.isTransactionReady()) {
            viewModel.setTransactionReady(false)

            val selectedBank =
                viewModel.bankList().find {
                    it.bankName == binding.edittextDestinationBankName.text.toString().trim()
                }

            DateFormatUtils.formatDate(
                Calendar.getInstance(TimeZone.getTimeZone("Asia/Manila")).timeInMillis,
                "yyyy-MM-dd HH:mm:ss"
            )

            // Quotation part of the request: the sender number is the stored account mobile number
            // passed through formatPhoneNumber, and the receiver number, account number and amount
            // text are taken from the form as shown. The !! on banksResponse().response requires
            // that a bank response has already been loaded.
            val fxRateRequest = OutboundRemittanceTransactionRequest.GetQuotationRequest(
                "p2p",
                formatPhoneNumber(
                    Preferences.getStringPreference(
                        requireContext(),
                        "account_mobile_number",
                        ""
                    )
                ),
                binding.edittextMobileNumber.text.toString().trim(),
                binding.edittextAccountNumber.text.toString().trim(),
                "BANK_AC",
                viewModel.banksResponse().response!!.countryCode,
                binding.edittextTransactionAmount.text.toString(),
                "USD",
                listOf(OutboundRemittanceTransactionRequest.GetQuotationRequest.Quotes("USD", "USD"))
            )

            // Beneficiary details combine the postal address held in the view model with the
            // trimmed first and last names.
            val beneficiary = OutboundRemittanceTransactionRequest.RecipientKyc(
                viewModel.postalAddress(),
                OutboundRemittanceTransactionRequest.RecipientKyc.SubjectName(
                    binding.edittextFirstName.text.toString().trim(),
                    binding.edittextLastName.text.toString().trim()
                )
            )

            // Country code, purpose, source of funds and relationship, taken from the bank
            // response and the three selection fields.
            val otherInfo = OutboundRemittanceTransactionRequest.InternationalTransferInformation(
                "",
                viewModel.banksResponse().response!!.countryCode,
                binding.edittextPurpose.text.toString(),
                binding.edittextSource.text.toString(),
                binding.edittextRelationship.text.toString()
            )

            // Sends the assembled request with the FX rate, service fee and second rate from the
            // view model; the result arrives on the transactionState collector.
            viewModel.sendTransaction(
                requireContext(),
                OutboundRemittanceTransactionRequest(
                    fxRateRequest,
                    selectedBank?.bankCode,
                    selectedBank?.bankName,
                    beneficiary,
                    binding.edittextRecipientInfo.text.toString().trim(),
                    otherInfo,
                    viewModel.fxRateInfo().fxRate?.toDouble(),
                    viewModel.banksResponse().response!!.serviceFee,
                    viewModel.fxRateInfo().irrRate?.toDouble(),
                    null
                )
            )
        }

        // Set after the address destination saves an address; it is consumed here once and then
        // cleared.
        if (viewModel.isAddressUpdated()) {
            viewModel.setAddressUpdated(false)

            if (viewModel.postalAddress().addressLine1.hasText()) {
                binding.edittextAddress.setText(
                    "${viewModel.postalAddress().addressLine1}, ${viewModel.postalAddress().city}, ${viewModel.postalAddress().stateProvince}, ${viewModel.postalAddress().postalCode}, ${viewModel.postalAddress().country}"
                )
            }
        }
    }

    /**
     * Shared by all four collectors: Loading shows the dialog and both Error and Success hide it.
     */
    private fun setProgressVisible(show: Boolean) {
        if (show) {
            mProgressDialog.apply {
                setMessage(getString(R.string.gui_aub_loading_text))
                show()
            }
        } else {
            mProgressDialog.dismiss()
        }
    }

    /**
     * Opens the picker only when READ_CONTACTS is already granted. Otherwise it asks for the
     * permission with request code 1, going through an explanation dialog first when the platform
     * says a rationale should be shown.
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
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle("Contacts access needed")
                builder.setPositiveButton(
                    android.R.string.ok,
                    null as DialogInterface.OnClickListener?
                )
                builder.setMessage("Please confirm contacts access")
                // Any dismissal of the explanation dialog, including the OK button, triggers the
                // permission request through the fragment.
                builder.setOnDismissListener(DialogInterface.OnDismissListener {
                    requestPermissions(
                        arrayOf<String>(Manifest.permission.READ_CONTACTS),
                        1
                    )
                })
                builder.show()
            } else {
                // Without a rationale, the request goes through the activity instead of the
                // fragment, with the same request code.
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf<String>(Manifest.permission.READ_CONTACTS),
                    1
                )
            }
        } else {
            openContactPicker()
        }
    }

    private fun openContactPicker() {
        // Picking with the phone content type returns a URI to a phone data row, which matches the
        // Phone columns queried in the launcher callback.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        contactPickerLauncher.launch(intent)
    }

    /**
     * Empty text counts as 0.0; otherwise commas are stripped before parsing, so "1,250.50" parses
     * to 1250.5.
     */
    private fun parseAmount(editText: EditText): Double {
        return if (!StringUtils.isEmpty(editText.text.toString())) StringUtils.Formatter.trimCommaOfString(editText.text.toString())
            .toDouble() else 0.0
    }

    /**
     * Rewrites a non-empty amount through StringUtils.doubleToStringNoDecimal after stripping
     * commas; empty text is left unchanged.
     */
    private fun formatAmountField(editText: EditText) {
        if (!StringUtils.isEmpty(editText.text.toString())) {
            editText.setText(
                StringUtils.doubleToStringNoDecimal(
                    StringUtils.Formatter.trimCommaOfString(editText.text.toString()).toDouble()
                )
            )
        }
    }

    private fun formatAmountOf(value: Double?): String {
        // A null value is shown as "0.00" without going through the formatter.
        return if (value != null) StringUtils.doubleToStringNoDecimal(value) else "0.00"
    }

    /**
     * Clears all inline errors, then checks fields in screen order. Every empty required field
     * gets an inline error, but only the first failure's text is kept in errorMessage and shown in
     * a dialog. Returns false whenever a message was set, true otherwise.
     */
    private fun validateForm(): Boolean {
        binding.apply {
            edittextDestinationBankName.error = null
            edittextFirstName.error = null
            edittextLastName.error = null
            edittextMiddleName.error = null
            edittextAccountNumber.error = null
            edittextMobileNumber.error = null
            edittextAddress.error = null
            edittextRecipientInfo.error = null
            edittextPurpose.error = null
            edittextSource.error = null
            edittextRelationship.error = null
            edittextTransactionAmount.error = null

            var errorMessage = ""
            var hasError = false

            if (!edittextDestinationBankName.text.toString().hasText()) {
                if (!hasError) {
                    errorMessage = "Please fill out ${edittextDestinationBankName.hint} field"
                    hasError = true
                }
                edittextDestinationBankName.error = "Please fill out ${edittextDestinationBankName.hint} field"
            }

            if (!edittextFirstName.text.toString().hasText()) {
                if (!hasError) {
                    errorMessage = "Please fill out ${edittextFirstName.hint} field"
                    hasError = true
                }
                edittextFirstName.error = "Please fill out ${edittextFirstName.hint} field"
            }

            if (!edittextLastName.text.toString().hasText()) {
                if (!hasError) {
                    errorMessage = "Please fill out ${edittextLastName.hint} field"
                    hasError = true
                }
                edittextLastName.error = "Please fill out ${edittextLastName.hint} field"
            }

            if (!edittextAccountNumber.text.toString().hasText()) {
                if (!hasError) {
                    errorMessage = "Please fill out ${edittextAccountNumber.hint} field"
                    hasError = true
                }
                edittextAccountNumber.error = "Please fill out ${edittextAccountNumber.hint} field"
            } else if (edittextAccountNumber.text.toString().length < 6) {
                if (!hasError) {
                    errorMessage = "${edittextAccountNumber.hint} must contain 6 or more digits"
                    hasError = true
                }
            }

            // A lone "+" counts as empty, because formatPhoneNumber turns digit-free input into
            // just "+".
            if (!edittextMobileNumber.text.toString().hasText() || edittextMobileNumber.text.toString() == "+") {
                if (!hasError) {
                    errorMessage = "Please fill out ${edittextMobileNumber.hint} field"
                    hasError = true
                }
                edittextMobileNumber.error = "Please fill out ${edittextMobileNumber.hint} field"
            }

            if (!edittextAddress.text.toString().hasText()) {
                if (!hasError) {
                    errorMessage = "Please fill out ${edittextAddress.hint} field"
                    hasError = true
                }
                edittextAddress.error = "Please fill out ${edittextAddress.hint} field"
            }

            if (!edittextRecipientInfo.text.toString().hasText()) {
                if (!hasError) {
                    errorMessage = "Please fill out ${edittextRecipientInfo.hint} field"
                    hasError = true
                }
                edittextRecipientInfo.error = "Please fill out ${edittextRecipientInfo.hint} field"
            }

            if (!edittextPurpose.text.toString().hasText()) {
                if (!hasError) {
                    errorMessage = "Please fill out ${edittextPurpose.hint} field"
                    hasError = true
                }
                edittextPurpose.error = "Please fill out ${edittextPurpose.hint} field"
            }

            if (!edittextSource.text.toString().hasText()) {
                if (!hasError) {
                    errorMessage = "Please fill out ${edittextSource.hint} field"
                    hasError = true
                }
                edittextSource.error = "Please fill out ${edittextSource.hint} field"
            }

            if (!edittextRelationship.text.toString().hasText()) {
                if (!hasError) {
                    errorMessage = "Please fill out ${edittextRelationship.hint} field"
                    hasError = true
                }
                edittextRelationship.error = "Please fill out ${edittextRelationship.hint} field"
            }

            if (!edittextTransactionAmount.text.toString().hasText()) {
                if (!hasError) {
                    errorMessage = "Please fill out ${edittextTransactionAmount.hint} field"
                    hasError = true
                }
                edittextTransactionAmount.error = "Please fill out ${edittextTransactionAmount.hint} field"
            }

            // Example: balance "1,000.00", amount 950 and feeAmount() 75 give 1000.0 < 1025.0, so
            // "Insufficient Balance" is reported when no earlier check failed.
            if (StringUtils.Formatter.trimCommaOfString(viewModel.availableBalance())
                    .toDouble() < (parseAmount(edittextTransactionAmount) + viewModel.feeAmount())
            ) {
                if (!hasError) {
                    errorMessage = "Insufficient Balance"
                }
            }

            // The result depends on errorMessage rather than hasError, so the balance message also
            // blocks submission.
            if (!StringUtils.isEmpty(errorMessage)) {
                DialogUtils.showMessage(requireContext(), errorMessage)
                return false
            }

            return true
        }
    }

    companion object
}
