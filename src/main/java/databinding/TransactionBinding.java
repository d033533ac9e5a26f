/*
 * Inflates activity_transaction_based and holds its toolbar, toolbar title and two FrameLayout
 * containers under a LinearLayout root. inflate performs the inflation and the optional attach,
 * and the constructor then finds the four children by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.dorvoria.mobilewallet.R;

/**
 * Views of activity_transaction_based: the toolbar and the host of the send-money-abroad fragments.
 */
public final class TransactionBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    /**
     * A plain container. The binding only holds the reference, and any content is added by the
     * code using it.
     */
    public final FrameLayout contentLayout;
    public final FrameLayout bottomContainer;

    private TransactionBinding(View rootView) {
        // The root must be a LinearLayout, or this cast throws ClassCastException. Missing ids
        // leave their fields null.
        root = (LinearLayout) rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        contentLayout = rootView.findViewById(R.id.content_layout);
        bottomContainer = rootView.findViewById(R.id.bottom_container);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static TransactionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached so the binding wraps its own root. attachToParent true adds it with
     * addView and therefore needs a non-null parent.
     */
    public static TransactionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_transaction_based, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new TransactionBinding(root);
    }
}
