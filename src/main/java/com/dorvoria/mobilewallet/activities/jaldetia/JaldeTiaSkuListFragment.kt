/*
 * Lists the loads for the provider chosen on the previous screen and lets the user narrow the list
 * through a search field. The first list comes from viewModel.filterByProvider. Every text change
 * rebuilds the list from filterLoads on the trimmed query. Picking an item stores it as
 * selectedLoad, resets selectedSku to an empty string and navigates with actionLoadSelected. The
 * toolbar title is set in onViewCreated and again in onResume.
 */
package com.dorvoria.mobilewallet.activities.jaldetia

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SearchFieldBinding
import com.dorvoria.mobilewallet.network.models.ELoadingListDetails
import app.ui.adapter.LoadingListAdapter
import app.res.ResourceIds
import app.jaldetia.JaldeTiaViewModel

class JaldeTiaSkuListFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: SearchFieldBinding? = null

    /**
     * Shared with the other fragments of the activity, which is where selectedProvider comes from.
     */
    private val viewModel by activityViewModels<JaldeTiaViewModel>()

    private fun registerBackHandler() {
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@JaldeTiaSkuListFragment.findNavController().navigateUp()
            }
        }
        // Active only while this fragment is started; back pops one destination.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            onBackPressedCallback
        )
    }

    private fun setupSkuList() {
        val searchBinding = getBinding()
        with(searchBinding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            this@with.adapter =
                LoadingListAdapter(requireContext(), viewModel.filterByProvider()) {
                    viewModel.selectedLoad = it
                    // Resets any SKU left from an earlier pass, so the next destination starts
                    // with none chosen.
                    viewModel.selectedSku = ""
                    this@JaldeTiaSkuListFragment.findNavController().navigate(ResourceIds.actionLoadSelected)
                }
        }

        // One watcher is added per call, and setupSkuList runs once per created view.
        searchBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The query is trimmed first, so "  abc " filters as "abc".
                val filteredList = viewModel.filterLoads(s.toString().trim())
                with(searchBinding.recyclerView) {
                    // Every keystroke builds a new layout manager and adapter instead of updating
                    // the existing adapter.
                    this@with.layoutManager = LinearLayoutManager(requireContext())
                    this@with.adapter =
                        LoadingListAdapter(
                            requireContext(),
                            filteredList
                        ) { product: ELoadingListDetails ->
                            viewModel.selectedLoad = product
                            viewModel.selectedSku = ""
                            this@JaldeTiaSkuListFragment.findNavController()
                                .navigate(ResourceIds.actionLoadSelected)
                        }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    fun getBinding(): SearchFieldBinding {
        // Throws a NullPointerException if called outside the view's lifetime.
        return binding!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackHandler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchFieldBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references so they aren't kept after the view is destroyed.
        binding = null
    }

    override fun onResume() {
        // Sets the title again on every resume, for example after coming back from the next
        // destination.
        super.onResume()
        (requireActivity() as JaldeTiaActivity).setToolbarTitle("Select a ${viewModel.selectedProvider} Load")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as JaldeTiaActivity).setToolbarTitle("Select a ${viewModel.selectedProvider} Load")
        // Runs after onCreateView, so getBinding is non-null here.
        setupSkuList()
    }

    companion object

}
