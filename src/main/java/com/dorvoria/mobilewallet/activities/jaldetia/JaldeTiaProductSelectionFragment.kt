/*
 * Shows a horizontal strip of category names above a four-column grid of providers, all read from
 * the activity-scoped JaldeTiaViewModel. onCreateView first fills the grid with the providers of
 * the first skuNames entry, then builds the strip. Tapping a category swaps a fresh provider
 * adapter into the grid. Tapping a provider stores it in viewModel.selectedProvider before
 * navigating with actionProviderSelected, so the next screen reads the choice from the shared view
 * model.
 */
package com.dorvoria.mobilewallet.activities.jaldetia

import adapters.CategoryAdapter
import adapters.ProviderAdapter
import android.graphics.Rect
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HorizontalListBinding
import app.util.DebugLog
import app.res.DimenIds
import app.res.ResourceIds
import app.jaldetia.JaldeTiaViewModel

class JaldeTiaProductSelectionFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: HorizontalListBinding? = null

    /**
     * Scoped to the hosting activity, so sibling fragments see the same selectedProvider and
     * category data.
     */
    private val viewModel by activityViewModels<JaldeTiaViewModel>()

    private fun registerBackHandler() {
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@JaldeTiaProductSelectionFragment.findNavController().navigateUp()
            }
        }
        // With this fragment as lifecycle owner, the callback only takes effect while the fragment
        // is started, and back pops one destination up the nav graph.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            onBackPressedCallback
        )
    }

    //CATEGORY SELECTION
    private fun setupCategoryList(categoryList: ArrayList<String>) {
        // Held in a local so the category click lambda can reach secondaryList.
        val listBinding = getBinding()
        with(listBinding.primaryList) {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            this@with.adapter = CategoryAdapter(categoryList, 0) { chosenCategory ->
                DebugLog.logMessage("the chosen category is $chosenCategory")
                // swapAdapter leaves the grid's layout manager in place, so the new providers
                // still show in four columns.
                listBinding.secondaryList.swapAdapter(
                    ProviderAdapter(
                        requireContext(),
                        viewModel.groupByCategory(chosenCategory)
                    ) { provider ->
                        viewModel.selectedProvider = provider
                        this@with.findNavController().navigate(ResourceIds.actionProviderSelected)
                    }, false
                )
            }

            // Spacing to the right of every category except the last one
            if (itemDecorationCount < 1) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // With 5 categories lastPosition is 4, so items 0 to 3 get the right
                        // spacing and item 4 gets none.
                        val lastPosition = parent.adapter!!.itemCount - 1
                        val itemPosition = parent.getChildAdapterPosition(view)
                        // The dimension resource is already in pixels and is truncated by toInt.
                        val mDividerPixels = this@with.resources.getDimension(DimenIds.itemSpacing).toInt()

                        if (itemPosition != lastPosition) {
                            outRect.right = mDividerPixels
                        }
                    }
                })
            }
        }
    }

    private fun setupProviderGrid(providersFromCategory: List<Pair<String, String>>) {
        with(getBinding().secondaryList) {
            // Four columns; the category click later swaps only the adapter, not this layout
            // manager.
            layoutManager = GridLayoutManager(requireContext(), 4)

            this@with.adapter = ProviderAdapter(requireContext(), providersFromCategory) { provider ->
                viewModel.selectedProvider = provider
                this@with.findNavController().navigate(ResourceIds.actionProviderSelected)
            }
        }
    }

    /**
     * Throws a NullPointerException if called before onCreateView or after onDestroyView.
     */
    fun getBinding() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate so the callback is added once per fragment instance, not once per view.
        registerBackHandler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = HorizontalListBinding.inflate(inflater, container, false)
        // Reads skuNames[0], so an empty skuNames list throws here.
        setupProviderGrid(viewModel.groupByCategory(viewModel.skuNames[0]))
        setupCategoryList(viewModel.skuNames)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the released view hierarchy isn't kept.
        binding = null
    }

    /**
     * The cast requires the host activity to be JaldeTiaActivity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as JaldeTiaActivity).setToolbarTitle("Select Load Product")
    }

    companion object
}
