/*
 * Shows an investment registration screen that fills the account profile from a shared
 * activity-scoped InvestViewModel, gates the submit button on a terms checkbox and makes a terms
 * link clickable. Submitting asks the view model to load upcoming offers, and a loaded event
 * navigates to the upcoming list. Observers started in onCreate turn view model event flows into
 * navigation, a registration input dialog, a retry/cancel alert or a no-profile error that closes
 * the activity. The binding exists only between onCreateView and onDestroyView, and the profile
 * collector writes to it only while the fragment is at least STARTED.
 */
package com.dorvoria.mobilewallet.fragments.invest

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.dorvoria.mobilewallet.activities.GenericWebViewActivity
import app.ui.binding.ButtonFormBinding
import app.ui.binding.InvestRegistrationBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.res.AppResourceIds
import app.res.DimenIds
import app.invest.support.InvestRegistrationFragmentBase
import app.util.AppConfig
import app.util.DialogUtils
import app.util.InsetsUtils.addSystemWindowInsetToPadding
import app.viewmodel.InvestViewModel

class InvestRegistrationFragment : InvestRegistrationFragmentBase() {

    private val viewModel: InvestViewModel by activityViewModels()

    private var _binding: InvestRegistrationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    val binding get() = _binding!!

    @Inject
    lateinit var secretStrings: AppConfig

    /**
     * Sets the title and dialog flag on the view model, then wires the checkbox, link text and
     * submit button.
     */
    private fun setupViews() {
        binding.apply {
            viewModel.setTitle(getString(AppResourceIds.skipUpcoming))
            viewModel.setShowDialog(true)
            // A click that leaves the box checked also opens the terms page. Unchecking opens
            // nothing.
            termsCheckBox.setOnClickListener {
                if (termsCheckBox.isChecked) {
                    openTermsPage()
                }
            }
            // The submit button stays enabled only while the box is checked, whatever the cause of
            // the change.
            termsCheckBox.setOnCheckedChangeListener { _, isChecked ->
                submitButton.isEnabled = termsCheckBox.isChecked
            }
            setupClickableText()
            // Passes true to loadUpcomingOffers. Navigation waits for offersLoadedEvents rather
            // than happening here.
            submitButton.setOnClickListener {
                viewModel.loadUpcomingOffers(true)
            }
        }
    }

    private fun setupViewModelObservers() {
        // Runs on the fragment's own lifecycle, so the collectors are cancelled when it drops
        // below STARTED and restarted on return. Each flow gets its own child coroutine so that no
        // single collector blocks the others.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.profileState.collect { state ->
                        binding.apply {
                            nameView.text = state.name
                            accountNumberView.text = state.accountNumber
                            typeView.text = state.type
                            currencyView.text = state.currency
                            balanceView.text = state.balance
                            branchView.text = state.branch
                        }
                    }
                }

                launch {
                    // collectLatest drops an unfinished handler when a newer value arrives. A
                    // false value does nothing.
                    viewModel.offersLoadedEvents.collectLatest { loaded ->
                        if (loaded) {
                            findNavController().navigate(
                                InvestRegistrationFragmentDirections.actionToUpcomingList(true)
                            )
                        }
                    }
                }

                launch {
                    viewModel.registeredEventsFlow.collect { registered ->
                        if (registered) showRegistrationDialog()
                    }
                }

                launch {
                    // Only the second element of the pair is shown, as the message body. Retry
                    // reopens the registration dialog and cancel finishes the whole activity.
                    viewModel.alertEventsFlow.collect { pair ->
                        DialogUtils.showMessageDialog(
                            requireActivity(),
                            "",
                            pair.second,
                            false,
                            getString(AppResourceIds.retry),
                            getString(AppResourceIds.cancel),
                            object : DialogUtils.DialogCallback {
                                override fun onPositive() {
                                    showRegistrationDialog()
                                }

                                override fun onNegative() {
                                    requireActivity().finish()
                                }
                            }
                        )
                    }
                }

                launch {
                    // When the flag is true, shows the no-profile error. Its only action closes
                    // the activity.
                    viewModel.navigateEvents.collect { navigate ->
                        if (navigate) {
                            DialogUtils.showErrorDialog(
                                requireActivity(),
                                getString(AppResourceIds.profile),
                                getString(AppResourceIds.noProfileText),
                                false,
                                getString(AppResourceIds.okay),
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
            }
        }
    }

    /**
     * Builds a fresh dialog on every call, so each retry shows a new one.
     */
    private fun showRegistrationDialog() {
        val dialogBinding = ButtonFormBinding.inflate(layoutInflater)
        val dialog = Dialog(requireActivity())
        dialog.setContentView(dialogBinding.root)
        // With cancel disabled, back or an outside tap cannot close it. Only the two buttons
        // dismiss it.
        dialog.setCancelable(false)

        dialogBinding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }
        // Dismisses before registering. The input is trimmed, so "  abc " is sent as "abc", and
        // false is passed as the second argument.
        dialogBinding.submitButton.setOnClickListener {
            dialog.dismiss()
            viewModel.registerAccount(dialogBinding.input.text.toString().trim(), false)
        }

        dialog.show()
        // Sized after show(): full width, with the height wrapping its content.
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    fun openTermsPage() {
        // Used by both the checkbox and the clickable span. The title is the terms string and the
        // third argument comes from secretStrings.labelText.
        GenericWebViewActivity.launch(
            requireActivity(),
            getString(AppResourceIds.termsAndCond),
            secretStrings.labelText
        )
    }

    /**
     * Starting observers here, not per view, means each fragment instance starts them only once,
     * even when its view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViewModelObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = InvestRegistrationBinding.inflate(inflater, container, false)
        binding.nestedScrollView.addSystemWindowInsetToPadding(bottom = true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Runs after setupViews so the profile collector has views to fill when new state arrives.
        viewModel.updateProfile()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not kept alive.
        _binding = null
    }

    fun setupClickableText() {
        val textView = binding.termsText
        val fullText = getString(AppResourceIds.termsHint)
        val linkText = getString(AppResourceIds.termsAndCond)

        val spannableString = SpannableStringBuilder(fullText)
        // Locates the first occurrence of the link text inside the hint.
        val startIndex = spannableString.indexOf(linkText)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openTermsPage()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = ContextCompat.getColor(requireActivity(), DimenIds.linkColor)
            }
        }

        // The span covers exactly the link text. If it starts at index 10 and is 5 characters
        // long, it covers indices 10 through 14. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge out of the span.
        spannableString.setSpan(
            clickableSpan,
            startIndex,
            startIndex + linkText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = spannableString
        // Without LinkMovementMethod, touches on the TextView are never passed to the
        // ClickableSpan.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
    }
}
