package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoria.mobilewallet.R

/** Label and value rows of a confirmation screen; the first `highlighted` rows are in bold. */
class ConfirmationAdapter(
    private val context: Context,
    private val labels: List<String>,
    private val values: List<String>,
    private val highlighted: Int
) : RecyclerView.Adapter<ConfirmationAdapter.Row>() {

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.textview_label)
        val value: TextView = view.findViewById(R.id.textview_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(context).inflate(R.layout.item_confirmation_row, parent, false))

    override fun getItemCount(): Int = labels.size

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.label.text = labels[position]
        holder.value.text = values[position]
        holder.value.setTypeface(null, if (position < highlighted) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
    }
}
