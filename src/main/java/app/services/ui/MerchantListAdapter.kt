/*
 * Shows merchant names and locations in a RecyclerView and narrows what is shown with a
 * case-insensitive name search. The adapter reads the mutable list for counts and binding, while
 * the second list stays untouched as the source every search filters from.
 */
package app.services.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMerchantBinding
import com.dorvoria.mobilewallet.network.models.PagIbigLoyaltyCardPartnersModel

class MerchantListAdapter (
    private var pagIbigServicesMerchantsList: MutableList<PagIbigLoyaltyCardPartnersModel>,
    private val pagIbigServicesMerchantsListCopy: List<PagIbigLoyaltyCardPartnersModel>
    )  : RecyclerView.Adapter<MerchantListAdapter.MerchantViewHolder>() {

    inner class MerchantViewHolder(private val binding: ItemMerchantBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(partnerMerchant: PagIbigLoyaltyCardPartnersModel) {
            binding.tvMerchantName.text = partnerMerchant.name
            binding.tvMerchantLocation.text = partnerMerchant.location
        }
    }

    /**
     * A null searchText leaves the list empty. Blank text restores every entry from the copy. Any
     * other text keeps only names that contain the trimmed text, so "mart " matches "Smartshop".
     */
    fun filter(searchText: String?) {
        pagIbigServicesMerchantsList.clear()
        if (searchText != null) {
            val search = searchText.trim()
            if (search.isEmpty()) {
                pagIbigServicesMerchantsList.addAll(pagIbigServicesMerchantsListCopy)
            } else {
                val result = pagIbigServicesMerchantsListCopy.filter { it ->
                    it.name.contains(search, ignoreCase = true)
                }
                // This replaces the list reference rather than refilling the cleared list, so the
                // list passed in at construction stops tracking what is shown.
                pagIbigServicesMerchantsList = result.toMutableList()
            }
        }
        notifyDataSetChanged() // Notify RecyclerView of data changes
    }

    override fun onBindViewHolder(holder: MerchantListAdapter.MerchantViewHolder, position: Int) {
        holder.bind(pagIbigServicesMerchantsList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MerchantListAdapter.MerchantViewHolder {
        val binding = ItemMerchantBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MerchantViewHolder(binding)
    }

    override fun getItemCount() = pagIbigServicesMerchantsList.size
}
