/*
 * Collects a beneficiary's foreign postal address and hands it to the activity-scoped
 * SendMoneyAbroadViewModel. When the view is created, a progress dialog shows while the country
 * list is read from DatabaseHelper on the IO dispatcher. Only after that load returns are the
 * field listeners and the save button wired, so the country picker reads an already assigned
 * mCountries. The country field opens a searchable list dialog that writes the chosen name back
 * into the field. Saving checks the required fields, builds a PostalAddress with upper-cased text,
 * stores it in the view model, marks it valid and pops the navigation back stack, as a back press
 * does.
 */
package com.dorvoria.mobilewallet.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.dorvoria.mobilewallet.activities.TransactionBasedActivity
import com.dorvoria.mobilewallet.network.models.OutboundRemittanceTransactionRequest
import resources.Layouts
import resources.Strings
import app.util.DialogUtils
import utils.FieldUtils
import app.util.KeyboardUtils
import utils.MoneyUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import database.DatabaseHelper
import databinding.ForeignAddressPickerBinding
import databinding.SearchDialogBinding
import viewmodels.SendMoneyAbroadViewModel

class ForeignAddressPickerFragment : Fragment() {

    private lateinit var binding: ForeignAddressPickerBinding
    /**
     * Obtained with activityViewModels, so the address set here outlives this fragment after the
     * back stack is popped and is shared with other fragments of the same activity.
     */
    private val viewModel: SendMoneyAbroadViewModel by activityViewModels()
    private lateinit var mDatabaseHelper: DatabaseHelper
    /**
     * Assigned in loadCountries; the country click listener is attached only after that load, so
     * showCountryPicker never reads it unassigned.
     */
    private lateinit var mCountries: List<String>

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when it is destroyed.
        registerBackCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (requireActivity() as TransactionBasedActivity).setToolbarTitle("Beneficiary Address")
        return createContentView(inflater, container)
    }

    private fun setUppercaseOnFocusLost(editText: EditText) {
        editText.onFocusChangeListener = OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            onEditTextFocusChanged(editText, v, hasFocus)
        }
    }

    private fun onEditTextFocusChanged(editText: EditText, view: View?, hasFocus: Boolean) {
        // Upper-cases only when focus leaves a non-empty field, e.g. "main st" becomes "MAIN ST";
        // setText here does not refire the listener because focus does not change.
        if (!hasFocus && FieldUtils.isNotEmpty(editText.text.toString())) {
            val upperText = editText.text.toString().uppercase()
            editText.setText(upperText)
        }
    }

    // Runs doInBackground on the IO dispatcher, with the pre and post steps on the given scope
    private fun <T> executeAsyncTask(
        scope: CoroutineScope,
        preExecute: () -> Unit,
        doInBackground: () -> T,
        postExecute: (T) -> Unit
    ) {
        // With lifecycleScope the pre and post steps run on the main thread, so dialog calls
        // happen on the UI thread; if the lifecycle is destroyed during the IO step, the coroutine
        // is cancelled and postExecute is skipped.
        scope.launch {
            preExecute()
            val result = withContext(Dispatchers.IO) {
                doInBackground()
            }
            postExecute(result)
        }
    }

    private fun registerBackCallback() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ForeignAddressPickerBinding.inflate(inflater, container, false)
        val progressDialog = DialogUtils.createProgressDialog(requireActivity())

        // The root is returned at once; the fields are visible but have no listeners until
        // postExecute runs setupViews.
        executeAsyncTask(
            lifecycleScope,
            preExecute = { showProgress(progressDialog) },
            doInBackground = { loadCountries() },
            postExecute = { setupViews(progressDialog) }
        )

        return binding.root
    }

    private fun showProgress(progressDialog: AlertDialog) {
        progressDialog.show()
    }

    private fun loadCountries() {
        // Called inside withContext(Dispatchers.IO), so opening the database and reading the
        // countries stay off the main thread.
        mDatabaseHelper = DatabaseHelper(requireContext())
        mDatabaseHelper.initialize()
        mCountries = mDatabaseHelper.countries
    }

    private fun setupViews(progressDialog: AlertDialog) {
        progressDialog.dismiss()

        // Only these three free-text fields are upper-cased on blur; onSaveClick upper-cases them
        // again and leaves the postal code and country as typed.
        setUppercaseOnFocusLost(binding.edittextFirstAddressLine)
        setUppercaseOnFocusLost(binding.edittextCity)
        setUppercaseOnFocusLost(binding.edittextState)

        binding.edittextCountry.setOnClickListener { v: View ->
            showCountryPicker(binding, v)
        }

        binding.buttonSave.setOnClickListener { v: View ->
            onSaveClick(v)
        }


    }

    private fun showCountryPicker(binding: ForeignAddressPickerBinding, v: View) {
        val title = getString(Strings.countryLabel)
        showSelectionDialog(title, mCountries, binding.edittextCountry)
    }

    private fun onSaveClick(v: View) {
        // On failure validateFields has already set the field error and shown a toast, and the
        // screen stays open.
        if (validateFields()) {
            // Save the address to the ViewModel before navigating back
            val addressLine1 =
                binding.edittextFirstAddressLine.text.toString().trim().uppercase()
            val city = binding.edittextCity.text.toString().trim().uppercase()
            val state = binding.edittextState.text.toString().trim().uppercase()
            val postalCode = binding.edittextPostalCode.text.toString().trim()
            // The country is not validated; a blank field is stored as "US".
            val country = binding.edittextCountry.text.toString().trim().ifEmpty { "US" }
            val address = OutboundRemittanceTransactionRequest.RecipientKyc.PostalAddress(
                addressLine1, city, state, postalCode, country
            )
            // The address is stored and flagged valid before popping, so the previous screen sees
            // both values when it resumes.
            viewModel.setRecipientAddress(address)
            viewModel.setAddressValid(true)

            findNavController().popBackStack()
        }
    }

    private fun showSelectionDialog(
        title: String,
        list: List<String>,
        editText: EditText
    ) {
        // Hides the soft keyboard before the dialog opens over the form.
        KeyboardUtils.hideKeyboard(requireActivity())

        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        val dialogBinding = SearchDialogBinding.inflate(
            layoutInflater
        )

        val view = dialogBinding.root
        alertDialogBuilder.setView(view)

        val dialog = alertDialogBuilder.create()
        DialogUtils.setupDialog(dialog)

        val listView: ListView = dialogBinding.billerInstitutionsListview
        val dialogTitle: TextView = dialogBinding.dialogTitleTextview

        // The title becomes "Select a " followed by the label passed in, here
        // Strings.countryLabel.
        dialogTitle.text = "Select a $title"

        // The first adapter shows the full list, and the listener set below indexes into that same
        // list.
        val adapter = ArrayAdapter(requireContext(), Layouts.listItem, list)
        listView.adapter = adapter

        listView.onItemClickListener =
            object : OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    onDialogItemSelected(editText, list, dialog, parent, view, position, id)
                }
            }

        val searchEditText: TextView = dialogBinding.searchEdittext
        // Each text change builds a new filtered list and adapter and replaces the click listener,
        // so tapped positions index searchList instead of the full list.
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filter the list based on the text entered in the EditText
                val searchList: MutableList<String> = ArrayList()
                for (item in list) {
                    // Matching is a case-insensitive substring test that keeps list order, e.g.
                    // [France, Finland, Spain] with "fi" gives [Finland]; empty text matches every
                    // item and restores the full list.
                    if (item.contains(s!!, ignoreCase = true)) {
                        searchList.add(item)
                    }
                }

                // Update the ListView with the filtered list
                val filteredAdapter =
                    ArrayAdapter(requireContext(), Layouts.listItem, searchList)
                listView.adapter = filteredAdapter
                listView.onItemClickListener =
                    object : OnItemClickListener {
                        override fun onItemClick(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            editText.setText(searchList[position])
                            dialog.dismiss()
                        }
                    }
            }
        })
    }

    private fun onDialogItemSelected(
        editText: EditText,
        list: List<String>,
        dialog: AlertDialog,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The position indexes the unfiltered list, which is only correct while the first adapter
        // is shown; after any search, the filtered listener handles taps.
        editText.setText(list[position])
        dialog.dismiss()
    }

    private fun validateFields(): Boolean {
        // Holds the message of the flagged field; it stays empty when every required field has
        // text.
        var errormessage = ""
        // Works as a flag so only the first empty field, in the order address line, city, state,
        // postal code, is marked; with city and state both blank, only city gets an error.
        var noEmptyEditText = 0

        // Previous errors are cleared first, so a field the user has since filled loses its error
        // mark.
        binding.edittextFirstAddressLine.error = null
        binding.edittextCity.error = null
        binding.edittextState.error = null
        binding.edittextPostalCode.error = null

        if (!FieldUtils.isNotEmpty(binding.edittextFirstAddressLine.text.toString())) {
            errormessage = "Please fill out " + binding.edittextFirstAddressLine.hint + " field"
            binding.edittextFirstAddressLine.error = errormessage
            noEmptyEditText++
        }
        if (!FieldUtils.isNotEmpty(binding.edittextCity.text.toString()) && noEmptyEditText == 0) {
            errormessage = "Please fill out " + binding.edittextCity.hint + " field"
            binding.edittextCity.error = errormessage
            noEmptyEditText++
        }
        if (!FieldUtils.isNotEmpty(binding.edittextState.text.toString()) && noEmptyEditText == 0) {
            errormessage = "Please fill out " + binding.edittextState.hint + " field"
            binding.edittextState.error = errormessage
            noEmptyEditText++
        }
        if (!FieldUtils.isNotEmpty(binding.edittextPostalCode.text.toString()) && noEmptyEditText == 0) {
            errormessage = "Please fill out " + binding.edittextPostalCode.hint + " field"
            binding.edittextPostalCode.error = errormessage
        }

        // Any message set above aborts the save with a toast showing that one field's message.
        if (!MoneyUtils.isEmpty(errormessage)) {
            DialogUtils.showToast(requireContext(), errormessage)
            return false
        }

        return true
    }
}
