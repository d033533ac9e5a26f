/*
 * Inflates pag_ibig_services and keeps its page title and services RecyclerView, each looked up
 * once by id in the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvoria.mobilewallet.R;

/** The Pag-IBIG payment options: title and payment cards (layout pag_ibig_services). */
public final class PagIbigServicesBinding {
    public final View root;
    public final TextView pageTitle;
    public final RecyclerView servicesRecyclerView;

    /**
     * The root stays an untyped View, so any layout root works. Only the two children are typed,
     * and a mismatched type throws ClassCastException here.
     */
    private PagIbigServicesBinding(View root) {
        this.root = root;
        this.pageTitle = root.findViewById(R.id.pageTitle);
        this.servicesRecyclerView = root.findViewById(R.id.servicesRecyclerView);
    }

    public View getRoot() {
        return root;
    }

    /**
     * attachToParent true calls addView on parent, so it needs a non-null parent. With false, the
     * caller attaches the root.
     */
    public static PagIbigServicesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pag_ibig_services, parent, false);
        if (attachToParent) parent.addView(root);
        return new PagIbigServicesBinding(root);
    }
}
