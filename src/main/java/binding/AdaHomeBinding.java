/*
 * Inflates ada_home and keeps its app bar, toolbar, swipe-refresh container, list and
 * new-enrolment button, each found once by id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvoria.mobilewallet.R;

/** The auto-debit home (layout ada_home): enrolment list with pull-to-refresh and a new-enrolment button. */
public final class AdaHomeBinding {
    public final View root;
    public final View appBar;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final Button newFormButton;

    /**
     * The root is kept as a plain View with no cast, so any root type is accepted. Child lookups
     * are unchecked and may be null.
     */
    private AdaHomeBinding(View root) {
        this.root = root;
        this.appBar = root.findViewById(R.id.appBar);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.newFormButton = root.findViewById(R.id.newFormButton);
    }

    public View getRoot() {
        return root;
    }

    public static AdaHomeBinding inflate(LayoutInflater inflater) {
        // The only factory inflates with no parent, so the XML root's layout attributes are not
        // applied until a container supplies its own parameters.
        return new AdaHomeBinding(inflater.inflate(R.layout.ada_home, null, false));
    }
}
