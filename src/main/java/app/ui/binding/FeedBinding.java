package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Holds the views of LayoutIds.feed. Only the three-argument inflate exists here, so callers
 * always pass the parent and attach flag.
 */
public final class FeedBinding {
    public final LinearLayoutCompat contentLayout;
    public final RecyclerView recyclerViewInvest;
    public final SwipeRefreshLayout refreshLayout;
    public final ExtendedFloatingActionButton extendedFabInvest;
    public final AppCompatTextView suffix;
    public final ConstraintLayout root;

    public FeedBinding(ConstraintLayout child, ExtendedFloatingActionButton endIcon, LinearLayoutCompat prefix, RecyclerView proxy, SwipeRefreshLayout padding, AppCompatTextView suffix) {
        this.root = child;
        this.extendedFabInvest = endIcon;
        this.contentLayout = prefix;
        this.recyclerViewInvest = proxy;
        this.refreshLayout = padding;
        this.suffix = suffix;
    }

    /**
     * endIcon holds the ID being looked up, not a view. Each local holds the view for the next
     * field in the constructor (prefix fills endIcon, proxy fills prefix, and so on), and the call
     * depends on types lining up by position.
     */
    public static FeedBinding bind(View child) {
        int endIcon = ResourceIds.actionButton;
        ExtendedFloatingActionButton prefix = (ExtendedFloatingActionButton) ViewFinder.findChildView(child, endIcon);
        if (prefix != null) {
            endIcon = ResourceIds.prefixLayout;
            LinearLayoutCompat proxy = (LinearLayoutCompat) ViewFinder.findChildView(child, endIcon);
            if (proxy != null) {
                endIcon = ResourceIds.feedList;
                RecyclerView padding = (RecyclerView) ViewFinder.findChildView(child, endIcon);
                if (padding != null) {
                    endIcon = ResourceIds.swipeRefresh;
                    SwipeRefreshLayout suffix = (SwipeRefreshLayout) ViewFinder.findChildView(child, endIcon);
                    if (suffix != null) {
                        endIcon = ResourceIds.suffixText;
                        AppCompatTextView simpleClassName = (AppCompatTextView) ViewFinder.findChildView(child, endIcon);
                        if (simpleClassName != null) {
                            // Throws ClassCastException if the layout root is not a
                            // ConstraintLayout.
                            return new FeedBinding((ConstraintLayout) child, prefix, proxy, padding, suffix, simpleClassName);
                        }
                    }
                }
            }
        }
        // endIcon is the ID of the first view that came back null.
        String missingId = child.getResources().getResourceName(endIcon);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflation never attaches, so bind receives the layout root. When root is true, child must be
     * non-null or addView throws.
     */
    public static FeedBinding inflate(LayoutInflater inflater, ViewGroup child, boolean root) {
        View endIcon = inflater.inflate(LayoutIds.feed, child, false);
        if (root) {
            child.addView(endIcon);
        }
        return bind(endIcon);
    }

    public ConstraintLayout getRootView() {
        return root;
    }
}
