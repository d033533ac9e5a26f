/*
 * Shows the disclosure statement from the navigation arguments in a scrolling text view. The
 * binding is created in onCreateView and read again in onViewCreated, where the activity-scoped
 * view model also gets its title and dialog flag.
 */
package com.dorvoria.mobilewallet.fragments.invest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.invest.support.DisclosureStatementArgs
import app.ui.binding.NestedScrollTextBinding
import com.dorvoria.mobilewallet.R
import app.util.InsetsUtils.addSystemWindowInsetToPadding as applyInsetsToPadding
import app.viewmodel.InvestViewModel

/**
 * Shows the disclosure statement text passed in the navigation arguments.
 */
class InvestDisclosureStatementFragment : Fragment() {

    /**
     * Scoped to the host activity, so the title and dialog flag set here are shared with the
     * activity and its other fragments.
     */
    private val viewModel by activityViewModels<InvestViewModel>()
    private val sharedModel by navArgs<DisclosureStatementArgs>()
    private var binding: NestedScrollTextBinding? = null
    /**
     * Throws when binding is null, so it must only be read after onCreateView assigns binding.
     */
    private val binder get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NestedScrollTextBinding.inflate(inflater, container, false)
        val scrollView = binder.scrollView
        // Only the bottom system window inset is applied, as padding on the scroll view.
        scrollView.applyInsetsToPadding(bottom = true)
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binder.messageText.text = sharedModel.disclosureStatement
        // These run on every view creation, so coming back to this screen sets the title and
        // dialog flag again.
        viewModel.setTitle(getString(R.string.TERMSANDCONDITIONSTITLE))
        viewModel.setShowDialog(false)
    }
}
