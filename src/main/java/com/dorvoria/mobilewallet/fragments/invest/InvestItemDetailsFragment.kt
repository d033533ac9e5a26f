/*
 * Shows the details of one inquired holding, picked by the index passed in the navigation
 * arguments, in a layout of numbered text views and cards. The fragment shares InvestViewModel
 * with its host activity: onViewCreated clears the dialog flag, starts collecting
 * selectedInquiryItemFlow, then asks the view model to select the item at that index. Each emitted
 * item redraws the whole page. Its status picks the badge style, the captions, the title and which
 * cards are visible, and every value field is filled whatever the status.
 */
package com.dorvoria.mobilewallet.fragments.invest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import app.invest.support.ItemDetailsArgs
import com.dorvoria.mobilewallet.R
import app.ui.binding.PageDetailBinding
import app.viewmodel.InvestViewModel
import com.dorvoria.mobilewallet.network.models.TBillsInquireItem
import kotlinx.coroutines.launch
import app.util.DateUtils
import app.util.InsetsUtils
import util.formatCurrencyNoSymbol

class InvestItemDetailsFragment : Fragment() {

    private var binding: PageDetailBinding? = null
    /**
     * Throws if called before onCreateView has assigned binding, so every view access in this
     * class goes through it only after inflation.
     */
    private fun getBinding(): PageDetailBinding = binding!!

    /**
     * Scoped to the activity, so selection, title and dialog state are shared with other screens
     * that use the same activity's view model.
     */
    private val viewModel: InvestViewModel by activityViewModels()

    /**
     * The index argument is handed to selectInquiryItem.
     */
    val navArgs: ItemDetailsArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Inflated without attaching to the container; the fragment manager adds the returned root
        // itself.
        binding = PageDetailBinding.inflate(inflater, container, false)
        with(InsetsUtils) { getBinding().nestedScrollView.addSystemWindowInsetToPadding(bottom = true) }
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset state
        resetState()

