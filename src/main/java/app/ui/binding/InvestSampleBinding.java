/*
 * Inflates invest_sample and exposes its NestedScrollView root plus two LinearLayout children that
 * serve as the portfolio and market buttons. bind casts the root and finds the two children by id
 * without a null check. There is no getRoot and no one-argument inflate, so callers read root and
 * always pass a parent argument.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.dorvoria.mobilewallet.R;

/** Holds the views of layout invest_sample: the portfolio and market buttons in a scroll view. */
public final class InvestSampleBinding {
    public final NestedScrollView root;
    public final NestedScrollView nestedScrollView;
    public final LinearLayout portfolioButton;
    public final LinearLayout marketButton;

    private InvestSampleBinding(NestedScrollView root, LinearLayout portfolioButton, LinearLayout marketButton) {
        this.root = root;
        // nestedScrollView is the root itself, held under a second name.
        this.nestedScrollView = root;
        this.portfolioButton = portfolioButton;
        this.marketButton = marketButton;
    }

    public static InvestSampleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.invest_sample, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static InvestSampleBinding bind(View root) {
        return new InvestSampleBinding((NestedScrollView) root,
                root.findViewById(R.id.portfolioButton), root.findViewById(R.id.marketButton));
    }
}
