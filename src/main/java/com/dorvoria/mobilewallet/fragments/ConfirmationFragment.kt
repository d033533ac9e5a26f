/*
 * Shows a confirmation screen for sending money abroad, listing label/value pairs from the
 * activity-scoped SendMoneyAbroadViewModel and returning to the previous destination once the user
 * confirms. When biometrics are enabled, a warning is shown and the confirm button starts disabled
 * until the checkbox is ticked. Confirming with network access sets the biometric-confirmed flag
 * on the shared view model and pops back. Separately, results from an activity-scoped
 * BiometricViewModel are observed from onCreate; depending on the response code, they store a
 * password and pop back, or open a password dialog.
 */
package com.dorvoria.mobilewallet.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.ConfirmationAdapter
import databinding.FragmentConfirmationBinding
import databinding.PasswordDialogBinding
import com.dorvoria.mobilewallet.activities.TransactionBasedActivity
import com.dorvoria.mobilewallet.network.models.Response
import biometric.BiometricRepository
import biometric.BiometricViewModel
import biometric.BiometricViewModelFactory
import com.dorvoria.mobilewallet.R
import app.util.DialogUtils
import utils.FieldUtils
import utils.NetworkUtils
import utils.Resource
import viewmodels.SendMoneyAbroadViewModel

class ConfirmationFragment : Fragment() {

    companion object

    /**
     * Assigned in createContentView and cleared in onDestroyView, so the `!!` uses assume the view
     * exists, while the dialog's dismiss listener uses safe calls and does nothing once the view
     * is gone.
     */
    private var binding: FragmentConfirmationBinding? = null
    private lateinit var repository: BiometricRepository
    private lateinit var biometricViewModel: BiometricViewModel
    private lateinit var factory: BiometricViewModelFactory
    /**
     * Scoped to the activity, so the password and confirmation flag set here stay readable by
     * other fragments of the same activity after this one pops.
     */
    val viewModel: SendMoneyAbroadViewModel by activityViewModels()

    /**
     * Acts only when the result is non-null and carries a non-null error, then branches on
     * data.code: 1 or 2 opens the password dialog unless a password is already set; 0 treats the
     * message as the password, storing it and popping back only if it is non-empty; -1 shows the
     * message in an alert whose OK reopens the password dialog. Any other code is ignored.
     */
    private fun handleResponse(biometricResult: Resource<Response>?) {
        if (biometricResult != null) {
            if (biometricResult.error != null) {
                when (biometricResult.data.code.toInt()) {
                    1, 2 -> {
                        if (!viewModel.isPasswordSet()) {
                            launchPasswordDialog()
                        }
                    }
                    0 -> {
                        val frontEndPassword = biometricResult.data.message
                        if (FieldUtils.isNotEmpty(frontEndPassword)) {
                            viewModel.setPassword(frontEndPassword)
                            findNavController().popBackStack()
                        }
                    }
                    -1 -> {
                        val error: String = biometricResult.data.message
                        DialogUtils.showAlert(
                            requireContext(),
                            "",
                            error,
                            false,
                            "Okay",
                            object : DialogUtils.Callback {
                                override fun onOk() {
                                    this@ConfirmationFragment.launchPasswordDialog()
                                }

                                override fun onCancel() {}
                            },
                        )
                    }
                }
            }
        }
    }

