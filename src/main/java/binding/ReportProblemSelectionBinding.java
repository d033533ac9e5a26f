/*
 * Wraps the inflated report_problem_selection layout, whose root view is a DrawerLayout, and looks
 * up its toolbar and its three buttons once so a screen can reach them as fields. The static
 * inflate methods build the view tree, add it to a parent only when asked, and hand it to the
 * private constructor.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorvoria.mobilewallet.R;

/**
 * Views of report_problem_selection: the three report-a-problem choices.
 */
public final class ReportProblemSelectionBinding {
    public final DrawerLayout root;
    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    public final Button historyButton;
    public final Button reportProblemButton;
    public final Button reportedConcernsButton;

    private ReportProblemSelectionBinding(View rootView) {
        // root and drawerLayout hold the same object; the cast throws ClassCastException if the
        // layout's top view is not a DrawerLayout.
        root = (DrawerLayout) rootView;
        drawerLayout = (DrawerLayout) rootView;
        // findViewById returns null when the id is missing from the layout, so a field can be null
        // rather than failing here.
        toolbar = rootView.findViewById(R.id.toolbar);
        historyButton = rootView.findViewById(R.id.historyButton);
        reportProblemButton = rootView.findViewById(R.id.reportProblemButton);
        reportedConcernsButton = rootView.findViewById(R.id.reportedConcernsButton);
    }

    public DrawerLayout getRoot() {
        return root;
    }

    public static ReportProblemSelectionBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout parameters cannot be resolved against a container.
        return inflate(inflater, null, false);
    }

    public static ReportProblemSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; with attachToParent true and a null parent,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.report_problem_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ReportProblemSelectionBinding(root);
    }
}
