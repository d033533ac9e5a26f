/*
 * Shows bill records in a RecyclerView. A list given to submitList is diffed in the background by
 * an AsyncListDiffer, and each row is bound from the differ's current list. Binding picks a badge
 * style and which of two detail rows to show from the trimmed status. It fills both rows with the
 * same amount, rate and dates, so either row can be the one shown. Each holder keeps the badge,
 * text colors and row visibility it was inflated with, so that a status matching none of the known
 * values can restore them. A tap reports the holder's current adapter position, not the item, to
 * the caller's callback.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileDetailsBinding
import app.util.DateUtils
import app.util.TextFormatter
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.network.models.TBillsInquireItem
import java.util.Locale

class BillsAdapter(
    private val context: Context,
    private val onBillClicked: (Int) -> Unit
) : RecyclerView.Adapter<BillsAdapter.BillViewHolder>() {

    /**
     * The differ treats old and new rows as the same item when their productDesc values are equal,
     * so productDesc acts as the row key. areContentsTheSame then uses equals to decide whether a
     * matched row must be rebound.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<TBillsInquireItem>() {
        override fun areItemsTheSame(
            oldItem: TBillsInquireItem,
            newItem: TBillsInquireItem
        ): Boolean {
            return oldItem.productDesc == newItem.productDesc
        }

        override fun areContentsTheSame(
            oldItem: TBillsInquireItem,
            newItem: TBillsInquireItem
        ): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Holds the list on screen. getItemCount and onBindViewHolder both read currentList, so they
     * stay in step with the changes the differ has dispatched.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    /**
     * The default fields are read once, when the holder is created and before any bind has changed
     * its views. They therefore hold the layout's own badge, text colors and row visibility.
     */
    inner class BillViewHolder(val binding: ProfileDetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val defaultBadge = binding.statusText.background
        val defaultTextColors = binding.statusText.textColors
        val defaultRowSix = binding.rowSix.visibility
        val defaultRowFive = binding.rowFive.visibility
    }

    /**
     * The new list does not appear at once: the diff runs in the background, and currentList
     * changes only when the result is dispatched. AsyncListDiffer ignores a resubmit of the same
     * list object, so a changed list must be a new instance.
     */
    fun submitList(billList: List<TBillsInquireItem>) {
        differ.submitList(billList)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: BillViewHolder, position: Int) {

        val currentBill = differ.currentList[position]
        val binding = holder.binding

        // The status is trimmed and compared exactly with each string resource uppercased in
        // Locale.ROOT, so the received value must already be uppercase. If a resource read "Open",
        // then " OPEN " would match but "Open" would not. A null status matches nothing and takes
        // the default branch.
        val status = currentBill.status?.trim()

        binding.root.setOnClickListener {
            // The position is read at tap time rather than captured at bind time, because a later
            // diff can move the row without rebinding it. NO_POSITION means the row is being
            // removed, and the tap is then dropped.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                onBillClicked(currentPosition)
            }
        }

        // The badge style and the visible row depend on the bill status
        if (status == context.getString(R.string.open).uppercase(Locale.ROOT)) {
            binding.statusText.background =
                ContextCompat.getDrawable(context, R.drawable.status_badge_a)
            binding.statusText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.status_text_color_a
                )
            )

            // Open and claimable bills show rowSix, while fully paid and matured bills show
            // rowFive. Every branch sets both rows, since a recycled holder would otherwise keep
            // the previous bill's visibility.
            binding.rowSix.visibility = View.VISIBLE
            binding.rowFive.visibility = View.GONE

        } else if (status == context.getString(R.string.series_fully_paid).uppercase(Locale.ROOT)) {
            binding.statusText.background =
                ContextCompat.getDrawable(context, R.drawable.status_badge_b)
            binding.statusText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.status_text_color_b
                )
            )

            binding.rowSix.visibility = View.GONE
            binding.rowFive.visibility = View.VISIBLE

        } else if (status == context.getString(R.string.matured).uppercase(Locale.ROOT)) {
            binding.statusText.background =
                ContextCompat.getDrawable(context, R.drawable.status_badge_c)
            binding.statusText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.status_text_color_c
                )
            )

            binding.rowSix.visibility = View.GONE
            binding.rowFive.visibility = View.VISIBLE

        } else if (status == context.getString(R.string.claimable).uppercase(Locale.ROOT)) {
            binding.statusText.background =
                ContextCompat.getDrawable(context, R.drawable.status_badge_d)
            binding.statusText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.status_text_color_d
                )
            )

            binding.rowSix.visibility = View.VISIBLE
            binding.rowFive.visibility = View.GONE
        } else {
            binding.statusText.background = holder.defaultBadge
            binding.statusText.setTextColor(holder.defaultTextColors)
            binding.rowSix.visibility = holder.defaultRowSix
            binding.rowFive.visibility = holder.defaultRowFive
        }

        // The fields below are set on every bind. The badge and rows above follow the matched
        // status, and an unmatched status restores the layout's default style and rows on a
        // recycled holder.
        binding.productText.text = currentBill.productDesc
        binding.statusText.text = status

        // A null or blank amount shows "-". Otherwise the amount is formatted without a currency
        // symbol and prefixed with the peso sign. The rate, by contrast, is shown exactly as
        // received.
        binding.rowFiveAmount.text = if (currentBill.tranAmt.isNullOrBlank())
            "-"
        else
            "₱ " + TextFormatter.formatCurrencyNoSymbol(currentBill.tranAmt)

        binding.rowFiveRate.text = if (currentBill.tranRate.isNullOrBlank())
            "-"
        else
            currentBill.tranRate

        // Dates are read with the yyyy-MM-dd pattern and rewritten as MMM d, yyyy. A null or blank
        // date shows "-".
        binding.rowFiveValueDate.text = if (currentBill.valueDate.isNullOrBlank())
            "-"
        else
            DateUtils.convertDate(currentBill.valueDate, "yyyy-MM-dd", "MMM d, yyyy").toString()

        binding.rowFiveMaturityDate.text = if (currentBill.maturityDate.isNullOrBlank())
            "-"
        else
            DateUtils.convertDate(currentBill.maturityDate, "yyyy-MM-dd", "MMM d, yyyy").toString()

        // These are the same values as in rowFiveAmount, rowFiveRate, rowFiveValueDate and
        // rowFiveMaturityDate, written to the rowSix fields.
        binding.rowSixAmount.text = if (currentBill.tranAmt.isNullOrBlank())
            "-"
        else
            "₱ " + TextFormatter.formatCurrencyNoSymbol(currentBill.tranAmt)

        binding.rowSixRate.text = if (currentBill.tranRate.isNullOrBlank())
            "-"
        else
            currentBill.tranRate

        binding.rowSixValueDate.text = if (currentBill.valueDate.isNullOrBlank())
            "-"
        else
            DateUtils.convertDate(currentBill.valueDate, "yyyy-MM-dd", "MMM d, yyyy").toString()

        binding.rowSixMaturityDate.text = if (currentBill.maturityDate.isNullOrBlank())
            "-"
        else
            DateUtils.convertDate(currentBill.maturityDate, "yyyy-MM-dd", "MMM d, yyyy").toString()

        // Face value appears whichever detail row is visible, and it follows the same dash and
        // peso rules as the amount.
        binding.faceValueText.text = if (currentBill.faceValue.isNullOrBlank())
            "-"
        else
            "₱ " + TextFormatter.formatCurrencyNoSymbol(currentBill.faceValue)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BillViewHolder {

        // Inflating against the parent gives the row the parent's layout params. attachToRoot is
        // false because RecyclerView adds the view itself.
        val binding =
            ProfileDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BillViewHolder(binding)
    }

}