    // Pops back when back is pressed.
    private fun registerBackCallback() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }
        // Registered with the fragment as lifecycle owner, so it intercepts back only while this
        // fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentConfirmationBinding.inflate(inflater, container, false)
        // The warning is visible and the button disabled exactly when biometrics are on; with them
        // off, the button starts enabled.
        binding!!.warningView.visibility =
            if (viewModel.isBiometricEnabled()) View.VISIBLE else View.GONE
        binding!!.confirmButton.isEnabled = !viewModel.isBiometricEnabled()
        // Unchecking disables the button again, whether or not biometrics are enabled.
        binding!!.confirmCheckBox.setOnCheckedChangeListener { compoundButton, isChecked ->
            binding!!.confirmButton.isEnabled = isChecked
        }
        binding!!.confirmButton.setOnClickListener {
            // Disabled before the network check so further taps do nothing; it is re-enabled only
            // on the offline branch so the user can retry.
            binding!!.confirmButton.isEnabled = false
            if (NetworkUtils.isNetworkAvailable(requireContext())) {
                viewModel.setBiometricConfirmed(true)
                findNavController().popBackStack()
            } else {
                binding!!.confirmButton.isEnabled = true
                DialogUtils.showMessage(requireContext(), resources.getString(R.string.no_internet_connection))
            }
        }
        // Must run after the binding is inflated, because setupList writes to binding.itemList.
        setupList()
        return binding!!.root
    }

    private fun launchPasswordDialog() {
        val dialogBuilder = AppCompatAlertDialog.Builder((requireContext()))
        val dialogBinding = PasswordDialogBinding.inflate(layoutInflater)
        val dialogView = dialogBinding.root
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()
        // Every dismissal, including dismissal via the confirm button, re-enables the screen's
        // confirm button if the view still exists.
        dialog.setOnDismissListener {
            binding?.confirmButton?.isEnabled = true
        }
        // Not cancelable, so only the confirm or close buttons can close it.
        dialog.setCancelable(false)
        dialog.show()
        val editText: EditText = dialogBinding.edittextPassword
        val confirmButton = dialogBinding.buttonConfirm
        val closeButton = dialogBinding.buttonClose
        confirmButton.setOnClickListener {
            val frontEndPassword: String = editText.text.toString()
            if (FieldUtils.isNotEmpty(frontEndPassword)) {
                if (FieldUtils.isNotEmpty(frontEndPassword)) {
                    viewModel.setPassword(frontEndPassword)
                    dialog.dismiss()
                    findNavController().navigateUp()
                }
            } else {
                // Empty input keeps the dialog open and shows a prompt instead.
                DialogUtils.showMessage(requireContext(), resources.getString(R.string.enter_password))
            }
        }
        closeButton.setOnClickListener {
            binding!!.confirmButton.isEnabled = true
            dialog.dismiss()
        }
    }

    /**
     * Positive-button handler for the details error dialog; it ignores its arguments and only pops
     * back.
     */
    private fun popBackOnOk(dialog: DialogInterface, which: Int) {
        findNavController().popBackStack()
    }

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        repository = BiometricRepository(
            requireContext(),
            requireActivity(),
            true,
            "",
            false,
        )
        factory = BiometricViewModelFactory(repository)
        // Keyed on the activity, so every fragment of the activity gets the same
        // BiometricViewModel; the factory is used only when that instance is first created.
        biometricViewModel =
            ViewModelProvider(requireActivity(), factory)[BiometricViewModel::class.java]
        // Observation starts in onCreate, before any view exists, so a result delivered early
        // reaches handleResponse, which relies on the nav controller and view model rather than on
        // the binding.
        observeBiometricResult()
        registerBackCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        (requireActivity() as TransactionBasedActivity).setToolbarTitle("Confirm Send Money Abroad")
        return createContentView(inflater, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }
    //endregion

    fun observeBiometricResult() {
        // The fragment is the lifecycle owner, so this observer is removed when the fragment is
        // destroyed.
        biometricViewModel.getResult().observe(this, ::handleResponse)
    }

    override fun onResume() {
        super.onResume()
    }

    fun setupList() {
        // Labels and values are paired by index, so they must be non-empty and equal in length;
        // for example, 3 labels and 2 values show the error dialog, and its OK pops back without
        // the list ever being set up.
        if (viewModel.getLabels().size == 0 ||
            viewModel.getLabels().size != viewModel.getValues().size
        ) {
            AlertDialog.Builder(requireContext())
                .setMessage(resources.getString(R.string.confirmation_details_error))
                .setPositiveButton(
                    android.R.string.ok,
                ) { dialog, which: Int ->
                    popBackOnOk(
                        dialog,
                        which,
                    )
                }
                .setCancelable(false)
                .create()
                .show()
        } else {
            val lm = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            binding!!.itemList.layoutManager = lm
            val adapter =
                ConfirmationAdapter(
                    requireContext(),
                    viewModel.getLabels(),
                    viewModel.getValues(),
                    0,
                )
            binding!!.itemList.adapter = adapter
            binding!!.itemList.setHasFixedSize(false)
            // With nested scrolling off, the list does not run its own nested scroll inside the
            // surrounding layout.
            binding!!.itemList.isNestedScrollingEnabled = false
        }
    }
}
