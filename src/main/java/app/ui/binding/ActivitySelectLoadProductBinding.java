/*
 * Binds a search-list screen's views for the data-binding runtime. A static table gives five view
 * ids the slots 1 to 5, and the runtime fills a six-slot array from the inflated tree. Slots 1 to
 * 5 go to the ListSearchBinding superclass and slot 0 becomes rootContainer. No variables exist,
 * so the dirty flag only records whether a rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

public class ActivitySelectLoadProductBinding extends ListSearchBinding {

    // Maps view ids to their index in the bindings array.
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayoutCompat rootContainer;

    /**
     * Starts at -1, with every bit set, so the binding reads as pending until executeBindings
     * runs; 0 means nothing is pending.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.toolbar, 1);
        sViewsWithIds.put(ResourceIds.searchEditText, 2);
        sViewsWithIds.put(ResourceIds.searchContainer, 3);
        sViewsWithIds.put(ResourceIds.searchText, 4);
        sViewsWithIds.put(ResourceIds.searchRecycler, 5);
    }

    public ActivitySelectLoadProductBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Six slots: index 0 is the root view and 1 to 5 come from sViewsWithIds; null means no
        // included layouts are mapped.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    public ActivitySelectLoadProductBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (LinearLayoutCompat) bindings[3], (RecyclerView) bindings[5], (EditText) bindings[2], (TextView) bindings[4], (Toolbar) bindings[1]);
        this.rootContainer = (LinearLayoutCompat) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(view);
        markDirty();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the flag: no view is updated, because the binding has no variables to
            // push.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return !(mDirtyFlags == 0);
        }
    }

    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request never runs while holding this
        // binding's monitor.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since this binding declares no variables to accept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
