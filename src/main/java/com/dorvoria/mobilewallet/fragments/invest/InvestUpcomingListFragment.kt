/*
 * Shows the list of upcoming offerings from the activity-scoped invest view model and opens an
 * offering's details when one is tapped. Observation starts in onCreate, and the list arrives
 * later through offersFlow. Each emission builds a new adapter whose click callback first records
 * the selected offer in the view model and then navigates. The navigation carries the fromRegister
 * argument that this screen received.
 */
package com.dorvoria.mobilewallet.fragments.invest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.invest.support.UpcomingListArgs
import app.invest.support.UpcomingListFragmentBase
import com.dorvoria.mobilewallet.R
import adapter.UpcomingOfferingsAdapter
import databinding.FragmentInvestUpcomingListBinding
import app.util.InsetsUtils.addSystemWindowInsetToPadding
import app.viewmodel.InvestViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class InvestUpcomingListFragment : UpcomingListFragmentBase() {
    private var _binding: FragmentInvestUpcomingListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it must be read only while the
     * view exists.
     */
    private val binding get() = _binding!!
    /**
     * The view model is scoped to the host activity, so the title and selected offer set here are
     * shared with its other fragments.
     */
    private val investViewModel: InvestViewModel by activityViewModels()
    private val args: UpcomingListArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViewModelObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInvestUpcomingListBinding.inflate(inflater, container, false)
        binding.recyclerViewUpcomingOffering.addSystemWindowInsetToPadding(bottom = true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, and any later binding read throws.
        _binding = null
    }

    private fun initViews() {
        val binding = binding
        investViewModel.setTitle(getString(R.string.upcoming))
        investViewModel.setShowDialog(false)
        val rv = binding.recyclerViewUpcomingOffering
        // No adapter is attached yet; one is attached only when offersFlow emits.
        rv.layoutManager = LinearLayoutManager(requireActivity())
    }

    private fun setupViewModelObservers() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A newer list cancels any unfinished handling of the older one.
                    investViewModel.offersFlow.collectLatest { offerList ->
                        val adapter = UpcomingOfferingsAdapter { offer ->
                            investViewModel.selectOffer(offer)
                            // The offer is stored in the view model before navigating, so the
                            // details screen can read it from the shared model.
                            val navController = findNavController()
                            val directions: NavDirections =
                                UpcomingListFragmentDirections.actionToUpcomingDetails(offer, args.fromRegister)
                            navController.navigate(directions)
                        }
                        // Each emission creates a new adapter, so nothing is carried over from the
                        // previous adapter's list.
                        adapter.submitList(offerList)
                        binding.recyclerViewUpcomingOffering.adapter = adapter
                    }
                }
            }
        }
    }
}
