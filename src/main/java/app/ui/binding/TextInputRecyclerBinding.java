/*
 * Binds the load-product list layout through data binding: mapBindings fills a four-slot array
 * from the ID table, and the private constructor passes slots 1 to 3 to the superclass as the
 * recycler view, edit text and input layout. setVariable rejects every variable ID and the other
 * callbacks do nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIds;

/**
 * The data-binding implementation of SearchFieldBinding for the load-product list layout;
 * DataBinderMapperImpl creates it for that layout.
 */
public class TextInputRecyclerBinding extends SearchFieldBinding {
    /**
     * Slot numbers must match the indexes cast in the private constructor; swapping editText and
     * inputLayout here would make both casts throw ClassCastException.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.recyclerView, 1);
        sViewsWithIds.put(ResourceIds.editText, 2);
        sViewsWithIds.put(ResourceIds.inputLayout, 3);
    }

    public TextInputRecyclerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private TextInputRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (TextInputEditText) bindings[2],
                (TextInputLayout) bindings[3]);
        // Clears the root's tag before setRootTag associates this binding with it.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
