/*
 * Binds a fixed list of saved billers to rows of item_favorite_biller. Holders look up their four
 * views once. Each bind fills the texts and attaches click handlers that pass that row's biller to
 * whichever callbacks are set.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.network.models.FavoriteBillers

/** Saved billers: template name, biller and first account field; a tap pays, the remove button asks to delete. */
class FavoriteBillersAdapter(
    private val context: Context,
    private val billers: List<FavoriteBillers>
) : RecyclerView.Adapter<FavoriteBillersAdapter.FavoriteBillerViewHolder>() {

    /**
     * With these no-op defaults, a tap before any listener is set does nothing.
     */
    private var onItemClick: (FavoriteBillers) -> Unit = {}
    private var onRemoveClick: (FavoriteBillers) -> Unit = {}

    fun setOnItemClickListener(listener: (FavoriteBillers) -> Unit) {
        onItemClick = listener
    }

    fun setOnRemoveClickListener(listener: (FavoriteBillers) -> Unit) {
        onRemoveClick = listener
    }

    class FavoriteBillerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.p07FavoriteName)
        val biller: TextView = view.findViewById(R.id.p07FavoriteBiller)
        val account: TextView = view.findViewById(R.id.p07FavoriteAccount)
        val remove: View = view.findViewById(R.id.p07FavoriteRemove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteBillerViewHolder =
        FavoriteBillerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_favorite_biller, parent, false))

    override fun onBindViewHolder(holder: FavoriteBillerViewHolder, position: Int) {
        val favorite = billers[position]
        holder.name.text = favorite.templateName
        holder.biller.text = favorite.billerName
        // Null parts are dropped before joining. A label Account and value 123 give Account: 123,
        // a null label gives just 123, and both null give an empty line.
        holder.account.text = listOfNotNull(favorite.data1Text, favorite.data1).joinToString(": ")
        // The lambdas read onItemClick and onRemoveClick at tap time, so a listener set after
        // binding still takes effect.
        holder.itemView.setOnClickListener { onItemClick(favorite) }
        holder.remove.setOnClickListener { onRemoveClick(favorite) }
    }

    override fun getItemCount(): Int = billers.size
}
