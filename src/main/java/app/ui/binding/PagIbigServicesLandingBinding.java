/*
 * Concrete data-binding class for a layout with an app bar, a content layout, a fragment container
 * and a toolbar, and with no binding variables. The public constructor scans the root once with
 * mapBindings, which uses sViewsWithIds to put each found view into a fixed slot, and passes slots
 * 1 to 4 to the superclass. All remaining overrides do nothing or return false, since there is
 * nothing to bind or observe.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ResourceIds;

/**
 * The data-binding implementation of ActivityPagIbigServicesLandingBinding for the Pag-IBIG services landing
 * layout; DataBinderMapperImpl creates it for that layout.
 */
public class PagIbigServicesLandingBinding extends ActivityPagIbigServicesLandingBinding {
    /**
     * Maps view ids to slots in the array that mapBindings fills; these slot numbers must match
     * the indices the private constructor reads.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.appBar, 1);
        sViewsWithIds.put(ResourceIds.contentLayout, 2);
        sViewsWithIds.put(ResourceIds.fragmentContainer, 3);
        sViewsWithIds.put(ResourceIds.toolbar, 4);
    }

    public PagIbigServicesLandingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests an array of five slots; slot 0 is never read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private PagIbigServicesLandingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are tracked.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (LinearLayout) bindings[2],
                (FragmentContainerView) bindings[3], (Toolbar) bindings[4]);
        // Clears the tag that the data-binding layout puts on the root; setRootTag then stores
        // this binding on the root so the view can be mapped back to it.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Returns false for every id, meaning no variable is accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
