/*
 * Shows notification items as rows with a formatted timestamp, a description, an amount and a
 * status icon, styling each row as read or unread. Every bind casts the holder to
 * TransactionViewHolder, the only holder type onCreateViewHolder creates. Unread items show the
 * icon and use the unreadText color for all three text views, while read items hide the icon and
 * use readText. Row taps reach the listener only when one has been set.
 */
package app.ui.adapter;

import app.model.NotificationItem;
import app.res.DimenIds;
import app.ui.binding.IconItemBinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final ArrayList<NotificationItem> transactions;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    /**
     * The list is kept by reference, so the caller must notify the adapter after changing it.
     */
    public NotificationListAdapter(Activity activity, ArrayList<NotificationItem> transactionHistoryStatements) {
        this.activity = activity;
        this.transactions = transactionHistoryStatements;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder viewHolder = (TransactionViewHolder) holder;

        TextView dateView = TransactionViewHolder.getDateView(viewHolder);
        ImageView fileIcon = TransactionViewHolder.getStatusIcon(viewHolder);
        TextView isReadView = TransactionViewHolder.getDescriptionView(viewHolder);
        TextView fileNameView = TransactionViewHolder.getAmountView(viewHolder);

        NotificationItem transaction = transactions.get(position);
        // Formatting uses a fixed US locale, so month abbreviations stay English whatever the
        // device language. The output is the month abbreviation, a two-digit day, a four-digit
        // year, then 12-hour time with AM or PM. SimpleDateFormat.format accepts a Date or a
        // Number of milliseconds here.
        dateView.setText(String.valueOf(new SimpleDateFormat("MMM dd, yyyy h:mm a", Locale.US).format(transaction.getTimestamp())));
        isReadView.setText(transaction.getDescription());
        fileNameView.setText(transaction.getAmount());

        // Both branches set every styled property, because a recycled holder may still carry the
        // other state's colors and icon visibility.
        if (!transaction.isRead()) {
            // DimenIds.unreadText and DimenIds.readText are passed to getColor as color resource
            // ids.
            dateView.setTextColor(activity.getResources().getColor(DimenIds.unreadText));
            fileIcon.setVisibility(View.VISIBLE);
            isReadView.setTextColor(activity.getResources().getColor(DimenIds.unreadText));
            fileNameView.setTextColor(activity.getResources().getColor(DimenIds.unreadText));

        } else {
            dateView.setTextColor(activity.getResources().getColor(DimenIds.readText));
            fileIcon.setVisibility(View.GONE);
            isReadView.setTextColor(activity.getResources().getColor(DimenIds.readText));
            fileNameView.setTextColor(activity.getResources().getColor(DimenIds.readText));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TransactionViewHolder(IconItemBinding.inflateAndAttach(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView dateView;
        private final ImageView statusIcon;
        private final TextView descriptionView;
        private final TextView amountView;


        public TransactionViewHolder(IconItemBinding binding) {
            super(binding.getRoot());
            // The binding's views map to holder fields as follows: subtitle holds the date, icon
            // the status, detail the description and title the amount.
            this.dateView = binding.subtitle;
            this.statusIcon = binding.icon;
            this.descriptionView = binding.detail;
            this.amountView = binding.title;
            this.itemView.setOnClickListener(this);
        }

        public static TextView getDateView(TransactionViewHolder holder) {
            return holder.dateView;
        }

        public static ImageView getStatusIcon(TransactionViewHolder holder) {
            return holder.statusIcon;
        }

        public static TextView getDescriptionView(TransactionViewHolder holder) {
            return holder.descriptionView;
        }

        public static TextView getAmountView(TransactionViewHolder holder) {
            return holder.amountView;
        }

        @Override
        public void onClick(View view) {
            // The null check makes the listener optional, so without one a tap does nothing.
            if (NotificationListAdapter.this.listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row is being
                // removed when tapped, and that value is passed on unchanged.
                NotificationListAdapter.this.listener.onClick(view, getAdapterPosition());
            }
        }
    }
}
