/*
 * Lists fixed QR entries from an array passed in at construction, and nothing here replaces that
 * array. Each bind shows the alias, institution and daily limit. It then picks one status
 * (expired, active or blocked), which sets both the status text color and a tint over the QR
 * image. Taps on the row and on the action button go to two optional callbacks, read at the moment
 * of the tap.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemFixedQrBinding
import app.util.TextFormatter
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.network.models.FixedQrList
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class FixedQrAdapter(
    val context: Context,
    private val items: Array<FixedQrList>
) : RecyclerView.Adapter<FixedQrAdapter.FixedQrViewHolder>() {

    /**
     * Either callback may be set or replaced after rows are bound, because the click listeners
     * read the current value. A null callback makes the tap do nothing.
     */
    var onItemClick: ((FixedQrList) -> Unit)? = null
    var onActionClick: ((FixedQrList) -> Unit)? = null

    inner class FixedQrViewHolder(
        val binding: ItemFixedQrBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FixedQrList) {
            binding.aliasText.text = item.paymentAlias
            binding.institutionText.text = item.partnerInstitution
            binding.limitText.text = "PHP ${formatAmount(item.dailyLimit.toDouble())}"

            binding.qrImage.clearColorFilter()

            val manilaTimeZone = TimeZone.getTimeZone("Asia/Manila")
            val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("Asia/Manila")
            }

            val calendar = Calendar.getInstance(manilaTimeZone)
            val currentTimeStamp = calendar.timeInMillis

            // A qrExpiry that is empty or not a whole number gives null. That skips the expiry
            // check, so the blocked flag alone decides the status.
            val qrExpiry = item.qrExpiry.toLongOrNull()

            // Expiry is checked first, so an expired QR reads EXPIRED even when blockedFlag is
            // "N". The comparison is strict: a current time equal to qrExpiry is not yet expired.
            // Only an exact "N" counts as active; any other flag value, lowercase included, shows
            // BLOCKED.
            when {
                qrExpiry != null && currentTimeStamp > qrExpiry -> {
                    binding.statusText.text = "EXPIRED"
                    binding.statusText.setTextColor(context.getColor(R.color.colorExpired))
                    binding.qrImage.setColorFilter(
                        ContextCompat.getColor(context, R.color.colorExpired),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }

                item.blockedFlag == "N" -> {
                    binding.statusText.text = "ACTIVE"
                    binding.statusText.setTextColor(context.getColor(R.color.colorActive))
                    binding.qrImage.setColorFilter(
                        ContextCompat.getColor(context, R.color.colorActive),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }

                else -> {
                    binding.statusText.text = "BLOCKED"
                    binding.statusText.setTextColor(context.getColor(R.color.colorBlocked))
                    binding.qrImage.setColorFilter(
                        ContextCompat.getColor(context, R.color.colorBlocked),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            }

            itemView.setOnClickListener {
                onItemClick?.invoke(item)
            }

            binding.actionButton.setOnClickListener {
                onActionClick?.invoke(item)
            }
        }
    }

    private fun formatAmount(limit: Double): String? {
        return TextFormatter.formatAmount(limit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FixedQrViewHolder {
        val binding = ItemFixedQrBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FixedQrViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FixedQrViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
