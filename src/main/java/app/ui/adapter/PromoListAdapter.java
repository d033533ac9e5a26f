/*
 * Shows titled promo sections, each with a horizontal inner list of promo items, and opens a promo
 * in PromoWebView when an item is tapped. onBindViewHolder sets the section title and calls
 * setupInnerList, which builds a click listener for that section index and gives it to a new
 * ImageListAdapter. The listener reads the url and title from promos at tap time, so it reflects
 * the list's contents at that moment.
 */
package app.ui.adapter;

import app.model.PromoItem;
import app.model.Section;
import app.ui.binding.RecyclerTitleBinding;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.activities.PromoWebView;

import java.util.List;

public class PromoListAdapter extends RecyclerView.Adapter<PromoListAdapter.PromoViewHolder> {
    public final List<Section> promos;
    public final Context context;
    /**
     * Holds the most recently built listener; it is overwritten on every bind, while each inner
     * adapter keeps the instance it received.
     */
    public ImageListAdapter.OnItemClickListener promoClickListener;

    public PromoListAdapter(Context context, List<Section> promos) {
        this.context = context;
        this.promos = promos;
    }

    @NonNull
    @Override
    public PromoListAdapter.PromoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerTitleBinding titleRowBinding = RecyclerTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PromoViewHolder(titleRowBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull PromoListAdapter.PromoViewHolder holder, int position) {
        holder.titleText.setText(promos.get(position).getTitle());
        // setupInnerList builds a listener for index position before creating the inner adapter.
        // Each section gets the listener built for its own index, in whatever order sections bind.
        // The first bind also gets a listener built for its own index.
        setupInnerList(holder.innerList, promos.get(position).getItems(), position);
    }

    @Override
    public int getItemCount() {
        return promos.size();
    }

    public final void setupClickListener(int parent) {
        // The anonymous listener captures parent as the section index, and position is the index
        // within that section's items.
        promoClickListener = new ImageListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent promoIntent = new Intent(context, PromoWebView.class);
                promoIntent.putExtra("url", promos.get(parent).getItems().get(position).getUrl());
                promoIntent.putExtra("title", promos.get(parent).getItems().get(position).getTitle());
                promoIntent.putExtra("toolbar_key", "quick");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                // Activity, and SINGLE_TOP reuses a PromoWebView already on top rather than
                // stacking a second one.
                promoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                promoIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(promoIntent);
            }
        };
    }

    public final void setupInnerList(RecyclerView promoList, List<PromoItem> items, int parent) {
        // The inner adapter takes the listener prepared for this parent
        setupClickListener(parent);
        ImageListAdapter promoAdapter = new ImageListAdapter(context, items, promoClickListener);
        // A fresh layout manager and adapter are set on every bind, so a recycled section row
        // drops the previous section's inner list.
        promoList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        promoList.setAdapter(promoAdapter);
    }

    public static class PromoViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public RecyclerView innerList;

        public PromoViewHolder(RecyclerTitleBinding titleRowBinding) {
            super(titleRowBinding.getRoot());
            titleText = titleRowBinding.titleText;
            innerList = titleRowBinding.recyclerView;
        }
    }
}
