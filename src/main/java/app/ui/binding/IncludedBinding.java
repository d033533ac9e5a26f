/*
 * Wraps a view that is itself a Toolbar, so getRoot and the toolbar field return the same object.
 * There is no inflate method; bind only checks for null and casts.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Binding of the included toolbar layout (layout/included.xml), whose root is the toolbar itself.
 */
public final class IncludedBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final Toolbar toolbar;

    private IncludedBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if rootView is not a Toolbar. No child lookup is needed
        // because the root is the toolbar.
        Toolbar toolbar = (Toolbar) rootView;
        return new IncludedBinding(toolbar, toolbar);
    }
}
