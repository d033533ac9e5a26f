/*
 * Inflates pag_ibig_merchants and keeps its appcompat SearchView and merchant RecyclerView, which
 * the constructor finds by id from the inflated root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvoria.mobilewallet.R;

/** The Pag-IBIG partner merchants: search field and list (layout pag_ibig_merchants). */
public final class PagIbigMerchantsBinding {
    public final View root;
    public final SearchView searchView;
    public final RecyclerView merchantList;

    /**
     * The root is kept as a plain View, so no root cast can fail. A missing searchView or
     * merchantList id leaves that field null.
     */
    private PagIbigMerchantsBinding(View root) {
        this.root = root;
        this.searchView = root.findViewById(R.id.searchView);
        this.merchantList = root.findViewById(R.id.merchantList);
    }

    public View getRoot() {
        return root;
    }

    /**
     * Inflates without attaching, then adds the root when attachToParent is true, so the binding
     * always wraps the layout's own root. A null parent is allowed only when not attaching.
     */
    public static PagIbigMerchantsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pag_ibig_merchants, parent, false);
        if (attachToParent) parent.addView(root);
        return new PagIbigMerchantsBinding(root);
    }
}
