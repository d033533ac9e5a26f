/*
 * Shows one upcoming investment offer, lets the user adjust the amount and accept terms, and runs
 * a register-or-purchase flow that ends on a receipt screen. Offer data, the amount and dialog
 * events all arrive as flows on an activity-scoped InvestViewModel. observeViewModel starts the
 * collectors in onCreate, while the view binding exists only from onCreateView to onDestroyView.
 * Clicks call back into the same view model (amount changes, registerAccount,
 * purchaseUpcomingOffering), and its alert, confirm and receipt events open dialogs or launch
 * ResultActivity. The navigation argument fromRegister picks the branch throughout: registering
 * and then finishing the activity, or purchasing and then popping back.
 */
package com.dorvoria.mobilewallet.fragments.invest

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.invest.support.UpcomingDetailsArgs
import app.invest.support.UpcomingDetailsFragmentBase
import com.dorvoria.mobilewallet.R
import app.ui.binding.ButtonFormBinding
import databinding.InvestUpcomingDetailsBinding
import app.util.DateUtils
import app.util.DialogUtils
import app.util.InsetsUtils
import app.util.TextFormatter
import app.viewmodel.InvestViewModel
import com.dorvoria.mobilewallet.activities.ResultActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class InvestUpcomingDetailsFragment : UpcomingDetailsFragmentBase() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; read it through
     * getBinding, which throws when it is null.
     */
    private var _binding: InvestUpcomingDetailsBinding? = null

    /**
     * Scoped to the host activity, so the offer, amount and events are shared with that activity's
     * other fragments and are not reset when this fragment is recreated.
     */
    private val upcomingViewModel: InvestViewModel by activityViewModels()
    /**
     * Navigation arguments; fromRegister decides whether confirmations register an account or
     * purchase the offering, and how the screen exits afterwards.
     */
    val sharedViewModel: UpcomingDetailsArgs by navArgs()

    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires; every result goes to onResultReceived.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onResultReceived(it)
    }


    private fun setupListeners() {
        val binding = getBinding()
        // Sets the shared title and dialog flag each time the view is recreated, because these
        // values live on the activity-scoped view model.
        upcomingViewModel.setTitle(getString(R.string.invest_item_name))
        upcomingViewModel.setShowDialog(true)

        binding.sampleInfoButton.setOnClickListener {
            openSampleInfo(it)
        }

        binding.refreshButton.setOnClickListener {
            onRefreshClick(it)
        }

        binding.submitButton.setOnClickListener {
            onSubmitClick(it)
        }

        binding.termsCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onTermsToggled(binding, buttonView, isChecked)
        }

        binding.investButton.setOnClickListener {
            onInvestClick(it)
        }
    }

    private fun openSampleInfo(view: View) {
        findNavController().navigate(UpcomingDetailsFragmentDirections.actionWithoutArgs())
    }

    /**
     * The refresh button lowers the amount; the view model owns the value and publishes it back
     * through amountFlow.
     */
    private fun onRefreshClick(view: View) = upcomingViewModel.decreaseAmount()

    /**
     * The submit button raises the amount, which shows up through amountFlow rather than being set
     * here.
     */
    private fun onSubmitClick(view: View) = upcomingViewModel.increaseAmount()

    private fun onTermsToggled(binding: InvestUpcomingDetailsBinding, buttonView: CompoundButton, isChecked: Boolean) {
        // Reads the checkbox's current state instead of isChecked, so the invest button is enabled
        // exactly while the terms box is checked.
        binding.investButton.isEnabled = binding.termsCheckBox.isChecked
    }

    /**
     * A true fromRegister opens the dialog in register mode, and a false one opens it in purchase
     * mode.
     */
    private fun onInvestClick(view: View) = showConfirmDialog(sharedViewModel.fromRegister)

    private fun observeViewModel() {
        // Launched from onCreate, before any view exists. repeatOnLifecycle runs the block only
        // while the fragment is at least STARTED, by which point onCreateView has set the binding.
        // It cancels every child collector when the fragment drops below STARTED and relaunches
        // them on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest cancels the handling of an earlier offer if a newer one
                    // arrives.
                    upcomingViewModel.selectedOfferFlow.collectLatest { offer ->
                        if (offer != null) {
                            getBinding().productDescText.setText(offer.productDesc)
                            // The currency symbol is prefixed here because the formatter returns
                            // the number without one.
                            getBinding().minInvestmentText.setText("₱ ${TextFormatter.formatCurrencyNoSymbol(offer.minInvestment)}")
                            getBinding().rateText.setText(offer.tranRate)
                            // Converts from yyyy-MM-dd input to a short month name, the day and a
                            // four-digit year.
                            getBinding().issueDateText.setText(DateUtils.convertDate(offer.issueDate, "yyyy-MM-dd", "MMM d, yyyy"))
                            getBinding().maturityDateText.setText(DateUtils.convertDate(offer.maturityDate, "yyyy-MM-dd", "MMM d, yyyy"))

                            // Without a disclosure, neither the link text nor the checkbox click
                            // handler is set.
                            offer.disclosure?.let { disclosure ->
                                setDisclosureText(disclosure)
                                // Runs alongside the checked-change listener: a tap that leaves
                                // the box checked also navigates to the disclosure statement,
                                // while unchecking does not.
                                getBinding().termsCheckBox.setOnClickListener {
                                    onDisclosureClick(disclosure, it)
                                }
                            }
                        } else {
                            // A null offer leaves nothing to show, so the screen exits by popping
                            // the back stack.
                            findNavController().popBackStack()
                        }
                    }
                }

                launch {
                    upcomingViewModel.amountFlow.collectLatest {
                        getBinding().amountText.setText("₱ $it")
                    }
                }

                launch {
                    // Uses plain collect, so each event is handled in full; the first part of the
                    // pair is ignored and only the message is shown. Positive reopens the confirm
                    // dialog in register mode, and negative closes the whole activity.
                    upcomingViewModel.alertEventsFlow.collect {(_, message) ->
                        DialogUtils.showDecisionDialog(
                            requireActivity(),
                            "",
                            message,
                            false,
                            getString(R.string.ok),
                            getString(R.string.cancel),
                            object : DialogUtils.DialogCallback {
                                override fun onPositive() {
                                    showConfirmDialog(true)
                                }
                                override fun onNegative() {
                                    requireActivity().finish()
                                }
                            }
                        )
                    }
                }

                launch {
                    // Positive opens the confirm dialog in purchase mode. Negative only has an
                    // effect in the register flow, where a success dialog appears and its button
                    // finishes the activity; otherwise the dialog just closes.
                    upcomingViewModel.confirmEventsFlow.collect {(_, message) ->
                        DialogUtils.showDecisionDialog(
                            requireActivity(),
                            "",
                            message,
                            false,
                            getString(R.string.ok),
                            getString(R.string.confirm_cancel),
                            object : DialogUtils.DialogCallback {
                                override fun onPositive() {
                                    showConfirmDialog(false)
                                }

                                override fun onNegative() {
                                    if(sharedViewModel.fromRegister) {
                                        DialogUtils.showSingleButtonDialog(
                                            requireActivity(),
                                            getString(R.string.invest_successful_title),
                                            getString(R.string.invest_successful_message),
                                            false,
                                            getString(R.string.invest_successful_button),
                                            object : DialogUtils.DialogCallback {
                                                override fun onPositive() {
                                                    requireActivity().finish()
                                                }

                                                override fun onNegative() {}
                                            }
                                        )
                                    }
                                }
                            }
                        )
                    }
                }

                launch {
                    // Destructures a list of receipt field values, the offering name and the
                    // amount; the last two fill the placeholders of the status message.
                    upcomingViewModel.receiptEventsFlow.collect {(list, offeringName, amount) ->
                        val toolbarName = if(sharedViewModel.fromRegister) {
                            getString(R.string.invest_additional_receipt_toolbar_name)
                        } else {
                            getString(R.string.invest_new_receipt_toolbar_name)
                        }

                        val statusName = if(sharedViewModel.fromRegister) {
                            getString(R.string.invest_successful_title)
                        } else {
                            getString(R.string.invest_request_successful_title)
                        }

                        val statusMessage = if(sharedViewModel.fromRegister) {
                            getString(R.string.invest_successful_message_receipt, offeringName, amount)
                        } else {
                            getString(R.string.invest_request_successful_message_receipt, offeringName, amount)
                        }

                        Intent(requireActivity(), ResultActivity::class.java).also {
                            it.putExtra("toolbar_name_key", toolbarName)
                            it.putExtra("status_name_key", statusName)
                            it.putExtra("status_message_key", statusMessage)
                            // The three field names pair by position with the first three entries
                            // of list, which must hold at least three items or the indexing below
                            // throws.
                            it.putStringArrayListExtra("field_names_key", arrayListOf(
                                getString(R.string.invest_new_receipt_transaction_type),
                                getString(R.string.invest_new_receipt_invest_offering),
                                getString(R.string.invest_new_receipt_amount)
                            ))
                            it.putStringArrayListExtra("field_values_key", arrayListOf(list[0], list[1], list[2]))
                            // onResultReceived checks for this same code; changing one without the
                            // other stops the navigation that follows the receipt.
                            it.putExtra("result_code_key", 5033)

                            resultLauncher.launch(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh non-cancelable dialog on each call, so a back press or an outside tap cannot
     * close it; only its two buttons dismiss it.
     */
    fun showConfirmDialog(willCallRegisterWs: Boolean) {
        val dialogBinding = ButtonFormBinding.inflate(layoutInflater)
        val dialog = Dialog(requireActivity())
        dialog.setContentView(dialogBinding.root)
        dialog.setCancelable(false)

        //Setup listeners
        dialogBinding.cancelButton.setOnClickListener {
            onCancelDialogClick(dialog, it)
        }

        dialogBinding.submitButton.setOnClickListener {
            onConfirmDialogClick(dialog, willCallRegisterWs, dialogBinding, it)
        }

        //Setup UI
        dialog.show()
        // Sized after show() so the window spans the screen width and wraps its content height.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun onCancelDialogClick(dialog: Dialog, view: View) = dialog.dismiss()

    /**
     * The dialog is dismissed before the view model call. The typed input is trimmed and passed on
     * as is, even when empty.
     */
    private fun onConfirmDialogClick(dialog: Dialog, willCallRegisterWs: Boolean, dialogBinding: ButtonFormBinding, view: View) {
        dialog.dismiss()

        if(willCallRegisterWs) {
            upcomingViewModel.registerAccount(dialogBinding.input.text.toString().trim())
        } else {
            upcomingViewModel.purchaseUpcomingOffering(dialogBinding.input.text.toString().trim())
        }
    }

    private fun onResultReceived(result: ActivityResult) {
        // 5033 is the result code handed to ResultActivity with the receipt
        if(result.resultCode == 5033) {
            if(sharedViewModel.fromRegister) {
                // The register flow ends by closing the host activity.
                requireActivity().finish()
            } else {
                // Otherwise two back-stack entries are popped, leaving this screen and the
                // destination that opened it.
                findNavController().popBackStack()
                findNavController().popBackStack()
            }
        }
    }

    fun setDisclosureText(disclosure: String) {
        val disclosureText = getBinding().disclosureText

        val clickableString = SpannableStringBuilder(getString(R.string.invest_create_disclosure))
            .append(" ")
            .apply {
                // The span starts after the intro and its space. For example, a 10-character intro
                // gives clickableStart 11, and a 7-character link plus the period makes the span
                // cover 11 to 19.
                val clickableStart = length
                append(getString(R.string.invest_create_disclosure_link))
                append(".")

                val clickableString = object : ClickableSpan() {
                    // Tapping the link opens the disclosure statement whether or not the checkbox
                    // is checked, unlike onDisclosureClick.
                    override fun onClick(widget: View) {
                        findNavController().navigate(UpcomingDetailsFragmentDirections.actionToDisclosureStatement(disclosure))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                        // Applied after super, so the link is underlined in the disclosure_link
                        // color instead of the default link color.
                        ds.color = ContextCompat.getColor(requireActivity(), R.color.disclosure_link)
                    }
                }
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the
                // link.
                setSpan(clickableString, clickableStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        disclosureText.text = clickableString
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        getBinding().disclosureText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onDisclosureClick(disclosure: String, view: View) {
        if(getBinding().termsCheckBox.isChecked) {
            findNavController().navigate(UpcomingDetailsFragmentDirections.actionToDisclosureStatement(disclosure))
        }
    }

    fun getBinding(): InvestUpcomingDetailsBinding {
        // Throws IllegalStateException when called outside the onCreateView to onDestroyView
        // window, for example from a collector after the view is gone.
        return checkNotNull(_binding)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collectors are set up once per fragment instance here, not once per view, so they
        // outlive view recreation and resume each time the fragment reaches STARTED.
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = InvestUpcomingDetailsBinding.inflate(inflater, container, false).also {
            with(InsetsUtils) { it.nestedScrollView.addSystemWindowInsetToPadding(bottom = true) }
        }
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment, which can outlive its view, does not keep the old view
        // hierarchy.
        _binding = null
    }
}
