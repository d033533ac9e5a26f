/*
 * Inflates item_fixed_qr and binds one entry of the QR list: a QR image, alias, institution, limit
 * and status texts, and an action button. bind looks up each child in turn with
 * ViewBindings.findChildViewById and stops at the first missing one, throwing a
 * NullPointerException that missing builds with the resource name. A returned binding therefore
 * has all six children set, and its root has been cast to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.dorvoria.mobilewallet.R;

/** View binding for layout/item_fixed_qr.xml: one fixed QR code in the list. */
public final class ItemFixedQrBinding {
    public final LinearLayout root;
    public final ImageView qrImage;
    public final TextView aliasText;
    public final TextView institutionText;
    public final TextView limitText;
    public final TextView statusText;
    public final Button actionButton;

    private ItemFixedQrBinding(LinearLayout root, ImageView qrImage, TextView aliasText, TextView institutionText, TextView limitText, TextView statusText, Button actionButton) {
        this.root = root;
        this.qrImage = qrImage;
        this.aliasText = aliasText;
        this.institutionText = institutionText;
        this.limitText = limitText;
        this.statusText = statusText;
        this.actionButton = actionButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemFixedQrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFixedQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_fixed_qr, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemFixedQrBinding bind(View rootView) {
        // id is reassigned before each lookup so the same value feeds both the lookup and the
        // error message; when adding a view, keep its assignment next to its check.
        int id;
        id = R.id.qr_image;
        // The lookup's generic result is cast to the declared local type, so a child of another
        // class throws ClassCastException instead of the missing-view error.
        ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
        if (qrImage == null) throw missing(rootView, id);
        id = R.id.alias_text;
        TextView aliasText = ViewBindings.findChildViewById(rootView, id);
        if (aliasText == null) throw missing(rootView, id);
        id = R.id.institution_text;
        TextView institutionText = ViewBindings.findChildViewById(rootView, id);
        if (institutionText == null) throw missing(rootView, id);
        id = R.id.limit_text;
        TextView limitText = ViewBindings.findChildViewById(rootView, id);
        if (limitText == null) throw missing(rootView, id);
        id = R.id.status_text;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) throw missing(rootView, id);
        id = R.id.action_button;
        Button actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) throw missing(rootView, id);
        // Throws ClassCastException if the layout root is not a LinearLayout.
        return new ItemFixedQrBinding((LinearLayout) rootView, qrImage, aliasText, institutionText, limitText, statusText, actionButton);
    }

    /**
     * Returns the exception rather than throwing it, so each call site reads "throw missing(...)"
     * and the compiler sees that the branch ends. getResourceName renders the id as
     * package:type/name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
