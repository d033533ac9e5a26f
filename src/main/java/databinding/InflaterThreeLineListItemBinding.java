/*
 * Binds the three text views of inflater_three_line_list_item, stacked under a LinearLayout root.
 * inflate creates a detached root and hands it to bind, which also works on a view inflated
 * elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.dorvoria.mobilewallet.R;

/** View binding for layout/inflater_three_line_list_item.xml (AppUtilityActivity's exit dialog). */
public final class InflaterThreeLineListItemBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView subtitle;
    public final TextView detail;

    private InflaterThreeLineListItemBinding(LinearLayout root, TextView title, TextView subtitle, TextView detail) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static InflaterThreeLineListItemBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.inflater_three_line_list_item, (ViewGroup) null, false));
    }

    /**
     * ViewBindings.findChildViewById searches only the root's descendants, not the root itself,
     * and returns null when no view has the id. So bind never fails on a missing title, subtitle
     * or detail; that field just stays null. Only the root cast can throw, when the root is not a
     * LinearLayout.
     */
    public static InflaterThreeLineListItemBinding bind(View rootView) {
        return new InflaterThreeLineListItemBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.title),
                ViewBindings.findChildViewById(rootView, R.id.subtitle),
                ViewBindings.findChildViewById(rootView, R.id.detail));
    }
}
