/*
 * Shows a four-column grid of providers for viewModel.selectedCategory. A tap stores the chosen
 * provider in the view model and navigates to the loads-from-provider destination. The view model
 * is scoped to the activity, so its values are shared with other fragments of that activity. The
 * binding exists only between onCreateView and onDestroyView. A back callback registered in
 * onCreate pops the navigation back stack.
 */
package com.dorvoria.mobilewallet.activities.jaldetia

import adapters.ProviderGridAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FragmentSeeMoreLoadFromCategoryBinding
import com.dorvoria.mobilewallet.R
import app.jaldetia.JaldeTiaViewModel

class SeeMoreLoadFromCategoryFragment : Fragment() {

    private val viewModel by activityViewModels<JaldeTiaViewModel>()
    private var _binding: FragmentSeeMoreLoadFromCategoryBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackPressedCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSeeMoreLoadFromCategoryBinding.inflate(
            inflater,
            container,
            false
        )

        // Grouping runs once per view creation. Its list of string pairs goes straight to the grid
        // adapter.
        setupProvidersGrid(viewModel.groupByCategory(viewModel.selectedCategory))

        return binding.root
    }

    /**
     * The host must be JaldeTiaActivity; any other host makes the cast throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as JaldeTiaActivity).setToolbarTitle("Select a ${viewModel.selectedCategory} Load")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be released while the fragment instance
        // stays alive on the back stack.
        _binding = null
    }

    private fun setupProvidersGrid(providersFromCategory: List<Pair<String, String>>) {
        val providersGrid: RecyclerView = binding.providersGrid
        // Four columns per row. For example, 9 providers fill rows of 4, 4 and 1.
        providersGrid.layoutManager = GridLayoutManager(requireContext(), 4)

        // The string the adapter hands to the callback, named categoryName here, is stored as
        // selectedProvider.
        val adapter = ProviderGridAdapter(
            requireContext(),
            providersFromCategory,
        ) { categoryName -> onProviderSelected(providersGrid, categoryName) }

        providersGrid.adapter = adapter
    }

    private fun onProviderSelected(view: View, providerName: String) {
        viewModel.selectedProvider = providerName
        // Navigation goes through the grid view's NavController, so that view must still be
        // attached to a navigation host.
        view.findNavController().navigate(R.id.action_to_loads_from_provider)
    }

    private fun registerBackPressedCallback() {
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }

        // Passing the fragment as lifecycle owner means the callback is active only while the
        // fragment is started, and it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    companion object
}
