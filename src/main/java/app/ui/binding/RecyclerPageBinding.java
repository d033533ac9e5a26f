/*
 * Binds a layout made of a RecyclerView, a TextView and an included sub-layout. inflate builds the
 * tree and gives its root to bind, which finds the three children by id. bind wraps the included
 * child with FooterBinding.bind and passes everything to the constructor. A missing id stops the
 * lookups and throws a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorvoria.mobilewallet.R;

/** Binding para `recycler_page.xml`. */
public final class RecyclerPageBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView photosDirec;

    /**
     * A nested binding made from the view under R.id.toolbar, not the raw view itself.
     */
    @NonNull
    public final FooterBinding included_layout;

    public RecyclerPageBinding(
            @NonNull LinearLayout root,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView photosDirec,
            @NonNull FooterBinding included_layout
    ) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.photosDirec = photosDirec;
        this.included_layout = included_layout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Convenience form: no parent and no attaching, so the returned root has no layout parameters
     * from a parent.
     */
    @NonNull
    public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable android.view.ViewGroup parent,
                                              boolean attachToRoot) {
        // Inflates R.layout.recycler_page_binding with parent used only for layout parameters. The
        // root is then added by hand when attachToRoot is true, which requires a non-null parent.
        android.view.View root = inflater.inflate(R.layout.recycler_page_binding, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerPageBinding bind(@NonNull android.view.View rootView) {
        // The RecyclerView is looked up under R.id.recyclerview, all lower case; i keeps this id
        // in case the lookup fails.
        int i = R.id.recyclerview;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, i);
        if (recyclerView != null) {
            i = R.id.photos_direc;
            TextView photosDirec = ViewBindings.findChildViewById(rootView, i);
            if (photosDirec != null) {
                i = R.id.toolbar;
                // The child under R.id.toolbar is fetched as a plain View and handed to
                // FooterBinding.bind, so the nested binding is built from that subtree.
                android.view.View includedView = ViewBindings.findChildViewById(rootView, i);
                if (includedView != null) {
                    FooterBinding included = FooterBinding.bind(includedView);
                    // rootView is cast to LinearLayout, so a layout with another top-level type
                    // fails with a ClassCastException here.
                    return new RecyclerPageBinding(
                            (LinearLayout) rootView,
                            recyclerView,
                            photosDirec,
                            included);
                }
            }
        }
        // i holds the id of the lookup that returned null, so the message names the first missing
        // view.
        String resName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + resName);
    }
}
