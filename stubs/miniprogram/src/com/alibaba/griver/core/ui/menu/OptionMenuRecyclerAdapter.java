// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.ui.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.griver.api.common.menu.GriverMenuItem;
import com.alibaba.griver.ui.ant.api.OnItemClickListener;
import java.util.List;

/** One row of menu entries: icon above title. */
public class OptionMenuRecyclerAdapter extends RecyclerView.Adapter<OptionMenuRecyclerAdapter.Holder> {
    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView v) {
            super(v);
            text = v;
        }
    }

    private final Context context;
    private final List<GriverMenuItem> items;
    private OnItemClickListener listener;

    public OptionMenuRecyclerAdapter(Context context, String appId, List<GriverMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) { this.listener = listener; }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GriverMenuItem item = items.get(position);
        holder.text.setText(item.title);
        holder.text.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v, holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() { return items == null ? 0 : items.size(); }
}
