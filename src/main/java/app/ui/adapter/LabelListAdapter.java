/*
 * Shows pairs of caption and value strings as RecyclerView rows. The two lists are copied at
 * construction and read by the same index, with labels setting the row count, so values needs at
 * least as many entries as labels. Binding hides a blank caption and replaces an empty value with
 * a dash.
 */
package app.ui.adapter;

import app.ui.binding.LabelPairBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LabelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final int columnCount;
    public final List<String> labels;
    public final List<String> values;

    public LabelListAdapter(Context context, List<String> labels, List<String> values, int columnCount) {
        this.context = context;
        // Copies are taken so later changes to the caller's lists do not alter the rows this
        // adapter reports.
        this.labels = new ArrayList<>(labels);
        this.values = new ArrayList<>(values);
        this.columnCount = columnCount;
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String label = labels.get(position);
        String value = values.get(position);

        // A caption made only of spaces counts as blank because it is trimmed first, and the title
        // is then collapsed; the other branch resets visibility so a recycled row shows its title
        // again.
        if (label == null || label.trim().isEmpty())
            ((LabelViewHolder) holder).getTitleText().setVisibility(View.GONE);
        else {
            ((LabelViewHolder) holder).getTitleText().setVisibility(View.VISIBLE);
            ((LabelViewHolder) holder).getTitleText().setText(label);
        }

        // Values are not trimmed: null or "" becomes "-", but "  " is shown as it is.
        if (value == null || value.isEmpty())
            ((LabelViewHolder) holder).getValueText().setText("-");
        else
            ((LabelViewHolder) holder).getValueText().setText(value);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LabelPairBinding labelPairBinding = LabelPairBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LabelViewHolder(labelPairBinding);
    }

    private LabelListAdapter.LabelListCallback getCallback() {
        return null;
    }

    public interface LabelListCallback {
    }

    /**
     * Holds the caption and value views of one row and registers itself as that row's click
     * handler.
     */
    public class LabelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView titleText;
        public final TextView valueText;

        public LabelViewHolder(LabelPairBinding labelPairBinding) {
            super(labelPairBinding.getRoot());
            this.titleText = labelPairBinding.titleText;
            this.valueText = labelPairBinding.valueText;
            itemView.setOnClickListener(this);
        }

        public TextView getTitleText() {
            return titleText;
        }

        public TextView getValueText() {
            return valueText;
        }

        @Override
        public void onClick(View view) {
            getCallback();
        }
    }
}
