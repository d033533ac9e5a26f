/*
 * Shows complaint details in a RecyclerView, one row per entry, each row displaying only the
 * complaint description. Rows come from the complaint item binding. A tap on a row passes that
 * row's adapter position to the listener registered through setOnItemClickListener, which has to
 * be set before rows can be tapped because the click handler calls it without a null check.
 */
package app.ui.adapter;

import app.ui.binding.ComplaintItemBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.network.models.ReportProblemComplaintDetails;

import java.util.ArrayList;

public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ComplaintViewHolder> {
    private OnItemClickListener listener;
    /**
     * The caller's list is kept by reference. After the caller changes it, the adapter must be
     * notified before the rows reflect the change.
     */
    private final ArrayList<ReportProblemComplaintDetails> complaints;

    public ComplaintAdapter(ArrayList<ReportProblemComplaintDetails> complaints) {
        this.complaints = complaints;
    }

    @Override
    public ComplaintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, because RecyclerView attaches it
        // itself.
        return new ComplaintViewHolder(ComplaintItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ComplaintViewHolder holder, final int position) {
        ReportProblemComplaintDetails complaint = complaints.get(position);
        holder.descriptionView.setText(complaint.getComplaintDescription());
    }

    @Override
    public int getItemCount() {
        return complaints.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ComplaintViewHolder extends RecyclerView.ViewHolder {
        TextView descriptionView;

        public ComplaintViewHolder(ComplaintItemBinding binding) {
            super(binding.getRoot());
            this.descriptionView = binding.descriptionText;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current place, which can differ from the
                    // position it was bound at once items are inserted or removed.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
