/*
 * Inflates fragment_see_more_load_from_category and keeps its root plus the providersGrid
 * RecyclerView, which the constructor finds by id. No lookup is checked, so providersGrid is null
 * if the layout lacks that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.R;

/** The grid of every provider of one load category (layout fragment_see_more_load_from_category). */
public final class FragmentSeeMoreLoadFromCategoryBinding {
    public final View root;
    public final RecyclerView providersGrid;

    private FragmentSeeMoreLoadFromCategoryBinding(View root) {
        this.root = root;
        this.providersGrid = root.findViewById(R.id.providersGrid);
    }

    public View getRoot() {
        return root;
    }

    public static FragmentSeeMoreLoadFromCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_see_more_load_from_category, parent, false);
        // parent must be non-null when attachToParent is true; otherwise it only supplies layout
        // params.
        if (attachToParent) parent.addView(root);
        return new FragmentSeeMoreLoadFromCategoryBinding(root);
    }
}
