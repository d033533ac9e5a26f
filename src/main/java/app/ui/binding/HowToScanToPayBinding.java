/*
 * Inflates how_to_scan_to_pay and binds its LinearLayout root and its one close button. bind looks
 * the button up with ViewBindings.findChildViewById and, if it is absent, throws a
 * NullPointerException that missing builds from the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.dorvoria.mobilewallet.R;

/** View binding for layout/how_to_scan_to_pay.xml: the scan-to-pay instructions. */
public final class HowToScanToPayBinding {
    public final LinearLayout root;
    public final Button closeButton;

    private HowToScanToPayBinding(LinearLayout root, Button closeButton) {
        this.root = root;
        this.closeButton = closeButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static HowToScanToPayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HowToScanToPayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.how_to_scan_to_pay, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static HowToScanToPayBinding bind(View rootView) {
        // id is held in a local so the same value feeds both the lookup and the error message;
        // further views would follow the same assign-lookup-check pattern.
        int id;
        id = R.id.close_button;
        Button closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) throw missing(rootView, id);
        // Throws ClassCastException if the layout root is not a LinearLayout.
        return new HowToScanToPayBinding((LinearLayout) rootView, closeButton);
    }

    /**
     * Returns the exception rather than throwing it, so call sites read "throw missing(...)" and
     * the compiler sees that the branch ends.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
