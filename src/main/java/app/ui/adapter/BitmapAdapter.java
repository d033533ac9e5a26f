/*
 * Shows a list of bitmaps as ImageViews built in code, one per row, with no layout file. Each
 * view's height is fixed once, when the view is created. The click handler is set again on every
 * bind.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A row of acceptance-mark logos, each the given height; a tap calls the listener (when there is one). */
public class BitmapAdapter extends RecyclerView.Adapter<BitmapAdapter.LogoHolder> {
    private final List<Bitmap> bitmaps;
    private final int height;
    private final ItemClickListener listener;

    public BitmapAdapter(List<Bitmap> bitmaps, int height, ItemClickListener listener) {
        this.bitmaps = bitmaps;
        this.height = height;
        this.listener = listener;
    }

    @Override
    public LogoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // the list's own layout manager's params (the flexbox one measures only its own kind)
        RecyclerView.LayoutParams params = ((RecyclerView) parent).getLayoutManager().generateDefaultLayoutParams();
        // A height of zero or less, such as 0, falls back to WRAP_CONTENT, so the image takes its
        // own height.
        params.height = height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(params);
        // Lets the view's bounds follow the bitmap's aspect ratio within the fixed height.
        image.setAdjustViewBounds(true);
        return new LogoHolder(image);
    }

    @Override
    public void onBindViewHolder(LogoHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(bitmaps.get(position));
        // Passing null rather than skipping the call leaves each bound view with no click handler
        // when the adapter has no listener.
        holder.itemView.setOnClickListener(listener == null ? null : v -> listener.onItemClick());
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public interface ItemClickListener {
        void onItemClick();
    }

    static class LogoHolder extends RecyclerView.ViewHolder {
        LogoHolder(View itemView) {
            super(itemView);
        }
    }
}
