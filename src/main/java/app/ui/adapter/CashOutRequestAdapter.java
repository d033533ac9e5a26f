/*
 * Shows cash-out requests as RecyclerView rows and routes taps back to the host.
 * onCreateViewHolder inflates a detail row whose views CashOutViewHolder maps to request fields,
 * and onBindViewHolder fills them from details at the bound position, choosing the icon tint and
 * optional action button from the status code. Taps on the row and on the button go to whatever
 * CashOutActionListener was last passed to setListener, together with the row's adapter position.
 */
package app.ui.adapter;

import app.ui.binding.DetailRowBinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DimenIds;
import app.util.DateUtils;
import app.util.Validator;

import com.dorvoria.mobilewallet.network.models.CashOutRequestDetails;

import java.util.ArrayList;

public class CashOutRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<CashOutRequestDetails> details;
    public final Activity activity;
    /**
     * Null until setListener is called; while null, both click handlers ignore taps.
     */
    public CashOutActionListener listener;

    public CashOutRequestAdapter(ArrayList<CashOutRequestDetails> details, Activity activity) {
        this.details = details;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CashOutViewHolder instances.
        CashOutViewHolder cashOutViewHolder = ((CashOutViewHolder) holder);

        TextView dateText = cashOutViewHolder.dateText;
        TextView refText = cashOutViewHolder.refNoText;
        TextView pickupText = cashOutViewHolder.pickupText;
        TextView amountText = cashOutViewHolder.amountText;
        TextView beneficiaryText = cashOutViewHolder.beneficiaryText;
        TextView updateText = cashOutViewHolder.updateText;
        TextView statusText = cashOutViewHolder.statusText;
        Button actionButton = cashOutViewHolder.actionButton;
        ImageView statusIcon = cashOutViewHolder.statusIcon;

        CashOutRequestDetails cashOutInfo = details.get(position);
        String statusCode = cashOutInfo.getStatusCode();

        dateText.setText(DateUtils.reformatDateTime(cashOutInfo.getDate()));
        refText.setText(cashOutInfo.getRefNo());
        pickupText.setText(cashOutInfo.getPickupCenter());
        amountText.setText(cashOutInfo.getAmount());
        // With a contact, the text is the name followed by the contact in spaced parentheses, for
        // example "Name ( 123 )"; with an empty contact only the name is shown.
        if (Validator.isNotEmpty(cashOutInfo.getBeneficiaryContact())) {
            beneficiaryText.setText(cashOutInfo.getBeneficiaryName() + " ( " + cashOutInfo.getBeneficiaryContact() + " )");
        } else {
            beneficiaryText.setText(cashOutInfo.getBeneficiaryName());
        }

        // The footer appears only when an update date exists, as "as of " plus the reformatted
        // date; otherwise it is collapsed so a recycled row does not keep a previous request's
        // date.
        if (Validator.isNotEmpty(cashOutInfo.getUpdateDate())){
            updateText.setVisibility(View.VISIBLE);
            updateText.setText("as of " + DateUtils.reformatDateTime(cashOutInfo.getUpdateDate()));
        } else {
            updateText.setVisibility(View.GONE);
        }
        statusText.setText(cashOutInfo.getStatusMessage());


        // The icon is made visible before the status checks because the fallback branch hides it,
        // and a recycled holder may still carry that hidden state.
        statusIcon.setVisibility(View.VISIBLE);
        // Status codes are compared as strings: "0" and "4" tint the icon with the pending and
        // completed colours and hide the button, "2" and "3" show the button labelled refund or
        // cancel, and any other code hides both icon and button. statusCode must be non-null
        // because equals is called on it.
        if (statusCode.equals("0")) {
            statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(activity, DimenIds.colorPending));
            actionButton.setVisibility(View.GONE);
        } else if (statusCode.equals("2")) {
            statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(activity, DimenIds.colorRefund));
            actionButton.setText("refund");
            actionButton.setVisibility(View.VISIBLE);
        } else if (statusCode.equals("3")) {
            statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(activity, DimenIds.colorCancel));
            actionButton.setText("cancel");
            actionButton.setVisibility(View.VISIBLE);
        } else if (statusCode.equals("4")) {
            statusIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(activity, DimenIds.colorCompleted));
            actionButton.setVisibility(View.GONE);
        } else {
            statusIcon.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DetailRowBinding detailRowBinding = DetailRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CashOutViewHolder(detailRowBinding);
    }

    public void setListener(CashOutActionListener listener) {
        this.listener = listener;
    }

    public class CashOutViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView refNoText;
        public TextView pickupText;
        public TextView amountText;
        public TextView beneficiaryText;
        public TextView updateText;
        public Button actionButton;
        public TextView statusText;
        public ImageView statusIcon;

        /**
         * The binding's generically named views are assigned to request fields here, for example
         * valueView holds the date and extraView the status message, so a layout change means
         * updating this mapping.
         */
        public CashOutViewHolder(DetailRowBinding detailRowBinding) {
            super(detailRowBinding.getRoot());
            this.dateText = detailRowBinding.valueView;
            this.refNoText = detailRowBinding.detailView;
            this.pickupText = detailRowBinding.labelView;
            this.amountText = detailRowBinding.titleView;
            this.beneficiaryText = detailRowBinding.subtitleView;
            this.updateText = detailRowBinding.footerView;
            this.actionButton = detailRowBinding.actionButton;
            this.statusText = detailRowBinding.extraView;
            this.statusIcon = detailRowBinding.iconView;

            // A tap anywhere on the row reports onPrimaryAction; the NO_POSITION check skips taps
            // on a row whose adapter position is not known, such as one being removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onPrimaryAction(view, getAdapterPosition());
                    }
                }
            });

            // The action button reports onSecondaryAction instead; it is visible only for status
            // codes "2" and "3", so only those rows can produce this call.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onSecondaryAction(view, getAdapterPosition());
                    }
                }
            });

        }
    }

    /**
     * Both callbacks receive the tapped view and the current adapter position, which indexes
     * details.
     */
    public interface CashOutActionListener {
        void onPrimaryAction(View view, int position);

        void onSecondaryAction(View view, int position);
    }
}
