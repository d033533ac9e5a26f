package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.network.models.AdaEnrollment;

import java.util.List;

/** Auto-debit enrolments: merchant, reference and status; a tap opens the enrolment. */
public class AdaEnrollmentAdapter extends RecyclerView.Adapter<AdaEnrollmentAdapter.EnrollmentViewHolder> {

    public interface OnEnrollmentClickListener {
        void onEnrollmentClick(AdaEnrollment enrollment);
    }

    private final Context context;
    private final List<AdaEnrollment> enrollments;
    private final OnEnrollmentClickListener listener;

    public AdaEnrollmentAdapter(Context context, List<AdaEnrollment> enrollments, OnEnrollmentClickListener listener) {
        this.context = context;
        this.enrollments = enrollments;
        this.listener = listener;
    }

    static class EnrollmentViewHolder extends RecyclerView.ViewHolder {
        final TextView merchant;
        final TextView reference;
        final TextView status;

        EnrollmentViewHolder(View view) {
            super(view);
            merchant = view.findViewById(R.id.p07EnrollmentMerchant);
            reference = view.findViewById(R.id.p07EnrollmentReference);
            status = view.findViewById(R.id.p07EnrollmentStatus);
        }
    }

    @NonNull
    @Override
    public EnrollmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EnrollmentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ada_enrollment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EnrollmentViewHolder holder, int position) {
        final AdaEnrollment enrollment = enrollments.get(position);
        holder.merchant.setText(enrollment.getMerchantName());
        holder.reference.setText(enrollment.getRefno());
        holder.status.setText(enrollment.getStatus());
        holder.itemView.setOnClickListener(v -> listener.onEnrollmentClick(enrollment));
    }

    @Override
    public int getItemCount() {
        return enrollments.size();
    }
}
