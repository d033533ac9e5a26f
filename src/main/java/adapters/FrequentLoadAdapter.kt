package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.TextFormatter
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.network.models.ELoadingListDetails
import com.dorvoria.mobilewallet.network.models.FavoriteLoadDetails

/**
 * The client's frequently bought loads: the product (looked up by SKU in the product list), the
 * mobile number, and the price with the convenience fee.
 */
class FrequentLoadAdapter(
    private val favorites: List<FavoriteLoadDetails>,
    private val loads: List<ELoadingListDetails>,
    private val convenienceFee: String,
    private val context: Context,
    private val onLoadClick: (FavoriteLoadDetails) -> Unit
) : RecyclerView.Adapter<FrequentLoadAdapter.FrequentLoadViewHolder>() {

    class FrequentLoadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.p07LoadTitle)
        val number: TextView = view.findViewById(R.id.p07LoadNumber)
        val price: TextView = view.findViewById(R.id.p07LoadPrice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrequentLoadViewHolder =
        FrequentLoadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_frequent_load, parent, false))

    override fun onBindViewHolder(holder: FrequentLoadViewHolder, position: Int) {
        val favorite = favorites[position]
        val load = loads.find { it.sku.equals(favorite.sku, true) }
        holder.title.text = if (load == null) favorite.sku else "${load.provider} ${load.name}"
        holder.number.text = favorite.celno
        val srp = load?.srp?.replace(",", "")?.toDoubleOrNull() ?: 0.0
        val fee = convenienceFee.replace(",", "").toDoubleOrNull() ?: 0.0
        holder.price.text = "PHP ${TextFormatter.formatCurrencyNoSymbol((srp + fee).toString())}"
        holder.itemView.setOnClickListener { onLoadClick(favorite) }
    }

    override fun getItemCount(): Int = favorites.size
}
