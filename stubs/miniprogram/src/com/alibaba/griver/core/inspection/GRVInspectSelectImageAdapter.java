// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.inspection;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

/** The screenshots in a grid, each with a check box. */
public class GRVInspectSelectImageAdapter extends RecyclerView.Adapter<GRVInspectSelectImageAdapter.Holder> {
    public interface OnItemListener {
        void onItemClick(int position);
        void onItemChecked(boolean checked, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox check;

        Holder(FrameLayout v, ImageView image, CheckBox check) {
            super(v);
            this.image = image;
            this.check = check;
        }
    }

    private final Context context;
    private final List<GRVSnapshotRecord> records;
    private OnItemListener listener;

    public GRVInspectSelectImageAdapter(Context context, List<GRVSnapshotRecord> records) {
        this.context = context;
        this.records = records;
    }

    public void setListener(OnItemListener listener) { this.listener = listener; }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        CheckBox check = new CheckBox(context);
        cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(cell, image, check);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GRVSnapshotRecord r = records.get(position);
        holder.image.setImageBitmap(BitmapFactory.decodeFile(r.getLocalFilePath()));
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(r.isChecked());
        holder.check.setOnCheckedChangeListener((b, checked) -> {
            r.setChecked(checked);
            if (listener != null) listener.onItemChecked(checked, holder.getBindingAdapterPosition());
        });
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() { return records == null ? 0 : records.size(); }
}
