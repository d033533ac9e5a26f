/*
 * Lists promo items as rows with an image, a title and an optional subtitle. The context, item
 * list and click listener are fixed at construction. Each bind fills both texts, loads the image
 * from its URL through Glide, and hides the subtitle when it ends up empty. A row tap is handled
 * by the view holder itself, which reports the tapped view and the row's current adapter position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.PromoItem;
import app.ui.binding.ImageListItemBinding;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageListViewHolder> {
    private final List<PromoItem> items;
    private final OnItemClickListener listener;
    private final Context context;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public ImageListAdapter(Context context, List<PromoItem> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ImageListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImageListViewHolder(ImageListItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ImageListViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
        holder.subtitleView.setText(items.get(position).getSubtitle());
        // Glide is tied to the image view's context, so the load follows that view's lifecycle.
        // Loading into a recycled view replaces any earlier request for it.
        Glide.with(holder.imageView.getContext())
                .load(items.get(position).getImageUrl())
                .into(holder.imageView);

        // Visibility is decided from the text actually set, so a null subtitle and an empty one
        // both hide the view. The else branch is needed because a recycled holder may have been
        // hidden for an earlier item.
        if (holder.subtitleView.getText().length() == 0) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ImageListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView titleView;
        TextView subtitleView;

        public ImageListViewHolder(ImageListItemBinding binding) {
            super(binding.getRoot());
            imageView = binding.icon;
            titleView = binding.title;
            subtitleView = binding.subtitle;


            // The holder is its own click listener, so one listener object per row serves every
            // item it is later bound to.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v, getAdapterPosition());
        }
    }
}
