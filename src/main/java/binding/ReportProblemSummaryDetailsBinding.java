/*
 * Wraps the inflated report_problem_summary_details layout, whose root is a LinearLayout, and
 * looks up each text field, the two lists and the complaint section once so a screen can fill
 * them. The toolbar comes from an included layout and is wrapped by IncludedBinding rather than
 * held as a plain view. The static inflate methods build the view tree, add it to a parent only
 * when asked, and pass the root to the private constructor.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.IncludedBinding;

import com.dorvoria.mobilewallet.R;

/**
 * Views of report_problem_summary_details: a transaction, its details and the complaints that can
 * be reported for it.
 */
public final class ReportProblemSummaryDetailsBinding {
    public final LinearLayout root;
    public final TextView transactionDateText;
    public final TextView descriptionText;
    public final TextView payeeText;
    public final TextView amountValueText;
    public final TextView balanceValueText;
    public final RecyclerView detailsRecyclerView;
    public final LinearLayout complaintSection;
    public final RecyclerView complaintRecyclerView;
    public final IncludedBinding toolbarLayout;

    private ReportProblemSummaryDetailsBinding(View rootView) {
        // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
        root = (LinearLayout) rootView;
        // findViewById returns null for an id the layout lacks, so any of these fields can be
        // null.
        transactionDateText = rootView.findViewById(R.id.transactionDateText);
        descriptionText = rootView.findViewById(R.id.descriptionText);
        payeeText = rootView.findViewById(R.id.payeeText);
        amountValueText = rootView.findViewById(R.id.amountValueText);
        balanceValueText = rootView.findViewById(R.id.balanceValueText);
        // Two separate RecyclerViews; each needs its own adapter and layout manager before it
        // shows anything.
        detailsRecyclerView = rootView.findViewById(R.id.detailsRecyclerView);
        complaintSection = rootView.findViewById(R.id.complaintSection);
        complaintRecyclerView = rootView.findViewById(R.id.complaintRecyclerView);
        // The included toolbar is found by the id set on its include tag, and that view is passed
        // to IncludedBinding.bind.
        toolbarLayout = IncludedBinding.bind(rootView.findViewById(R.id.toolbarLayout));
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ReportProblemSummaryDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReportProblemSummaryDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; with attachToParent true and a null parent,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.report_problem_summary_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ReportProblemSummaryDetailsBinding(root);
    }
}