        // Setup viewModel observers
        setupViewModelObservers()
        // Runs after the collector is launched; the collector itself only starts once the view
        // reaches STARTED.
        viewModel.selectInquiryItem(navArgs.index)
    }

    private fun resetState() {
        getBinding().apply {

        }
        // Clears the shared dialog flag each time this view is created, so a value left set in the
        // activity-scoped view model does not carry over.
        viewModel.setShowDialog(false)
    }

    private fun setupViewModelObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns. A restart re-renders the page from whatever the flow emits next.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.selectedInquiryItemFlow.collect { item: TBillsInquireItem? ->
                        getBinding().apply {
                            // Trimmed before matching so surrounding spaces in the response do not
                            // prevent a match.
                            val status = item?.status?.trim()
                            // Each branch compares against the label resource upper-cased with
                            // Kotlin's locale-independent uppercase(), so the match is
                            // case-sensitive. If the label read Active, only ACTIVE would match,
                            // not active or Active. A null or unmatched status takes no branch,
                            // leaving title, badge, captions and card visibility as they were.
                            when(status){
                                // Active and pending share one layout, with cards eleven and five
                                // shown and card ten hidden. They differ only in badge background
                                // and text colour.
                                getString(R.string.label_active).uppercase() -> {
                                    viewModel.setTitle(getString(R.string.label_holdings))

                                    itemThirteen.background = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_status_active)
                                    itemThirteen.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c_1c807e))
                                    eleventhCard.visibility = View.VISIBLE
                                    tenthCard.visibility = View.GONE
                                    fifthCard.visibility = View.VISIBLE
                                }
                                // Redeemed and maturity share one layout. They swap in
                                // inquiry-yield, redemption-price and proceeds captions, hide
                                // cards eleven and five and show card ten, and differ only in
                                // badge styling.
                                getString(R.string.label_redeemed).uppercase() -> {
                                    viewModel.setTitle(getString(R.string.label_holdings))

                                    itemThirteen.background = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_status_redeemed)
                                    itemThirteen.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c_6a33d6))
                                    // These captions are only ever set here and in the maturity
                                    // branch.
                                    itemTen.text = getString(R.string.label_ytm_at_inquiry)
                                    itemOne.text = getString(R.string.label_redemption_price)
                                    itemFifteen.text = getString(R.string.label_proceeds)
                                    itemNine.text = getString(R.string.label_proceeds_date)
                                    eleventhCard.visibility = View.GONE
                                    tenthCard.visibility = View.VISIBLE
                                    fifthCard.visibility = View.GONE
                                }
                                getString(R.string.label_maturity).uppercase() -> {
                                    viewModel.setTitle(getString(R.string.label_holdings))

                                    itemThirteen.background = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_status_maturity)
                                    itemThirteen.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c_0039a6))
                                    itemTen.text = getString(R.string.label_ytm_at_inquiry)
                                    itemOne.text = getString(R.string.label_redemption_price)
                                    itemFifteen.text = getString(R.string.label_proceeds)
                                    itemNine.text = getString(R.string.label_proceeds_date)
                                    eleventhCard.visibility = View.GONE
                                    tenthCard.visibility = View.VISIBLE
                                    fifthCard.visibility = View.GONE
                                }
                                getString(R.string.label_pending).uppercase() -> {
                                    viewModel.setTitle(getString(R.string.label_holdings))

                                    itemThirteen.background = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_status_pending)
                                    itemThirteen.setTextColor(ContextCompat.getColor(requireActivity(), R.color.c_c8552f))
                                    eleventhCard.visibility = View.VISIBLE
                                    tenthCard.visibility = View.GONE
                                    fifthCard.visibility = View.VISIBLE
                                }
                            }

                            // A null description or status sets the text to null, which a TextView
                            // shows as empty.
                            itemFourteen.text = item?.productDesc
                            itemThirteen.text = status

                            // Uses plain let rather than ?.let, so the block runs even when item
                            // is null; isNullOrBlank then treats null as blank and hides the
                            // reference line.
                            item?.refno.let {
                                if (!it.isNullOrBlank()) {
                                    itemTwenty.text = getString(R.string.txt_ref_no, it)
                                } else {
                                    // Only this line sets itemTwenty's visibility.
                                    itemTwenty.visibility = View.GONE
                                }
                            }

                            // Missing or blank values are shown as "-"
                            itemFive.text = item?.tranAmt.let {
                                if (!it.isNullOrBlank()) { "₱ ${it.formatCurrencyNoSymbol()}" } else "-" }
                            // Amounts get a peso sign and a space before the formatted number,
                            // while rates are shown exactly as received.
                            itemThree.text = item?.tranRate.let {
                                if (!it.isNullOrBlank()) it else "-" }
                            itemTwelve.text = item?.valueDate.let {
                                // The response date is read as yyyy-MM-dd and shown with an
                                // abbreviated month and an unpadded day.
                                if (!it.isNullOrBlank()) DateUtils.convertDate(it, "yyyy-MM-dd", "MMM d, yyyy").toString() else "-" }
                            itemEight.text = item?.maturityDate.let {
                                if (!it.isNullOrBlank()) DateUtils.convertDate(it,"yyyy-MM-dd", "MMM d, yyyy").toString() else "-" }

                            // The status branch only chooses which cards are visible, and every
                            // field is filled regardless, so the same amount, rate and dates are
                            // written into more than one view.
                            itemFour.text = item?.tranAmt.let {
                                if (!it.isNullOrBlank()) { "₱ ${it.formatCurrencyNoSymbol()}" } else "-" }
                            itemTwo.text = item?.tranRate.let {
                                if (!it.isNullOrBlank()) it else "-" }
                            itemEleven.text = item?.valueDate.let {
                                if (!it.isNullOrBlank()) DateUtils.convertDate(it,"yyyy-MM-dd", "MMM d, yyyy").toString() else "-" }
                            itemSeven.text = item?.maturityDate.let {
                                if (!it.isNullOrBlank()) DateUtils.convertDate(it, "yyyy-MM-dd", "MMM d, yyyy").toString() else "-" }

                            itemSix.text = item?.faceValue.let {
                                if (!it.isNullOrBlank()) { "₱ ${it.formatCurrencyNoSymbol()}" } else "-" }
                            itemTwentyTwo.text = item?.isin.let {
                                if (!it.isNullOrBlank()) it else "-" }
                            itemNineteen.text = item?.dealDate.let {
                                // This group uses a different display pattern, with the full month
                                // name and a two-digit day, and assigns the convertDate result
                                // directly without toString().
                                if (!it.isNullOrBlank()) DateUtils.convertDate(it,"yyyy-MM-dd", "MMMM dd, yyyy") else "-" }
                            itemTwentyOne.text = item?.valueDate.let {
                                if (!it.isNullOrBlank()) DateUtils.convertDate(it, "yyyy-MM-dd", "MMMM dd, yyyy") else "-" }
                            itemSeventeen.text = item?.maturityDate.let {
                                if (!it.isNullOrBlank()) DateUtils.convertDate(it, "yyyy-MM-dd", "MMMM dd, yyyy") else "-" }
                            itemSixteen.text = item?.faceValue.let {
                                if (!it.isNullOrBlank()) { "₱ ${it.formatCurrencyNoSymbol()}" } else "-" }
                            itemTwentyFive.text = item?.tranRate.let {
                                if (!it.isNullOrBlank()) it else "-" }
                            // otherSysFee is read only here and is formatted like the other peso
                            // amounts, showing "-" when missing or blank.
                            itemTwentyThree.text = item?.otherSysFee.let {
                                if (!it.isNullOrBlank()) { "₱ ${it.formatCurrencyNoSymbol()}" } else "-" }
                            // The transaction amount is written a third time into this view.
                            itemTwentyFour.text = item?.tranAmt.let {
                                if (!it.isNullOrBlank()) { "₱ ${it.formatCurrencyNoSymbol()}" } else "-" }

                        }
                    }
                }
            }
        }
    }

}
