package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.DateUtils
import app.util.TextFormatter
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.network.models.TBillsOfferItem

/**
 * The upcoming offerings list. A tap reports the row's position in the submitted list, which
 * InvestViewModel.selectOffer takes.
 */
class UpcomingOfferingsAdapter(
    private val onOfferClicked: (Int) -> Unit
) : RecyclerView.Adapter<UpcomingOfferingsAdapter.OfferViewHolder>() {

    private var offers: List<TBillsOfferItem> = emptyList()

    class OfferViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val productDesc: TextView = ViewCompat.requireViewById(view, R.id.offerProductDesc)
        val rate: TextView = ViewCompat.requireViewById(view, R.id.offerRate)
        val dates: TextView = ViewCompat.requireViewById(view, R.id.offerDates)
        val minInvestment: TextView = ViewCompat.requireViewById(view, R.id.offerMinInvestment)
    }

    fun submitList(offerList: List<TBillsOfferItem>) {
        offers = offerList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = offers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder =
        OfferViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_upcoming_offering, parent, false))

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = offers[position]
        holder.itemView.setOnClickListener { onOfferClicked(holder.bindingAdapterPosition) }
        holder.productDesc.text = offer.productDesc ?: "-"
        holder.rate.text = offer.tranRate ?: "-"
        holder.dates.text = "${DateUtils.convertDate(offer.issueDate, "yyyy-MM-dd", "MMM d, yyyy")} – " +
            DateUtils.convertDate(offer.maturityDate, "yyyy-MM-dd", "MMM d, yyyy")
        holder.minInvestment.text = "₱ ${TextFormatter.formatCurrencyNoSymbol(offer.minInvestment)}"
    }
}
