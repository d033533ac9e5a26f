/*
 * Shows a fixed list of load items. Each row gives the trimmed description and name and a
 * PHP-prefixed price, and a tap reports the item to onItemClick.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.StatsRowBinding
import app.util.TextFormatter
import com.dorvoria.mobilewallet.network.models.ELoadingListDetails

class LoadingListAdapter(
    private val context: Context,
    private val items: List<ELoadingListDetails>,
    val onItemClick: (ELoadingListDetails) -> Unit
) : RecyclerView.Adapter<LoadingListAdapter.LoadingListViewHolder>() {

    inner class LoadingListViewHolder(val binding: StatsRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every text passes through trimOrEmpty, and srp is trimmed before it is formatted. The
         * click listener captures this item, so a tap reports the item most recently bound to this
         * holder.
         */
        fun bind(item: ELoadingListDetails) {
            binding.label.text = TextFormatter.trimOrEmpty(item.description)
            binding.value.text = TextFormatter.trimOrEmpty(item.name)
            binding.unit.text = "PHP ${TextFormatter.formatCurrencyNoSymbol(TextFormatter.trimOrEmpty(item.srp))}"

            itemView.setOnClickListener { onItemClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = StatsRowBinding.inflate(inflater, parent, false)
        return LoadingListViewHolder(binding)
    }

    /**
     * The count is taken from the list as given, and no method here changes that list.
     */
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: LoadingListViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
