/*
 * Shows an inquiry list held by an activity-scoped InvestViewModel, with pull-to-refresh and a FAB
 * that loads upcoming offers. onCreate starts flow collectors, onCreateView inflates the binding
 * and applies window insets, and onViewCreated wires the listeners and asks for the first load.
 * Results come back only through the flows: the submitting state drives the refresh spinner, the
 * items fill the list or the empty layout, and an offers event opens the upcoming list. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.dorvoria.mobilewallet.fragments.invest

import app.ui.adapter.BillsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.invest.support.InvestHomeFragmentBase
import app.ui.binding.FeedBinding
import com.dorvoria.mobilewallet.R
import kotlinx.coroutines.launch
import app.util.InsetsUtils
import app.viewmodel.InvestViewModel

class InvestHomeFragment : InvestHomeFragmentBase() {
    private var binding:FeedBinding?=null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!
    /**
     * Scoped to the host activity, so this instance and its title and dialog state outlive this
     * fragment's view.
     */
    private val viewModel: InvestViewModel by activityViewModels()

    private fun navigateToDetails(index: Int) {
        // The index the adapter reports for the clicked row is passed on as the navigation
        // argument.
        val actionToItemDetails = InvestHomeFragmentDirections
            .actionToItemDetails(index)
        findNavController().navigate(actionToItemDetails)
    }

    private fun setupViews() {
        viewModel.setTitle(getString(R.string.invest_home_title))
        viewModel.setShowDialog(false)

        requireBinding.refreshLayout.setOnRefreshListener {
            refreshList()
        }

        requireBinding.recyclerViewInvest.layoutManager = LinearLayoutManager(requireActivity())

        requireBinding.extendedFabInvest.setOnClickListener { onFabClick() }
    }

    private fun setupViewModelObservers() {
        lifecycleScope.launch {
            // Collection runs only while the fragment is STARTED, which is after onCreateView and
            // before onDestroyView, so the binding is non-null whenever these blocks touch it.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Observe submitting state
                launch {
                    viewModel.submittingFlow.collect { isSubmitting ->
                        requireBinding.refreshLayout.isRefreshing = isSubmitting
                    }
                }

                // Observe inquiry items
                launch {
                    // Each emission builds a fresh adapter and replaces the previous one on the
                    // RecyclerView.
                    viewModel.inquiryItemsFlow.collect { items ->
                        val adapter = BillsAdapter(requireActivity()) { index ->
                            navigateToDetails(index)
                        }
                        adapter.submitList(items)
                        requireBinding.recyclerViewInvest.adapter = adapter

                        // With an empty list, the RecyclerView is hidden and contentLayout is
                        // shown in its place; otherwise the reverse.
                        if (items.isEmpty()) {
                            requireBinding.recyclerViewInvest.visibility = View.GONE
                            requireBinding.contentLayout.visibility = View.VISIBLE
                        } else {
                            requireBinding.recyclerViewInvest.visibility = View.VISIBLE
                            requireBinding.contentLayout.visibility = View.GONE
                        }
                    }
                }

                // Observe offers loaded event
                launch {
                    viewModel.offersLoadedEvents.collect { shouldNavigate ->
                        if (shouldNavigate) {
                            val toUpcomingList = InvestHomeFragmentDirections
                                .actionToUpcomingList(false)
                            findNavController().navigate(toUpcomingList)
                        }
                    }
                }
            }
        }
    }

    private fun refreshList() {
        // Refreshing passes false, while the first load in onViewCreated passes true.
        viewModel.loadInquiryList(false)
    }

    private fun onFabClick() {
        viewModel.loadUpcomingOffers(false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs once per fragment instance, not once per view, so recreating the view does not
        // add more collectors.
        setupViewModelObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FeedBinding.inflate(inflater, container, false)

        // Shifts the FAB by the right and bottom system insets so it clears the navigation bar.
        with(InsetsUtils) { requireBinding.extendedFabInvest.addSystemWindowInsetToMargin(
            right = true, bottom = true
        ) }
        with(InsetsUtils) { requireBinding.recyclerViewInvest.addSystemWindowInsetToPadding(bottom = true) }

        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Runs on every view creation, including when returning from the back stack.
        viewModel.loadInquiryList(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept in memory.
        binding = null
    }
}
