package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoria.mobilewallet.R

/** Load providers (name to icon address) as grid cells; a tap hands on the provider's name. */
class ProviderAdapter(
    private val context: Context,
    private val providers: List<Pair<String, String>>,
    private val productCallback: (String) -> Unit
) : RecyclerView.Adapter<ProviderAdapter.ProviderViewHolder>() {

    class ProviderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.p07ProviderName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder =
        ProviderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_load_provider, parent, false))

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
        val provider = providers[position].first
        holder.name.text = provider
        holder.itemView.setOnClickListener { productCallback(provider) }
    }

    override fun getItemCount(): Int = providers.size
}
