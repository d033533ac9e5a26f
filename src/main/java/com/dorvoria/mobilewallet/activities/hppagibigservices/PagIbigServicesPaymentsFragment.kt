/*
 * Shows the Pag-IBIG payment options as a vertical list of cards and opens the bills payment
 * screen for the card that is tapped. In onCreate, three index-matched sources (label strings, an
 * icon TypedArray and a list of click actions) are combined into ServiceCard items. onViewCreated
 * then hands that list to a ServiceCardAdapter in the RecyclerView. Every action reuses one shared
 * Intent, setting a biller code and payment type on it before starting BillsPaymentActivity. A
 * back press navigates up through the navigation controller.
 */
package com.dorvoria.mobilewallet.activities.hppagibigservices

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.services.ui.PagIbigServicesCard as ServiceCard
import app.services.ui.ServiceCardAdapter
import com.dorvoria.mobilewallet.activities.BillsPaymentActivity
import constants.SessionConst
import databinding.PagIbigServicesBinding
import com.dorvoria.mobilewallet.R

class PagIbigServicesPaymentsFragment : Fragment() {

    companion object

    /**
     * Set only between onCreateView and onDestroyView, so the fragment does not keep the view
     * hierarchy after its view is gone.
     */
    private var binding: PagIbigServicesBinding? = null
    /**
     * Filled in onCreate, which runs before onViewCreated hands this list to the adapter.
     */
    private lateinit var paymentCardList: MutableList<ServiceCard>
    private val labelsLazy: Lazy<List<String>> = lazy(::readLabels)
    /**
     * The TypedArray is recycled at the end of loadPaymentCards, so it is read only inside that
     * loop.
     */
    private val iconsLazy: Lazy<android.content.res.TypedArray> = lazy(::readIcons)
    private val actionsLazy: Lazy<List<() -> Unit>> = lazy(::readActions)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cards are built here, before any view exists, so the list is ready when
        // onViewCreated creates the adapter.
        loadPaymentCards()
        registerBackCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PagIbigServicesBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activeBinding = requireBinding()
        activeBinding.pageTitle.text = getString(R.string.pagibig_payments_title)
        with(activeBinding.servicesRecyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ServiceCardAdapter(
                paymentCardList,
                this@PagIbigServicesPaymentsFragment.resources.getDimension(R.dimen.dimen_spacing)
            )
            // Spacing below every item except the last one
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: android.graphics.Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Example: with 6 items, lastItemIndex is 5, so positions 0 to 4 get the
                    // bottom offset and the last card gets none.
                    val count = parent.adapter!!.itemCount
                    val lastItemIndex = count - 1
                    val position = parent.getChildAdapterPosition(view)
                    val bottom = this@PagIbigServicesPaymentsFragment.resources.getDimension(R.dimen.dimen_bottom).toInt()
                    if (position != lastItemIndex) {
                        outRect.bottom = bottom
                    }
                }
            })
        }
    }

    private fun registerBackCallback() {
        // Passing the fragment as lifecycle owner ties the callback to it, so the callback is
        // removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            })
    }

    private fun loadPaymentCards() {
        paymentCardList = ArrayList()

        // The number of labels sets the card count; a card at index i takes icon i and action i.
        // Because buildActions returns six actions, more than six labels would make actions[index]
        // throw. getResourceId yields -1 for an entry that has no resource.
        for (index in labels.indices) {
            paymentCardList.add(
                ServiceCard(
                    icons.getResourceId(index, -1),
                    labels[index],
                    actions[index]
                )
            )
        }
        icons.recycle()
    }

    /**
     * Throws a NullPointerException if called outside the onCreateView to onDestroyView window.
     */
    private fun requireBinding(): PagIbigServicesBinding {
        return binding!!
    }

    private val labels: List<String>
        get() = labelsLazy.value

    private val icons: android.content.res.TypedArray
        get() = iconsLazy.value

    private val actions: List<() -> Unit>
        get() = actionsLazy.value

    private fun readLabels(): List<String> {
        return resources.getStringArray(R.array.pagibig_payment_services).toList()
    }

    private fun readIcons(): android.content.res.TypedArray {
        return resources.obtainTypedArray(R.array.pagibig_payment_icons)
    }

    private fun readActions(): List<() -> Unit> {
        return buildActions()
    }

    private fun buildActions(): List<() -> Unit> {
        val actionList = mutableListOf<() -> Unit>()
        // This single Intent is shared by all six actions, and each open method changes it in
        // place. Extras from an earlier tap therefore stay on it unless they are overwritten or
        // removed.
        val baseIntent = Intent(requireContext(), BillsPaymentActivity::class.java).apply {
            putExtra("toolbar_key", "quick")
            putExtra("show_favorite_biller_button_key", true)
            putExtra(SessionConst.BALANCE_KEY, SessionConst.LAST_TRANSACTION_NOTE)
            putExtra("from_pagibig_services", true)
            putExtra(BillsPaymentActivity.TRANSFER_METHOD_KEY, "text_input")
        }

        // The order of these actions must match the order of the label and icon arrays, since
        // cards pair them by index.
        actionList.add { openMembershipSavings(baseIntent) }
        actionList.add { openModifiedSavings(baseIntent) }
        actionList.add { openShortTermLoan(baseIntent) }
        actionList.add { openCalamityLoan(baseIntent) }
        actionList.add { openHousingLoan(baseIntent) }
        actionList.add { openBiller446(baseIntent) }

        return actionList
    }

    private fun openBiller446(intent: Intent) {
        intent.putExtra("pagibig_service_biller_code", "446")
        // Clears any payment type left on the shared Intent by an earlier tap. For example, after
        // a Housing Loan tap, this launch would otherwise still carry "Housing Loan".
        intent.removeExtra("pagibig_service_payment_type")
        // All six actions use request code 1024, so the returned result does not show which card
        // started the screen.
        startActivityForResult(intent, 1024)
    }

    private fun openMembershipSavings(intent: Intent) {
        intent.putExtra("pagibig_service_biller_code", "356")
        intent.putExtra("pagibig_service_payment_type", "Membership Savings")
        startActivityForResult(intent, 1024)
    }

    private fun openModifiedSavings(intent: Intent) {
        intent.putExtra("pagibig_service_biller_code", "356")
        intent.putExtra("pagibig_service_payment_type", "Modified Pag-IBIG II Savings")
        startActivityForResult(intent, 1024)
    }

    private fun openShortTermLoan(intent: Intent) {
        intent.putExtra("pagibig_service_biller_code", "356")
        intent.putExtra("pagibig_service_payment_type", "Short-Term Loan")
        startActivityForResult(intent, 1024)
    }

    private fun openCalamityLoan(intent: Intent) {
        intent.putExtra("pagibig_service_biller_code", "356")
        intent.putExtra("pagibig_service_payment_type", "Calamity Loan")
        startActivityForResult(intent, 1024)
    }

    private fun openHousingLoan(intent: Intent) {
        intent.putExtra("pagibig_service_biller_code", "356")
        intent.putExtra("pagibig_service_payment_type", "Housing Loan")
        startActivityForResult(intent, 1024)
    }
}
