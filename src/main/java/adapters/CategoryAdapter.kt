package adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoria.mobilewallet.R

/** The load categories as a row of chips; the tapped one becomes the selected one. */
class CategoryAdapter(
    private val categories: List<String>,
    private var selected: Int,
    private val onCategoryClick: (String) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    class CategoryViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_load_category, parent, false)
        return CategoryViewHolder(view as TextView)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.name.text = categories[position]
        holder.name.setTypeface(null, if (position == selected) Typeface.BOLD else Typeface.NORMAL)
        holder.name.setOnClickListener {
            val previous = selected
            selected = holder.adapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(selected)
            onCategoryClick(categories[selected])
        }
    }

    override fun getItemCount(): Int = categories.size
}
