/*
 * Lists StatusMessage entries as icon-and-text rows in a RecyclerView and reports taps by position
 * to the listener set through setListener. Each entry's code is used directly as the drawable
 * resource for its icon and its message as the label.
 */
package app.ui.adapter;

import app.model.StatusMessage;
import app.ui.binding.ImageItemBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class IconListAdapter extends RecyclerView.Adapter<IconListAdapter.IconViewHolder> {
    public final ArrayList<StatusMessage> items;
    public OnItemClickListener listener;

    public IconListAdapter(ArrayList<StatusMessage> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public IconListAdapter.IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageItemBinding imageItemBinding = ImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new IconViewHolder(imageItemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull IconListAdapter.IconViewHolder holder, int position) {
        StatusMessage statusMessage = items.get(position);
        // getCode must return a drawable resource id, since it goes straight to setImageResource.
        holder.icon.setImageResource(statusMessage.getCode());
        holder.label.setText(statusMessage.getMessage());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public IconViewHolder(@NonNull ImageItemBinding itemView) {
            super(itemView.getRoot());
            this.icon = itemView.icon;
            this.label = itemView.label;
            // The listener is called without a null check, so setListener must run before the
            // first row can be tapped; the reported position comes from getAdapterPosition at tap
            // time.
            itemView.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
