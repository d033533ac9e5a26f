/*
 * Inflates pag_ibig_home and keeps its title text and card list, both found by id from the root in
 * the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvoria.mobilewallet.R;

/** The Pag-IBIG services home: title and service cards (layout pag_ibig_home). */
public final class PagIbigHomeBinding {
    public final View root;
    public final TextView title;
    public final RecyclerView recyclerView;

    private PagIbigHomeBinding(View root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }

    public View getRoot() {
        return root;
    }

    /**
     * Only this three-argument form exists. A parent passed without attaching still supplies
     * layout params. attachToParent true then adds the root to it, which needs a non-null parent.
     */
    public static PagIbigHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pag_ibig_home, parent, false);
        if (attachToParent) parent.addView(root);
        return new PagIbigHomeBinding(root);
    }
}
