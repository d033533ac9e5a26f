package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Rows of the transaction history: description, date and signed amount of each entry; a tap
 * reports the row's position.
 */
class TransactionHistoryAdapter(
    private val context: Context,
    private val transactions: ArrayList<TransactionHistoryDetails>,
) : RecyclerView.Adapter<TransactionHistoryAdapter.Holder>() {

    fun interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var onItemClick: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClick = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val description: TextView = view.findViewById(R.id.transactionDescription)
        val date: TextView = view.findViewById(R.id.transactionDate)
        val amount: TextView = view.findViewById(R.id.transactionAmount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.transaction_history_row, parent, false))

    override fun getItemCount(): Int = transactions.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = transactions[position]
        holder.description.text = item.description
        holder.date.text = SimpleDateFormat("MMM dd, yyyy h:mm a", Locale.US).format(Date(item.transactionDate))
        holder.amount.text = DecimalFormat("#,##0.00").format(item.amount ?: 0.0)
        holder.itemView.setOnClickListener { onItemClick?.onItemClick(holder.adapterPosition) }
    }
}
