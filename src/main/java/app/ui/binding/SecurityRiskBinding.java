/*
 * Binds the security-risk layout through data binding: the public constructor has mapBindings
 * collect the views listed in sViewsWithIds into a six-slot array, and the private constructor
 * passes slots 1 to 5 to the superclass as three buttons, the button bar and the message text.
 * setVariable rejects every variable and the other callbacks do nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.dorvoria.mobilewallet.R;

/**
 * The data-binding implementation of ButtonPanelBinding for the security-risk screen's layout;
 * DataBinderMapperImpl creates it for that layout.
 */
public class SecurityRiskBinding extends ButtonPanelBinding {
    /**
     * Maps each view ID to its slot in the mapBindings array; slots must match the indexes cast in
     * the private constructor, so messageText at 5 becomes the TextView argument.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.positiveButton, 1);
        sViewsWithIds.put(R.id.negativeButton, 2);
        sViewsWithIds.put(R.id.neutralButton, 3);
        sViewsWithIds.put(R.id.buttonBar, 4);
        sViewsWithIds.put(R.id.messageText, 5);
    }

    public SecurityRiskBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SecurityRiskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (Button) bindings[2], (Button) bindings[3],
                (LinearLayout) bindings[4], (TextView) bindings[5]);
        // The root's tag is cleared before setRootTag associates this binding with the root.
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
