/*
 * Inflates cash_pickup_list and keeps references to its views, found once by id. These are the
 * status bar and the toolbar with a help button, a status filter row, a pull-to-refresh area
 * holding the list, an empty-state block, a loading indicator and the send button. A view absent
 * from the layout leaves its field null instead of failing inflation.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.dorvoria.mobilewallet.R;

/**
 * Views of cash_pickup_list: the cash pick-up requests with a status filter and the send button.
 */
public final class CashPickupListBinding {
    public final LinearLayout root;
    public final View statusBarView;
    public final Toolbar toolbar;
    public final ImageView helpButton;
    public final LinearLayout llFilterContainer;
    public final TextView statusFilterText;
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout llContent;
    public final RecyclerView recyclerView;
    public final LinearLayout llEmptyState;
    public final ProgressBar loadingIndicator;
    public final Button sendButton;

    private CashPickupListBinding(View rootView) {
        // The cast throws if the layout root is not a LinearLayout.
        root = (LinearLayout) rootView;
        statusBarView = rootView.findViewById(R.id.status_bar_view);
        toolbar = rootView.findViewById(R.id.toolbar);
        helpButton = rootView.findViewById(R.id.help_button);
        llFilterContainer = rootView.findViewById(R.id.ll_filter_container);
        statusFilterText = rootView.findViewById(R.id.status_filter_text);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        llContent = rootView.findViewById(R.id.ll_content);
        // The field name and the id differ: the list is looked up under recycler_view_p06.
        recyclerView = rootView.findViewById(R.id.recycler_view_p06);
        llEmptyState = rootView.findViewById(R.id.ll_empty_state);
        loadingIndicator = rootView.findViewById(R.id.loading_indicator);
        sendButton = rootView.findViewById(R.id.send_button);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static CashPickupListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CashPickupListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout params, but attached only below and only when asked;
        // attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.cash_pickup_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CashPickupListBinding(root);
    }
}
