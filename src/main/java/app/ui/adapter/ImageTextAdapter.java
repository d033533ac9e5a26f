/*
 * Shows menu items as rows with an icon, a label and a hint. Each bind uses the item's getPosition
 * value as a drawable resource id for the icon. A tap on a row sends its adapter position to the
 * listener set through setOnItemClickListener.
 */
package app.ui.adapter;

import app.model.MenuListItem;
import app.ui.binding.ItemTextBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ImageTextAdapter extends RecyclerView.Adapter<ImageTextAdapter.ImageTextViewHolder> {
    private OnItemClickListener listener;
    private final ArrayList<MenuListItem> items;

    public ImageTextAdapter(ArrayList<MenuListItem> items) {
        this.items = items;
    }

    @Override
    public ImageTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageTextViewHolder(ItemTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));

    }

    @Override
    public void onBindViewHolder(ImageTextViewHolder holder, final int position) {
        MenuListItem item = items.get(position);
        // This value must be a valid drawable resource id, because setImageResource looks it up in
        // the app's resources.
        holder.iconView.setImageResource(item.getPosition());
        holder.titleView.setText(item.getLabel());
        holder.subtitleView.setText(item.getHint());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ImageTextViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView subtitleView;

        public ImageTextViewHolder(ItemTextBinding binding) {
            super(binding.getRoot());
            iconView = binding.icon;
            // The label goes to the view held as titleView, which is the binding's subtitleText,
            // and the hint goes to the binding's titleText. Changing either mapping swaps which
            // layout view shows which text.
            titleView = binding.subtitleText;
            subtitleView = binding.titleText;

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called without a null check, so setOnItemClickListener must
                    // be called before any row is tapped.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
