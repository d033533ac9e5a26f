/*
 * Builds a vertical list of tappable service cards by pairing two resource arrays, labels and
 * icons, with a list of navigation callbacks, matched by index. The card list is built once in
 * onCreate, before any view exists, and is handed to ServiceCardAdapter in onViewCreated. The
 * binding exists only between onCreateView and onDestroyView. The back button is intercepted so
 * that it finishes the hosting activity instead of popping the navigation stack.
 */
package com.dorvoria.mobilewallet.activities.hppagibigservices

import android.content.res.TypedArray
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.PagIbigHomeBinding
import com.dorvoria.mobilewallet.R
import app.services.ui.PagIbigServicesCard as ServiceCard
import app.services.ui.ServiceCardAdapter

class PagIbigServicesHomeFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * hierarchy after its view is destroyed; the !! reads are valid only inside that window.
     */
    private var binding: PagIbigHomeBinding? = null
    /**
     * Filled in onCreate, which always runs before onViewCreated reads it.
     */
    private lateinit var serviceCardList: MutableList<ServiceCard>

    /**
     * First read, and then recycled, inside populateServiceCards, so this TypedArray must not be
     * read after that call.
     */
    private val iconArray by lazy { loadIconArray() }
    private val labels by lazy { loadLabels() }
    /**
     * populateServiceCards loops over labels.indices and indexes this list, so it needs at least
     * as many entries as the labels array; createActions supplies two.
     */
    private val actions by lazy { loadActions() }


    private fun loadLabels(): List<String> =
        resources.getStringArray(R.array.pag_ibig_home_service_card_labels).toList()

    private fun loadIconArray(): TypedArray =
        resources.obtainTypedArray(R.array.pag_ibig_home_service_card_icons)

    private fun loadActions() = createActions()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        populateServiceCards()
        // The callback is registered with this fragment as lifecycle owner, so it only intercepts
        // back while the fragment is started and is dropped when the fragment is destroyed.
        registerBackCallback()
    }

    private fun registerBackCallback() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back ends the whole activity, not just this destination.
                requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Populates the service card list with icon IDs, labels, and actions based on indices.
     */
    private fun populateServiceCards() {
        serviceCardList = ArrayList()
        // Card i takes icon i, label i and action i, so the three sources must share one order.
        // getResourceId yields -1 for an icon entry that is missing or is not a resource.
        for (i in labels.indices) {
            serviceCardList.add(
                ServiceCard(
                    cardIcon = iconArray.getResourceId(i, -1),
                    cardHeader = labels[i],
                    onClickFunction = actions[i]
                )
            )
        }
        // Releases the TypedArray's backing storage; every icon ID has already been copied into
        // the cards above.
        iconArray.recycle() // Always recycle to avoid memory leaks
    }

    private fun navigateToFirstService() {
        findNavController().navigate(R.id.action_pagIbigLandingFragment_to_pagIbigPaymentOptionsFragment)
    }

    private fun navigateToSecondService() {
        findNavController().navigate(R.id.action_pagIbigLandingFragment_to_pagIbigMerchantsFragment)
    }

    /**
     * Position fixes the target: index 0 goes to payment options and index 1 goes to merchants,
     * matching the order of the label and icon arrays.
     */
    private fun createActions(): List<() -> Unit> {
        return listOf<() -> Unit>(
            { navigateToFirstService() },
            { navigateToSecondService() }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PagIbigHomeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs after onCreateView, so binding is set here.
        val binding = binding!!
        binding.title.text = getString(R.string.hp_pagibig_services_title)

        with(binding.recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())

            // The home_default_margin dimension, in pixels, is passed to the adapter as
            // cardRadius.
            val adapterHorizontalPadding =
                this@PagIbigServicesHomeFragment.resources.getDimension(R.dimen.home_default_margin)
            adapter = ServiceCardAdapter(
                pagibigServiceList = serviceCardList,
                cardRadius = adapterHorizontalPadding
            )
            // Spacing between items
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // The adapter is assigned before this decoration is added, so it is non-null
                    // when offsets are measured.
                    val itemCount = parent.adapter!!.itemCount

                    val position = parent.getChildAdapterPosition(view)
                    val spaceHeight = this@PagIbigServicesHomeFragment.resources
                        .getDimension(R.dimen.common_spacing_extra_small).toInt()
                    // Every item except the last gets bottom spacing. With two cards, position 0
                    // gets spaceHeight below it and position 1 gets none, so there is no trailing
                    // gap after the list.
                    if (position != itemCount - 1) {
                        outRect.bottom = spaceHeight
                    }
                }
            })
        }
    }

}
