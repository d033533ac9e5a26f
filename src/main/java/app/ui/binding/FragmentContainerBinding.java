/*
 * Inflates or wraps the fragment_container_p04 layout and exposes its LinearLayout root, its
 * toolbar and its fragment container as final fields. Both inflate overloads end in bind, which
 * looks up the two children by id, throws a NullPointerException if either is absent, and casts
 * the root to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import com.dorvoria.mobilewallet.R;

/** View binding of layout/fragment_container_p04 (MySssRegistrationActivity). */
public final class FragmentContainerBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FragmentContainerView fragmentContainer;

    private FragmentContainerBinding(@NonNull LinearLayout root, @NonNull Toolbar toolbar, @NonNull FragmentContainerView fragmentContainer) {
        this.root = root;
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent supplies only layout params, and the
        // attach happens explicitly below; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_container_p04, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerBinding bind(@NonNull View rootView) {
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        // The container field is filled from the navHostFragment id.
        FragmentContainerView fragmentContainer = rootView.findViewById(R.id.navHostFragment);
        // Checks both lookups in one pass and throws on the first null, so a binding is never
        // built with a missing child.
        for (View view : new View[] {toolbar, fragmentContainer}) {
            if (view == null) {
                throw new NullPointerException("Missing required view in layout fragment_container_p04");
            }
        }
        // The cast throws ClassCastException if rootView is not a LinearLayout.
        return new FragmentContainerBinding((LinearLayout) rootView, toolbar, fragmentContainer);
    }
}
