/*
 * Lists merchants by name, one text row each, and reports the tapped merchant object itself rather
 * than its position. Binding puts the name on the binding's subtitle view and then installs a
 * fresh click listener that captures that merchant. As a result, a recycled holder always reports
 * the merchant it was last bound to.
 */
package app.ui.adapter;

import app.ui.binding.TextPairBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.network.models.GetMerchantsObject;

import java.util.List;

public class MerchantListAdapter extends RecyclerView.Adapter<MerchantListAdapter.MerchantViewHolder> {
    private final OnMerchantClickListener listener;
    private final Context context;
    private final List<GetMerchantsObject> merchants;

    public interface OnMerchantClickListener {
        void onMerchantClick(GetMerchantsObject merchant);
    }

    public MerchantListAdapter(List<GetMerchantsObject> merchants, Context context,OnMerchantClickListener listener) {
        this.listener = listener;
        this.merchants = merchants;
        this.context = context;
    }

    @Override
    public MerchantViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        return new MerchantViewHolder(TextPairBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(MerchantViewHolder holder, int position) {
        // Both the text and the click handler are set on every bind, because a holder reused for
        // another position must drop the previous merchant's name and listener.
        holder.getBinding().subtitle.setText(merchants.get(position).getMerchantname());
        holder.bind(merchants.get(position), listener);

    }



    @Override
    public int getItemCount() {
        return merchants.size();
    }

    public class MerchantViewHolder extends RecyclerView.ViewHolder {
        private final TextPairBinding binding;

        public MerchantViewHolder(TextPairBinding binding) {
            // The holder's item view is the binding's subtitle view, and both the name text and
            // the click listener are attached to that view.
            super(binding.subtitle);
            this.binding = binding;
        }

        public TextPairBinding getBinding() {
            return binding;
        }

        public void bind(GetMerchantsObject merchant, OnMerchantClickListener listener) {
            // A new anonymous listener is created on each bind and replaces the previous one on
            // the view. It captures the merchant and listener passed in rather than a position, so
            // later changes to the list don't shift which merchant it reports.
            binding.subtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onMerchantClick(merchant);
                }
            });
        }


    }
}
