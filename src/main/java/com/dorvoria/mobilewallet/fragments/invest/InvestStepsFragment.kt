/*
 * Shows a scrolling screen whose bottom padding matches the system window inset. Its single action
 * button navigates onward to whatever DefaultFactoryProvider.provideFactory returns. Listener
 * setup runs inside onCreateView, right after inflation, and also writes the screen title and a
 * false dialog flag into the activity-scoped InvestViewModel.
 */
package com.dorvoria.mobilewallet.fragments.invest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.invest.support.DefaultFactoryProvider
import app.invest.support.InvestStepsFragmentBase
import com.dorvoria.mobilewallet.R
import app.ui.binding.NestedScrollBinding
import app.util.InsetsUtils
import app.viewmodel.InvestViewModel

class InvestStepsFragment : InvestStepsFragmentBase() {


    /**
     * Holds the view binding while the view exists and is nulled in onDestroyView.
     */
    private var _binding: NestedScrollBinding? = null
    private val viewModel: InvestViewModel by activityViewModels()


    /**
     * Valid only between onCreateView and onDestroyView; access outside that span throws.
     */
    val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Not attached to the container here, because the returned root is added by the fragment
        // machinery.
        _binding = NestedScrollBinding.inflate(inflater, container, false)

        with(InsetsUtils) { binding.scrollView.addSystemWindowInsetToPadding(bottom = true) }

        // Must come after the binding assignment, since setUpListeners reads binding.
        setUpListeners()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setUpListeners() {
        // Rewritten each time the view is created, overriding the title set by the previous
        // screen.
        viewModel.setTitle(getString(R.string.investStepsTitle))
        viewModel.setShowDialog(false)
        binding.actionButton.setOnClickListener {
            // The provider is called again on every tap, so each navigation uses a freshly
            // obtained value.
            findNavController().navigate(DefaultFactoryProvider.provideFactory())
        }
    }
}
