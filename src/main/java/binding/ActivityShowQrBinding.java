/*
 * Inflates activity_show_qr and checks that each of five required children exists before building
 * the binding, so a returned binding never holds a null view. The inflate methods delegate to
 * bind, which can also wrap a root inflated elsewhere. A missing child stops bind with a
 * NullPointerException that names the absent resource.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.dorvoria.mobilewallet.R;

/** View binding for layout/activity_show_qr.xml: a payment code shown full screen. */
public final class ActivityShowQrBinding {
    public final LinearLayout root;
    public final View statusBarTopView;
    public final Toolbar toolbar;
    public final TextView codeText;
    public final FrameLayout container;
    public final View statusBarBottomView;

    private ActivityShowQrBinding(LinearLayout root, View statusBarTopView, Toolbar toolbar, TextView codeText, FrameLayout container, View statusBarBottomView) {
        this.root = root;
        this.statusBarTopView = statusBarTopView;
        this.toolbar = toolbar;
        this.codeText = codeText;
        this.container = container;
        this.statusBarBottomView = statusBarBottomView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityShowQrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityShowQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_show_qr, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityShowQrBinding bind(View rootView) {
        // id holds the identifier currently being looked up, so missing always reports the first
        // absent view. For example, a layout without code_text fails at that step with a message
        // naming its resource.
        int id;
        id = R.id.status_bar_top_view;
        // findChildViewById searches below the root and returns null when no view has the id; the
        // next line turns that null into an exception.
        View statusBarTopView = ViewBindings.findChildViewById(rootView, id);
        if (statusBarTopView == null) throw missing(rootView, id);
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) throw missing(rootView, id);
        id = R.id.code_text;
        TextView codeText = ViewBindings.findChildViewById(rootView, id);
        if (codeText == null) throw missing(rootView, id);
        id = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) throw missing(rootView, id);
        id = R.id.status_bar_bottom_view;
        View statusBarBottomView = ViewBindings.findChildViewById(rootView, id);
        if (statusBarBottomView == null) throw missing(rootView, id);
        // The root is cast only after all checks pass, so a root that is not a LinearLayout fails
        // with ClassCastException rather than a missing-view message.
        return new ActivityShowQrBinding((LinearLayout) rootView, statusBarTopView, toolbar, codeText, container, statusBarBottomView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
