/*
 * Builds a load-buying home screen with three lists: a horizontal strip of categories, a grid of
 * providers for the selected category, and a vertical list of favourite loads that can be removed
 * by swiping. onViewCreated starts observeViewModel, and the screen is driven by the collected
 * view-model states. When the SKU load succeeds, the first category is selected, the category and
 * provider lists are built, and frequent loads are requested. Each frequent-load or delete success
 * then rebuilds or refetches the favourite list. Before navigating, each tap writes its choice
 * into the activity-scoped view model. Unauthorized failures go to the host JaldeTiaActivity.
 */
package com.dorvoria.mobilewallet.activities.jaldetia

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvoria.mobilewallet.network.models.FavoriteLoadDetails
import com.google.android.material.divider.MaterialDividerItemDecoration
import kotlinx.coroutines.launch
import app.jaldetia.JaldeTiaViewModel
import app.config.AppConstants
import app.res.BoolIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIds
import app.ui.binding.PageListBinding
import app.util.ApiResult
import app.util.DebugLog
import app.util.DialogUtils
import adapters.CategoryAdapter
import adapters.FrequentLoadAdapter
import adapters.ProviderAdapter

class JaldeTiaHomeFragment : Fragment() {
    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws.
     */
    private var _binding: PageListBinding? = null
    private val binding get() = _binding!!

    /**
     * Kept so that rebuilding the favourite list can detach the earlier helper first; without
     * this, several helpers would react to one swipe.
     */
    private var frequentLoadTouchHelper: ItemTouchHelper? = null

    /**
     * Scoped to the host activity, so the same instance is shared with other fragments of that
     * activity, and the selections written here stay available after navigation.
     */
    private val viewModel: JaldeTiaViewModel by activityViewModels()

