/*
 * Binds the Maya pay screen: inflate builds activity_pay_maya and passes it to bind. bind looks up
 * an included toolbar layout, a container, the merchant name, the amount field and the pay button,
 * and throws a NullPointerException naming the first id it cannot find. Because of that, a
 * returned binding has every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.FooterBinding;
import com.dorvoria.mobilewallet.R;

/** View binding for layout/activity_pay_maya.xml: paying a Maya merchant code. */
public final class ActivityPayMayaBinding {
    public final LinearLayout root;
    public final FooterBinding toolbarLayout;
    public final LinearLayout container;
    public final TextView merchantName;
    public final EditText amountInput;
    public final Button payButton;

    private ActivityPayMayaBinding(LinearLayout root, FooterBinding toolbarLayout, LinearLayout container, TextView merchantName, EditText amountInput, Button payButton) {
        this.root = root;
        this.toolbarLayout = toolbarLayout;
        this.container = container;
        this.merchantName = merchantName;
        this.amountInput = amountInput;
        this.payButton = payButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityPayMayaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params only; when attachToParent is true the root is added here,
     * which needs parent to be non-null.
     */
    public static ActivityPayMayaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pay_maya, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityPayMayaBinding bind(View rootView) {
        // Holds the id of the view being looked up so missing() names the right one, e.g.
        // R.id.merchant_name when only that view is absent.
        int id;
        id = R.id.toolbar_layout;
        // The included layout is found as a plain View and then handed to FooterBinding.bind, so
        // its own children are resolved there.
        View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (toolbarLayoutView == null) throw missing(rootView, id);
        FooterBinding toolbarLayout = FooterBinding.bind(toolbarLayoutView);
        id = R.id.container;
        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) throw missing(rootView, id);
        id = R.id.merchant_name;
        TextView merchantName = ViewBindings.findChildViewById(rootView, id);
        if (merchantName == null) throw missing(rootView, id);
        id = R.id.amount_input;
        EditText amountInput = ViewBindings.findChildViewById(rootView, id);
        if (amountInput == null) throw missing(rootView, id);
        id = R.id.pay_button;
        Button payButton = ViewBindings.findChildViewById(rootView, id);
        if (payButton == null) throw missing(rootView, id);
        // The root must be a LinearLayout, or the cast throws.
        return new ActivityPayMayaBinding((LinearLayout) rootView, toolbarLayout, container, merchantName, amountInput, payButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
