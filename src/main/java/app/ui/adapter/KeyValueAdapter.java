/*
 * Shows label/value rows from two parallel lists, followed by rows built from an optional list of
 * name pairs. Rows whose index is below the label count use the two-line item layout. The row at
 * exactly the label count is a footer that uses the title/subtitle layout and reads the first
 * extra pair. Blank labels hide their view and empty values show a dash. A chosen color can be
 * applied to the value on the row one below the value count.
 */
package app.ui.adapter;

import app.model.NamePair;
import app.ui.binding.TitleSubtitleBinding;
import app.ui.binding.TwoLineItemBinding;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class KeyValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> labels;
    private final List<String> values;
    /**
     * A value of -1 means no custom color. Any other value is used as a color int for the
     * highlighted value.
     */
    private int textColor = -1;
    /**
     * While this is null, getItemCount counts only the labels.
     */
    private List<NamePair> extraItems;

    /**
     * View type constants returned by getItemViewType and checked in onCreateViewHolder. Their
     * values only need to differ from each other.
     */
    private static final int TYPE_ITEM = 100;
    private static final int TYPE_FOOTER = 101;

    public KeyValueAdapter(List<String> labels, List<String> values, int i) {
        // Both lists are copied, so later changes to the caller's lists don't reach the adapter.
        // Values is indexed by the same positions as labels, so it needs at least as many entries.
        this.labels = new ArrayList<>(labels);
        this.values = new ArrayList<>(values);
        textColor = i;
    }

    @Override
    public int getItemCount() {
        int base = labels.size();
        if (extraItems != null) {
            base += extraItems.size();
        }
        return base;
    }

    @Override
    public int getItemViewType(int position) {
        if (isExtraPosition(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    private boolean isExtraPosition(int position) {
        // Only the single position equal to the label count counts as extra. For example, with 3
        // labels, position 3 is the footer and positions 0 to 2 are items.
        return position == labels.size();
    }

    private int toExtraIndex(int position) {
        // Maps a footer position to its index in extraItems. With 3 labels, position 3 maps to
        // index 0.
        return position - labels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String title;
        String subtitle;

        if (isExtraPosition(position)) {
            NamePair item = extraItems.get(toExtraIndex(position));
            title = item.getFirstName();
            subtitle = item.getLastName();
        } else {
            title = labels.get(position);
            subtitle = values.get(position);
        }

        if (holder instanceof FooterViewHolder) {
            // The label is trimmed before the emptiness test, so a label of only spaces also hides
            // the view. The value is not trimmed, so a value of only spaces is shown as it is.
            if (title != null && !"".equals(title.trim())) {
                FooterViewHolder.getLabelView((FooterViewHolder) holder).setText(title);
            } else {
                FooterViewHolder.getLabelView((FooterViewHolder) holder).setVisibility(View.GONE);
            }

            if (subtitle != null && !"".equals(subtitle)) {
                FooterViewHolder.getValueView((FooterViewHolder) holder).setText(subtitle);
            } else {
                FooterViewHolder.getValueView((FooterViewHolder) holder).setText("-");
            }

            // With 4 values, only position 3 qualifies for the custom color.
            if (position + 1 == values.size() && textColor != -1) {
                FooterViewHolder.getValueView((FooterViewHolder) holder).setTextColor(textColor);
            }

        } else {
            if (title != null && !"".equals(title.trim())) {
                ItemViewHolder.getLabelView((ItemViewHolder) holder).setText(title);
                // The label view is made visible again because a recycled holder may have been
                // hidden earlier by a blank label.
                ItemViewHolder.getLabelView((ItemViewHolder) holder).setVisibility(View.VISIBLE);
            } else {
                ItemViewHolder.getLabelView((ItemViewHolder) holder).setVisibility(View.GONE);
            }

            if (subtitle != null && !"".equals(subtitle)) {
                ItemViewHolder.getValueView((ItemViewHolder) holder).setText(subtitle);
            } else {
                ItemViewHolder.getValueView((ItemViewHolder) holder).setText("-");
            }

            if (position + 1 == values.size() && textColor != -1) {
                ItemViewHolder.getValueView((ItemViewHolder) holder).setTextColor(textColor);
            } else {
                // Restores the colors captured when the holder was created, so a recycled row that
                // once held the highlighted value does not keep that color.
                ItemViewHolder.getValueView((ItemViewHolder) holder).setTextColor(((ItemViewHolder) holder).defaultValueColors);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(TitleSubtitleBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false), viewType);
        }

        return new ItemViewHolder(TwoLineItemBinding.inflateAndAttach(LayoutInflater.from(viewGroup.getContext()), viewGroup, false), viewType);
    }

    public interface RowData {
    }

    // No row listener is ever set, so row clicks have no effect.
    private RowData onRowClick() {
        return null;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ColorStateList defaultValueColors;
        private final TextView labelView;
        private final TextView valueView;
        private final int position;

        public ItemViewHolder(TwoLineItemBinding binding, int type) {
            super(binding.getRoot());
            this.labelView = binding.title;
            this.valueView = binding.subtitle;
            // Captured once from the freshly inflated view, before any custom color is set, so it
            // holds the layout's own value colors.
            this.defaultValueColors = valueView.getTextColors();
            // The field named position stores the view type passed in, not an adapter position.
            this.position = type;
            this.itemView.setOnClickListener(this);
        }

        public static TextView getLabelView(ItemViewHolder holder) {
            return holder.labelView;
        }

        public static TextView getValueView(ItemViewHolder holder) {
            return holder.valueView;
        }

        @Override
        public void onClick(View view) {
            KeyValueAdapter.this.onRowClick();
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView labelView;
        private final TextView valueView;
        private final int position;

        public FooterViewHolder(TitleSubtitleBinding binding, int type) {
            super(binding.getRoot());
            this.labelView = binding.titleText;
            this.valueView = binding.subtitleText;
            this.position = type;
            this.itemView.setOnClickListener(this);
        }

        /**
         * These static accessors take the holder as an argument, which lets onBindViewHolder reach
         * the private views after casting.
         */
        public static TextView getLabelView(FooterViewHolder holder) {
            return holder.labelView;
        }

        public static TextView getValueView(FooterViewHolder holder) {
            return holder.valueView;
        }

        @Override
        public void onClick(View view) {
            KeyValueAdapter.this.onRowClick();
        }
    }
}