    /**
     * Back press closes the whole activity instead of popping the fragment. Using this fragment as
     * lifecycle owner makes the callback active only while the fragment is at least started.
     */
    private fun registerBackHandler() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Called on every SKU-load success. The adapter reports taps to onCategoryChosen, which
     * replaces the provider grid.
     */
    private fun setupCategories(categoryList: ArrayList<String>) {
        val categories = categoryList

        val rvw = binding

        val ctg = rvw.gridList
        ctg.setHasFixedSize(true)
        ctg.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        val adt = CategoryAdapter(categories, 0) { category ->
            onCategoryChosen(
                rvw,
                ctg,
                category
            )
        }
        ctg.adapter = adt

        // The guard keeps spacing from stacking when this runs again on the same RecyclerView.
        if (ctg.itemDecorationCount < 1) {
            val decoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // This is the index of the last item: with 5 categories it is 4, so positions
                    // 0 to 3 get right spacing and position 4 gets none.
                    val itemCount = parent.adapter!!.itemCount - 1

                    // Applying decor to every item but the last.
                    val position = parent.getChildAdapterPosition(view)

                    val dividerWidth =
                        ctg.resources.getDimension(BoolIds.categorySpacing)
                            .toInt()

                    if (position != itemCount) {
                        outRect.right = dividerWidth
                    }
                }
            }
            ctg.addItemDecoration(decoration)
        }

        binding.container.visibility = View.VISIBLE
    }

    /**
     * Caps the provider grid at eight tiles. Eight or fewer providers are shown as they are. With
     * more, only the first seven are shown, because subList(0, 7) takes indices 0 to 6, and a "See
     * More" tile is added. For example, 12 providers give 7 tiles plus See More. swapAdapter with
     * false keeps the current layout manager and reuses the existing item views.
     */
    private fun onCategoryChosen(
        rvw: PageListBinding,
        ctg: RecyclerView,
        chosenCategory: String
    ) {
        viewModel.selectedCategory = chosenCategory
        DebugLog.logMessage("the chosen category is $chosenCategory")
        val listToUse: ArrayList<Pair<String, String>> = arrayListOf()
        val providerList =
            viewModel.groupByCategory(category = chosenCategory)
        if (providerList.size <= 8) {
            listToUse.addAll(providerList)
        } else {
            val listToSubList = providerList.subList(0, 7)
            listToUse.addAll(listToSubList)
            listToUse.add(Pair("See More", "seemore"))
        }
        val lst = rvw.detailList
        lst.swapAdapter(
            ProviderAdapter(requireContext(), listToUse, productCallback = { product ->
                onProviderChosen(ctg, product)
            }),
            false
        )
    }

    /**
     * "See More" is the sentinel label added by onCategoryChosen. Any other value is stored as the
     * selected provider before opening its loads.
     */
    private fun onProviderChosen(ctg: RecyclerView, provider: String) {
        if (provider == "See More") {
            val nav = Navigation.findNavController(ctg)
            nav.navigate(ResourceIds.navAllProviders)
        } else {
            viewModel.selectedProvider = provider
            val nav = Navigation.findNavController(ctg)
            nav.navigate(ResourceIds.navProviderLoads)
        }
    }

    /**
     * Looks up the full load from the favourite's sku, and stores celno as selectedSku. Both must
     * be set before navigating, because the purchase screen is reached with no arguments.
     */
    private fun onFrequentLoadChosen(
        recyclerView: RecyclerView,
        sku: FavoriteLoadDetails
    ) {
        viewModel.selectedLoad = viewModel.findLoadBySku(sku.sku)
        viewModel.selectedSku = sku.celno
        val nav = Navigation.findNavController(recyclerView)
        nav.navigate(ResourceIds.navLoadPurchase)
    }

    /**
     * Handles taps on the first grid built by setupProviders. It matches the non-sentinel branch
     * of onProviderChosen.
     */
    private fun onProviderFromCategoryChosen(recyclerView: RecyclerView, provider: String) {
        viewModel.selectedProvider = provider
        val nav = Navigation.findNavController(recyclerView)
        nav.navigate(ResourceIds.navProviderLoads)
    }

    /**
     * All three state flows share one loading dialog: Warning shows it, and Failure and Success
     * dismiss it. repeatOnLifecycle stops the four collectors when the view stops and starts them
     * again on restart. Because it is tied to viewLifecycleOwner, each new view gets its own
     * collectors.
     */
    private fun observeViewModel() {
        val loadingDialog = DialogUtils.createLoadingDialog(requireActivity())
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.loadSkusState.collect {
                        when (it) {
                            is ApiResult.Failure -> {
                                loadingDialog.dismiss()
                                // Unauthorized responses are passed to the host. This cast
                                // requires the fragment to live in JaldeTiaActivity.
                                if (it.code != null && it.code == AppConstants.statusUnauthorized) {
                                    (requireActivity() as JaldeTiaActivity).handleErrorCode(
                                        it.code,
                                        requireActivity()
                                    )
                                } else {
                                    // A failure that is not an auth error ends the screen: the
                                    // positive button finishes the activity, and the negative
                                    // callback does nothing.
                                    DialogUtils.showErrorDialogWithCallback(requireContext(), it.message, false,
                                        object : DialogUtils.DialogCallback {
                                            override fun onPositive() {
                                                requireActivity().finish()
                                            }

                                            override fun onNegative() {

                                            }
                                        })
                                }
                            }
                            is ApiResult.Success -> {
                                loadingDialog.dismiss()
                                // Needs skuNames to hold at least one name. The first name becomes
                                // the initial category, so it matches the provider grid built on
                                // the next lines.
                                viewModel.selectedCategory = viewModel.skuNames[0]
                                setupCategories(viewModel.skuNames)
                                setupProviders(viewModel.groupByCategory(viewModel.selectedCategory))
                                // Frequent loads are requested only here and after a deletion, so
                                // they always follow a successful SKU load.
                                viewModel.getFrequentlyBoughtLoadList(requireActivity())
                            }
                            is ApiResult.Warning -> {
                                DebugLog.logMessage("Buy load loading")
                                loadingDialog.show()
                            }
                        }
                    }
                }
                launch {
                    viewModel.frequentlyBoughtState.collect {
                        when (it) {
                            is ApiResult.Failure -> {
                                loadingDialog.dismiss()
                                if (it.code != null && it.code == AppConstants.statusUnauthorized) {
                                    (requireActivity() as JaldeTiaActivity).handleErrorCode(
                                        it.code,
                                        requireActivity()
                                    )
                                } else {
                                    DialogUtils.showErrorDialog(requireContext(), it.message)
                                }
                            }

                            is ApiResult.Success -> {
                                loadingDialog.dismiss()
                                // Success must carry non-null data, or this throws.
                                setupFrequentLoads(it.data!!)
                            }

                            is ApiResult.Warning -> {
                                DebugLog.logMessage("frequently bought load loading")
                                loadingDialog.show()
                            }
                        }
                    }
                }
                launch {
                    viewModel.deleteFavoriteState.collect {
                        when (it) {
                            is ApiResult.Failure -> {
                                loadingDialog.dismiss()
                                if (it.code != null && it.code == AppConstants.statusUnauthorized) {
                                    (requireActivity() as JaldeTiaActivity).handleErrorCode(
                                        it.code,
                                        requireActivity()
                                    )
                                } else {
                                    DialogUtils.showErrorDialog(requireContext(), it.message)
                                }
                            }

                            is ApiResult.Success -> {
                                loadingDialog.dismiss()
                                // A successful delete refetches the favourites. The
                                // frequentlyBoughtState collector then calls setupFrequentLoads
                                // again, which is why that method guards its decoration and
                                // replaces its touch helper.
                                viewModel.getFrequentlyBoughtLoadList(requireActivity())
                            }

                            is ApiResult.Warning -> {
                                DebugLog.logMessage("delete load loading")
                                loadingDialog.show()
                            }
                        }
                    }
                }
                launch {
                    viewModel.errors.collect {
                        // Blank messages are ignored, so an empty error value shows no dialog.
                        if (it.isNotBlank()) {
                            DialogUtils.showErrorDialog(requireContext(), it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows only favourites whose sku matches, ignoring case, the sku of some entry in
     * viewModel.loadList. The inner break adds each favourite at most once, even when several
     * loads share its sku. For example, favourites [A, b, Z] checked against load skus [a, B] give
     * [A, b].
     */
    private fun setupFrequentLoads(frequentlyBoughtLoad: List<FavoriteLoadDetails>) {
        val listToUse: ArrayList<FavoriteLoadDetails> = arrayListOf()
        val bnd = binding.pageList

        bnd.setHasFixedSize(true)
        bnd.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        for (load in frequentlyBoughtLoad) {
            for (provider in viewModel.loadList) {
                if (load.sku.equals(provider.sku, true)) {
                    listToUse.add(load)
                    break
                }
            }
        }
        bnd.adapter = FrequentLoadAdapter(
            listToUse,
            viewModel.loadList,
            viewModel.loadMessage,
            requireContext()
        ) { load ->
            onFrequentLoadChosen(bnd, load)
        }

        // Added only once per RecyclerView, so repeated rebuilds do not stack dividers.
        if (bnd.itemDecorationCount < 1) {
            val decorator =
                com.google.android.material.divider.MaterialDividerItemDecoration(
                    requireContext(),
                    RecyclerView.VERTICAL
                )
            decorator.isLastItemDecorated = false
            decorator.dividerColor =
                ContextCompat.getColor(requireContext(), DimenIds.dividerColor)

            bnd.addItemDecoration(decorator)
        }

        // The footer is hidden when no favourite survives the sku filter.
        binding.footer.visibility = if (listToUse.isEmpty()) View.GONE else View.VISIBLE

        // Drag flags 0 and onMove returning false disable reordering, so only leftward or
        // start-side swipes are handled.
        val swipeCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.START) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val load = try {
                    listToUse[viewHolder.adapterPosition]
                } catch (ex: Exception) {
                    listToUse[viewHolder.adapterPosition - 1]
                }
                // The row is deleted only on "Yes". The item is not removed locally; it disappears
                // when the delete succeeds and the list is refetched.
                DialogUtils.showConfirmDialog(
                    requireContext(),
                    "Remove Favorite",
                    "Are you sure you want to remove this load product from favorite?",
                    false,
                    "Yes",
                    "No",
                    object : DialogUtils.DialogCallback {
                        override fun onPositive() {
                            viewModel.deleteFrequentlyBoughtLoadList(requireActivity(), load.sku)
                        }

                        override fun onNegative() {}
                    }
                )
                // The dialog does not block, so this runs at once and rebinds the swiped row,
                // which returns it to place whatever the user chooses.
                binding.pageList.adapter!!.notifyItemChanged(viewHolder.adapterPosition)
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

            override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
                return 0.5f // 50% of the item width
            }

            override fun onChildDraw(
                canvas: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // Drawing happens only while swiping. super.onChildDraw, which moves the row by
                // dX, is also called only here, and that is enough because dragging is disabled.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    // Get the view of the item being swiped
                    val itemView = viewHolder.itemView
                    // Customize the background color
                    val background = ColorDrawable()
                    background.color = ContextCompat.getColor(requireContext(), DimenIds.swipeBackground)
                    // dX is negative for a leftward swipe. With right = 1080 and dX = -300, the
                    // coloured rectangle spans 780 to 1080, exactly the uncovered strip.
                    background.setBounds(
                        itemView.right + dX.toInt(), // Starts at the swipe position, so the background only shows as the item is swiped.
                        itemView.top,
                        itemView.right,
                        itemView.bottom
                    )
                    background.draw(canvas)

                    val deleteIcon =
                        ContextCompat.getDrawable(requireContext(), DrawableIds.deleteIcon)
                    // Margin that centers the icon vertically
                    val iconMargin =
                        (itemView.height - deleteIcon!!.intrinsicHeight) / 2
                    val iconTop = itemView.top + (itemView.height - deleteIcon.intrinsicHeight) / 2
                    val iconBottom: Int = iconTop + deleteIcon.intrinsicHeight

                    // Calculate the position of the icon
                    val deleteIconLeft: Int = itemView.right - iconMargin - deleteIcon.intrinsicWidth
                    val deleteIconRight: Int = itemView.right - iconMargin

                    // Set the bounds for the delete icon to draw it at the end with margin
                    deleteIcon.setBounds(deleteIconLeft, iconTop, deleteIconRight, iconBottom)
                    deleteIcon.setTint(requireContext().getColor(DimenIds.swipeIconTint))
                    deleteIcon.draw(canvas)
                    super.onChildDraw(
                        canvas,
                        recyclerView,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive
                    )
                }
            }
        }
        // Calling attachToRecyclerView(null) removes the earlier helper's listeners before the new
        // helper, which refers to the new listToUse, takes over.
        frequentLoadTouchHelper?.attachToRecyclerView(null)
        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(binding.pageList)
        frequentLoadTouchHelper = itemTouchHelper
    }

    /**
     * Uses four columns and shows every provider in the category. The eight-tile cap applies only
     * when onCategoryChosen later swaps the adapter.
     */
    private fun setupProviders(providersFromCategory: List<Pair<String, String>>) {
        val setupPdt = binding.detailList
        setupPdt.layoutManager = GridLayoutManager(requireContext(), 4)
        setupPdt.adapter =
            ProviderAdapter(
                requireContext(),
                providersFromCategory,
                productCallback = { product ->
                    onProviderFromCategoryChosen(setupPdt, product)
                })
    }

    /**
     * Registered in onCreate, so it runs once per fragment instance rather than once per view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackHandler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = PageListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views after destruction; later access through binding throws until
        // onCreateView runs again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as JaldeTiaActivity).setToolbarTitle("Buy Load")
        // Started after the binding exists, because the collectors write into binding views.
        observeViewModel()
    }
}
