/*
 * Shows a searchable list of partner merchants supplied by a view model that is built from a data
 * source and a repository. onCreate creates the view model, shows a loading dialog and starts
 * collecting the partners flow whenever the fragment is at least STARTED. Each non-empty emission
 * dismisses the dialog, installs a fresh adapter and re-applies the stored query. Search text is
 * saved in the view model as well as applied to the current adapter, so a query typed before new
 * data arrives still filters the rebuilt list.
 */
package com.dorvoria.mobilewallet.activities.hppagibigservices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvoria.mobilewallet.network.models.PagIbigLoyaltyCardPartnersModel
import databinding.PagIbigMerchantsBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import merchants.MerchantDataSource
import merchants.MerchantViewModelFactory
import merchants.PagIbigMerchantsViewModel
import app.services.ui.MerchantListAdapter
import app.services.ui.MerchantRepository
import app.util.DialogUtils

class PagIbigServicesMerchantsFragment : Fragment() {

    /**
     * Set in onCreateView; getBinding asserts that it is non-null.
     */
    private var binding: PagIbigMerchantsBinding? = null
    private lateinit var viewModel: PagIbigMerchantsViewModel
    /**
     * Created lazily on its first use in onCreate, when requireActivity is available.
     */
    private val progressDialog by lazy { createProgressDialog() }

    private fun getBinding() = binding!!

    private fun createProgressDialog() =
        DialogUtils.createLoadingDialog(requireActivity())

    private fun observeViewModel() {
        // Collection starts each time the fragment reaches STARTED and is cancelled when it drops
        // below. Fragments reach STARTED only after onViewCreated, so the collector can use the
        // binding.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each restart uses a fresh collector, and the collector reads partners.value
                // directly, so the adapter is rebuilt from the current list.
                viewModel.partners.collect(UpdateListCollector(this@PagIbigServicesMerchantsFragment))
            }
        }
    }

    /**
     * Listener implementing [androidx.appcompat.widget.SearchView.OnQueryTextListener] to
     * handle query text changes
     */
    private class SearchQueryListener(
        private val binding: PagIbigMerchantsBinding,
        private val fragment: PagIbigServicesMerchantsFragment
    ) : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean {
            // The query is stored first so that an adapter rebuilt later by UpdateListCollector
            // applies it again.
            fragment.viewModel.updateQuery(newText)
            (binding.merchantList.adapter as? MerchantListAdapter)?.filter(newText)
            // Returning false leaves SearchView's default handling in place.
            return false
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            // Filtering already happens on every text change, so submitting only removes focus
            // from the search field.
            binding.searchView.clearFocus()
            return false
        }
    }

    /**
     * [kotlinx.coroutines.flow.FlowCollector] that rebuilds the merchant list when partners arrive
     */
    private class UpdateListCollector(private val fragment: PagIbigServicesMerchantsFragment) :
        FlowCollector<List<PagIbigLoyaltyCardPartnersModel>> {

        override suspend fun emit(value: List<PagIbigLoyaltyCardPartnersModel>) {
            // Reads partners.value instead of the emitted value. For example, an empty first
            // emission leaves the dialog showing and the adapter unchanged, while a later list of
            // three partners dismisses the dialog and shows three rows.
            if (fragment.viewModel.partners.value.isNotEmpty()) {
                fragment.progressDialog.dismiss()
                // The new adapter gets a mutable copy of the partner list plus the list itself,
                // and then the saved query is applied.
                fragment.getBinding().merchantList.adapter =
                    MerchantListAdapter(
                        fragment.viewModel.partners.value.toMutableList(),
                        fragment.viewModel.partners.value
                    )
                (fragment.getBinding().merchantList.adapter as MerchantListAdapter).filter(
                    fragment.viewModel.query.value
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The application context is used, so the data source does not keep this activity.
        val dataSource = MerchantDataSource(requireActivity().applicationContext)
        val repository = MerchantRepository(dataSource)
        val viewModelFactory = MerchantViewModelFactory(repository)
        // Scoped to this fragment: the same view model instance survives configuration changes,
        // and the factory is used only when the view model is first created.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[PagIbigMerchantsViewModel::class.java]
        // Shown before collection starts; only a non-empty partners list dismisses it.
        progressDialog.show()
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PagIbigMerchantsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getBinding()

        binding.merchantList.layoutManager = LinearLayoutManager(requireContext())
        binding.merchantList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                LinearLayoutManager(requireContext()).orientation
            )
        )

        binding.searchView.setOnQueryTextListener(
            SearchQueryListener(binding, this)
        )
    }
}
