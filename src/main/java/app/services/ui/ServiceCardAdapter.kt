/*
 * Renders a fixed list of service cards, each with its icon, its header and a corner radius shared
 * by all cards. Tapping a card runs that card's own click action, so what a tap does comes from
 * the data rather than from the adapter.
 */
package app.services.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemServiceCardBinding

class ServiceCardAdapter(
    private val pagibigServiceList: List<PagIbigServicesCard>,
    private val cardRadius: Float
) : RecyclerView.Adapter<ServiceCardAdapter.ServiceCardViewHolder>() {

    inner class ServiceCardViewHolder(val binding: ItemServiceCardBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The click listener is set again on every bind, so a recycled view runs the action of the
         * card it now shows.
         */
        fun bind(serviceCard: PagIbigServicesCard, cardRadius: Float) {
            binding.ivCardIcon.setImageResource(serviceCard.cardIcon)
            binding.tvCardHeader.text = serviceCard.cardHeader
            binding.cvServiceCard.apply {
                radius = cardRadius
                setOnClickListener { onCardClick(serviceCard, it) }
            }
        }

        private fun onCardClick(serviceCard: PagIbigServicesCard, view: View) {
            serviceCard.onClickFunction()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceCardViewHolder {
        val binding = ItemServiceCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ServiceCardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ServiceCardViewHolder, position: Int) {
        // Every card gets the same radius that was given at construction.
        holder.bind(pagibigServiceList[position], cardRadius)
    }

    override fun getItemCount() = pagibigServiceList.size
}
