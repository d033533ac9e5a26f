/*
 * Binds the Pay menu layout: inflate builds the view tree and hands it to bind, which finds the
 * toolbar and the two buttons and throws instead of returning a binding if any of them is absent.
 * A binding returned from bind therefore has non-null fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.dorvoria.mobilewallet.R;

/** View binding for layout/activity_pay_main.xml: the Pay menu. */
public final class ActivityPayMainBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final Button billsPaymentButton;
    public final Button scanButton;

    private ActivityPayMainBinding(LinearLayout root, Toolbar toolbar, Button billsPaymentButton, Button scanButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.billsPaymentButton = billsPaymentButton;
        this.scanButton = scanButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityPayMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityPayMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params from it, but attaching is left to
        // the next line; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_pay_main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityPayMainBinding bind(View rootView) {
        // id is set before each lookup so that missing() reports the view that failed, e.g. a
        // layout without scan_button yields a message naming id/scan_button.
        int id;
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) throw missing(rootView, id);
        id = R.id.bills_payment_button;
        Button billsPaymentButton = ViewBindings.findChildViewById(rootView, id);
        if (billsPaymentButton == null) throw missing(rootView, id);
        id = R.id.scan_button;
        Button scanButton = ViewBindings.findChildViewById(rootView, id);
        if (scanButton == null) throw missing(rootView, id);
        // Throws ClassCastException if the root is not a LinearLayout.
        return new ActivityPayMainBinding((LinearLayout) rootView, toolbar, billsPaymentButton, scanButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
